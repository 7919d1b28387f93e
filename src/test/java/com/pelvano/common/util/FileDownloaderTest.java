/*
 * Serves a fixed byte array from a local HttpServer and downloads it twice into a temporary
 * folder. With a wrong expected MD5, download must return false and leave no file. With the body's
 * real MD5, it must return true and write exactly those bytes.
 */
package com.pelvano.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An update package is kept only when its MD5 matches the one the server announced. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
    @Rule public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void keepsTheApkOnlyWhenItsHashMatches() throws Exception {
        final byte[] apk = "apk bytes".getBytes("UTF-8");
        // Port 0 lets the system pick any free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            // A positive length makes the reply a fixed-length body of exactly these bytes rather
            // than a chunked one.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(apk); }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
            String path = dir.getRoot().getPath();
            FileDownloader downloader = new FileDownloader(RuntimeEnvironment.getApplication());

            assertFalse(downloader.download(url, path, "bad.apk", "00000000000000000000000000000000"));
            // The rejected download must not stay on disk under its name.
            assertFalse(new File(path, "bad.apk").exists());

            assertTrue(downloader.download(url, path, "good.apk", md5Hex(apk)));
            assertArrayEquals(apk, Files.readAllBytes(new File(path, "good.apk").toPath()));
        } finally {
            // Stopping in finally keeps a failed assertion from leaving the server bound.
            server.stop(0);
        }
    }

    /**
     * Upper-case hex, two digits per byte, so 32 characters. For example, 0x0A gives "0A", and a
     * negative byte such as (byte) 0xF3 gives "F3".
     */
    private static String md5Hex(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
