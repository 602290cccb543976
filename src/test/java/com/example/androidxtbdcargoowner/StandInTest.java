package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the tests: one stand-in server per test JVM, on a free port, with the app's BASE_URL
 * setting pointed at it before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        // the property is JVM-wide, so the server starts once even across Robolectric sandboxes
        synchronized (System.class) {
            if (System.getProperty("cargo.base.url") == null) {
                StandInServer server = new StandInServer(0).start();
                System.setProperty("cargo.base.url", "http://localhost:" + server.port() + "/");
            }
        }
    }

    /** Runs the main looper until the condition holds, while the stand-in answers. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls a hook of the stand-in, as the platform's other parties would. */
    protected static JSONObject hook(String name, String... keyValues) throws Exception {
        StringBuilder url = new StringBuilder(System.getProperty("cargo.base.url")).append("hook/").append(name).append('?');
        for (int i = 0; i < keyValues.length; i += 2) {
            url.append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8)).append('&');
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
