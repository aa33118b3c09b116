package host;

import com.google.gson.JsonObject;
import com.zenbevio.pay.utils.MobileSecurePayer;

import org.junit.After;
import org.junit.Before;

import java.util.function.Consumer;

import server.BackendServer;

/**
 * Shared set-up and tear-down of the app tests: the backend stand-in started before each test (and stopped after
 * it), the payment SDK stand-in unpaid, and the app the test launched into `host` closed at the end.
 */
public abstract class AppTestCase {

    protected BackendServer server;
    protected AppHost host;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer().start();
        MobileSecurePayer.setPaidForTest(false);
    }

    @After
    public void closeAppAndBackend() {
        MobileSecurePayer.setPaidForTest(false);
        try {
            if (host != null) {
                host.close();
            }
        } finally {
            server.stop();
        }
    }

    /** Restarts the backend stand-in with the seed changed; the stand-ins started later use the plain seed. */
    protected void restartBackend(Consumer<JsonObject> seedChange) throws Exception {
        server.stop();
        Backend.seed(seedChange);
        try {
            server = new BackendServer().start();
        } finally {
            Backend.plainSeed();
        }
    }
}
