package callevo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Line-based TCP messenger for sending commands and queries to a host.
 */
public class Messenger {
    // <editor-fold defaultstate="collapsed" desc=" Variables ">
    protected transient Socket tcpSocket = new Socket();
    protected transient BufferedReader inReader = null;
    protected transient PrintWriter outWriter = null;

    protected String host = "192.168.0.12"; //default: "192.168.0.12"
    protected int port = 7777; // default: 7777
    protected int connectTimeout = 1000; // default: 1000
    protected int receiveTimeout = 500; // default: 500

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Properties ">

    /**
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the port
     */
    public int getPort() {
        return port;
    }

    /**
     * @param port the port to set
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * @return the connectTimeout
     */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * @param connectTimeout the connectTimeout to set
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * @return the receiveTimeout
     */
    public int getReceiveTimeout() {
        return receiveTimeout;
    }

    /**
     * @param receiveTimeout the receiveTimeout to set
     */
    public void setReceiveTimeout(int receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Constructors ">

    /**
     * creates a standard Messenger
     */
    public Messenger() {
    }

    /**
     * creates a Messenger, access a specified host
     *
     * @param host host name or IP number
     */
    public Messenger(String host) {
        this.host = host;
    }

    /**
     * creates a Messenger to access a specified host, on a specific port
     *
     * @param host host name or IP number
     * @param port service port
     */
    public Messenger(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * creates a Messenger to access a specified host, on a specific port,
     * with a specific connection timeout
     *
     * @param host           host name or IP number
     * @param port           service port
     * @param connectTimeout time in milliseconds
     */
    public Messenger(String host, int port, int connectTimeout) {
        this.host = host;
        this.port = port;
        this.connectTimeout = connectTimeout;
    }

    /**
     * creates a Messenger to access a specified host, on a specific port,
     * with a specific connection timeout and specific receive timeout
     *
     * @param host           host name or IP number
     * @param port           service port
     * @param connectTimeout time in milliseconds
     * @param receiveTimeout time in milliseconds
     */
    public Messenger(String host, int port, int connectTimeout, int receiveTimeout) {
        this.host = host;
        this.port = port;
        this.connectTimeout = connectTimeout;
        this.receiveTimeout = receiveTimeout;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" Methods ">

    /**
     * connects to the host with the specified connection timeout
     *
     * @throws java.io.IOException if the connection attempt was not successful
     */
    public void connect() throws IOException {
        // Calling connect on an open connection throws instead of replacing it.
        if (isConnected()) {
            throw new SocketException("already connected");
        }
        // A Socket cannot be connected again once a connect was tried on it, even a failed one
        // that leaves it unbound, so every connect is made on a fresh one.
        tcpSocket = new Socket();
        // Timeout is in milliseconds, and 0 means no limit. The host name is resolved here.
        tcpSocket.connect(new InetSocketAddress(getHost(), getPort()), getConnectTimeout());
        // The reader decodes with the platform default charset.
        inReader = new BufferedReader(new InputStreamReader(tcpSocket.getInputStream()));
        // The writer has no autoflush, which is why send flushes after each println. println ends
        // lines with the platform line separator.
        outWriter = new PrintWriter(tcpSocket.getOutputStream());
    }

    /**
     * connects to the host with a specific temporary connection timeout
     *
     * @throws java.io.IOException if the connection attempt was not successful
     */
    public void connect(int connectTimeout) throws IOException {
        // The previous connect timeout is restored even when connecting fails.
        int originalConnectTimeout = getConnectTimeout();
        try {
            setConnectTimeout(connectTimeout);
            connect();
        } finally {
            setConnectTimeout(originalConnectTimeout);
        }
    }

    /**
     * checks if the tcp socket is connected
     *
     * @return true if socket is connected
     */
    public boolean isConnected() {
        // Socket.isConnected stays true after close, so the isClosed check is what makes a
        // disconnected messenger report false.
        return tcpSocket.isConnected() && !tcpSocket.isClosed();
    }

    /**
     * disconnects from the specified host
     *
     * @throws java.io.IOException if an I/O error occurs when closing this socket
     */
    public void disconnect() throws IOException {
        // Closing the socket also closes its streams. inReader and outWriter keep pointing at them
        // until the next connect.
        tcpSocket.close();
    }

    /**
     * sends a message to the server
     *
     * @param message message to send
     * @throws java.io.IOException if an I/O error occurs
     */
    public void send(String message) throws IOException {
        // Requires connect first, since outWriter is null until then.
        outWriter.println(message);
        outWriter.flush();
    }

    /**
     * receives a message from the connected host
     *
     * @return the message
     * @throws java.io.IOException if the socket is not connected, has no input stream,
     *                             or is times out waiting for a response
     */
    public String receive() throws IOException {
        // A receive timeout of 0 waits forever. When the timeout elapses, readLine throws
        // SocketTimeoutException, and at end of stream it returns null.
        tcpSocket.setSoTimeout(getReceiveTimeout());
        return inReader.readLine();
    }

    /**
     * receives a message from the connected host
     *
     * @param timeout timeout time in milliseconds
     * @return the message
     * @throws java.io.IOException if the socket is not connected, has no input stream,
     *                             or is times out waiting for a response
     */
    public String receive(int timeout) throws IOException {
        // The previous receive timeout is restored whether the read returns or throws.
        int originalTimeout = getReceiveTimeout();
        setReceiveTimeout(timeout);
        try {
            return receive();
        } finally {
            setReceiveTimeout(originalTimeout);
        }
    }

    /**
     * sends a query to the host and returns the reply
     * (Note that this is a synchronized method, so only one thread can execute it for a specific instance of this
     * class)
     *
     * @param message message to send
     * @return the message
     * @throws java.io.IOException if the socket is not connected, has no input stream, or is times out waiting for a response
     */
    public synchronized String query(String message) throws IOException {
        return query(message, getReceiveTimeout());
    }

    /**
     * sends a query to the host with a temporary receive timeout and returns the reply
     * (Note that this is a synchronized method, so only one thread can execute it for a specific instance of this
     * class)
     *
     * @param message        message to send
     * @param receiveTimeout time in milliseconds
     * @return the message
     * @throws java.io.IOException if the socket is not connected, has no input stream, or is times out waiting for a response
     */
    public synchronized String query(String message, int receiveTimeout) throws IOException {
        // The lock covers only query, so send and receive called directly are not serialized with
        // it.
        send(message);
        return receive(receiveTimeout);
    }

    // </editor-fold>
}
