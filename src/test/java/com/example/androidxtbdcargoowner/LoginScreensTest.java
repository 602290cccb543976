/*
 * Drives the login, registration and agreement screens under Robolectric and checks what they
 * leave behind: the activities they start, their toasts, the SpUtils entries, Constants.TOKEN and
 * the loading dialog. The helpers inherited from StandInTest fill the fields, tick the boxes and
 * run the main looper while the server answers. The version test sets a JVM-wide system property
 * that decides the server's version answer. An @After clears that property so the tests that
 * follow see the default again.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.androidxtbdcargoowner.ui.login.AccountLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.CodeLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.WebViewActivity;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging in by SMS code and by password, registering, the version check and the agreements,
 * through the login screens against the stand-in.
 */
public class LoginScreensTest extends StandInTest {

    @After
    public void defaultVersion() {
        // System properties outlive the test, so a version set here would otherwise leak into
        // every later screen that checks the version.
        System.clearProperty("standin.app.version");
    }

    /**
     * True only while the most recent dialog is still showing; when no dialog was ever created,
     * the null check answers false.
     */
    private static boolean loadingShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void smsLoginStoresTheUserAndOpensHome() {
        // logIn registers this mobile first, because no earlier test in the run has registered it.
        Intent home = logIn("13900000101");

        assertEquals(AppHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("13900000101", stored("userMobile"));
        assertFalse(stored("userId").isEmpty());
        assertFalse(Constants.TOKEN.isEmpty());
        // The token kept in memory must match the one written to storage, so later requests and a
        // restarted app use the same token.
        assertEquals(stored("userToken"), Constants.TOKEN);
        assertFalse("the loading dialog closes", loadingShown());
    }

    @Test
    public void smsLoginRefusesAWrongCodeAndAnUnregisteredMobile() {
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        String code = requestSmsCode(screen, "13900000102");
        ((EditText) screen.findViewById(R.id.message_code_ed)).setText(code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.chebox_c1).performClick();
        screen.findViewById(R.id.chebox_c2).performClick();
        touch(screen.findViewById(R.id.user_login_btn));

        // The mobile was never registered, yet the wrong code is what gets refused here.
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse("the loading dialog closes", loadingShown());

        ((EditText) screen.findViewById(R.id.message_code_ed)).setText(code);
        touch(screen.findViewById(R.id.user_login_btn));
        // With the right code the refusal turns to the missing account, so the code is checked
        // before the account.
        waitFor("the refusal", () -> "账号不存在，请先注册".equals(latestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneIsRefusedByTheScreen() {
        // The mobile field is left empty while the boxes and the code are filled, so the phone
        // check is the only one that can fail.
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        screen.findViewById(R.id.chebox_c1).performClick();
        screen.findViewById(R.id.chebox_c2).performClick();
        ((EditText) screen.findViewById(R.id.message_code_ed)).setText("123456");

        touch(screen.findViewById(R.id.user_login_btn));

        // Read at once, without waitFor, so the refusal has to come from the screen itself before
        // any request is made; the dialog check below confirms that no loading dialog opened.
        assertEquals("请填写手机号码", latestToast());
        assertFalse(loadingShown());
    }

    @Test
    public void registrationLogsTheNewAccountIn() {
        Intent home = register("13900000103", "secret103");

        assertEquals(AppHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("13900000103", stored("userMobile"));
        // Registering also keeps the password in SpUtils, next to the mobile.
        assertEquals("secret103", stored("password"));
    }

    @Test
    public void passwordLoginStoresWhatTheQualificationScreensRead() {
        register("13900000104", "secret104");
        // Clearing the storage that registration filled means the checks that follow can only pass
        // on what the password login writes itself.
        SpUtils.clear(RuntimeEnvironment.getApplication());
        AccountLoginActivity screen = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login_user_phone)).setText("13900000104");
        ((EditText) screen.findViewById(R.id.et_password)).setText("wrong");
        screen.findViewById(R.id.user_login_btn).performClick();
        // Waits for the refusal toast from the wrong password, then retries on the same screen
        // with the right one.
        waitFor("the refusal", () -> "账号或密码错误".equals(latestToast()));

        ((EditText) screen.findViewById(R.id.et_password)).setText("secret104");
        screen.findViewById(R.id.user_login_btn).performClick();

        Intent[] home = new Intent[1];
        // The assignment inside the condition keeps the started intent, because
        // getNextStartedActivity removes the intent it returns.
        waitFor("the home screen", () -> (home[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(AppHomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals("13900000104", stored("userMobile"));
        assertEquals("secret104", stored("password"));
        assertEquals(stored("userToken"), Constants.TOKEN);
    }

    @Test
    public void loginScreenTellsOfANewerVersion() {
        // When the server reports 406 the screen announces a newer version; when it reports 405
        // the screen says the app is current.
        System.setProperty("standin.app.version", "406");
        Robolectric.buildActivity(CodeLoginActivity.class).setup();
        waitFor("the version answer", () -> "已发现新版本，请到设置页面更新版本".equals(latestToast()));

        System.setProperty("standin.app.version", "405");
        // A fresh screen runs its own version check on creation, so the second toast comes from a
        // second request.
        Robolectric.buildActivity(CodeLoginActivity.class).setup();
        waitFor("the version answer", () -> "当前已是最新版本".equals(latestToast()));
    }

    @Test
    public void agreementsOpenFromTheLoginScreen() {
        CodeLoginActivity screen = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        TextView agreement = screen.findViewById(R.id.tv_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // The agreement text holds exactly two clickable links.
        assertEquals(2, links.length);

        // The second link opens the WebViewActivity with type "2" and a URL that ends in
        // privacy_policy.html.
        links[1].onClick(agreement);

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("type"));
        assertTrue(intent.getStringExtra("url").endsWith("privacy_policy.html"));
    }
}
