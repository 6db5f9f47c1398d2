package com.lanrobex.convertpdf;

import java.io.File;
import java.net.Socket;

/** Runs stubs/ConvertServer.java on port 8808, where the app's string resources point. */
public final class StubServer {
    private final Process process;

    public StubServer(File folder) throws Exception {
        process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/ConvertServer.java", "8808", folder.getPath()).inheritIO().start();
        for (int i = 0; i < 300; i++) {
            try {
                new Socket("localhost", 8808).close();
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        stop();
        throw new IllegalStateException("the stub server did not start");
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
