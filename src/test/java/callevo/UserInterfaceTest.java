package callevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.InstrumentStandIn;

/**
 * The jobs as the window's buttons run them, against the instrument stand-in on 127.0.0.1, with
 * the program's dialogs answered from the test.
 */
class UserInterfaceTest {

    /**
     * Exact button texts, since click matches buttons with equals; they must track the window's
     * labels.
     */
    private static final String EXPORT = "Export Settings to File...";
    private static final String IMPORT = "Import Settings to Instrument...";

    /**
     * JUnit gives each test a fresh directory and removes it afterwards, so files from one test
     * never reach another.
     */
    @TempDir
    Path dir;

    private InstrumentStandIn instrument;
    private UserInterface window;

    @BeforeEach
    void start() throws Exception {
        // Set before the window is built, so the value is in place whenever the window reads it.
        System.setProperty(UserInterface.PROP_NAME_JAVAWS_HOST, "127.0.0.1");
        instrument = new InstrumentStandIn(Path.of("stubs/model336.txt"));
        // Port 7777 is the port the retry dialog is expected to name in
        // exportWithNoInstrumentListeningOffersARetry.
        instrument.start(7777);
        // Built and shown on the event thread as Swing requires; onEdt hands the window back to
        // the test thread.
        window = onEdt(() -> {
            UserInterface ui = new UserInterface();
            ui.setVisible(true);
            return ui;
        });
    }

    @AfterEach
    void stop() throws Exception {
        // Closing first ends the serving loop and drops any open connection, so the next test can
        // bind 7777 again.
        instrument.close();
        onEdt(() -> {
            // Also disposes dialogs that a failing test left open; otherwise the next test's
            // awaitDialog could pick up a stale one.
            for (Window shown : Window.getWindows()) {
                shown.dispose();
            }
            return null;
        });
    }

    @Test
    void exportSavesEverySettingOfTheInstrument() throws Exception {
        click(EXPORT);
        // The file is chosen without an extension, and the check below reads backup.icg, so the
        // export is expected to append ".icg".
        File file = dir.resolve("backup").toFile();
        choose(file);
        awaitStatus("finished successfully!");

        ConfigurationSettings saved = decode(new File(file + ".icg"));
        assertEquals("MODEL336", saved.getInstrumentIdnModel());
        assertEquals(108, saved.getSettings().size());
        // Each saved setting's parameter values, joined by commas, must equal the table's answer
        // to that setting's query.
        for (Setting setting : saved.getSettings()) {
            assertEquals(instrument.table.get(setting.createQueryInput()), values(setting));
        }
    }

    @Test
    void importWritesEverySettingOfTheFile() throws Exception {
        // filled makes every value differ from the state file, so any setting the import skips
        // keeps its old answer and fails the loop below.
        ConfigurationSettings file = filled(ConfigurationSettingsFactory.createModel336ConfigurationSettings());
        click(IMPORT);
        choose(encode(file));
        // The import asks for confirmation before writing; the test accepts it.
        answer(awaitDialog(), "Yes, import settings");
        awaitStatus("finished successfully!");

        for (Setting setting : file.getSettings()) {
            assertEquals(values(setting), instrument.table.get(setting.createQueryInput()));
        }
    }

