// Stand-in server: settings, feedback and account deletion. The login password and the
// notification switches (extend21 SMS, extend23 messages) live on the account records, which the
// login reads too; the feedback is kept here.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class SettingHandlers {
    private final Store store;
    /** Every feedback sent, oldest first; "qId" is the id of the account that sent it. */
    private final List<JSONObject> feedback = new ArrayList<>();

    public SettingHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
        server.encrypted("V8/AppShipper/updatePwd", this::updatePwd);
        server.encrypted("V8/AppShipper/selectQualificationforAuthentication", this::qualification);
        server.encrypted("V8/AppShipper/otherInfo", this::otherInfo);
        server.encrypted("V8/AppShipper/appCancelAccount", this::cancelAccount);
        server.encrypted("V8/AppShipper/selectFkwtInfo", this::selectFeedback);
        server.encrypted("V8/AppShipper/addFkwtInfo", this::addFeedback);
    }

    /** The old password must be the account's; type "1" (a person) also proves the last four ID digits. */
    private JSONObject updatePwd(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            String password = account.getString("password");
            if (password.isEmpty() || !password.equals(request.get("oldPassword"))) {
                return fail("原密码错误");
            }
            if ("1".equals(request.get("type"))) {
                String cardNumber = account.getString("cardNumber") == null ? "" : account.getString("cardNumber");
                if (cardNumber.length() < 4 || !cardNumber.substring(cardNumber.length() - 4).equalsIgnoreCase(request.get("lastCardNumber"))) {
                    return fail("身份证后四位不正确");
                }
            }
            if (request.get("password").isEmpty()) {
                return fail("新密码不能为空");
            }
            account.put("password", request.get("password"));
            StandInServer.log("new login password for " + account.getString("userMobile"));
            return ok(null);
        }
    }

    /** The account's record as the qualification and settings screens read it: data is a list of one. */
    private JSONObject qualification(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            JSONObject record = new JSONObject(true);
            record.putAll(account);
            record.remove("password");
            JSONArray data = new JSONArray();
            data.add(record);
            return ok(data);
        }
    }

    /** The SMS (dxtz) and message (xxtz) reminders: "1" on, "2" off. */
    private JSONObject otherInfo(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            account.put("extend21", request.get("dxtz"));
            account.put("extend23", request.get("xxtz"));
            return ok(null);
        }
    }

    /** Deletes the account and ends its logins. */
    private JSONObject cancelAccount(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            String mobile = account.getString("userMobile");
            store.accounts.remove(mobile);
            store.tokens.values().removeIf(mobile::equals);
            StandInServer.log("account " + mobile + " deleted");
            return ok(null);
        }
    }

    /** The account's feedback, newest first. */
    private JSONObject selectFeedback(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("账号不存在");
        }
        JSONArray data = new JSONArray();
        synchronized (feedback) {
            for (JSONObject item : feedback) {
                if (account.getString("id").equals(item.getString("qId"))) {
                    data.add(0, item);
                }
            }
        }
        return ok(data);
    }

    private JSONObject addFeedback(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("账号不存在");
        }
        if (request.get("fkwtType").isEmpty()) {
            return fail("请选择反馈类型");
        }
        if (request.get("fkwt").isEmpty()) {
            return fail("请填写反馈内容");
        }
        JSONObject item = new JSONObject(true);
        item.put("id", store.nextId());
        item.put("qId", account.getString("id"));
        item.put("fkwtType", request.get("fkwtType"));
        item.put("fkwt", request.get("fkwt"));
        for (int i = 1; i <= 3; i++) {
            item.put("fkwtImg" + i, request.get("fkwtImg" + i));
        }
        item.put("createTime", StandInServer.now());
        synchronized (feedback) {
            feedback.add(item);
        }
        return ok(null);
    }
}
