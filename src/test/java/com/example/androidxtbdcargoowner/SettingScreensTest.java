/*
 * Drives the settings screen and the screens it opens through Robolectric: each test builds an
 * activity with buildActivity(...).setup(), taps views by id, and then checks toasts, started
 * intents, values read back with stored, and later logins. passwordLogin, confirmPopup, shownImage
 * and fillPasswords are small steps that the tests share. Answers that arrive later are awaited
 * with waitFor before anything is asserted. The update test sets the "standin.app.version" system
 * property, and defaultVersion clears it after every test so that the next test sees the default
 * version again.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.androidxtbdcargoowner.ui.login.AccountLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.CodeLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.WebViewActivity;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.ui.main.feedback.FeedbackListActivity;
import com.example.androidxtbdcargoowner.ui.main.novice.NoviceOneActivity;
import com.example.androidxtbdcargoowner.ui.main.setting.AppAboutActivity;
import com.example.androidxtbdcargoowner.ui.main.setting.AppSettingActivity;
import com.example.androidxtbdcargoowner.ui.main.setting.ChangeLoginBusinessPwdActivity;
import com.example.androidxtbdcargoowner.ui.main.setting.ChangeLoginPersonPwdActivity;
import com.example.androidxtbdcargoowner.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;

/**
 * The settings screen and what it opens (password change, notification switches, update check,
 * account deletion, log out, cache, About, agreements), feedback and the first-run guide.
 */
public class SettingScreensTest extends StandInTest {

    /**
     * Runs after every test, including one that failed half way, so a version set by the update
     * test cannot leak into the tests that follow it.
     */
    @After
    public void defaultVersion() {
        System.clearProperty("standin.app.version");
    }

