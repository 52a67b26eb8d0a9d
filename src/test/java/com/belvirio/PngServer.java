/*
 * Test HTTP server on a free local port that answers every path with one 4x3 RGB PNG. Any path
 * containing "missing" gets a bodiless 404 instead. url builds addresses from the port that was
 * actually bound, and close stops the server at once.
 */
package com.belvirio;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

/** Serves a 4x3 PNG at every path but those that name something missing, on a free local port. */
public final class PngServer implements AutoCloseable {
    private final HttpServer server;

    public PngServer() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        // Port 0 lets the system pick a free port, and url() reads the real port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean missing = exchange.getRequestURI().getPath().contains("missing");
            // A length of -1 sends no body for the 404. For example, /img/missing.png gets 404 and
            // /img/a.png gets 200 with the PNG bytes.
            exchange.sendResponseHeaders(missing ? 404 : 200, missing ? -1 : image.length);
            if (!missing) {
                exchange.getResponseBody().write(image);
            }
            exchange.close();
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
