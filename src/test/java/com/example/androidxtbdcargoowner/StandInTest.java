package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.example.androidxtbdcargoowner.ui.login.CodeLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.RegisterAccountActivity;

import standin.StandInServer;

/**
 * Base of the tests: one stand-in server per test JVM, on a free port, with the app's BASE_URL
 * setting pointed at it before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /** Where the last test left the clock: a device's clock never runs back between screens. */
    private static long clock;

    /** The picture picker, say, ignores a tap that comes too soon after its last one. */
    @Before
    public void clockGoesOn() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, clock + 60_000 - SystemClock.elapsedRealtime())));
    }

    @After
    public void keepClock() {
        clock = SystemClock.elapsedRealtime();
    }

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

    /** The text of the last toast; the app's toasts carry it in their own view. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView content = toast.getView() == null ? null : toast.getView().findViewById(R.id.tv_content);
        return content != null ? content.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** A press and release, as the touch screen delivers them. */
    protected static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Asks the login screen for an SMS code and answers the code that the phone received. */
    protected static String requestSmsCode(CodeLoginActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.login_user_phone)).setText(mobile);
        screen.findViewById(R.id.tv_sendMsg).performClick();
        return smsCodeSentTo(mobile);
    }

    /** The SMS code that the stand-in sent to a mobile, once it has sent one. */
    protected static String smsCodeSentTo(String mobile) {
        String[] code = new String[1];
        waitFor("the SMS code", () -> {
            try {
                code[0] = hook("sms", "mobile", mobile).getString("SMSCode");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return code[0] != null;
        });
        return code[0];
    }

    /** Registers through the register screen, which logs the new account in; answers the home screen's intent. */
    protected static Intent register(String mobile, String password) {
        RegisterAccountActivity screen = Robolectric.buildActivity(RegisterAccountActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_user_phone)).setText(mobile);
        screen.findViewById(R.id.tv_sendMsg).performClick();
        ((EditText) screen.findViewById(R.id.message_code_ed)).setText(smsCodeSentTo(mobile));
        ((EditText) screen.findViewById(R.id.et_pwd1)).setText(password);
        ((EditText) screen.findViewById(R.id.et_pwd2)).setText(password);
        screen.findViewById(R.id.user_login_btn).performClick();
        Intent[] home = new Intent[1];
        waitFor("the home screen", () -> (home[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return home[0];
    }

    /** Logs in through the SMS login screen; answers the intent of the home screen it opens. */
    protected static Intent logIn(String mobile) {
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        String code = requestSmsCode(screen, mobile);
        ((EditText) screen.findViewById(R.id.message_code_ed)).setText(code);
        screen.findViewById(R.id.chebox_c1).performClick();
        screen.findViewById(R.id.chebox_c2).performClick();
        touch(screen.findViewById(R.id.user_login_btn));
        Intent[] home = new Intent[1];
        waitFor("the home screen", () -> (home[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return home[0];
    }

    /** Puts a picture into the phone's media store; answers the Uri the gallery hands over for it. */
    protected static Uri pictureInGallery(byte[] image) throws IOException {
        Gallery.picture = File.createTempFile("picture", ".png");
        Files.write(Gallery.picture.toPath(), image);
        Robolectric.setupContentProvider(Gallery.class, "media");
        return Uri.parse("content://media/external/images/media/7");
    }

    /** The phone's media store, holding the one picture the gallery hands over. */
    public static class Gallery extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection
                    : new String[]{"_id", "_data", "_display_name", "mime_type", "_size", "bucket_id"};
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                row[i] = "_data".equals(columns[i]) ? picture.getAbsolutePath()
                        : "_display_name".equals(columns[i]) ? picture.getName()
                        : "mime_type".equals(columns[i]) ? "image/png" : (Object) picture.length();
            }
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(picture, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