    /** Logs in on the password screen; answers the started activity, or null with the refusal toasted. */
    private static Intent passwordLogin(String mobile, String password) {
        // A fresh login screen is built on each call, so earlier input or state from another login
        // attempt does not carry over.
        AccountLoginActivity screen = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_user_phone)).setText(mobile);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        // The toast shown before the tap is remembered so that an older toast is not taken as this
        // login's answer; only a toast with different text ends the wait.
        String before = latestToast();
        screen.findViewById(R.id.user_login_btn).performClick();
        // A one-element array lets the lambda store the intent, because a local variable captured
        // by a lambda must be effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the result is kept at the
        // moment it is first seen, inside the condition itself.
        waitFor("the login answer", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null
                || (latestToast() != null && !latestToast().equals(before)));
        // This is null when the wait ended on a new toast instead of a started screen, which is
        // how a refused login shows up to the callers.
        return next[0];
    }

    private static AppSettingActivity settings() {
        return Robolectric.buildActivity(AppSettingActivity.class).setup().get();
    }

    /** Confirms the popup the screen shows last (log out, delete, clear the cache). */
    private static void confirmPopup() {
        // The popup is taken from the application's shadow; the assertion fails early if the
        // preceding tap did not open one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
    }

    private static int shownImage(ImageView view) {
        // getCreatedFromResId gives the resource id the drawable was made from, so the tests
        // compare R.mipmap ids instead of pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void fillPasswords(Activity screen, String old, String new1, String new2) {
        ((EditText) screen.findViewById(R.id.et_pwd0)).setText(old);
        ((EditText) screen.findViewById(R.id.et_pwd1)).setText(new1);
        ((EditText) screen.findViewById(R.id.et_pwd2)).setText(new2);
    }

    @Test
    public void changedLoginPasswordLogsInAndTheOldOneNoLonger() {
        // register sets up the account with its login password before the settings screen is
        // opened.
        register("13900012001", "old12001");
        AppSettingActivity settings = settings();
        settings.findViewById(R.id.fl_modify_pwd).performClick();
        // The started intent is read from the settings screen and then handed to buildActivity, so
        // the password screen sees the same "type" extra, here "3".
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangeLoginBusinessPwdActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("type"));
        ChangeLoginBusinessPwdActivity screen = Robolectric.buildActivity(ChangeLoginBusinessPwdActivity.class, opened).setup().get();

        // Two different new passwords are refused on the screen itself, so the toast is there at
        // once with no waiting.
        fillPasswords(screen, "old12001", "new12001", "new12002");
        screen.findViewById(R.id.tv_next).performClick();
        assertEquals("新密码或确认密码不一致", latestToast());

        // A wrong old password is sent on and refused by the server, so the toast is awaited, and
        // the screen must stay open.
        fillPasswords(screen, "wrong", "new12001", "new12001");
        screen.findViewById(R.id.tv_next).performClick();
        waitFor("the refusal", () -> "原密码错误".equals(latestToast()));
        assertFalse(screen.isFinishing());

        fillPasswords(screen, "old12001", "new12001", "new12001");
        screen.findViewById(R.id.tv_next).performClick();
        // Only a successful change finishes the screen, so isFinishing is the signal that the
        // change went through.
        waitFor("the change", screen::isFinishing);
        assertEquals("the qualification screens log in again with it", "new12001", stored("password"));

        // After the change the old password gets null, meaning no screen was started, together
        // with the generic refusal toast.
        assertNull(passwordLogin("13900012001", "old12001"));
        assertEquals("账号或密码错误", latestToast());
        assertEquals(AppHomeActivity.class.getName(), passwordLogin("13900012001", "new12001").getComponent().getClassName());
    }

    @Test
    public void personPasswordScreenWantsTheIdDigitsAndShowsTheRefusal() {
        register("13900012002", "old12002");
        // The person screen is built without an intent, unlike the business screen, which is
        // opened from the settings.
        ChangeLoginPersonPwdActivity screen = Robolectric.buildActivity(ChangeLoginPersonPwdActivity.class).setup().get();
        fillPasswords(screen, "old12002", "new12002", "new12002");
        screen.findViewById(R.id.tv_next).performClick();
        // The last four ID digits are checked before anything is sent, so the toast is there at
        // once.
        assertEquals("请输入身份证后四位", latestToast());

        ((EditText) screen.findViewById(R.id.et_lastCardNumber)).setText("1234");
        screen.findViewById(R.id.tv_next).performClick();

        // "1234" reaches the server and is refused there; the screen stays open and the old
        // password still logs in.
        waitFor("the refusal", () -> "身份证后四位不正确".equals(latestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(AppHomeActivity.class.getName(), passwordLogin("13900012002", "old12002").getComponent().getClassName());
    }

    @Test
    public void notificationSwitchesAreKeptByThePlatform() {
        // Both switches start in the open state for a freshly logged-in account.
        logIn("13900012003");
        AppSettingActivity screen = settings();
        ImageView sms = screen.findViewById(R.id.img_dxtz);
        ImageView messages = screen.findViewById(R.id.img_xxtz);
        assertEquals(R.mipmap.img_open, shownImage(sms));
        assertEquals(R.mipmap.img_open, shownImage(messages));

        sms.performClick();
        // The icon changes only once the answer has come back, hence the wait for the closed
        // image.
        waitFor("the new setting", () -> shownImage(sms) == R.mipmap.img_close);

        // A second settings screen reads the switches anew, so a closed SMS switch here shows the
        // setting was kept; the message switch stays open because the two switches are
        // independent.
        AppSettingActivity again = settings();
        waitFor("the kept setting", () -> shownImage(again.findViewById(R.id.img_dxtz)) == R.mipmap.img_close);
        assertEquals(R.mipmap.img_open, shownImage(again.findViewById(R.id.img_xxtz)));
    }

    @Test
    public void updateCheckOffersTheDownloadAddress() {
        logIn("13900012004");
        AppSettingActivity screen = settings();
        // At the default version the check only toasts that the app is current and opens no
        // dialog.
        screen.findViewById(R.id.fl_app_update).performClick();
        waitFor("the version answer", () -> "当前已是最新版本".equals(latestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With the property set to this version the same tap is answered with an update dialog.
        System.setProperty("standin.app.version", "406");
        screen.findViewById(R.id.fl_app_update).performClick();
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The expected address is the "cargo.base.url" system property followed by
        // "files/app-release.apk".
        String url = System.getProperty("cargo.base.url") + "files/app-release.apk";
        assertEquals("下载地址：" + url, shadowOf(dialog).getMessage().toString());
        // a phone shows a dialog only in a screen's window
        assertNotNull(dialog.getWindow().getAttributes().token);

        // The download intent is looked for on the application's shadow rather than on the
        // settings screen's.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] download = new Intent[1];
        waitFor("the browser", () -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The address is opened with a plain ACTION_VIEW intent whose data is exactly the address
        // shown in the dialog.
        assertEquals(Intent.ACTION_VIEW, download[0].getAction());
        assertEquals(url, download[0].getDataString());
    }

    @Test
    public void deletedAccountCanNoLongerLogIn() {
        register("13900012005", "pwd12005");
        AppSettingActivity screen = settings();
        screen.findViewById(R.id.app_unRegister).performClick();
        // Deleting the account goes through the same confirm popup that log out and the cache use.
        confirmPopup();

        Intent[] next = new Intent[1];
        // The deletion answer comes back later, so the login screen is awaited rather than read at
        // once.
        waitFor("the login screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CodeLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("注销成功", latestToast());
        // The stored userId is emptied to "", not removed, once the account is gone.
        assertEquals("", stored("userId"));

        // The deleted account is unknown to the password login, which answers that the account
        // does not exist.
        assertNull(passwordLogin("13900012005", "pwd12005"));
        assertEquals("账号不存在，请先注册", latestToast());
    }

    @Test
    public void logOutKeepsTheMobileAndPassword() {
        register("13900012006", "pwd12006");
        AppSettingActivity screen = settings();
        screen.findViewById(R.id.switch_user).performClick();
        confirmPopup();

        // Log out needs no server answer, so the login screen is started at once, with no waiting.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        // Only the userId is emptied; the mobile and password stay so the login screens can fill
        // them in again.
        assertEquals("", stored("userId"));
        assertEquals("13900012006", stored("userMobile"));
        assertEquals("pwd12006", stored("password"));
    }

    @Test
    public void clearingTheCacheShowsTheSizeBeforeAndAfter() throws Exception {
        logIn("13900012007");
        // A 2048-byte file is written in a subfolder of the cache directory, which tests that the
        // size counts nested files.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/one.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        AppSettingActivity screen = settings();
        TextView size = screen.findViewById(R.id.cache_size_text);
        // 2048 bytes are 2048 / 1024 = 2 KB, shown with two decimals as "2.00KB".
        assertEquals("2.00KB", size.getText().toString());

        screen.findViewById(R.id.fl_clear_cache_layout).performClick();
        confirmPopup();

        // The label and the file are both updated by the time the confirm tap returns, with no
        // waiting.
        assertEquals("0B", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void aboutAndAgreementsOpenFromTheSettings() {
        logIn("13900012008");
        AppSettingActivity screen = settings();
        screen.findViewById(R.id.fl_about_us_layout).performClick();
        Intent about = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppAboutActivity.class.getName(), about.getComponent().getClassName());
        AppAboutActivity aboutScreen = Robolectric.buildActivity(AppAboutActivity.class, about).setup().get();
        // The back arrow on About only finishes that screen.
        aboutScreen.findViewById(R.id.tv_back).performClick();
        assertTrue(aboutScreen.isFinishing());

        screen.findViewById(R.id.fl_service_agreement_layout).performClick();
        Intent service = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), service.getComponent().getClassName());
        // The two agreements open the same web screen and differ only in "type" ("1" service, "2"
        // privacy) and in the page the "url" ends with.
        assertEquals("1", service.getStringExtra("type"));
        assertTrue(service.getStringExtra("url").endsWith("service_agreement.html"));
        // Building the web screen with this intent checks it can start from the extras the
        // settings screen passes.
        Robolectric.buildActivity(WebViewActivity.class, service).setup();

        screen.findViewById(R.id.fl_agreement_layout).performClick();
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals("2", privacy.getStringExtra("type"));
        assertTrue(privacy.getStringExtra("url").endsWith("privacy_policy.html"));
    }

    /** Taps the add-picture button and answers the gallery's PICK with one picture. */
    private static void pickPicture(FeedbackListActivity screen) throws Exception {
        // The picture's bytes are put in the gallery first, so the Uri handed back to the screen
        // points to real content.
        Uri picture = pictureInGallery(Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="));
        // the person allowed the app to read pictures earlier
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the picker ignores a tap within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Idling the main looper after the tap lets the screen run its permission check and start
        // the PICK intent.
        screen.findViewById(R.id.img_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers RESULT_OK with the picture's Uri as the data, as a gallery would
        // on a choice.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** The row at a position of the feedback list, laid out. */
    private static View feedbackRow(FeedbackListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.mXRecyclerView);
        // A RecyclerView creates its rows only once measured and laid out; the fixed 1080 x 1920
        // size gives the rows room, without it findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        logIn("13900012009");
        FeedbackListActivity screen = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        View empty = screen.findViewById(R.id.not_message_layout);
        // The list is loaded from the server, so for a new account the empty view turns visible
        // only after that answer.
        waitFor("the empty list", () -> empty.getVisibility() == View.VISIBLE);

        ((EditText) screen.findViewById(R.id.et_content)).setText("装货地址搜不到");
        screen.findViewById(R.id.tv_sure).performClick();
        // Text alone is refused until a feedback type is chosen; the toast comes at once.
        assertEquals("请选择反馈类型", latestToast());

        pickPicture(screen);
        RecyclerView pictures = screen.findViewById(R.id.image_list);
        // The picture list grows to one only after the upload has answered, so sending before that
        // would leave it out.
        waitFor("the uploaded picture", () -> pictures.getAdapter().getItemCount() == 1);
        screen.findViewById(R.id.tv_type2).performClick();
        screen.findViewById(R.id.tv_sure).performClick();
        // The empty view hides once the list has reloaded with the new entry.
        waitFor("the new feedback listed", () -> empty.getVisibility() == View.GONE);
        assertEquals("反馈已提交", latestToast());
        // A successful send clears both the text and the picture list, ready for the next
        // feedback.
        assertEquals("", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
        assertEquals(0, pictures.getAdapter().getItemCount());

        // A new screen loads the list again from the server, proving the feedback was kept and not
        // only shown locally.
        FeedbackListActivity again = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        RecyclerView list = again.findViewById(R.id.mXRecyclerView);
        waitFor("my feedback", () -> list.getAdapter().getItemCount() == 1);
        View row = feedbackRow(again, 0);
        assertEquals("装货地址搜不到", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // With one picture sent the row shows the first image slot and hides the second.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_path1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_path2).getVisibility());
    }

    @Test
    public void theFirstRunGuideOpensFromHomeShowsThreePicturesAndOnlyOnce() {
        // logIn returns the intent that opens home, which the test reuses to start
        // AppHomeActivity.
        Intent login = logIn("13900012010");
        // "firstRead" set to false makes home open the guide, as on a first run.
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "firstRead", false);
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, login).setup().get();
        NoviceOneActivity screen = next(home, NoviceOneActivity.class);
        View next = screen.findViewById(R.id.img_next);
        View next2 = screen.findViewById(R.id.img_next2);
        View next3 = screen.findViewById(R.id.img_next3);
        // Only the first "next" is visible; each tap reveals the following one, and the third tap
        // ends the guide.
        assertEquals(View.GONE, next2.getVisibility());
        assertEquals(View.GONE, next3.getVisibility());

        next.performClick();
        assertEquals(View.VISIBLE, next2.getVisibility());
        next2.performClick();
        assertEquals(View.VISIBLE, next3.getVisibility());
        next3.performClick();

        // The guide finishes on its own while home stays open behind it.
        assertTrue(screen.isFinishing());
        assertFalse(home.isFinishing());
        AppHomeActivity again = Robolectric.buildActivity(AppHomeActivity.class, login).setup().get();
        // A second home started with the same intent opens nothing, so the guide has marked itself
        // as read.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
