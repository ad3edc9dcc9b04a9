/*
 * Starts the desktop tool. On the AWT event thread it builds and shows the UserInterface. If the
 * first command-line argument is /i or /e, it then marks the interface as run-once and starts
 * importing or exporting settings.
 */
package callevo;

import java.awt.EventQueue;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.omg.CORBA.UserException;

public class Main {

    // <editor-fold defaultstate="collapsed" desc=" Methods ">
    /**
     * @param args command line arguments
     */
    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                UserInterface userInterface = new UserInterface();
                userInterface.setVisible(true);
                try {
                    // Only the first argument is checked, by exact case-sensitive match. No
                    // argument or any other value leaves the window shown with nothing started.
                    if (args.length > 0 && args[0].equals("/i")) {
                        userInterface.setRunOnce(true);
                        userInterface.startImportingSettings();
                    } else if (args.length > 0 && args[0].equals("/e")) {
                        userInterface.setRunOnce(true);
                        userInterface.startExportingSettings();
                    }
                } catch (UserException ex) {
                    // A UserException from either start call hides the window and ends the process
                    // with status 0.
                    userInterface.setVisible(false);
                    System.exit(0);

                } catch (IOException ex) {
                    // An IOException is only logged, so the window stays open.
                    Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
    }
    // </editor-fold>

}
