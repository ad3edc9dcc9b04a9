/*
 * Builds empty ConfigurationSettings templates for the supported instrument models. Each public or
 * package-level creator calls one of three private builders with model names and option-card
 * codes. Each builder sets the shared model, query and delay fields. It then adds one Setting per
 * command for every input, output, relay and display field, and finally a fixed list of
 * front-panel and interface settings. Descriptions come from two string helpers, and per-channel
 * settings carry the channel (or channel and zone) as a static parameter.
 */
package callevo;

import java.util.Locale;

/**
 * This is a class used to create 'blank' ConfigurationSettings.
 */
abstract public class ConfigurationSettingsFactory {
    /**
     * Each model has two names: the upper-case one goes to setInstrumentIdnModel and the spaced
     * one to setInstrumentModel.
     */
    private final static String MODEL336 = "MODEL336";
    private final static String MODEL_336 = "Model 336";

    private final static String MODEL350 = "MODEL350";
    private final static String MODEL_350 = "Model 350";

    private final static String MODEL224 = "MODEL224";
    private final static String MODEL_224 = "Model 224";

    private final static String MODEL372 = "MODEL372";
    private final static String MODEL_372 = "Model 372";

    /**
     * *OPC? is the IEEE 488.2 operation-complete common query, and every builder sets it as the
     * operation-complete query.
     */
    private final static String OPC = "*OPC?";

    /**
     * These are the values a builder may store in instrumentOptionType, chosen from the
     * option-card codes.
     */
    private final static String SCANNER = "Scanner";
    private final static String DUAL_SCANNERS = "Dual Scanners";
    private final static String THERMOCOUPLE = "Thermocouple";
    private final static String NONE = "None";

    /**
     * alarm and filter serve both as the display name and, upper-cased, as the command, giving
     * ALARM and FILTER.
     */
    private final static String alarm = "Alarm";
    private final static String filter = "Filter";

    /**
     * From here, each display name is paired with the command string passed alongside it to the
     * Setting constructor.
     */
    private final static String inType = "Type";
    private final static String inTypeCommand = "INTYPE";
    private final static String inName = "Name";
    private final static String inNameCommand = "INNAME";
    public final static String diodeExcitation = "Diode Excitation Current";
    private final static String diodeExcitationCommand = "DIOCUR";
    private final static String curveNumber = "Curve Number";
    private final static String curveNumberCommand = "INCRV";
    private final static String temperatureLimit = "Temperature Limit";
    private final static String temperatureLimitCommand = "TLIMIT";
    private final static String inputSetup = "Input Setup";
    private final static String inputSetupCommand = "INSET";
    private final static String frequency = "Frequency";
    private final static String frequencyCommand = "FREQ";

    private final static String mode = "Mode";
    private final static String modeCommand = "OUTMODE";
    private final static String manualOutput = "Manual Output";
    private final static String manualOutputCommand = "MOUT";
    private final static String heaterSetup = "Heater Setup";
    private final static String heaterSetupCommand = "HTRSET";
    private final static String cntrlLoopPid = "Control Loop PID Values";
    private final static String cntrlLoopPidCommand = "PID";
    private final static String ramp = "Control Setpoint Ramp";
    private final static String rampCommand = "RAMP";
    private final static String zone = "Control Loop Zone";
    private final static String zoneCommand = "ZONE";
    private final static String analog = "Monitor Out";
    private final static String analogCommand = "ANALOG";
    private final static String analogOutput = "Analog Output";
    private final static String analogOutputCommand = "AOUT";
    private final static String warmup = "Warmup Supply";
    private final static String warmupCommand = "WARMUP";

    /**
     * Filled by String.format with the relay number, so relay "1" gives "Relay 1 Control".
     */
    private final static String relayStringFormat = "Relay %s Control";
    private final static String RELAY = "RELAY";

