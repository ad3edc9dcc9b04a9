/*
 * Builds every user-facing string the UI shows: status lines, error texts, dialog titles,
 * confirmation prompts and option labels, and a suggested backup file name. All methods are static
 * and share no state, so they can be called in any order. The status-message overloads form a
 * chain: the one-argument form calls the three-argument form, and the four-argument form wraps the
 * three-argument form only to swap in a shorter connection-failure text. The cancelled message
 * reuses the in-progress status text and appends a suffix to it.
 */
package callevo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Contains methods that create strings for use in UI that have conditional statements
 * and/or samples come from another class
 */
public class UIStringBuilder {
    
    //Returns the current status of action
    public static String buildActionStatusMessage(Enums.Mode currentMode) {
        // Passes finished and successfully as false, so importing or exporting yields the bare
        // prefix with its trailing space, and connecting yields "Connecting to instrument...".
        return buildActionStatusMessage(currentMode,false,false);
    }
    
    //Shows a shorter connection failure message when not auto-running
    public static String buildActionStatusMessage(Enums.Mode currentMode, boolean finished, boolean successfully, boolean autoRun) 
    {
                
        String statusMsg;
        
        // The short text is chosen only when all four conditions hold. For example, autoRun false
        // with a failed connect gives "Unable to connect to instrument.", while autoRun true with
        // the same failure falls through to the longer text that asks for a restart.
        if(autoRun == false && currentMode == Enums.Mode.CONNECTING && finished == true && successfully == false)
        {
            statusMsg = "Unable to connect to instrument.";
        }
        else
        {
            // Every other combination is answered exactly as the three-argument overload answers
            // it.
            statusMsg = buildActionStatusMessage(currentMode, finished, successfully);
        }
        return statusMsg;
    }
    
    //Returns the current status of action
    public static String buildActionStatusMessage(Enums.Mode currentMode, boolean finished, boolean successfully) {
        
        //* special case when connecting (not finished successfully)*
        if(currentMode == Enums.Mode.CONNECTING) {
            
            // Only a finished, failed connect gets the restart text; a finished, successful
            // connect still reads "Connecting to instrument...".
            if(finished == true && successfully == false) {
                return "Unable to connect to instrument. Utility must be restarted.";
            }
            //skip any special cases
            else {
                return "Connecting to instrument...";
            }
        }
        
        StringBuilder sb = new StringBuilder();
        
        // The IMPORTING and EXPORTING prefixes end in a space so a result suffix can follow. Any
        // other mode returns the instruction text at once and ignores the finished and
        // successfully flags.
        switch(currentMode) {
            case IMPORTING: {
                sb.append("Importing settings to instrument... ");
                break;
            }
            case EXPORTING: {
                sb.append("Exporting settings from instrument... ");
                break;
            }
            
            default: {
                return "Click \"Export Settings to File...\" or \"Import Setting to Instrument...\" to start exporting or importing settings.";
            }
        }
        
        // The suffix is added only when finished is true. For example, EXPORTING, finished and
        // successful gives "Exporting settings from instrument... finished successfully!", and an
        // unfinished action gives the prefix alone.
        if(finished) {
            if(successfully) {
                sb.append("finished successfully!");
            }
            else {
                sb.append("failed!");
            }
        }
        
        return sb.toString();
    }
    
    public static String buildCancelledActionMessage(Enums.Mode currentMode) {
        StringBuilder sb = new StringBuilder();
        // Uses the unfinished status text as the base, so IMPORTING produces "Importing settings
        // to instrument... cancelled.".
        sb.append(buildActionStatusMessage(currentMode));
        sb.append("cancelled.");
        return sb.toString();
    }
    
    public static String buildErrorMessage(Enums.Mode currentMode, String description) {
        StringBuilder sb = new StringBuilder();
        
        sb.append("An error occured");
        
        // Modes other than IMPORTING and EXPORTING get only ": \n", so the description starts on
        // its own line in every case.
        switch(currentMode)
        {
            case IMPORTING:
            {
                sb.append(" while importing settings to instrument: \n");
                break;
            }
            
            case EXPORTING:
            {
                sb.append(" while exporting settings from instrument: \n");
                break;
            }
            
            default:
                sb.append(": \n");
        }
        
        // The description is appended as given and followed by a newline, so messages built in a
        // row stay on separate lines.
        sb.append(description);
        sb.append("\n");
        
        return sb.toString();
    }
    
    /**
     * Each result starts with two newlines, so it reads as a separate paragraph when appended to
     * existing text.
     */
    public static String buildFinishedMessage(Enums.Mode currentMode) {
        
        //If current mode is import, return import message.
        // If current mode is export, display export settings message.
        switch(currentMode) {
            
            case IMPORTING:
            {
                return "\n\nFinished importing settings to instrument successfully.";
            }
            
            case EXPORTING:
            {
                return "\n\nFinished exporting settings from instrument successfully.";
            }
            
            default:
                return "\n\nFinished successfully.";
        }
    }
    
