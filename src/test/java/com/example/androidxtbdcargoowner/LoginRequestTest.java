/*
 * Drives LoginPresenter directly, without any screen, to check the SMS-code login reply. Each test
 * starts the presenter, requests a code through getSMSCode, and reads back the code the server
 * recorded through the "sms" hook. It then calls shipperLogin and decrypts the reply that the view
 * receives. The reply field is shared between the anonymous view and the waitFor poll, so login
 * resets it before each request.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.bean.JsonDataBean;
import com.example.androidxtbdcargoowner.listener.BaseJsonView;
import com.example.androidxtbdcargoowner.listener.ShipperLoginView;
import com.example.androidxtbdcargoowner.precenter.LoginPresenter;
import com.example.androidxtbdcargoowner.utils.AESEncrypt;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The request path of the app: presenter, ProfileNetManager, RetrofitHelper, the AES envelope and
 * the stand-in's account handlers.
 */
public class LoginRequestTest extends StandInTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own presenter.
     */
    private final LoginPresenter presenter = new LoginPresenter(RuntimeEnvironment.getApplication());
    /**
     * Stays null until the view answers: onSuccess sets the decrypted body and onError sets an
     * object holding only "error", so the wait ends on either answer.
     */
    private JSONObject reply;

    private JSONObject login(String mobile, String smsCode) {
        reply = null;
        presenter.setShipperLoginView(new ShipperLoginView() {
            @Override
            public void onSuccess(JsonDataBean bean) {
                // The bean carries the body as an AES string, which is decrypted with the fixed
                // key and parsed so the tests can read code, message and data.
                reply = JSONObject.parseObject(AESEncrypt.decrypt(bean.getRetAESJsonStr(), "CargoOwnerKey16b"));
            }

            @Override
            public void onError(String msg) {
                reply = new JSONObject();
                reply.put("error", msg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("SMSCode", smsCode);
        params.put("code", "2");
        presenter.shipperLogin(params);
        waitFor("the login reply", () -> reply != null);
        return reply;
    }

    private String requestSmsCode(String mobile) throws Exception {
        // A one-element array lets the anonymous view hand its result out, since captured locals
        // must be effectively final.
        JsonDataBean[] sent = new JsonDataBean[1];
        presenter.setBaseJsonView(new BaseJsonView() {
            @Override
            public void onSuccess(JsonDataBean bean) {
                sent[0] = bean;
            }

            @Override
            public void onError(String msg) {
                // Any error fails the test at once, from inside the looper run that waitFor
                // drives.
                throw new AssertionError(msg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        presenter.getSMSCode(params);
        waitFor("the SMS code reply", () -> sent[0] != null);
        // The bean only signals that the request finished; the code itself is read from the
        // server's record for this mobile.
        return hook("sms", "mobile", mobile).getString("SMSCode");
    }

    @Test
    public void smsCodeLogsInWithTokenAndUser() throws Exception {
        register("13800000001", "pwd13800000001");
        presenter.onCreate();
        String code = requestSmsCode("13800000001");

        JSONObject answer = login("13800000001", code);

        assertEquals(0, answer.getIntValue("code"));
        JSONObject data = answer.getJSONObject("data");
        assertFalse(data.getString("token").isEmpty());
        assertEquals("13800000001", data.getJSONObject("userInfo").getString("userMobile"));
        assertEquals(2, data.getJSONObject("userInfo").get("qualificationType"));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        presenter.onCreate();
        String code = requestSmsCode("13800000002");
        // Picks a code that surely differs from the one sent: 000000 unless that was the code
        // sent, in which case 111111.
        String wrong = code.equals("000000") ? "111111" : "000000";

        JSONObject answer = login("13800000002", wrong);

        assertNotEquals(0, answer.getIntValue("code"));
        assertEquals("验证码错误", answer.getString("message"));
    }
}