    private final static String DISPLAY_SETUP = "Display Setup";
    private final static String DISPLAY = "DISPLAY";
    private final static String CUSTOM_MODE_DISPLAY_FIELD = "Custom Mode Display Field ";
    private final static String DISPFLD = "DISPFLD";
    /**
     * There is no separate command for contrast; it is paired with BRIGT in the controller and
     * Model 224 builders.
     */
    private final static String DISPLAY_CONTRAST = "Display Contrast";

    private final static String DISPLAY_BRIGHTNESS = "Display Brightness";
    private final static String BRIGT = "BRIGT";
    private final static String FRONT_PANEL_LEDS = "Front Panel LEDS";
    private final static String LEDS = "LEDS";
    private final static String FRONT_PANEL_KEYBOARD_LOCK = "Front Panel Keyboard Lock";
    private final static String LOCK = "LOCK";
    private final static String REMOTE_INTERFACE_MODE = "Remote Interface Mode";
    private final static String MODE = "MODE";
    private final static String IEEE488_INTERFACE = "IEEE-488 Interface";
    private final static String IEEE = "IEEE";
    private final static String COMMON_MODE_REDUCTION = "Common Mode Reduction";
    private final static String CMR = "CMR";
    private final static String DIGITAL_OUTPUT = "Digital Output";
    private final static String DOUT = "DOUT";
    /**
     * MOUT holds the same text as manualOutputCommand; the Model 372 builder uses it for a
     * device-wide setting with no static parameter.
     */
    private final static String MONITOR_OUTPUT = "Monitor Output";
    private final static String MOUT = "MOUT";
    private final static String SCAN = "SCAN";
    private final static String STILL_OUTPUT = "Still Output";
    private final static String STILL = "STILL";

    /**
     * Create a blank ConfigurationSettings instance for the Model 336
     *
     * @return the ConfigurationSettings instance
     */
    public static ConfigurationSettings createModel336ConfigurationSettings() {
        // 5 is the count given to every input's INTYPE setting, and option code 0 keeps the four
        // inputs A to D.
        return createControllerConfigurationSettings(MODEL336, MODEL_336, 5, 0);
    }

    /**
     * Create a blank ConfigurationSettings instance for the Model 336 with a 3062 installed.
     *
     * @return the ConfigurationSettings instance
     */
    public static ConfigurationSettings createModel336with3062ConfigurationSettings() {
        // Option code 3 selects the scanner layout, which adds inputs D2 to D5.
        return createControllerConfigurationSettings(MODEL336, MODEL_336, 5, 3);
    }

    /**
     * Create a blank ConfigurationSettings instance for the Model 350
     *
     * @return the ConfigurationSettings instance
     */
    public static ConfigurationSettings createModel350ConfigurationSettings() {
        // The Model 350 differs from the Model 336 here only in passing 6 as the INTYPE count.
        return createControllerConfigurationSettings(MODEL350, MODEL_350, 6, 0);
    }

    /**
     * Create a blank ConfigurationSettings instance for the Model 350 with a 3062 installed.
     *
     * @return the ConfigurationSettings instance
     */
    public static ConfigurationSettings createModel350with3062ConfigurationSettings() {
        return createControllerConfigurationSettings(MODEL350, MODEL_350, 6, 3);
    }

    /**
     * Create a blank ConfigurationSettings instance for the Model 224
     *
     * @return the ConfigurationSettings instance
     */
    static ConfigurationSettings createModel224ConfigurationSettings() {
        // Both option codes are 0, which gives the plain four-input layout.
        return create224ConfigurationSettings(MODEL224, MODEL_224, 0, 0);
    }

    /**
     * Create a blank ConfigurationSettings instance for the Model 224 with a 3062 installed.
     *
     * @return the ConfigurationSettings instance
     */
    static ConfigurationSettings createModel224withSingle3062ConfigurationSettings() {
        // A first card code of 3 gives eight inputs: A, B, C1 and D1 to D5.
        return create224ConfigurationSettings(MODEL224, MODEL_224, 3, 0);
    }