    @Test
    void identifyChoosesTheSettingsForTheModelAndCards() throws Exception {
        // Each row rewrites three answers in the shared table. Because the server looks answers up
        // per message, the next export sees the new row.
        String[][] answers = {
            // *IDN?, CALOPT? 0, CALOPT? 1, the settings chosen
            {"SIM,MODEL336,1,1.0", "0", "3", "MODEL336"},
            {"SIM,MODEL336,1,1.0", "3", "0", "MODEL336 with Scanner"},
            {"SIM,MODEL350,1,1.0", "0", "3", "MODEL350"},
            {"SIM,MODEL350,1,1.0", "3", "0", "MODEL350 with Scanner"},
            {"SIM,MODEL372,1,1.0", "3", "3", "MODEL372"},
            {"SIM,MODEL224,1,1.0", "0", "3", "MODEL224"},
            {"SIM,MODEL224,1,1.0", "3", "0", "MODEL224 with Scanner"},
            {"SIM,MODEL224,1,1.0", "3", "3", "MODEL224 with Dual Scanners"},
        };
        for (String[] answer : answers) {
            instrument.table.put("*IDN?", answer[0]);
            instrument.table.put("CALOPT? 0", answer[1]);
            instrument.table.put("CALOPT? 1", answer[2]);
            click(EXPORT);
            JFileChooser chooser = chooser();
            // the recommended file name is "<model>[ with <cards>] MM-dd-yy Backup"
            String name = onEdt(() -> chooser.getSelectedFile().getName());
            // Strips the two-digit date fields and " Backup" so only the model and cards part is
            // compared; answer[0] labels a failure.
            assertEquals(answer[3], name.replaceFirst(" \\d\\d-\\d\\d-\\d\\d Backup$", ""), answer[0]);
            onEdt(() -> {
                // Cancelling ends this export. Waiting for "cancelled." keeps the next row's click
                // from landing while the job still runs.
                chooser.cancelSelection();
                return null;
            });
            awaitStatus("cancelled.");
        }

        // A model missing from every row should lead to the Unsupported Instrument dialog, whose
        // message ends with the full identity answer.
        instrument.table.put("*IDN?", "SIM,MODEL999,1,1.0");
        click(EXPORT);
        JDialog unsupported = awaitDialog();
        assertEquals("Unsupported Instrument", unsupported.getTitle());
        assertTrue(message(unsupported).endsWith("SIM,MODEL999,1,1.0"));
        answer(unsupported, "OK");
        awaitStatus("canceled, instrument not supported.");
    }

    @Test
    void checkFileTellsWhetherAFileFitsTheInstrument() throws Exception {
        ConfigurationSettings instrument336 = ConfigurationSettingsFactory.createModel336ConfigurationSettings();
        ConfigurationSettings other = filled(ConfigurationSettingsFactory.createModel350ConfigurationSettings());
        Path text = Files.writeString(dir.resolve("text.icg"), "not a backup");

        // Judged against a model336 object: a filled model336 file is VALID, while an unfilled one
        // lacks values and gives MISSING_SETTINGS.
        assertEquals(Enums.FileResults.VALID, instrument336.checkFile(encode(filled(
                ConfigurationSettingsFactory.createModel336ConfigurationSettings())).getPath()));
        assertEquals(Enums.FileResults.MISSING_SETTINGS, instrument336.checkFile(encode(
                ConfigurationSettingsFactory.createModel336ConfigurationSettings()).getPath()));
        // A filled model350 file is well formed but for another model.
        assertEquals(Enums.FileResults.INVALID_INSTRUMENT, instrument336.checkFile(encode(other).getPath()));
        // An encoded String is valid XML but not a backup, and plain text is not XML; both give
        // INVALID_FORMAT.
        assertEquals(Enums.FileResults.INVALID_FORMAT, instrument336.checkFile(encode("MODEL336").getPath()));
        assertEquals(Enums.FileResults.INVALID_FORMAT, instrument336.checkFile(text.toString()));
        assertEquals(Enums.FileResults.FILE_NOT_FOUND, instrument336.checkFile(dir.resolve("none.icg").toString()));
    }

    @Test
    void exportNamesTheExpectedFormatOfAnAnswerThatDoesNotFit() throws Exception {
        // The name lacks the padding to 15 characters that filled gives the same text, and the
        // export is expected to stop with a dialog naming the s[15] format.
        instrument.table.put("INNAME? B", "Cold head");
        click(EXPORT);
        choose(dir.resolve("backup.icg").toFile());
        JDialog error = awaitDialog();
        assertTrue(message(error).contains("Input B Name command. Received \"Cold head\", but expected"
                + " the response to be in the format of s[15]."), message(error));
        answer(error, "OK");
        awaitStatus("Exporting settings from instrument... failed!");
    }

    @Test
    void exportWithNoInstrumentListeningOffersARetry() throws Exception {
        // Closed before the click, so nothing listens on 7777 and the connection attempt fails.
        instrument.close();
        click(EXPORT);
        JDialog retry = awaitDialog();
        assertEquals("Error While Connecting to Instrument", retry.getTitle());
        assertTrue(message(retry).contains("at \"127.0.0.1\" on port \"7777\""));
        answer(retry, "No, cancel operation");
        awaitStatus("Unable to connect to instrument.");
    }

    @Test
    void importThatGetsNoAnswerWhileIdentifyingFails() throws Exception {
        // With no entry for "CALOPT? 0", the server sends no reply to that query, so
        // identification gets no answer.
        instrument.table.remove("CALOPT? 0");
        click(IMPORT);
        awaitStatus("Importing settings to instrument... failed!");
    }

