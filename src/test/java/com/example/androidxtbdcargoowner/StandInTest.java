package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.ui.login.CodeLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.RegisterAccountActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.details.PaymentDetailsActivity;
import com.example.androidxtbdcargoowner.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the tests: one stand-in server per test JVM, on a free port, with the app's BASE_URL
 * setting pointed at it before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /** The payment password of the wallets the tests fund. */
    protected static final String PAYMENT_PASSWORD = "135790";

    /** The consignee's ID number on the orders that publish sends. */
    protected static final String CONSIGNEE_ID_CARD = "110101199003074512";

    /** The mobiles registered with the stand-in, which keeps its accounts for the whole run. */
    private static final Set<String> registered = new HashSet<>();

    /** Where the last test left the clock: a device's clock never runs back between screens. */
    private static long clock;

    /** The picture picker, say, ignores a tap that comes too soon after its last one. */
    @Before
    public void clockGoesOn() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, clock + 60_000 - SystemClock.elapsedRealtime())));
    }

    /** The user of the tests has seen the first-run guide; the guide's own test starts without it. */
    @Before
    public void guideRead() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstRead", true);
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

    /** Drops the screens that earlier tests left registered, as a new process starts with none. */
    protected static void freshEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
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
        registered.add(mobile);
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

    /** Logs in through the SMS login screen, registering a new mobile first; answers the intent of the home screen it opens. */
    protected static Intent logIn(String mobile) {
        if (!registered.contains(mobile)) {
            register(mobile, "pwd" + mobile);
        }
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

    /**
     * Taps the image, agrees in the prompt, grants the permissions, chooses the gallery and picks
     * a photo there: the system's gallery answers with an image of its media store.
     */
    protected static void pickPhoto(Activity screen, int imageId) throws Exception {
        screen.findViewById(imageId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        grantIfAsked(screen);
        pass(Duration.ofSeconds(1));
        TextView album = ShadowDialog.getLatestDialog().findViewById(R.id.image_list);
        assertEquals("相册", album.getText().toString());
        assertTrue(album.isShown() && album.getHeight() > 0);
        album.performClick();
        grantIfAsked(screen);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(gallery, shadowOf(screen).getNextStartedActivity());
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 90, photo);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(pictureInGallery(photo.toByteArray())));
    }

    /** Grants the permissions the screen asks for, when it asks (it asks no more once granted). */
    protected static void grantIfAsked(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(screen).peekNextStartedActivityForResult();
        if (asked != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.intent.getAction())) {
            grantAsked(screen);
            shadowOf(Looper.getMainLooper()).idle();
        }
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

    // ---- what a user does on any screen ----

    protected static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }


    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }


    protected static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }


    /** Taps the row of a list that shows the text, once it shows it, scrolling the list to it. */
    protected static void tapRow(RecyclerView list, String text) {
        waitFor("the row " + text, () -> {
            for (int i = 0; list.getAdapter() != null && findText(list, text) == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                pass(Duration.ofMillis(20));
            }
            return findText(list, text) != null;
        });
        View row = findText(list, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Picks province, city and district in the area popup the tap opens, and confirms. */
    protected static void pickArea(View field, String province, String city, String district) {
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        field.performClick();
        waitFor("the area popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
        View popup = popup();
        tapRow(popup.findViewById(R.id.rec1), province);
        tapRow(popup.findViewById(R.id.rec2), city);
        tapRow(popup.findViewById(R.id.rec3), district);
        popup.findViewById(R.id.confirm_tv).performClick();
    }


    /** Picks one entry of a list popup (goods type, unit) and confirms. */
    protected static void pickFromPopup(View field, int listId, String entry) {
        field.performClick();
        View popup = popup();
        tapRow(popup.findViewById(listId), entry);
        popup.findViewById(R.id.confirm_tv).performClick();
    }


    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }


    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }


    /** The next screen the tap on a view opens, started as the system would start it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> kind) {
        Intent[] intent = new Intent[1];
        waitFor("the screen " + kind.getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(String.valueOf(intent[0]), intent[0].getComponent());
        assertEquals(kind.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(kind, intent[0]).setup().get();
    }


    /** Grants the permissions the screen asks for, as the user does in the system's dialog. */
    protected static void grantAsked(Activity screen) {
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(asked, shadowOf(screen).getNextStartedActivity());
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(screen).grantPermissions(names);
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
    }


    protected static String stored(String key) {
        return SpUtils.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * The second page of publishing, as the route page opens it, filled and sent: answers the
     * new order, 30 tons from Shanghai to Ningbo with a remark for the freight, on the number of vehicles.
     */
    protected static JSONObject publish(String freight, String vehicles) {
        // the page refuses a second submit within three seconds of the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent firstPage = new Intent(RuntimeEnvironment.getApplication(), ShipmentActivity.class)
                .putExtra("loadAreaRegion", "上海市-上海市-浦东新区").putExtra("loadAddress", "张江路1号")
                .putExtra("unloadAreaRegion", "浙江省-宁波市-鄞州区").putExtra("unloadAddress", "天童路2号")
                .putExtra("loadDate", "2030-01-02").putExtra("goodsName", "螺纹钢").putExtra("goodsType", "0400")
                .putExtra("amount", "30").putExtra("measureUnit", "吨").putExtra("modifyRemark", "轻拿轻放")
                .putExtra("numberOfVehicles", vehicles).putExtra("vehicleType", "0").putExtra("packagingMethod", "")
                .putExtra("consigneeName", "").putExtra("consigneeMobile", "").putExtra("consigneeCard", CONSIGNEE_ID_CARD)
                .putExtra("goodsImg", "upload/goods.jpg").putExtra("types", "平板").putExtra("lengths", "4.2米");
        ShipmentActivity page = Robolectric.buildActivity(ShipmentActivity.class, firstPage).setup().get();
        ((EditText) page.findViewById(R.id.et_consigneeName)).setText("王收货");
        ((EditText) page.findViewById(R.id.et_consigneeMobile)).setText("13800000000");
        ((EditText) page.findViewById(R.id.et_tyContractMoney)).setText(freight);
        page.findViewById(R.id.checkbox).performClick();
        page.findViewById(R.id.tv_next).performClick();
        Intent[] created = new Intent[1];
        waitFor("the new order", () -> (created[0] = shadowOf(page).getNextStartedActivity()) != null);
        return JSONObject.parseObject(created[0].getStringExtra("json"));
    }

    // ---- an order and its drivers ----

    /** The order as the stand-in now holds it, as the order lists answer it; null when gone. */
    protected static JSONObject order(String mobile, String number) throws Exception {
        for (Object order : hook("orders", "mobile", mobile).getJSONArray("data")) {
            if (number.equals(((JSONObject) order).getString("orderNumber"))) {
                return (JSONObject) order;
            }
        }
        return null;
    }

    /** Opens the payment details of the order, confirms the amount and types the password. */
    protected static PaymentDetailsActivity payOnDetails(JSONObject order, String password) {
        return pay(Robolectric.buildActivity(PaymentDetailsActivity.class,
                new Intent().putExtra("json", order.toJSONString())).setup().get(), password);
    }

    /** Pays on the payment details screen: confirms the amount and types the password. */
    protected static PaymentDetailsActivity pay(PaymentDetailsActivity screen, String password) {
        screen.findViewById(R.id.tv_pay).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        ((EditText) popup().findViewById(R.id.payPsdInputView)).setText(password);
        return screen;
    }

    /** A new order, paid from a wallet funded with its freight. */
    protected static JSONObject paidOrder(String mobile, String freight, String vehicles) throws Exception {
        String number = publish(freight, vehicles).getString("orderNumber");
        hook("walletCredit", "mobile", mobile, "amount", freight, "payPassword", PAYMENT_PASSWORD);
        PaymentDetailsActivity screen = payOnDetails(order(mobile, number), PAYMENT_PASSWORD);
        waitFor("the payment", () -> shadowOf(screen).getNextStartedActivity() != null);
        return order(mobile, number);
    }

    /** A driver takes the order, or the amount of it when given: answers the waybill made. */
    protected static JSONObject take(String number, String name, String mobile, String plate, String amount) throws Exception {
        JSONObject reply = hook("driver", "action", "take", "orderNumber", number, "driverName", name,
                "driverMobile", mobile, "vehicleNumber", plate, "amount", amount);
        assertEquals(reply.getString("message"), 0, reply.getIntValue("code"));
        return reply.getJSONObject("data");
    }

    protected static void drive(String action, JSONObject waybill) throws Exception {
        JSONObject reply = hook("driver", "action", action, "waybillNumber", waybill.getString("waybillNumber"));
        assertEquals(reply.getString("message"), 0, reply.getIntValue("code"));
    }

    protected static JSONObject delivered(String number, String name, String mobile, String plate, String amount) throws Exception {
        JSONObject waybill = take(number, name, mobile, plate, amount);
        drive("load", waybill);
        drive("deliver", waybill);
        return waybill;
    }
}
