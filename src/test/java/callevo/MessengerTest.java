/*
 * Checks that a Messenger can recover from a connect that fails because nothing listens on port
 * 7777. After InstrumentStandIn starts serving that port, a second connect must succeed and return
 * the identity answer loaded from the state file.
 */
package callevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import stubs.InstrumentStandIn;

class MessengerTest {

    @Test
    void connectAgainAfterAFailedConnectReachesTheInstrument() throws Exception {
        Messenger messenger = new Messenger("127.0.0.1", 7777);
        assertThrows(IOException.class, messenger::connect);
        try (InstrumentStandIn instrument = new InstrumentStandIn(Path.of("stubs/model336.txt"))) {
            instrument.start(7777);
            messenger.connect();
            assertEquals("SIM,MODEL336,0001,1.0", messenger.query("*IDN?"));
            messenger.disconnect();
        }
    }
}
