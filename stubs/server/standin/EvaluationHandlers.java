// Stand-in server: evaluations of drivers and appeals. The owner rates the driver of a waybill
// whose receipt it confirmed (to be rated, appraiseStatus 1), which leaves the to-rate list
// (appraiseStatus 2). A driver rates the owner through the hook "driverRating"; the owner sees a
// driver's rating once both have rated the waybill. The owner appeals a medium or bad rating it
// received, and the platform's staff decide the appeal through the hook "appealDecision". The
// windows are those the rating rules tell: a rating within 30 days of the receipt (that day
// included), an appeal within 30 days of both ratings, one appeal per rating, three a month.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class EvaluationHandlers {
    /** A waybill's rating status: rated by its owner (1, to be rated, is set by the receipt). */
    static final int RATED = 2;
    /** Days to rate after the receipt (its day included), days to appeal after both ratings. */
    static final int RATING_DAYS = 30, APPEAL_DAYS = 30;
    /** Appeals an owner may make within 30 days. */
    static final int APPEALS_A_MONTH = 3;
    /** Times as the app shows them. */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** The waybill's fields that an evaluation shows. */
    private static final String[] WAYBILL_FIELDS = {"waybillNumber", "orderNumber", "tyQualificationId", "driverId",
            "driverName", "loadAreaRegion", "unloadAreaRegion", "goodsName", "goodsType", "measureUnit", "amount"};

    private final Store store;
    /** The owners' ratings of drivers ("isArrive", "isDamaged"), oldest first. */
    private final List<JSONObject> given = new ArrayList<>();
    /** The drivers' ratings of owners ("isFriendly", "isDescribed"; "appealResult" once appealed), oldest first. */
    private final List<JSONObject> received = new ArrayList<>();

    public EvaluationHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
        server.encrypted("V8/AppShipper/addWaybillForEvaluate", this::rate);
        server.encrypted("V8/AppShipper/selectTransportationInfo", this::evaluations);
        server.encrypted("V8/AppShipper/addAppeal", this::appeal);
        // the driver of a waybill rates its owner: waybillNumber, isFriendly and isDescribed (1 yes,
        // 2 no), evaluationDegree (1 good, 2 medium, 3 bad; from the two when missing),
        // evaluationContent; answers the rating, its "id" the one appeals name
        server.hook("driverRating", this::driverRating);
        // the platform's staff decide an appeal: evaluateId, appealResult (2 upheld, 3 rejected)
        server.hook("appealDecision", this::decide);
    }

    /** addWaybillForEvaluate: the owner rates the driver of a waybill it confirmed. */
    private JSONObject rate(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        synchronized (store) {
            JSONObject waybill = store.waybills.get(request.get("waybillNumber"));
            if (waybill == null || !account.getString("id").equals(waybill.getString("tyQualificationId"))) {
                return fail("运单不存在");
            }
            if (!waybill.getString("driverId").equals(request.get("driId"))) {
                return fail("司机与运单不符");
            }
            if (waybill.getIntValue("appraiseStatus") == RATED) {
                return fail("该运单已评价");
            }
            if (waybill.getIntValue("appraiseStatus") != 1) {
                return fail("运单未确认收货，不能评价");
            }
            if (daysSince(waybill.getString("confirmTime")) >= RATING_DAYS) {
                return fail("已超过评价期限（完成订单30天内）");
            }
            if (!request.get("isArrive").matches("[12]") || !request.get("isDamaged").matches("[12]")
                    || !request.get("evaluationDegree").matches("[123]")) {
                return fail("评价等级有误");
            }
            if (request.get("evaluationContent").isEmpty()) {
                return fail("请填写评价内容");
            }
            JSONObject rating = rating(waybill);
            for (String key : new String[]{"isArrive", "isDamaged", "evaluationDegree", "evaluationContent"}) {
                rating.put(key, request.get(key));
            }
            given.add(rating);
            waybill.put("appraiseStatus", RATED);
            return ok(rating);
        }
    }

    /** A driver rates the owner of a waybill whose receipt the owner confirmed. */
    private JSONObject driverRating(Request request) {
        synchronized (store) {
            JSONObject waybill = store.waybills.get(param(request, "waybillNumber"));
            if (waybill == null) {
                return fail("运单不存在");
            }
            if (waybill.getIntValue("appraiseStatus") == 0) {
                return fail("货主未确认收货，不能评价");
            }
            if (find(received, "waybillNumber", waybill.getString("waybillNumber")) != null) {
                return fail("该运单已评价");
            }
            String friendly = param(request, "isFriendly"), described = param(request, "isDescribed");
            String degree = param(request, "evaluationDegree");
            if (degree.isEmpty()) {
                degree = friendly.equals(described) ? ("1".equals(friendly) ? "1" : "3") : "2";
            }
            if (!friendly.matches("[12]") || !described.matches("[12]") || !degree.matches("[123]")) {
                return fail("评价等级有误");
            }
            JSONObject rating = rating(waybill);
            rating.put("isFriendly", friendly);
            rating.put("isDescribed", described);
            rating.put("evaluationDegree", degree);
            rating.put("evaluationContent", param(request, "evaluationContent"));
            received.add(rating);
            return ok(rating);
        }
    }

    /** A new rating of the waybill, made now. */
    private JSONObject rating(JSONObject waybill) {
        JSONObject rating = new JSONObject(true);
        rating.put("id", store.nextId());
        for (String key : WAYBILL_FIELDS) {
            rating.put(key, waybill.get(key));
        }
        rating.put("createTime", StandInServer.now());
        return rating;
    }

    /**
     * selectTransportationInfo: a page of the account's ratings, newest first: type 1 those it
     * gave, 2 those it received (once it rated the waybill too), 3 those it appealed; filtered by
     * evaluationDegree (types 1 and 2) or appealResult (type 3) when not empty.
     */
    private JSONObject evaluations(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        String type = request.get("type");
        String key = "3".equals(type) ? "appealResult" : "evaluationDegree";
        String filter = request.get(key);
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject rating : "1".equals(type) ? given : received) {
                if (account.getString("id").equals(rating.getString("tyQualificationId"))
                        && ("1".equals(type) || mutual(rating) != null)
                        && (!"3".equals(type) || rating.containsKey("appealResult"))
                        && (filter.isEmpty() || filter.equals(rating.getString(key)))) {
                    list.add(0, rating);
                }
            }
        }
        return StandInServer.page(list, request);
    }

    /** When both sides had rated the waybill of a received rating; null while the owner has not. */
    private String mutual(JSONObject rating) {
        JSONObject mine = find(given, "waybillNumber", rating.getString("waybillNumber"));
        if (mine == null) {
            return null;
        }
        return mine.getString("createTime").compareTo(rating.getString("createTime")) > 0
                ? mine.getString("createTime") : rating.getString("createTime");
    }

    /** addAppeal: the owner appeals a medium or bad rating it received, with up to three uploaded images. */
    private JSONObject appeal(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        synchronized (store) {
            JSONObject rating = find(received, "id", request.get("evaluateId"));
            if (rating == null || !account.getString("id").equals(rating.getString("tyQualificationId"))
                    || mutual(rating) == null) {
                return fail("评价不存在");
            }
            if ("1".equals(rating.getString("evaluationDegree"))) {
                return fail("好评不能申诉");
            }
            if (rating.containsKey("appealResult")) {
                return fail("该评价已申诉");
            }
            if (over(mutual(rating), APPEAL_DAYS)) {
                return fail("已超过申诉期限（互评后30天内）");
            }
            int lastMonth = 0;
            for (JSONObject other : received) {
                if (account.getString("id").equals(other.getString("tyQualificationId")) && other.containsKey("appealTime")
                        && !over(other.getString("appealTime"), 30)) {
                    lastMonth++;
                }
            }
            if (lastMonth >= APPEALS_A_MONTH) {
                return fail("一个月之内最多申诉三次");
            }
            if (request.get("appealContent").trim().isEmpty()) {
                return fail("请填写申诉原因");
            }
            for (String image : new String[]{"image1", "image2", "image3"}) {
                if (!request.get(image).isEmpty() && !store.files.containsKey(request.get(image))) {
                    return fail("申诉图片未上传");
                }
            }
            rating.put("appealResult", "1");
            rating.put("appealContent", request.get("appealContent"));
            for (String image : new String[]{"image1", "image2", "image3"}) {
                rating.put(image, request.get(image));
            }
            rating.put("appealTime", StandInServer.now());
            return ok(null);
        }
    }

    /** The platform's staff uphold (2) or reject (3) an appeal in progress. */
    private JSONObject decide(Request request) {
        synchronized (store) {
            JSONObject rating = find(received, "id", param(request, "evaluateId"));
            if (rating == null || !"1".equals(rating.getString("appealResult"))) {
                return fail("没有进行中的申诉");
            }
            if (!param(request, "appealResult").matches("[23]")) {
                return fail("申诉结果有误");
            }
            rating.put("appealResult", param(request, "appealResult"));
            return ok(rating);
        }
    }

    private static JSONObject find(List<JSONObject> ratings, String key, String value) {
        for (JSONObject rating : ratings) {
            if (value.equals(rating.getString(key))) {
                return rating;
            }
        }
        return null;
    }

    /** Calendar days from a moment's day (as the app shows times) to today. */
    private static long daysSince(String time) {
        return ChronoUnit.DAYS.between(LocalDateTime.parse(time, TIME).toLocalDate(), LocalDate.now());
    }

    /** Whether more than the days have passed since a moment, as the app shows times. */
    private static boolean over(String time, int days) {
        return Duration.between(LocalDateTime.parse(time, TIME), LocalDateTime.now()).compareTo(Duration.ofDays(days)) > 0;
    }

    /** A hook's parameter, from its query or its JSON body. */
    private static String param(Request request, String key) {
        String value = request.query.get(key);
        return value != null ? value : request.get(key);
    }
}
