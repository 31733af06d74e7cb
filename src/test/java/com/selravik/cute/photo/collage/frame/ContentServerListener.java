/*
 * JUnit run listener. When no server.endpoint property is set, it starts the content server on
 * stubs/content-data and publishes its URL in that property; it stops the server when the run
 * ends.
 */
package com.selravik.cute.photo.collage.frame;

import com.sun.net.httpserver.HttpServer;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import contentserver.ContentServer;

/**
 * Before any test class loads BuildConfig, starts the content server on a free port of 127.0.0.1
 * and points BuildConfig.SERVER_ENDPOINT at it, unless -Dserver.endpoint names a server.
 */
public class ContentServerListener extends RunListener {

    private HttpServer server;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // A given -Dserver.endpoint leaves server null, so testRunFinished stops nothing.
        if (System.getProperty("server.endpoint") == null) {
            // Port 0 lets the system pick a free port; the real port is read back from the
            // server's address.
            server = ContentServer.start(0, "stubs/content-data");
            System.setProperty("server.endpoint", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }

    @Override
    public void testRunFinished(Result result) {
        if (server != null) {
            server.stop(0);
        }
    }
}