    public static String buildInvalidFileErrorMessage(String fileName, Enums.FileResults fileResult) {
        StringBuilder sb = new StringBuilder();
        
        sb.append("Selected file \"");
        sb.append(fileName);
        sb.append("\" is invalid.\n");
        
        // Unlisted results fall to the default case, which adds no reason line, leaving only the
        // header and the closing request.
        switch(fileResult) {
            
            case INVALID_FORMAT: {
                sb.append("The file is not formatted properly.\n");
                break;
            }
            
            case INVALID_INSTRUMENT: {
                sb.append("The file is for a different instrument.\n");
                break;
            }
            
            case MISSING_SETTINGS: {
                sb.append("The file is missing settings.\n");
                break;
            }
            
            case FILE_NOT_FOUND: {
                sb.append("The file was not found.\n");
                break;
            }
            
            default: {
                break;
            }
            
        }
        
        sb.append("Please select a different file.");
        
        return sb.toString();
    }
    
    public static String buildInvalidFileErrorTitle() {
        return "Invalid File Selected";
    }
    
    /**
     * Assembles the name as model, then an optional " with <option type>", then a date stamp, then
     * " Backup".
     */
    public static String buildRecommendedFileName(ConfigurationSettings cs) {
        StringBuilder sb = new StringBuilder();
        
        sb.append(cs.getInstrumentIdnModel());
        
        // Only an exactly empty option type drops the " with" part; any other value is appended,
        // even if it is blank.
        if(!"".equals(cs.getInstrumentOptionType())) {
            sb.append(" with ");
            sb.append(cs.getInstrumentOptionType());
        }
        
        // The leading space in the pattern separates the date from the model text. The date comes
        // from the current clock and default time zone, and a new formatter is created on each
        // call, so none is shared between calls.
        DateFormat dateFormat = new SimpleDateFormat(" MM-dd-yy");
        Date date = new Date();
        sb.append(dateFormat.format(date));
        
        sb.append(" Backup");
        
        return sb.toString();
    }
    
    public static String[] buildConfirmOverwriteOptions()
    {
        // Each call returns a new array, and index 0 is always the affirmative choice; the
        // confirm-import and retry-connect arrays keep the same order.
        String[] options = {"Yes, overwrite file", "No, select a different file" };
        return options;
    }
    
    public static String buildConfirmOverwriteMessage(String selectedFileName)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("File \"");
        sb.append(selectedFileName);
        sb.append("\" already exists.\n");
        sb.append("Would you like to overwrite the file?");
        
        return sb.toString();
    }
    
    public static String buildConfirmOverwriteTitle()
    {
        return "Confirm Overwrite";
    }
    
    public static String buildReadOnlyMessage(String selectedFileName)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("Selected file,\"");
        sb.append(selectedFileName);
        sb.append("\", is read-only.\n");
        sb.append("Please select a different file.");
        
        return sb.toString();
    }
    
    public static String[] buildConfirmImportOptions()
    {
        String[] options = {"Yes, import settings", "No, select a different file" };
        return options;
    }
    
    public static String buildConfirmImportMessage(String selectedFileName)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("All current settings in the instrument will be overwritten with\n");
        sb.append("the settings in file \"");
        sb.append(selectedFileName);
        sb.append("\".\n");
        sb.append("Would you like to continue importing the settings?");
        
        return sb.toString();
    }
    
    public static String buildConfirmImportTitle()
    {
        return "Confirm Import";
    }
    
    public static String[] buildRetryConnectOptions()
    {
        String[] options = {"Yes, retry connecting", "No, cancel operation" };
        return options;
    }
    
    public static String buildRetryConnectMessage(String host, int port)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("There was an error while connecting to the instrument\n");
        sb.append("at \"");
        sb.append(host);
        sb.append("\" on port \"");
        // The port is converted to text and quoted like the host, so the line reads at "host" on
        // port "number".
        sb.append(Integer.toString(port));
        sb.append("\".\n");
        sb.append("Would you like to retry connecting?");
        
        return sb.toString();
    }
    
    public static String buildRetryConnectTitle()
    {
        return "Error While Connecting to Instrument";
    }
    
    public static String buildSelectImportFileTitle()
    {
        return "Select Configuration Setting File to Import Settings from";
    }
    
    public static String buildSelectExportFileTitle()
    {
        return "Select File to Export Settings to";
    }
    
    public static String buildEnterHostMessage(boolean runOnce)
    {
        StringBuilder sb = new StringBuilder();
        
        sb.append("Enter the IP address or hostname of the instrument.");
        
        // App will close when cancel clicked.
        if(runOnce) {
            sb.append("\n");
            sb.append("Clicking the \"Cancel\" button will close the application.");
        }
        
        return sb.toString();
    }
    
    /**
     * Build the message for host and version of the connected instrument
     */
    public static String buildSystemOutConnectMessage (String host, String version)
    {
        // Produces two lines, "Host: ..." and "Version: ...", with no trailing newline.
        StringBuilder sb = new StringBuilder();
        
        sb.append("Host: ");
        sb.append(host);
        sb.append("\n");
        
        sb.append("Version: ");
        sb.append(version);
        
        return sb.toString();
    }
    
    public static String buildUnsupportedInstrumentErrorMessage(String response) {
        
        StringBuilder sb = new StringBuilder();
        // The blank line separates the explanation from the raw *IDN? response, which is appended
        // verbatim so the user can see what the instrument returned.
        sb.append("The instrument connected to is not supported or did not "
            + "respond correctly to the *IDN? query.\n\n");
        sb.append("Response: \n");
        sb.append(response);

        return sb.toString();
    }
}
