/*
 * A JUnit rule that runs the stub conversion server in a separate Java process for each test.
 * before() creates the temporary folder, launches the stub source file with port 8808 and that
 * folder, then polls the port until it accepts a connection. after() stops the process and deletes
 * the folder.
 */
package com.lanrobex.convertpdf;

import java.io.File;
import java.net.Socket;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Runs stubs/ConvertServer.java around each test, on port 8808 where the app's string resources
 * point, keeping its files in a temporary folder.
 */
public final class StubServer extends ExternalResource {
    /**
     * Public so tests can reach the folder the stub reads and writes.
     */
    public final TemporaryFolder folder = new TemporaryFolder();
    private Process process;

    @Override
    protected void before() throws Throwable {
        folder.create();
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/ConvertServer.java", "8808", folder.getRoot().getPath()).inheritIO().start();
        // Up to 300 connection attempts, 100 ms apart, so about 30 seconds at most.
        for (int i = 0; i < 300; i++) {
            try {
                new Socket("localhost", 8808).close();
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        // Cleans up the process and folder before failing the start.
        after();
        throw new IllegalStateException("the stub server did not start");
    }

    @Override
    protected void after() {
        stop();
        folder.delete();
    }

    /**
     * Public so a test can stop the server early; waitFor blocks until the process has exited.
     */
    public void stop() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }
}
