/*
 * Stand-in for the instrument, which these machines lack. It is not the device: it keeps the
 * device's settings as a table of query -> answer, loaded from a text file of QUERY=ANSWER lines,
 * and serves the program's line protocol on 127.0.0.1, one connection after another.
 *
 * Run: java stubs/InstrumentStandIn.java STATEFILE [PORT]   (port 7777 by default)
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstrumentStandIn implements AutoCloseable {

    /**
     * The instrument's memory: query -> answer.
     */
    public final Map<String, String> table = new ConcurrentHashMap<>();

    private ServerSocket server;
    private volatile Socket client;

    public InstrumentStandIn(Path stateFile) throws IOException {
        for (String line : Files.readAllLines(stateFile)) {
            int equals = line.indexOf('=');
            if (equals > 0) {
                table.put(line.substring(0, equals), line.substring(equals + 1));
            }
        }
    }

    /**
     * Listens on 127.0.0.1 and serves the connections on a thread of its own.
     */
    public void start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(this::serve, "instrument stand-in").start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                client = socket;
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                for (String message; (message = in.readLine()) != null; ) {
                    String reply = handle(message);
                    if (reply != null) {
                        out.println(reply);
                    }
                }
            } catch (IOException ex) {
                // the connection ended; take the next one unless closed
            }
        }
    }

    /**
     * Carries out each part of one message and returns the answers joined by ';', or null when
     * the message held no query that has an answer.
     */
    private String handle(String message) {
        List<String> answers = new ArrayList<>();
        for (String part : message.split(";")) {
            if (part.equals("*OPC?")) {
                answers.add("1");
            } else if (part.contains("?")) {
                String answer = table.get(part);
                if (answer != null) {
                    answers.add(answer);
                }
            } else {
                set(part);
            }
        }
        return answers.isEmpty() ? null : String.join(";", answers);
    }

    /**
     * "NAME ARGS" replaces the answer of "NAME? STATIC" where ARGS begins with the static
     * argument(s) and a comma, else the answer of "NAME?".
     */
    private void set(String command) {
        int space = command.indexOf(' ');
        String name = space < 0 ? command : command.substring(0, space);
        String args = space < 0 ? "" : command.substring(space + 1);
        String query = name + "?";
        String value = args;
        for (String key : table.keySet()) {
            if (key.startsWith(name + "? ")) {
                String staticArgs = key.substring(name.length() + 2);
                if (args.startsWith(staticArgs + ",") && key.length() > query.length()) {
                    query = key;
                    value = args.substring(staticArgs.length() + 1);
                }
            }
        }
        table.put(query, value.replace("\"", ""));
    }

    @Override
    public void close() throws IOException {
        server.close();
        if (client != null) {
            client.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 7777;
        new InstrumentStandIn(Path.of(args[0])).start(port);
        System.out.println("Instrument stand-in listening on 127.0.0.1:" + port);
    }
}
