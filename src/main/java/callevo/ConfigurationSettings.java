/*
 * Holds an instrument's list of settings and moves them between the instrument and an XML file,
 * reporting each step to observers. Export queries every setting through a Messenger, fills its
 * parameter values from the reply, then encodes the whole object with XMLEncoder. Import decodes a
 * file, copies its fields into this object and sends each setting's command. Both paths share one
 * ProgressInfo, replaced at the start of each operation, which every notify helper updates before
 * passing it to notifyObservers. Files are screened against a fixed set of element and attribute
 * forms before an XMLDecoder reads them.
 */
package callevo;

import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ConfigurationSettings extends Observable
{
    /**
     * Joins a setting's command and the operation complete query into one string sent as a single
     * message.
     */
    public static String commandSeparator = ";";
    protected static final String COMMUNICATION_ERROR_DESC = "Communication with the instrument has been interrupted.";
    
    protected List<Setting> settings;
    protected String instrumentModel = "";
    protected String instrumentIdnModel = "";
    protected String instrumentOptionType = "";
    protected String operationCompleteQuery = "";
    /**
     * Pause after each instrument message, in milliseconds as passed to Thread.sleep; zero or less
     * means no pause.
     */
    protected int commandDelay = 0;
    
    /**
     * Shared progress state; observers receive this same object on every change, so it keeps
     * changing after they are notified.
     */
    protected ProgressInfo progressInfo;
    
    public ConfigurationSettings()
    {
        settings = new ArrayList<Setting>();
        progressInfo = new ProgressInfo(0L);
    }
    
    public List<Setting> getSettings()
    {
        return settings;
    }
  
    public void setSettings(List<Setting> settings)
    {
        this.settings = settings;
    }
    
    public int getCommandDelay()
    {
        return commandDelay;
    }
    
    public void setCommandDelay(int commandDelay)
    {
        this.commandDelay = commandDelay;
    }
    
    public String getInstrumentModel()
    {
        return instrumentModel;
    }
    
    public void setInstrumentModel(String instrumentModel)
    {
        this.instrumentModel = instrumentModel;
    }
    
    public String getInstrumentIdnModel()
    {
        return instrumentIdnModel;
    }
    
    public void setInstrumentIdnModel(String instrumentIdnModel)
    {
        this.instrumentIdnModel = instrumentIdnModel;
    }
    
    public String getInstrumentOptionType()
    {
        return instrumentOptionType;
    }
    
    public String getOperationCompleteQuery()
    {
        return operationCompleteQuery;
    }
    
    public void setOperationCompleteQuery(String operationCompleteQuery)
    {
        this.operationCompleteQuery = operationCompleteQuery;
    }
    
    /**
     * Widened to public so code outside the class can mark this Observable changed;
     * notifyObservers does nothing unless this flag is set.
     */
    @Override
    public synchronized void setChanged()
    {
        super.setChanged();
    }
    
    private void notifyTaskStarted(String description)
    {
        progressInfo.setCurrentTask(description);
        notifyObserversOfProgressChange();
    }

    private void notifyErrorOccured(String description)
    {
        progressInfo.setError(description);
        notifyObserversOfProgressChange();
    }

    private void notifyProgressIncremented()
    {
        progressInfo.incrementProgress(1L);
        notifyObserversOfProgressChange();
    }

    private void notifyFinished()
    {
        progressInfo.setFinished();
        notifyObserversOfProgressChange();
    }

    private void notifyObserversOfProgressChange()
    {
        // Observable clears the changed flag after notifying, so it must be set again before each
        // notification or observers hear nothing.
        setChanged();
        notifyObservers(progressInfo);
    }

    public void addSetting(Setting settingToAdd)
    {
        settings.add(settingToAdd);
    }
    
    public void exportSettings(Messenger msgr, String filePath) throws IOException
    {
        // One step per setting read plus one for saving the file, so three settings give a maximum
        // of four.
        progressInfo = new ProgressInfo(settings.size() + 1);
        
        notifyTaskStarted("Exporting settings from instrument:\n");
        readSettingsFromInstrument(msgr);
        
        saveToFile(filePath);

        notifyFinished();
    }
    
    public void importSettings(Messenger msgr, String filePath) throws FileNotFoundException, IOException
    {
        // Sized from the current list; readFromFile resets the maximum once the file's own
        // settings are known.
        progressInfo = new ProgressInfo(settings.size() + 1);
        
        notifyTaskStarted("Importing settings to instrument:\n");
        
        readFromFile(filePath);
        
        writeSettingsToInstrument(msgr);
        
        notifyFinished();
    }
    
    private void readSettingsFromInstrument(Messenger msgr) throws IOException
    {
        String response = "";
        
        // Each reply overwrites that setting's parameter values in place; the first failure stops
        // the loop, leaving earlier settings filled and later ones untouched.
        for (Setting setting : settings) 
        {
            try 
            {
                notifyTaskStarted("Reading " + setting.description + " setting from instrument.");
                response = sendQuery(msgr, setting.createQueryInput());
                setting.fillParameterValues(response);
                
                // The delay follows each reply, so consecutive queries are spaced by at least
                // commandDelay milliseconds.
                performCommandDelay();
                notifyProgressIncremented();
            } 
            catch (IOException ex) 
            {
                notifyErrorOccured(COMMUNICATION_ERROR_DESC);
                Logger.getLogger(ConfigurationSettings.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
            catch (IllegalArgumentException ex)
            {
                notifyErrorOccured(buildInvalidFormatMessage(setting, response));
                Logger.getLogger(ConfigurationSettings.class.getName()).log(Level.SEVERE, null, ex);
                // Wrapped so callers handle one exception type; observers have already received
                // the detailed format message.
                throw new IOException(ex.getMessage(), ex);
            }
        } 
    }

    private void writeSettingsToInstrument(Messenger msgr) throws IOException 
    {
        for (Setting setting : settings) 
        {
            try 
            {
                notifyTaskStarted("Writing " + setting.description + " setting to instrument.");
                String command = setting.createCommandInput();
                
                // With query "Y", command "X" becomes "X;Y", so the completion query travels in
                // the same message as the command.
                if (!operationCompleteQuery.isEmpty())
                {
                    // append the operation complete query to the command
                    command += commandSeparator + operationCompleteQuery;
                }
                
                // The reply is discarded, because sendCommand goes through query.
                sendCommand(msgr, command);
                
                performCommandDelay();

                notifyProgressIncremented();
            } 
            catch (IOException ex) 
            {
                notifyErrorOccured(COMMUNICATION_ERROR_DESC);
                Logger.getLogger(ConfigurationSettings.class.getName()).log(Level.SEVERE, null, ex);
                throw ex;
            }
        }
    }
    
    private void performCommandDelay()
    {
        if (commandDelay > 0)
        {
            try
            {
                // An interrupt ends the pause early and the caller carries on with the next step.
                Thread.sleep(commandDelay);
            } 
            catch (InterruptedException ex)
            {
                // no need to do anything here if we are interrupted
            }		
        }
    }

    private String sendQuery(Messenger msgr, String query) throws IOException
    {
        return msgr.query(query);
    }
    
    /**
     * Commands are sent through the same query call, and the returned reply is left unused.
     */
    private void sendCommand(Messenger msgr, String command) throws IOException
    {
        sendQuery(msgr, command);
    }

    private String buildInvalidFormatMessage(Setting setting, String response)
    {
        StringBuilder format = new StringBuilder();
        // Builds the expected layout: a parameter with expectedLength 4 adds ",s[4]" and one with
        // 0 or less adds ",n", so these two give "s[4],n" once the leading comma is removed.
        for (Parameter param : setting.getParameters())
        {
            if (param.expectedLength > 0)
            {
                format.append(",s[");
                format.append(Integer.toString(param.expectedLength));
                format.append("]");
            }
            else
            {
                format.append(",n");
            }
        }
        format.deleteCharAt(0);

        StringBuilder message = new StringBuilder();
        message.append("An invalid formatted response was received from the instrument for the ");
        message.append(setting.getDescription());
        message.append(" command. Received \"");
        message.append(response);
        message.append("\", but expected the response to be in the format of ");
        message.append(format.toString());
        message.append(".");
        
        return message.toString();
    }
    
    /**
     * 
     * @param filePath - The full path to the file
     */
    private void saveToFile(String filePath) throws FileNotFoundException, IOException
    {
        try 
        {
            // XMLEncoder writes bean properties that have both a getter and a setter, so
            // instrumentOptionType, which has only a getter, and progressInfo, which has neither,
            // are not saved.
            XMLEncoder xenc = new XMLEncoder(new FileOutputStream(filePath));
            xenc.writeObject(this);
            xenc.close();

            // This is the extra progress step counted in exportSettings beyond one per setting.
            notifyProgressIncremented();
            notifyTaskStarted("Settings saved to file \"" + filePath + "\" successfully.");
        }
        catch (FileNotFoundException ex)
        {
            notifyErrorOccured(buildSaveFileErrorMessage(filePath));
            Logger.getLogger(ConfigurationSettings.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
        catch (IOException ex)
        {
            notifyErrorOccured("Failed to save settings to file \"" + filePath + "\". An error occured while writing to the file.");
            Logger.getLogger(ConfigurationSettings.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        }
    }
    
    /**
     * Reports whether a file can be imported without changing this object; the decoded copy is
     * only inspected, never copied in.
     */
    public Enums.FileResults checkFile(String filePath)
    {
        XMLDecoder xdec = null;
        try 
        {
            xdec = createDecoder(filePath);
            Object readObject = xdec.readObject();
            if (readObject instanceof ConfigurationSettings) 
            {
                ConfigurationSettings cs = (ConfigurationSettings) readObject;
                // A file passes only if its IDN model equals this object's, so instrumentIdnModel
                // must be set before checking.
                if (instrumentIdnModel.equals(cs.getInstrumentIdnModel())) 
                {
                    if (!hasEmptySettings(cs))
                    {
                        return Enums.FileResults.VALID;
                    }
                    
                    return Enums.FileResults.MISSING_SETTINGS;
                }
                
                return Enums.FileResults.INVALID_INSTRUMENT;
            }
            else
            {
                return Enums.FileResults.INVALID_FORMAT;
            }
        } 
        catch (FileNotFoundException ex) 
        {
            return Enums.FileResults.FILE_NOT_FOUND;
        } 
        catch (IOException ex)
        {
            // occurs if the xml cannot be parsed or names more than a configuration file holds
            return Enums.FileResults.INVALID_FORMAT;
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            // occurs if the xml is not in the expected format
            return Enums.FileResults.INVALID_FORMAT;
        }
        catch (NoSuchElementException ex)
        {
            // occurs if the xml has invalid formatting and cannot be parsed
            return Enums.FileResults.INVALID_FORMAT;
        }
        finally 
        {
            // Closing in finally releases the decoder on every return and exception path; it stays
            // null when createDecoder throws.
            if (xdec != null) 
            {
                xdec.close();
            }
        }
    }
    
    /**
     * Static so it can judge a decoded copy as well as this object.
     */
    public static boolean hasEmptySettings(ConfigurationSettings cs)
    {
        // An empty list counts as empty, so a file with no settings is reported as
        // MISSING_SETTINGS rather than VALID.
        if (cs.getSettings().size() == 0)
        {
            return true;
        }
        else
        {
            for (Setting setting : cs.getSettings()) 
            {
                if (setting.getCommand().isEmpty() || setting.hasEmptyParameter())
                {
                    return true;
                }
            }
        }      
        
        return false;
    }
    
    private String buildSaveFileErrorMessage(String filePath)
    {
        File file = new File(filePath);
        
        StringBuilder sb = new StringBuilder();
        sb.append("Failed to save settings to file \"");
        sb.append(filePath);
        sb.append("\".");
        // Tells an existing file that could not be opened for writing apart from a path where no
        // file could be created.
        if (file.exists())
        {
            sb.append(" The file cannot be written to.");
        }
        else
        {
            sb.append(" The file cannot be created.");
        }

        return sb.toString();
    }
    
    /**
     * 
     * @param filePath - the full path to the file
     */
    private void readFromFile(String filePath) throws FileNotFoundException, IOException
    {
        XMLDecoder xdec = createDecoder(filePath);
        try
        {
            // Only the IDN model, delay, completion query and list are copied; instrumentModel
            // keeps this object's value, and the decoded list replaces the current one.
            ConfigurationSettings cs = (ConfigurationSettings)xdec.readObject();
            this.setInstrumentIdnModel(cs.getInstrumentIdnModel());
            this.setCommandDelay(cs.getCommandDelay());
            this.setOperationCompleteQuery(cs.getOperationCompleteQuery());
            this.setSettings(cs.getSettings());
        }
        finally
        {
            xdec.close();
        }
        // the file may hold another number of settings than the list the progress was counted from
        progressInfo.setMaxValue(settings.size() + 1);
        
        // Reading the file is the one progress step beyond the settings themselves.
        notifyTaskStarted("Settings read from file \"" + filePath + "\" successfully.");
        notifyProgressIncremented();
    }
    
    /**
     * The whole tag name must equal one alternative, since matches tests the entire input.
     */
    private static final Pattern ALLOWED_ELEMENTS = Pattern.compile("java|object|void|string|char|int|null");
    private static final Pattern ALLOWED_ATTRIBUTES = Pattern.compile("version=.*|id=.*|idref=.*|code=.*|method=add"
            + "|class=(java\\.beans\\.XMLDecoder|callevo\\.(ConfigurationSettings|Setting|Parameter))"
            + "|property=(commandDelay|instrumentIdnModel|instrumentModel|operationCompleteQuery|settings"
            + "|command|description|parameters|staticParameter|value|expectedLength)");
    
    /**
     * XMLDecoder creates any class and calls any method that a file names, so the file is
     * first checked to name only what XMLEncoder writes for a ConfigurationSettings.
     * 
     * @param filePath - the full path to the file
     * @throws IOException if the file cannot be parsed or names anything else
     */
    private static XMLDecoder createDecoder(String filePath) throws FileNotFoundException, IOException
    {
        // read once, so that the bytes decoded are the bytes checked
        byte[] content;
        try (FileInputStream in = new FileInputStream(filePath))
        {
            content = in.readAllBytes();
        }
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Any DOCTYPE makes the parse throw a SAXException, reported as an IOException, so
            // entity definitions cannot add content that the checks below would not see.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            // Tag name "*" returns every element in document order, the root included, so no
            // nested element escapes the checks.
            NodeList elements = factory.newDocumentBuilder().parse(new ByteArrayInputStream(content)).getElementsByTagName("*");
            for (int i = 0; i < elements.getLength(); i++)
            {
                Element element = (Element) elements.item(i);
                if (!ALLOWED_ELEMENTS.matcher(element.getTagName()).matches())
                {
                    throw new IOException("The file holds an unexpected <" + element.getTagName() + "> element.");
                }
                NamedNodeMap attributes = element.getAttributes();
                for (int j = 0; j < attributes.getLength(); j++)
                {
                    // Each attribute is checked as one "name=value" string against the whole
                    // pattern, so class="callevo.Setting" passes while method="get" or any
                    // unlisted class fails.
                    String attribute = attributes.item(j).getNodeName() + "=" + attributes.item(j).getNodeValue();
                    if (!ALLOWED_ATTRIBUTES.matcher(attribute).matches())
                    {
                        throw new IOException("The file holds an unexpected " + attribute + " attribute.");
                    }
                }
            }
        }
        catch (ParserConfigurationException | SAXException ex)
        {
            throw new IOException(ex.getMessage(), ex);
        }
        // Decodes the same byte array that was checked, not a fresh read of the file.
        return new XMLDecoder(new ByteArrayInputStream(content));
    }
}