    /**
     * Gives every parameter a value that the stand-in's state file does not hold.
     */
    private static ConfigurationSettings filled(ConfigurationSettings cs) {
        for (Setting setting : cs.getSettings()) {
            for (Parameter parameter : setting.getParameters()) {
                // Every parameter with an expected length gets the same 15-character text
                // regardless of that length; all others get "7".
                parameter.setValue(parameter.getExpectedLength() > 0 ? "Cold head      " : "7");
            }
        }
        return cs;
    }

    private static String values(Setting setting) {
        // Builds the comma-joined form the table holds; a setting with no parameters gives "".
        return setting.getParameters().stream().map(Parameter::getValue).collect(Collectors.joining(","));
    }

    private File encode(Object backup) throws Exception {
        // createTempFile makes a new name on each call, so one test can encode several files.
        File file = Files.createTempFile(dir, "backup", ".icg").toFile();
        // Closing the encoder writes the end of the XML document; without it the file would be cut
        // short.
        try (XMLEncoder encoder = new XMLEncoder(new FileOutputStream(file))) {
            encoder.writeObject(backup);
        }
        return file;
    }

    private static ConfigurationSettings decode(File file) throws Exception {
        try (XMLDecoder decoder = new XMLDecoder(new FileInputStream(file))) {
            return (ConfigurationSettings) decoder.readObject();
        }
    }

    private void click(String button) {
        // Pressed without waiting because the job may open a modal dialog, and showing one does
        // not return until it closes. If no button matches, find returns null and the press fails
        // on the event thread, and the test then times out.
        EventQueue.invokeLater(() -> find(window, AbstractButton.class, b -> button.equals(b.getText())).doClick());
    }

    private static void choose(File file) throws Exception {
        JFileChooser chooser = chooser();
        onEdt(() -> {
            // The file is selected before approving, so approveSelection hands this file to the
            // job.
            chooser.setSelectedFile(file);
            chooser.approveSelection();
            return null;
        });
    }

    private static JFileChooser chooser() throws Exception {
        JDialog dialog = awaitDialog();
        // Takes the first JFileChooser found inside the first showing dialog.
        return onEdt(() -> find(dialog, JFileChooser.class, any -> true));
    }

    private static void answer(JDialog dialog, String button) throws Exception {
        onEdt(() -> {
            find(dialog, AbstractButton.class, b -> button.equals(b.getText())).doClick();
            return null;
        });
    }

    private static String message(JDialog dialog) throws Exception {
        return onEdt(() -> {
            Object message = find(dialog, JOptionPane.class, any -> true).getMessage();
            // JOptionPane may hold a JTextArea component or any object shown by its string.
            return message instanceof JTextArea ? ((JTextArea) message).getText() : message.toString();
        });
    }

    private void awaitStatus(String text) throws Exception {
        // The status is the first JLabel in the window. endsWith lets any prefix match, such as
        // "Exporting settings from instrument... ", and returning non-null ends the wait.
        await(() -> find(window, JLabel.class, any -> true).getText().endsWith(text) ? text : null);
    }

    private static JDialog awaitDialog() throws Exception {
        return await(() -> {
            for (Window shown : Window.getWindows()) {
                // Returns the first showing JDialog in the order Window.getWindows lists them.
                if (shown instanceof JDialog && shown.isShowing()) {
                    return (JDialog) shown;
                }
            }
            return null;
        });
    }

    /**
     * Asks the event thread until the answer is not null, for 20 seconds at most.
     */
    private static <T> T await(Callable<T> answer) throws Exception {
        // Polls every 50 ms until 20000 ms past the start; a lookup that never yields non-null
        // fails the test with an AssertionError.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            T found = onEdt(answer);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("timed out");
    }

    private static <T> T onEdt(Callable<T> call) throws Exception {
        // Already on the event thread: queuing the call and then waiting would block the thread
        // that must run it.
        if (EventQueue.isDispatchThread()) {
            return call.call();
        }
        FutureTask<T> task = new FutureTask<>(call);
        EventQueue.invokeLater(task);
        // Blocks until the event thread has run the call; an exception it throws comes back
        // wrapped in an ExecutionException.
        return task.get();
    }

    /**
     * Depth-first in component order, returning the first child of the given type that passes the
     * test, or null. The root itself is never tested.
     */
    private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
        for (Component child : root.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
