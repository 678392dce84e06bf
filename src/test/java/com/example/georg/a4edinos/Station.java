package com.example.georg.a4edinos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: a server on the app's configured port, and waiting for the main looper. */
public class Station {
    /** Serves each path's JSON on the port of the app's server_url; other paths answer 404. */
    public static HttpServer serve(String... pathsAndJson) throws Exception {
        int port = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (int i = 0; i < pathsAndJson.length; i += 2) {
            final byte[] body = pathsAndJson[i + 1].getBytes(StandardCharsets.UTF_8);
            server.createContext("/" + pathsAndJson[i], exchange -> {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.start();
        return server;
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The shown rows of a program list: time and title, with " [live]" on the one on air. */
    public static List<String> programRows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.program_time)).getText() + " "
                    + ((TextView) row.findViewById(R.id.program_title)).getText()
                    + (row.findViewById(R.id.playing_now).getVisibility() == View.VISIBLE ? " [live]" : ""));
        }
        return rows;
    }
}