    /**
     * Create a blank ConfigurationSettings instance for the Model 224 with dual 3062's installed.
     *
     * @return the ConfigurationSettings instance
     */
    static ConfigurationSettings createModel224withDual3062ConfigurationSettings() {
        // Two scanner codes give twelve inputs by adding C2 to C5.
        return create224ConfigurationSettings(MODEL224, MODEL_224, 3, 3);
    }

    /**
     * Create a blank ConfigurationSettings instance for the Model 372
     *
     * @return the ConfigurationSettings instance
     */
    static ConfigurationSettings createModel372ConfigurationSettings() {
        return createACBridgeConfigurationSettings(MODEL372, MODEL_372);
    }

    /**
     * Shared builder for the two controller models. With option code 0 it adds 7 settings for each
     * of 4 inputs (28), 15 for each powered output (30), 17 for each analog output (34), 2 relay
     * settings, 1 display setup, 8 display fields and 5 device settings, for 108 in all. With code
     * 3 the 8 inputs raise the total to 136.
     */
    private static ConfigurationSettings createControllerConfigurationSettings(String idnModel, String model, Integer numberOfNumericParamsForIntype, Integer optionCardType) {

        ConfigurationSettings cs = new ConfigurationSettings();

        cs.setInstrumentIdnModel(idnModel);
        cs.setInstrumentModel(model);
        cs.setOperationCompleteQuery(OPC);
        // Every builder passes the same delay of 50.
        cs.setCommandDelay(50);


        String[] inputs = {"A", "B", "C", "D"};

        // optionCardType is unboxed for these comparisons, so a null would throw
        // NullPointerException. Code 1 changes only the option type and keeps four inputs. Any
        // other code leaves instrumentOptionType as the new ConfigurationSettings set it.
        if (optionCardType == 3) {
            cs.instrumentOptionType = SCANNER;
            inputs = new String[]{"A", "B", "C", "D", "D2", "D3", "D4", "D5"};
        } else if (optionCardType == 1) {
            cs.instrumentOptionType = THERMOCOUPLE;
        }

        // Outputs 1 and 2 are treated as powered (heater) outputs and 3 and 4 as analog outputs,
        // so each group gets its own command set below.
        String[] poweredOutputs = {"1", "2"};
        String[] analogOutputs = {"3", "4"};


        for (String input : inputs) {
            // Only INTYPE takes its count from the caller; every other per-input count is fixed.
            cs.addSetting(new Setting(getInputSettingDescription(input, inType), inTypeCommand, numberOfNumericParamsForIntype, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, alarm), alarm.toUpperCase(Locale.US), 7, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, filter), filter.toUpperCase(Locale.US), 3, input));

            // The name setting is built through setters so that its single Parameter has
            // expectedLength 15. Parameter.createParameterInput wraps a value with a positive
            // expectedLength in double quotes.
            Setting nameSetting = new Setting();
            nameSetting.setDescription(getInputSettingDescription(input, inName));
            nameSetting.setCommand(inNameCommand);
            nameSetting.addParameter(new Parameter(15));
            nameSetting.setStaticParameter(input);
            cs.addSetting(nameSetting);

