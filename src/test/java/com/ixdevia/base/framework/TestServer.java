package com.ixdevia.base.framework;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** The server stand-in on 127.0.0.1:6003, started once for the test run. */
final class TestServer {
    static void start() throws Exception {
        // If the server is already listening, for example from an earlier test in the same JVM, it
        // is reused, so one process serves the whole run.
        if (up())
            return;
        // Runs the server from its source file with the same JDK as the tests, resolving the path
        // against the working directory. Its combined output goes to target/server.log.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/IxdeviaServer.java").redirectErrorStream(true)
                .redirectOutput(new File("target/server.log")).start();
        // The hook destroys the process when the test JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // The result is not checked, so start returns after at most about 20 s even if the port
        // never opened.
        await(TestServer::up);
    }

    /** What the server holds. */
    static String data() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:6003/data").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Opens and at once closes a connection. A refused or failed connection gives false.
     */
    private static boolean up() {
        try (Socket socket = new Socket("127.0.0.1", 6003)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Waits up to 20 s for the condition, running the main looper meanwhile. */
    static boolean await(Callable<Boolean> condition) throws Exception {
        // 200 rounds of 100 ms give about 20 s, plus the time spent idling and checking. The
        // condition is checked once before the first sleep, and any exception it throws ends the
        // wait.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(100);
        }
        return false;
    }
}
