/*
 * Serves 64 KiB from a JDK HttpServer on a loopback port chosen by the system, has DownloadHelper
 * fetch that URL into a "res" folder under the app's files directory, and pumps the main looper
 * until the listener reports a ResultInfo. The result code must be 0 and the saved file must match
 * the served bytes exactly; the server is stopped in finally whatever the outcome.
 */
package com.dalvevo.common.feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dalvevo.common.feature.download.DownloadHelper;
import com.dalvevo.common.feature.download.bean.ProgressInfo;
import com.dalvevo.common.feature.download.bean.ResultInfo;
import com.dalvevo.common.feature.download.callback.DownloadListener;
import com.dravalix.xiyou.Start;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The game's resource download: queued with WorkManager once the network is up, written to the
 * given folder, reported finished.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTest {

    @Test
    public void resourceIsDownloadedIntoTheFolder() throws Exception {
        final byte[] content = new byte[64 * 1024];
        // Each byte is its index truncated to 8 bits, e.g. index 300 holds 44, so a truncated or
        // misplaced chunk changes the compared content.
        for (int i = 0; i < content.length; i++) content[i] = (byte) i;
        // Port 0 lets the system pick a free port, read back through getAddress().getPort() when
        // the URL is built; backlog 0 asks for the system default.
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/pack.bin", exchange -> {
            // The exact length is sent as Content-Length, so the body written next must be exactly
            // that many bytes.
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        });
        files.start();
        try {
            Context context = Robolectric.buildActivity(Activity.class).setup().get();
            // a device: WorkManager set up, on a validated internet connection, as its network constraint asks
            Start.setUpDevice((Application) context.getApplicationContext());
            File folder = new File(context.getFilesDir(), "res");
            String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/pack.bin";

            // Room for four results, so a listener that reports more than once does not make add
            // throw.
            final BlockingQueue<ResultInfo> results = new ArrayBlockingQueue<>(4);
            DownloadHelper.getInstance().startDownload(context, Collections.singletonList(url), folder.getAbsolutePath(),
                    new DownloadListener() {
                        @Override public void onProgress(ProgressInfo progressInfo) { }
                        @Override public void result(ResultInfo resultInfo) { results.add(resultInfo); }
                    });

            ResultInfo result = null;
            long end = System.currentTimeMillis() + 15000;
            // After 15 s without a result, result stays null and getCode below throws, failing the
            // test.
            while (result == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                result = results.poll(20, TimeUnit.MILLISECONDS);
            }
            assertEquals(0, result.getCode());
            // The file is expected under the URL's last path segment inside the given folder.
            assertArrayEquals(content, Files.readAllBytes(new File(folder, "pack.bin").toPath()));
        } finally {
            files.stop(0);
        }
    }
}
