// Stand-in server: home screen, messages and the Mine tab's header. The trucks on the home map are
// the positions that trucks report through the hook "truck"; the platform posts messages through
// the hook "message" and audits an account through the hook "audit".
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class HomeHandlers {
    /** Trucks within this distance of the owner's position show on the home map. */
    static final double NEARBY_KM = 50;

    private final Store store;
    /** The last reported position of each truck, by its plate: "lon", "lat". */
    private final Map<String, JSONObject> trucks = new LinkedHashMap<>();

    public HomeHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
        server.encrypted("V8/AppShipper/selectIndexMaps", this::selectIndexMaps);
        server.encrypted("V8/AppShipper/selectMessageForIndex", this::selectMessageForIndex);
        server.encrypted("V8/AppShipper/selectMessageInfo", this::selectMessageInfo);
        server.encrypted("V8/AppShipper/updateMessageInfo", this::updateMessageInfo);
        server.encrypted("V8/AppShipper/selectQualificationAuditStatus", this::auditStatus);
        server.encrypted("V8/AppShipper/OrderInfoTyCount", this::orderCount);
        server.encrypted("V8/AppShipper/updateNickname", this::updateNickname);
        server.encrypted("V8/AppShipper/updateQalInfo", this::updateQalInfo);
        // the platform posts a message to an account: mobile, msgInfo, msgType (5 order, 6 system),
        // fsrXm (sender), bjtz ("1": opening it leads to the qualification form)
        server.hook("message", request -> {
            JSONObject account = store.accounts.get(param(request, "mobile"));
            if (account == null) {
                return fail("账号不存在");
            }
            String type = param(request, "msgType");
            String sender = param(request, "fsrXm");
            return ok(postMessage(store, account.getString("id"), type.isEmpty() ? "6" : type,
                    param(request, "msgInfo"), sender.isEmpty() ? "平台" : sender, param(request, "bjtz")));
        });
        // a truck reports its position: vehicleNumber, lon, lat
        server.hook("truck", request -> {
            JSONObject position = new JSONObject(true);
            position.put("lon", Double.parseDouble(param(request, "lon")));
            position.put("lat", Double.parseDouble(param(request, "lat")));
            synchronized (trucks) {
                trucks.put(param(request, "vehicleNumber"), position);
            }
            return ok(position);
        });
        // the platform's staff audit an account: mobile, auditStatus (0 未审核, 1 通过, 2 未通过, 3 审核中)
        server.hook("audit", request -> {
            JSONObject account = store.accounts.get(param(request, "mobile"));
            if (account == null) {
                return fail("账号不存在");
            }
            if (!param(request, "auditStatus").matches("[0-3]")) {
                return fail("审核状态有误");
            }
            synchronized (store) {
                account.put("auditStatus", param(request, "auditStatus"));
            }
            return ok(null);
        });
    }

    /** A hook's parameter, from its query or its JSON body. */
    private static String param(Request request, String key) {
        String value = request.query.get(key);
        return value != null ? value : request.get(key);
    }

    /** Adds a message for an account, unread, and answers it. Other areas post theirs here too. */
    public static JSONObject postMessage(Store store, String sxrId, String msgType, String msgInfo, String fsrXm, String bjtz) {
        JSONObject message = new JSONObject(true);
        message.put("id", store.nextId());
        message.put("sxrId", sxrId);
        message.put("msgType", msgType);
        message.put("msgInfo", msgInfo);
        message.put("fsrXm", fsrXm);
        message.put("bjtz", bjtz);
        message.put("msgStatus", "1");
        message.put("createTime", StandInServer.now());
        synchronized (store.messages) {
            store.messages.add(message);
        }
        StandInServer.log("message to " + sxrId + ": " + msgInfo);
        return message;
    }

    /** The messages of an account, of one type when msgType is given, newest first. */
    private List<JSONObject> messages(String sxrId, String msgType) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store.messages) {
            for (JSONObject message : store.messages) {
                if (sxrId.equals(message.getString("sxrId"))
                        && (msgType == null || msgType.equals(message.getString("msgType")))) {
                    list.add(0, message);
                }
            }
        }
        return list;
    }

    /** The trucks near the point the app sends, each as [lon, lat]. */
    private JSONObject selectIndexMaps(Request request) {
        double lon;
        double lat;
        try {
            lon = Double.parseDouble(request.get("lon"));
            lat = Double.parseDouble(request.get("lat"));
        } catch (NumberFormatException e) {
            return fail("位置信息有误");
        }
        JSONArray near = new JSONArray();
        synchronized (trucks) {
            for (JSONObject truck : trucks.values()) {
                if (distanceKm(lat, lon, truck.getDoubleValue("lat"), truck.getDoubleValue("lon")) <= NEARBY_KM) {
                    JSONArray point = new JSONArray();
                    point.add(truck.getDouble("lon"));
                    point.add(truck.getDouble("lat"));
                    near.add(point);
                }
            }
        }
        return ok(near);
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The home ticker: the account's latest order messages. */
    private JSONObject selectMessageForIndex(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        List<JSONObject> latest = messages(account.getString("id"), "5");
        return ok(latest.subList(0, Math.min(10, latest.size())));
    }

    private JSONObject selectMessageInfo(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        return StandInServer.page(messages(account.getString("id"), request.get("msgType")), request);
    }

    /** Type "1" marks all the account's messages read, type "2" the one of messageId. */
    private JSONObject updateMessageInfo(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        String type = request.get("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            return fail("操作类型有误");
        }
        boolean found = false;
        synchronized (store.messages) {
            for (JSONObject message : messages(account.getString("id"), null)) {
                if ("1".equals(type) || message.getString("id").equals(request.get("messageId"))) {
                    message.put("msgStatus", "2");
                    found = true;
                }
            }
        }
        return found || "1".equals(type) ? ok(null) : fail("消息不存在");
    }

    /** The account's audit status; only an audited account is answered, others are told why. */
    private JSONObject auditStatus(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("账号不存在");
        }
        String status = account.getString("auditStatus");
        if ("3".equals(status)) {
            return fail("您的资质正在审核中，请耐心等待");
        } else if ("2".equals(status)) {
            return fail("您的资质审核未通过，请重新提交");
        } else if (!"1".equals(status)) {
            return fail("您的资质尚未认证，请先完成资质认证");
        }
        JSONObject data = new JSONObject(true);
        data.put("auditStatus", status);
        data.put("managementType", account.getString("managementType"));
        data.put("userName", account.getString("userName"));
        data.put("extend22", account.containsKey("extend22") ? account.getString("extend22") : "");
        return ok(data);
    }

    /** The owner's orders, but the cancelled ones: their number and their freight. */
    private JSONObject orderCount(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("账号不存在");
        }
        int count = 0;
        BigDecimal money = BigDecimal.ZERO;
        synchronized (store.orders) {
            for (JSONObject order : store.orders.values()) {
                if (account.getString("id").equals(order.getString("tyQualificationId"))
                        && !"50".equals(order.getString("ddzt"))) {
                    count++;
                    String freight = String.valueOf(order.get("tyContractMoney")).replace(",", "");
                    money = freight.matches("-?[0-9.]+") ? money.add(new BigDecimal(freight)) : money;
                }
            }
        }
        JSONObject total = new JSONObject(true);
        total.put("tyContractMoney", money);
        total.put("totalOrderCount", count);
        JSONArray data = new JSONArray();
        data.add(total);
        return ok(data);
    }

    private JSONObject updateNickname(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("账号不存在");
        }
        if (request.get("nickName").trim().isEmpty()) {
            return fail("昵称不能为空");
        }
        synchronized (store) {
            account.put("extend34", request.get("nickName"));
        }
        return ok(null);
    }

    /** The avatar: a path that an upload answered. */
    private JSONObject updateQalInfo(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("账号不存在");
        }
        if (!store.files.containsKey(request.get("headImg"))) {
            return fail("头像图片不存在，请重新上传");
        }
        synchronized (store) {
            account.put("extend25", request.get("headImg"));
        }
        JSONObject reply = ok(null);
        reply.put("message", "头像修改成功");
        return reply;
    }
}
