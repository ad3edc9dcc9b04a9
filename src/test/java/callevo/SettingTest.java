/*
 * Checks that a setting with only the static parameter "A" builds the command "INNAME A".
 */
package callevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SettingTest {

    @Test
    void aCommandWithOnlyAStaticParameterEndsWithIt() {
        assertEquals("INNAME A", new Setting("Input A Name", "INNAME", 0, "A").createCommandInput());
    }
}
