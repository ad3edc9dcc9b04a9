/*
 * Runs the program's entry point, then on the event thread takes the first showing UserInterface
 * frame and checks that its icon image is 16 pixels wide. orElseThrow fails the test when no such
 * frame is showing.
 */
package callevo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void mainOpensTheWindowWithItsIcon() throws Exception {
        Main.main(new String[0]);
        EventQueue.invokeAndWait(() -> {
            Frame window = Arrays.stream(Frame.getFrames())
                    .filter(frame -> frame instanceof UserInterface && frame.isShowing())
                    .findFirst().orElseThrow();
            assertEquals(16, new ImageIcon(window.getIconImage()).getIconWidth());
            window.dispose();
        });
    }
}