            cs.addSetting(new Setting(getInputSettingDescription(input, diodeExcitation), diodeExcitationCommand, 1, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, curveNumber), curveNumberCommand, 1, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, temperatureLimit), temperatureLimitCommand, 1, input));
        }

        for (String output : poweredOutputs) {
            cs.addSetting(new Setting(getOutputSettingDescription(output, mode), modeCommand, 3, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, manualOutput), manualOutputCommand, 1, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, heaterSetup), heaterSetupCommand, 4, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, cntrlLoopPid), cntrlLoopPidCommand, 3, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, ramp), rampCommand, 2, output));
            // Each output gets ten ZONE settings. For output "1" and zone 3, the static parameter
            // is "1,3" and the description is "Output 1 Control Loop Zone 3".
            for (int zoneNumber = 1; zoneNumber <= 10; zoneNumber++) {
                StringBuilder sbStaticParam = new StringBuilder();
                sbStaticParam.append(output);
                sbStaticParam.append(",");
                sbStaticParam.append(Integer.toString(zoneNumber));
                cs.addSetting(new Setting(getOutputSettingDescription(output, zone) + " " + zoneNumber
                        , zoneCommand, 8, sbStaticParam.toString()));
            }
        }

        // Analog outputs replace HTRSET with ANALOG, AOUT and WARMUP but keep the same mode, PID,
        // ramp and zone settings.
        for (String output : analogOutputs) {
            cs.addSetting(new Setting(getOutputSettingDescription(output, mode), modeCommand, 3, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, manualOutput), manualOutputCommand, 1, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, analog), analogCommand, 5, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, analogOutput), analogOutputCommand, 1, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, warmup), warmupCommand, 2, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, cntrlLoopPid), cntrlLoopPidCommand, 3, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, ramp), rampCommand, 2, output));
            for (int zoneNumber = 1; zoneNumber <= 10; zoneNumber++) {
                StringBuilder sbStaticParam = new StringBuilder();
                sbStaticParam.append(output);
                sbStaticParam.append(",");
                sbStaticParam.append(Integer.toString(zoneNumber));
                cs.addSetting(new Setting(getOutputSettingDescription(output, zone) + " " + zoneNumber
                        , zoneCommand, 8, sbStaticParam.toString()));
            }
        }

        String[] relays = {"1", "2"};
        for (String relay : relays) {
            cs.addSetting(new Setting(String.format(relayStringFormat, relay), RELAY, 3, relay));
        }

        // Settings without a per-channel static parameter use the three-argument constructor;
        // DISPLAY takes 3 here but 2 on the Model 224.
        cs.addSetting(new Setting(DISPLAY_SETUP, DISPLAY, 3));

        // Fields 1 to 8 get their number as the static parameter, so field 2 gives "Custom Mode
        // Display Field 2" with static parameter "2".
        for (int field = 1; field <= 8; field++) {
            cs.addSetting(new Setting(CUSTOM_MODE_DISPLAY_FIELD + Integer.toString(field)
                    , DISPFLD, 2, Integer.toString(field)));
        }

        cs.addSetting(new Setting(DISPLAY_CONTRAST, BRIGT, 1));
        cs.addSetting(new Setting(FRONT_PANEL_LEDS, LEDS, 1));
        cs.addSetting(new Setting(FRONT_PANEL_KEYBOARD_LOCK, LOCK, 2));
        cs.addSetting(new Setting(REMOTE_INTERFACE_MODE, MODE, 1));
        cs.addSetting(new Setting(IEEE488_INTERFACE, IEEE, 1));

        return cs;
    }

    /**
     * Builder for the Model 224, which has inputs but no outputs, so it adds no OUTMODE, PID, ZONE
     * or TLIMIT settings. With no cards it adds 6 settings for each of 4 inputs, 2 relay settings,
     * 1 display setup, 16 display fields and 5 device settings, for 48 in total. Dual scanners
     * raise the total to 96.
     */
    private static ConfigurationSettings create224ConfigurationSettings(String idnModel, String model, Integer optionCardType, Integer option2CardType) {

        ConfigurationSettings cs = new ConfigurationSettings();

        cs.setInstrumentIdnModel(idnModel);
        cs.setInstrumentModel(model);
        cs.setOperationCompleteQuery(OPC);
        cs.setCommandDelay(50);


        String[] inputs = {"A", "B", "C", "D"};

        // The second card code is read only when the first is 3, so codes (1, 3) give the
        // thermocouple layout and (0, 3) give the plain layout.
        if (optionCardType == 3) {
            cs.instrumentOptionType = SCANNER;
            inputs = new String[]{"A", "B", "C1", "D1", "D2", "D3", "D4", "D5"};

            if (option2CardType == 3) {
                cs.instrumentOptionType = DUAL_SCANNERS;
                // Dual scanners replace the single-scanner list, keeping D1 to D5 and adding C2 to
                // C5.
                inputs = new String[]{"A", "B", "C1", "C2", "C3", "C4", "C5", "D1", "D2", "D3", "D4", "D5"};
            }
        } else if (optionCardType == 1) {
            cs.instrumentOptionType = THERMOCOUPLE;
        }

        for (String input : inputs) {
            // The INTYPE count is fixed at 5 here instead of being passed in.
            cs.addSetting(new Setting(getInputSettingDescription(input, inType), inTypeCommand, 5, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, alarm), alarm.toUpperCase(Locale.US), 7, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, filter), filter.toUpperCase(Locale.US), 3, input));

            Setting nameSetting = new Setting();
            nameSetting.setDescription(getInputSettingDescription(input, inName));
            nameSetting.setCommand(inNameCommand);
            nameSetting.addParameter(new Parameter(15));
            nameSetting.setStaticParameter(input);
            cs.addSetting(nameSetting);

            cs.addSetting(new Setting(getInputSettingDescription(input, diodeExcitation), diodeExcitationCommand, 1, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, curveNumber), curveNumberCommand, 1, input));
        }

        String[] relays = {"1", "2"};
        for (String relay : relays) {
            cs.addSetting(new Setting(String.format(relayStringFormat, relay), RELAY, 3, relay));
        }
        cs.addSetting(new Setting(DISPLAY_SETUP, DISPLAY, 2));
        // This model gets 16 custom display fields instead of 8.
        for (int field = 1; field <= 16; field++) {
            cs.addSetting(new Setting(CUSTOM_MODE_DISPLAY_FIELD + Integer.toString(field)
                    , DISPFLD, 2, Integer.toString(field)));
        }

        cs.addSetting(new Setting(DISPLAY_CONTRAST, BRIGT, 1));
        cs.addSetting(new Setting(FRONT_PANEL_LEDS, LEDS, 1));
        cs.addSetting(new Setting(FRONT_PANEL_KEYBOARD_LOCK, LOCK, 2));
        cs.addSetting(new Setting(REMOTE_INTERFACE_MODE, MODE, 1));
        cs.addSetting(new Setting(IEEE488_INTERFACE, IEEE, 1));

        return cs;
    }

    /**
     * Builder for the Model 372. It adds 7 settings for each of 17 inputs (119), FREQ for 2 base
     * inputs, 15 for each powered output (30), 6 for the analog output, 2 relay settings, 1
     * display setup, 8 display fields and 10 device settings, for 178 in total. This builder takes
     * no option-card code and never sets instrumentOptionType.
     */
    private static ConfigurationSettings createACBridgeConfigurationSettings(String idnModel, String model) {
        ConfigurationSettings cs = new ConfigurationSettings();

        cs.setInstrumentIdnModel(idnModel);
        cs.setInstrumentModel(model);
        cs.setOperationCompleteQuery(OPC);
        cs.setCommandDelay(50);


        // Input "A" is followed by the numbered inputs 1 to 16.
        String[] inputs = {"A", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"};
        // Only these two receive a FREQ setting, in addition to the input settings above.
        String[] baseInputs = {"0", "A"};

        // Here the powered outputs are numbered 0 and 1 and the single analog output is 2.
        String[] poweredOutputs = {"0", "1"};
        String[] analogOutputs = {"2"};


        for (String input : inputs) {
            // Compared with the controllers, INTYPE takes 6 and ALARM takes 8. DIOCUR is not
            // added, but INSET is.
            cs.addSetting(new Setting(getInputSettingDescription(input, inType), inTypeCommand, 6, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, alarm), alarm.toUpperCase(Locale.US), 8, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, filter), filter.toUpperCase(Locale.US), 3, input));

            Setting nameSetting = new Setting();
            nameSetting.setDescription(getInputSettingDescription(input, inName));
            nameSetting.setCommand(inNameCommand);
            nameSetting.addParameter(new Parameter(15));
            nameSetting.setStaticParameter(input);
            cs.addSetting(nameSetting);

            cs.addSetting(new Setting(getInputSettingDescription(input, curveNumber), curveNumberCommand, 1, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, temperatureLimit), temperatureLimitCommand, 1, input));
            cs.addSetting(new Setting(getInputSettingDescription(input, inputSetup), inputSetupCommand, 5, input));
        }

        for (String input : baseInputs) {
            cs.addSetting(new Setting(getInputSettingDescription(input, frequency), frequencyCommand, 1, input));
        }

        for (String output : poweredOutputs) {
            cs.addSetting(new Setting(getOutputSettingDescription(output, mode), modeCommand, 6, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, manualOutput), manualOutputCommand, 1, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, heaterSetup), heaterSetupCommand, 4, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, cntrlLoopPid), cntrlLoopPidCommand, 3, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, ramp), rampCommand, 2, output));
            for (int zoneNumber = 1; zoneNumber <= 10; zoneNumber++) {
                StringBuilder sbStaticParam = new StringBuilder();
                sbStaticParam.append(output);
                sbStaticParam.append(",");
                sbStaticParam.append(Integer.toString(zoneNumber));
                // ZONE takes 9 here, compared with 8 on the controllers.
                cs.addSetting(new Setting(getOutputSettingDescription(output, zone) + " " + zoneNumber
                        , zoneCommand, 9, sbStaticParam.toString()));
            }
        }

        // The analog output gets no ZONE or AOUT settings, and ANALOG takes 7.
        for (String output : analogOutputs) {
            cs.addSetting(new Setting(getOutputSettingDescription(output, mode), modeCommand, 6, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, manualOutput), manualOutputCommand, 1, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, analog), analogCommand, 7, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, warmup), warmupCommand, 2, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, cntrlLoopPid), cntrlLoopPidCommand, 3, output));
            cs.addSetting(new Setting(getOutputSettingDescription(output, ramp), rampCommand, 2, output));
        }

        String[] relays = {"1", "2"};
        for (String relay : relays) {
            cs.addSetting(new Setting(String.format(relayStringFormat, relay), RELAY, 3, relay));
        }

        cs.addSetting(new Setting(DISPLAY_SETUP, DISPLAY, 3));
        for (int field = 1; field <= 8; field++) {
            cs.addSetting(new Setting(CUSTOM_MODE_DISPLAY_FIELD + Integer.toString(field)
                    , DISPFLD, 2, Integer.toString(field)));
        }

        // On this model the BRIGT setting is described as Display Brightness instead of Display
        // Contrast.
        cs.addSetting(new Setting(DISPLAY_BRIGHTNESS, BRIGT, 1));
        cs.addSetting(new Setting(FRONT_PANEL_LEDS, LEDS, 1));
        cs.addSetting(new Setting(FRONT_PANEL_KEYBOARD_LOCK, LOCK, 2));
        cs.addSetting(new Setting(REMOTE_INTERFACE_MODE, MODE, 1));
        cs.addSetting(new Setting(IEEE488_INTERFACE, IEEE, 1));
        // These five settings are added only for the Model 372. SCAN reuses the SCANNER text
        // "Scanner" as its description.
        cs.addSetting(new Setting(COMMON_MODE_REDUCTION, CMR, 1));
        cs.addSetting(new Setting(DIGITAL_OUTPUT, DOUT, 1));
        cs.addSetting(new Setting(MONITOR_OUTPUT, MOUT, 1));
        cs.addSetting(new Setting(SCANNER, SCAN, 2));
        cs.addSetting(new Setting(STILL_OUTPUT, STILL, 1));

        return cs;
    }

    /**
     * Joins the parts with single spaces, so ("A", "Type") gives "Input A Type".
     */
    private static String getInputSettingDescription(String input, String displayName) {
        StringBuilder sb = new StringBuilder();
        sb.append("Input ");
        sb.append(input);
        sb.append(" ");
        sb.append(displayName);
        return sb.toString();
    }

    /**
     * Works like the input helper with an "Output " prefix, so ("1", "Mode") gives "Output 1
     * Mode".
     */
    private static String getOutputSettingDescription(String output, String displayName) {
        StringBuilder sb = new StringBuilder();
        sb.append("Output ");
        sb.append(output);
        sb.append(" ");
        sb.append(displayName);
        return sb.toString();
    }
}
