package callevo;

import java.util.ArrayList;
import java.util.List;

/**
 * A device command with an optional static parameter and an ordered list of parameters. It is
 * turned into command and query strings and filled back from query responses.
 */
public class Setting
{
    public static final String SEPARATOR = ",";
    public static final String QUERY = "?";
    
    protected String description = "";
    protected List<Parameter> parameters;
    protected String command = "";
    protected String staticParameter = "";
    
    public String getDescription() {
        return description;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public List<Parameter> getParameters() {
        // Returns the live list, so changes made by the caller affect the strings built.
        return parameters;
    }
    
    public void setParameters(List<Parameter> parameters) {
        this.parameters = parameters;
    }
    
    public String getCommand() {
        return command;
    }
    
    public void setCommand(String command) {
        this.command = command;
    }  
    
    public String getStaticParameter() {
        return staticParameter;
    }
    
    public void setStaticParameter(String staticParameter) {
        this.staticParameter = staticParameter;
    }
    
    /**
     * Default constructor
     */
    public Setting ()
    {
       // Command stays empty, so both builders return an empty string until it is set.
       parameters = new ArrayList<>();
    }
    
    /**
     * Constructs a new Setting using the given parameters
     * @param description - The description of this setting
     * @param command - The command of this setting
     * @param expectedParamLengths - The expected lengths of each parameter
     */
    public Setting(String description, String command, int[] expectedParamLengths)
    {
        parameters = new ArrayList<>();
        
        this.description = description;
        this.command = command;
        
        // An expected length of 0 or less makes that parameter separator-delimited when parsed.
        for(int expectedLength : expectedParamLengths)
        {
            this.parameters.add(new Parameter(expectedLength));
        }            
    }
    
    /**
     * @param description Description of this setting.
     * @param command Command for configuring this setting.
     * @param expectedParamLengths Expected lengths of each parameter.
     * @param staticParameter The static parameter includes the required setting
     * type (i.e. MEVLEVL, MEBEFAFT)
     */
    public Setting(String description, String command, int[] expectedParamLengths, String staticParameter) {
        
        parameters = new ArrayList<>();
        
        this.description = description;
        this.command = command;
        this.staticParameter = staticParameter;
        
        for(int expectedLength : expectedParamLengths) {
            parameters.add(new Parameter(expectedLength));
        }
    }
    
    /**
     * Constructs a new Setting using the given parameters
     * @param description Description of this setting.
     * @param command Command for configuring this setting.
     * @param numberOfNumericParams Number of numeric parameters for this 
     * setting.
     */
    public Setting(String description, String command, int numberOfNumericParams) {
        
        // Initialize parameter array
        parameters = new ArrayList<>();
        
        this.description = description;
        this.command = command;
        
        // Each parameter gets expected length 0, so its value is delimited by separators when
        // parsed.
        for(int i = 0; i < numberOfNumericParams; i++) {
            // Create a new parameter for each numeric parameter
            this.parameters.add(new Parameter(0));
        }            
    }
    
    /**
     * Constructs a Setting for instruments that have one static-expected-value
     * parameter plus n number of numeric parameters
     * @param description - The description of this setting
     * @param command - The command of this setting
     * @param staticParameter - static predetermined parameter i.e. (BYTE, SWORD, SEGY)
     * @param numberOfNumericParams - The number of numeric parameters required for this setting
     */
    public Setting (String description, 
            String command, 
            int numberOfNumericParams, 
            String staticParameter)
    {
        //Initialize parameter array
        parameters = new ArrayList<>();
        
        this.description = description;
        this.staticParameter = staticParameter;
        this.command = command;
        
        // create new parameter for each numeric parameter
        for(int i=0;i<numberOfNumericParams;i++) 
        {
            this.parameters.add(new Parameter(0));
        }            
    }
      
    public String createCommandInput() 
    {
        StringBuilder sb = new StringBuilder();
        
        //No command so return empty string
        if(command.isEmpty() == false) 
        {         
            sb.append(command);  
            // Example: command "CMD", static "S" and parameter inputs "1" and "2" give "CMD
            // S,1,2".
            sb.append(' ');
            
            if(staticParameter.isEmpty() == false)
            {
                sb.append(staticParameter);
                sb.append(SEPARATOR);
            }
            
            for(Parameter param : parameters) 
            {
                sb.append(param.createParameterInput());
                sb.append(SEPARATOR);
            }
            
            // delete the extra seperator at the end of the string
            if(parameters.isEmpty() == false || staticParameter.isEmpty() == false) 
            {
                sb.deleteCharAt(sb.length()-1);
            }
        }
        
        return sb.toString();
    }
    
    public String createQueryInput()
    {
        StringBuilder sb = new StringBuilder();
        
        if (command.isEmpty() == false)
        {
            sb.append(command);
            // Example: "CMD?", or "CMD? S" with a static parameter.
            sb.append(QUERY);
                        
            if(staticParameter.isEmpty() == false)
            {
                sb.append(' ');
                sb.append(staticParameter);
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Fills the values of the parameters using the passed 
     * queryResponse. If queryResponse contains too many
     * values or not enough then an error will be thrown
     * @param queryResponse The response from instrument when requesting
     * current value of setting
     */
    public void fillParameterValues(String queryResponse) throws IllegalArgumentException {
        
        int valueLength;
        String paramValue = "";
        // Working copy consumed from the front: each value is cut off, then its trailing
        // separator. Example with expected lengths 0 and 0: "12,345" fills "12" and "345".
        // Parameters before a failing one keep their new values.
        StringBuilder sb = new StringBuilder(queryResponse);
        
        // parse out each parameter value
        for (Parameter param : parameters) {
            
            valueLength = obtainNextParameterLength(param, sb);
             
            // The length of the parameter value should not be longer than the string
            if(valueLength > sb.length())
            {
                throw new IllegalArgumentException("queryResponse does not contain"
                        + " a properly formatted value for parameter "+
                        parameters.indexOf(param));
            } 
           
            // Fixed-width values are cut by count alone, so they may contain the separator.
            paramValue = sb.substring(0, valueLength);

            // A zero-length value, as in ",5" or an empty response, is rejected.
            if(paramValue.isEmpty())
            {
                throw new IllegalArgumentException("queryResponse does not contain"
                        + " a properly formatted value for parameter "+
                        parameters.indexOf(param));
            }
           
            param.setValue(paramValue);
                
            //delete the parsed out parameter value
            sb.delete(0, valueLength);
           
            // A separator is only required when text remains, so a trailing one is accepted: "12,"
            // fills a single parameter with "12".
            if(sb.length() > 0)
            {
                if(SEPARATOR.equals(sb.substring(0,1)))
                {
                    //delete comma
                    sb.delete(0, 1);
                }
                else
                {
                    throw new IllegalArgumentException("queryResponse is missing"
                            + " separator character "+SEPARATOR+"for parameter "+
                            parameters.indexOf(param));
                }
            }      
        }
        
        //Throw error if query response contains extra parameter values
        if(sb.length() > 0)
        {
            throw new IllegalArgumentException("queryResponse contains too"
                        + " many parameters");
        }
    }

    private int obtainNextParameterLength(Parameter param, 
            StringBuilder sb) {
        
        int valueLength;
        
        // A positive expected length means a fixed-width value. Zero or less means the value runs
        // to the next separator or to the end.
        if(param.getExpectedLength() > 0)
            valueLength = param.getExpectedLength();
        else
        {
            //If this setting is empty or value is last
            // and it's length hasn't be supplied
            // then it will be the entire length of the query response
            int separatorIndex = sb.indexOf(SEPARATOR);
            
            if(separatorIndex == -1)
                valueLength = sb.length();
            else
                valueLength = separatorIndex;                
        }
        return valueLength;
    }
    
    public void addParameter(Parameter value) {
        this.parameters.add(value);
    }
    
    /**
    * Returns true if this Setting has at least one empty Parameter value 
    * @return true if at least one empty Parameter value
    */
    public boolean hasEmptyParameter () {
        
       for(Parameter param : parameters) {
            // Only values are checked; a setting with no parameters has none empty.
            if(param.getValue().isEmpty()) {
                return true;
            }
       }
       return false;
    }
}
