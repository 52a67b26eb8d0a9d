package com.belvirio.android.control.imageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.belvirio.Await;
import com.belvirio.R;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BelvirioSmartImageViewTest {
    private HttpServer server;
    private String baseUrl;

    @Before
    public void startServer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/image.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void showsTheServedImageOrTheFallback() {
        final BelvirioSmartImageView loaded = new BelvirioSmartImageView(RuntimeEnvironment.getApplication());
        loaded.setImageUrl(baseUrl + "/image.png", null, R.drawable.ic_pulltorefresh_arrow);
        assertEquals(baseUrl + "/image.png", loaded.getImageUrl());
        Await.until(() -> loaded.getDrawable() != null);
        assertTrue(loaded.getDrawable() instanceof BitmapDrawable);
        assertEquals(4, ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth());

        final BelvirioSmartImageView failed = new BelvirioSmartImageView(RuntimeEnvironment.getApplication());
        failed.setImageUrl(baseUrl + "/missing.png", null, R.drawable.ic_pulltorefresh_arrow);
        Await.until(() -> failed.getDrawable() != null);
        assertTrue(failed.getDrawable() instanceof ColorDrawable);
    }
}
