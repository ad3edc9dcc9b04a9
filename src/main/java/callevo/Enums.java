/*
 * Groups two nested enums, Mode and FileResults, in a holder class whose private constructor
 * blocks instantiation.
 */
package callevo;

public class Enums {

    // Prevent instantiation
    private Enums() {
    }

    public enum Mode {
        UNKNOWN,
        IMPORTING,
        EXPORTING,
        CONNECTING;
    }

    public enum FileResults {
        VALID,
        INVALID_FORMAT,
        INVALID_INSTRUMENT,
        MISSING_SETTINGS,
        FILE_NOT_FOUND;
    }
}
