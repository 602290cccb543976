// Stand-in server: accounts. SMS codes are issued, printed and checked here (the SMS gateway is
// this console); passwords and tokens are kept per mobile.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class AccountHandlers {
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    public AccountHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
        server.encrypted("V8/AppShipper/getSMSCode", this::getSMSCode);
        server.encrypted("V8/AppShipper/shipperLogin", this::shipperLogin);
        server.encrypted("V8/AppShipper/shipperRegist", this::shipperRegist);
        server.encrypted("AppOnlineUpgrade/xtbdAppOnline", this::appOnline);
        // the code last sent to a mobile, as its phone would show it
        server.hook("sms", request -> {
            JSONObject reply = ok(null);
            reply.put("SMSCode", store.smsCodes.get(request.query.get("mobile")));
            return reply;
        });
    }

    private synchronized JSONObject getSMSCode(Request request) {
        String mobile = request.get("mobile");
        if (mobile.isEmpty()) {
            return fail("手机号不能为空");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(mobile, code);
        StandInServer.log("SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    /** True once, when the code is the one last sent to the mobile. */
    synchronized boolean checkSmsCode(String mobile, String code) {
        if (!code.isEmpty() && code.equals(store.smsCodes.get(mobile))) {
            store.smsCodes.remove(mobile);
            return true;
        }
        return false;
    }

    /** Code "2": mobile and SMS code. Code "1": mobile and password. A mobile must be registered first. */
    private synchronized JSONObject shipperLogin(Request request) {
        String mobile = request.get("mobile");
        JSONObject account = store.accounts.get(mobile);
        boolean bySms = "2".equals(request.get("code"));
        if (bySms && !checkSmsCode(mobile, request.get("SMSCode"))) {
            return fail("验证码错误");
        } else if (account == null) {
            return fail("账号不存在，请先注册");
        } else if (!bySms && !account.getString("password").equals(request.get("password"))) {
            return fail("账号或密码错误");
        }
        String token = UUID.randomUUID().toString();
        store.tokens.put(token, mobile);
        JSONObject userInfo = new JSONObject(true);
        userInfo.putAll(account);
        userInfo.remove("password");
        JSONObject data = new JSONObject(true);
        data.put("token", token);
        data.put("updateFalg", "0");
        data.put("userInfo", userInfo);
        return ok(data);
    }

    private synchronized JSONObject shipperRegist(Request request) {
        String mobile = request.get("mobile");
        if (store.accounts.containsKey(mobile)) {
            return fail("该手机号已注册");
        }
        if (request.get("password").isEmpty()) {
            return fail("密码不能为空");
        }
        if (!checkSmsCode(mobile, request.get("SMSCode"))) {
            return fail("验证码错误");
        }
        newAccount(mobile, request.get("password"));
        return ok(null);
    }

    private JSONObject newAccount(String mobile, String password) {
        JSONObject account = new JSONObject(true);
        account.put("id", store.nextId());
        account.put("userMobile", mobile);
        account.put("password", password);
        account.put("qualificationType", 2);
        account.put("managementType", "0");
        account.put("cardType", "");
        account.put("userName", "");
        account.put("cardNumber", "");
        account.put("auditStatus", "0");
        account.put("extend25", "");
        account.put("extend34", "");
        store.accounts.put(mobile, account);
        StandInServer.log("new account " + mobile);
        return account;
    }

    /** The newest app version: the setting "standin.app.version", 405 by default. */
    private JSONObject appOnline(Request request) {
        JSONObject data = new JSONObject(true);
        data.put("versionNumber", System.getProperty("standin.app.version", "405"));
        data.put("appUrl", "http://localhost:" + request.exchange.getLocalAddress().getPort() + "/files/app-release.apk");
        return ok(data);
    }
}
