// Stand-in server: shipments and orders: areas, distances, publishing, order lists and their changes, waybills.
// The area tables come from areas.tsv next to this file. Publishing stores an order under a new
// order number, awaiting payment (ddzt 1); paying takes its freight from the owner's wallet and
// leaves a payment record there. Drivers act through the hook "driver": one takes (part of) a
// paid order, which makes a waybill, loads it and delivers it; the order's status follows its
// least advanced waybill. The owner confirms receipt waybill by waybill, which leaves it to be rated.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.money;
import static standin.StandInServer.ok;

public class ShipmentHandlers {
    /** Order status (ddzt): published, awaiting payment. */
    static final int AWAITING_PAYMENT = 1;
    /** Order status (ddzt): paid, waiting for drivers. */
    static final int PAID = 2;
    /** Refusals of a payment, answered as code -1 with this data. */
    static final int WRONG_PASSWORD = 1, TOO_LITTLE_MONEY = 2, CANNOT_PAY = 3;
    /** Order and waybill statuses (ddzt): a driver took it, loaded it, delivered it (reported for
     *  the owner's confirmation), the owner confirmed receipt (to be rated); a cancelled order. */
    static final int TAKEN = 4, LOADED = 5, DELIVERED = 10, TO_RATE = 8, CANCELLED = 50;
    /** The statuses of a waybill, from least to most advanced. */
    private static final List<Integer> WAYBILL_STEPS = List.of(TAKEN, LOADED, 6, 7, DELIVERED, TO_RATE, 9);
    /** The platform's account that receives the freight the owners pay. */
    static final String PLATFORM_NAME = "平台运费专户", PLATFORM_ACCOUNT = "6222000000000001";

    private final Store store;
    /** Provinces, cities and districts: {id, pid, divisionCode, divisionName, lat, lon}. */
    private final List<JSONObject> areas = new ArrayList<>();
    /** The drivers who took orders, by mobile: driverId, driverName, driverMobile, vehicleNumber. */
    private final Map<String, JSONObject> drivers = new LinkedHashMap<>();

    public ShipmentHandlers(Store store) {
        this.store = store;
        try (InputStream in = ShipmentHandlers.class.getResourceAsStream("areas.tsv")) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("#") || line.isBlank()) {
                    continue;
                }
                String[] cells = line.split("\t");
                JSONObject area = new JSONObject(true);
                area.put("id", cells[0]);
                area.put("pid", cells[1]);
                area.put("divisionCode", cells[0]);
                area.put("divisionName", cells[2]);
                area.put("lat", Double.parseDouble(cells[3]));
                area.put("lon", Double.parseDouble(cells[4]));
                areas.add(area);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("areas.tsv missing from the stand-in's class path", e);
        }
    }

    public void register(StandInServer server) {
        server.encrypted("sysArea/selectAreaDistrictData", request -> ok(children("0")));
        // cities of the province named by "id"; with "pid", districts of the city with that id
        server.encrypted("sysArea/selectAreaDistrictCityDataByName", this::cityOrDistricts);
        server.encrypted("V8/AppShipper/selectDistanceBetweenTwoPlaces", this::distance);
        server.encrypted("V8/AppShipper/orderShipmentNew", this::orderShipment);
        server.encrypted("V8/AppShipper/orderShipment", this::orderShipment);
        server.encrypted("V8/AppShipper/paymentOrderUpToDate", this::pay);
        server.encrypted("V8/AppShipper/delOrderInfo", this::delete);
        server.encrypted("V8/AppShipper/selectOrderListForDdzt", this::orderList);
        server.encrypted("XtpayController/cancellationOrder", this::cancel);
        server.encrypted("V8/AppShipper/updateddztForCx", this::revoke);
        server.encrypted("V8/AppShipper/orderInfoPfApp", this::payByPassword);
        server.encrypted("V8/AppShipper/selectWaybillForOrderNumber", this::waybillsOfOrder);
        server.encrypted("V8/AppShipper/updateDdztForOrder", this::confirmReceipt);
        server.encrypted("V8/AppShipper/selectWaybillForEvaluate", this::waybillsToRate);
        server.encrypted("V6/AppShipper/selectOrderForDriandVeh", this::driversOfOrder);
        // a driver acts on an order: take (orderNumber, driverName, driverMobile, vehicleNumber,
        // amount: all that is left when none), load or deliver (waybillNumber); answers the waybill
        server.hook("driver", this::driver);
        // the waybills of an order (orderNumber), as selectWaybillForOrderNumber answers them
        server.hook("waybills", request -> ok(waybillsOf(param(request, "orderNumber"))));
        // the bank credits an account's wallet, opening it with the payment password when it has none
        server.hook("walletCredit", this::walletCredit);
        // the balance of an account's (mobile) wallet, as the bank holds it, and its payment records
        server.hook("wallet", request -> {
            JSONObject account = store.accounts.get(request.query.get("mobile"));
            JSONObject wallet = account == null ? null : store.wallets.get(account.getString("id"));
            JSONObject reply = ok(null);
            reply.put("balance", wallet == null ? null : wallet.getBigDecimal("balance"));
            reply.put("paymentRecords", wallet == null ? new JSONArray() : wallet.getJSONArray("paymentRecords"));
            return reply;
        });
        // the orders of an account (mobile), oldest first, as the order lists answer them
        server.hook("orders", request -> {
            JSONObject account = store.accounts.get(request.query.get("mobile"));
            return ok(account == null ? new JSONArray() : ordersOf(account.getString("id")));
        });
    }

    private List<JSONObject> children(String pid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject area : areas) {
            if (area.getString("pid").equals(pid)) {
                list.add(area);
            }
        }
        return list;
    }

    private JSONObject area(String name, String pid) {
        for (JSONObject area : areas) {
            if (area.getString("divisionName").equals(name) && (pid == null || area.getString("pid").equals(pid))) {
                return area;
            }
        }
        return null;
    }

    private JSONObject cityOrDistricts(Request request) {
        if (!request.get("pid").isEmpty()) {
            return ok(children(request.get("pid")));
        }
        JSONObject province = area(request.get("id"), "0");
        return province == null ? fail("没有该地区：" + request.get("id")) : ok(children(province.getString("id")));
    }

    /** The area of a "省-市-区" region: the district, else the city, else the province found. */
    private JSONObject place(String region) {
        JSONObject found = null;
        String pid = "0";
        for (String name : region.split("-")) {
            JSONObject area = area(name.trim(), pid);
            if (area == null) {
                break;
            }
            found = area;
            pid = area.getString("id");
        }
        return found;
    }

    /** Great-circle distance in km between the centres of the two regions, one decimal. */
    private BigDecimal kilometres(String from, String to) {
        JSONObject a = place(from);
        JSONObject b = place(to);
        if (a == null || b == null) {
            return null;
        }
        double lat1 = Math.toRadians(a.getDoubleValue("lat")), lat2 = Math.toRadians(b.getDoubleValue("lat"));
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getDoubleValue("lon") - a.getDoubleValue("lon"));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return BigDecimal.valueOf(2 * 6371.0 * Math.asin(Math.sqrt(h))).setScale(1, RoundingMode.HALF_UP);
    }

    private JSONObject distance(Request request) {
        BigDecimal km = kilometres(request.get("loadAreaRegion"), request.get("unloadAreaRegion"));
        return km == null ? fail("无法识别装卸货地区") : ok(km);
    }


    /** orderShipmentNew and the older orderShipment: an order of what the app sends, awaiting payment. */
    private JSONObject orderShipment(Request request) {
        synchronized (store) {
            return publish(request);
        }
    }

    private JSONObject publish(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("用户不存在，请重新登录");
        }
        BigDecimal freight = money(request.get("tyContractMoney"));
        BigDecimal amount = money(request.get("amount"));
        if (freight == null || freight.signum() <= 0) {
            return fail("运费金额不正确");
        }
        if (amount == null || amount.signum() <= 0) {
            return fail("货物数量不正确");
        }
        BigDecimal km = kilometres(request.get("loadAreaRegion"), request.get("unloadAreaRegion"));
        if (km == null) {
            return fail("无法识别装卸货地区");
        }
        JSONObject order = new JSONObject(true);
        order.putAll(request.body);
        order.remove("appName");
        order.remove("osName");
        String now = StandInServer.now();
        String number = "TY" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId();
        String owner = account.getString("userName").isEmpty() ? account.getString("userMobile") : account.getString("userName");
        order.put("orderNumber", number);
        order.put("waybillNumber", "");
        order.put("ddzt", AWAITING_PAYMENT);
        order.put("tyzfStatus", 0);
        order.put("tyQualificationId", account.getString("id"));
        order.put("tyName", account.getString("userName"));
        order.put("tyMobile", account.getString("userMobile"));
        order.put("createTime", now);
        order.put("createtimeNew", now);
        order.put("transportMileage", km);
        order.put("tyContractMoney", freight);
        order.put("amount", amount);
        order.put("cityCoder", cityOf(request.get("loadAreaRegion")));
        order.put("uncityCoder", cityOf(request.get("unloadAreaRegion")));
        order.put("extend27", request.get("unloadingCosts"));
        order.put("extend18", request.get("mailingReceipt"));
        order.put("extend19", request.get("purchaseInsurance"));
        order.put("tyContractNumber", "HT" + number.substring(2));
        order.put("tyContractDate", now);
        order.put("contractPartyA", owner);
        order.put("contractPartyB", "平台承运人");
        order.put("pricingMethod", "按趟计价");
        order.put("unitPricePricing", freight);
        // the older editor sends vehicle types and lengths inside modifyRemark
        if (!order.containsKey("vehicleModel") && request.get("modifyRemark").startsWith("{")) {
            JSONObject remark = JSON.parseObject(request.get("modifyRemark"));
            order.put("vehicleModel", joined(remark.getJSONArray("types")));
            order.put("vehicleCommander", joined(remark.getJSONArray("lengths")));
        }
        store.orders.put(number, order);
        StandInServer.log("order " + number + " published by " + account.getString("userMobile"));
        return ok(order);
    }

    /** "省-市" of a "省-市-区" region. */
    private static String cityOf(String region) {
        String[] parts = region.split("-");
        return parts.length < 2 ? region : parts[0] + "-" + parts[1];
    }

    private static String joined(JSONArray names) {
        return names == null ? "" : String.join(",", names.toJavaList(String.class));
    }

    /** The order of the request's account by its number, or null. */
    private JSONObject ownOrder(Request request, JSONObject account) {
        JSONObject order = store.orders.get(request.get("orderNumber"));
        return order != null && account != null && account.getString("id").equals(order.getString("tyQualificationId")) ? order : null;
    }

    private static JSONObject refuse(String message, int data) {
        JSONObject reply = fail(message);
        reply.put("data", data);
        return reply;
    }

    /** Pays an order awaiting payment from the owner's wallet, by payment password or SMS code. */
    private JSONObject pay(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            JSONObject order = ownOrder(request, account);
            if (order == null || order.getIntValue("ddzt") != AWAITING_PAYMENT) {
                return refuse("订单不存在或已支付", CANNOT_PAY);
            }
            JSONObject wallet = store.wallets.get(account.getString("id"));
            if (wallet == null || wallet.getString("payPassword") == null || wallet.getString("payPassword").isEmpty()) {
                return refuse("您还未开通钱包，请先开通钱包", CANNOT_PAY);
            }
            if ("1".equals(request.get("encryptionType"))) {
                String mobile = account.getString("userMobile");
                String code = request.get("SMSCode");
                if (code.isEmpty() || !code.equals(store.smsCodes.get(mobile))) {
                    return refuse("验证码错误", WRONG_PASSWORD);
                }
                store.smsCodes.remove(mobile);
            } else if (!wallet.getString("payPassword").equals(request.get("passWord"))) {
                return refuse("支付密码错误", WRONG_PASSWORD);
            }
            return charge(account, wallet, order);
        }
    }

    /** orderInfoPfApp: pays an order awaiting payment with the payment password and its freight. */
    private JSONObject payByPassword(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            JSONObject order = ownOrder(request, account);
            if (order == null || order.getIntValue("ddzt") != AWAITING_PAYMENT) {
                return refuse("订单不存在或已支付", CANNOT_PAY);
            }
            JSONObject wallet = store.wallets.get(account.getString("id"));
            if (wallet == null || wallet.getString("payPassword") == null || wallet.getString("payPassword").isEmpty()) {
                return refuse("您还未开通钱包，请先开通钱包", CANNOT_PAY);
            }
            if (!wallet.getString("payPassword").equals(request.get("passWord"))) {
                return refuse("支付密码错误", WRONG_PASSWORD);
            }
            BigDecimal total = money(request.get("totalMoney"));
            if (total == null || total.compareTo(order.getBigDecimal("tyContractMoney")) != 0) {
                return refuse("支付金额与订单运费不符", CANNOT_PAY);
            }
            return charge(account, wallet, order);
        }
    }

    /** Takes an order's freight from the owner's wallet to the platform's: the order waits for drivers. */
    private JSONObject charge(JSONObject account, JSONObject wallet, JSONObject order) {
        BigDecimal freight = order.getBigDecimal("tyContractMoney");
        BigDecimal balance = wallet.getBigDecimal("balance") == null ? BigDecimal.ZERO : wallet.getBigDecimal("balance");
        if (balance.compareTo(freight) < 0) {
            return refuse("钱包余额不足，请先充值", TOO_LITTLE_MONEY);
        }
        wallet.put("balance", balance.subtract(freight));
        record(wallet, account, freight, order.getString("orderNumber"), false);
        order.put("ddzt", PAID);
        order.put("tyzfStatus", 1);
        order.put("tyzfTime", StandInServer.now());
        StandInServer.log("order " + order.getString("orderNumber") + " paid " + freight + " from wallet " + account.getString("id"));
        return ok(null);
    }

    /**
     * Leaves a record of freight paid out of an owner's wallet to the platform, or back (refund),
     * under the wallet's "paymentRecords", newest last, with the fields the payment records read.
     */
    private static void record(JSONObject wallet, JSONObject account, BigDecimal amount, String orderNumber, boolean refund) {
        String owner = wallet.getString("acctName") != null ? wallet.getString("acctName")
                : account.getString("userName").isEmpty() ? account.getString("userMobile") : account.getString("userName");
        String ownerNumber = wallet.getString("acctNum") != null ? wallet.getString("acctNum") : account.getString("userMobile");
        String now = StandInServer.now();
        JSONObject record = new JSONObject(true);
        record.put("transAmt", amount);
        record.put("createTime", now);
        record.put("createTimeNew", now);
        record.put("zcAcctName", refund ? PLATFORM_NAME : owner);
        record.put("zcAcctNum", refund ? PLATFORM_ACCOUNT : ownerNumber);
        record.put("zrAcctName", refund ? owner : PLATFORM_NAME);
        record.put("zrAcctNum", refund ? ownerNumber : PLATFORM_ACCOUNT);
        record.put("orderNumber", orderNumber);
        record.put("transType", refund ? "退还运费" : "支付运费");
        if (wallet.getJSONArray("paymentRecords") == null) {
            wallet.put("paymentRecords", new JSONArray());
        }
        wallet.getJSONArray("paymentRecords").add(record);
    }

    /** Drops an order of the account that is not paid yet. */
    private JSONObject delete(Request request) {
        synchronized (store) {
            JSONObject order = ownOrder(request, store.account(request));
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.getIntValue("ddzt") > AWAITING_PAYMENT && order.getIntValue("ddzt") != 50) {
                return fail("订单已支付，不能删除");
            }
            store.orders.remove(order.getString("orderNumber"));
            return ok(null);
        }
    }

    /** Whether an order of status ddzt shows in the order list of this type. */
    private static boolean inList(String type, int ddzt) {
        switch (type) {
            case "1": // awaiting payment
                return ddzt == AWAITING_PAYMENT;
            case "2": // not yet with a driver
                return ddzt == AWAITING_PAYMENT || ddzt == PAID;
            case "3": // with the drivers
                return ddzt >= 3 && ddzt <= 9;
            case "4": // delivered, to be confirmed
                return ddzt == DELIVERED;
            case "5":
                return ddzt == CANCELLED;
            default: // "6": all
                return true;
        }
    }

    /** selectOrderListForDdzt: a page of the account's orders of the list's type, newest first. */
    private JSONObject orderList(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        String type = request.get("type");
        if (!type.matches("[1-6]")) {
            return fail("订单类型有误");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : ordersOf(account.getString("id"))) {
            if (inList(type, order.getIntValue("ddzt"))) {
                list.add(0, order);
            }
        }
        return StandInServer.page(list, request);
    }

    /** cancellationOrder: cancels an order no driver has taken yet; paid freight goes back to the wallet. */
    private JSONObject cancel(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            JSONObject order = ownOrder(request, account);
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.getIntValue("ddzt") == CANCELLED) {
                return fail("订单已取消");
            }
            if (!waybillsOf(order.getString("orderNumber")).isEmpty()) {
                return fail("司机已接单，订单不能取消");
            }
            if (order.getIntValue("tyzfStatus") == 1) {
                JSONObject wallet = store.wallets.get(account.getString("id"));
                BigDecimal freight = order.getBigDecimal("tyContractMoney");
                wallet.put("balance", wallet.getBigDecimal("balance").add(freight));
                record(wallet, account, freight, order.getString("orderNumber"), true);
                order.put("tyzfStatus", 2);
            }
            order.put("ddzt", CANCELLED);
            order.put("modifyTime", StandInServer.now());
            return ok(null);
        }
    }

    /** updateddztForCx: withdraws an order that is not paid yet. */
    private JSONObject revoke(Request request) {
        synchronized (store) {
            JSONObject order = ownOrder(request, store.account(request));
            if (order == null) {
                return fail("订单不存在");
            }
            if (order.getIntValue("ddzt") > AWAITING_PAYMENT) {
                return fail("订单已支付，不能撤销");
            }
            order.put("ddzt", CANCELLED);
            order.put("modifyTime", StandInServer.now());
            return ok(null);
        }
    }

    /** The waybills of an order, in the order the drivers took it. */
    private List<JSONObject> waybillsOf(String orderNumber) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject waybill : store.waybills.values()) {
                if (orderNumber.equals(waybill.getString("orderNumber"))) {
                    list.add(waybill);
                }
            }
        }
        return list;
    }

    /** selectWaybillForOrderNumber: every waybill of one of the account's orders. */
    private JSONObject waybillsOfOrder(Request request) {
        JSONObject order = ownOrder(request, store.account(request));
        return order == null ? fail("订单不存在") : ok(waybillsOf(order.getString("orderNumber")));
    }

    /** selectOrderForDriandVeh: the drivers of an order, each its waybill with the order's fields. */
    private JSONObject driversOfOrder(Request request) {
        JSONObject order = ownOrder(request, store.account(request));
        if (order == null) {
            return fail("订单不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject waybill : waybillsOf(order.getString("orderNumber"))) {
            JSONObject row = new JSONObject(true);
            row.putAll(order);
            row.putAll(waybill);
            for (String key : new String[]{"sourceType", "isImport", "tykpStatus", "logisticsType", "feeRate"}) {
                row.putIfAbsent(key, 0);
            }
            row.put("cyMobile", waybill.getString("driverMobile"));
            rows.add(row);
        }
        return ok(rows);
    }

    /** updateDdztForOrder (type 1): the owner confirms a delivered waybill's receipt, with its losses. */
    private JSONObject confirmReceipt(Request request) {
        synchronized (store) {
            JSONObject order = ownOrder(request, store.account(request));
            JSONObject waybill = store.waybills.get(request.get("waybillNumber"));
            if (order == null || waybill == null || !order.getString("orderNumber").equals(waybill.getString("orderNumber"))) {
                return fail("运单不存在");
            }
            if (!"1".equals(request.get("type"))) {
                return fail("操作类型有误");
            }
            if (waybill.getIntValue("ddzt") != DELIVERED) {
                return fail("该运单不是待确认状态");
            }
            BigDecimal loss = money(request.get("lossAmount"));
            BigDecimal lossMoney = money(request.get("numberOfLosses"));
            if (loss == null || lossMoney == null || loss.signum() < 0 || lossMoney.signum() < 0) {
                return fail("亏损数量或金额有误");
            }
            if (loss.compareTo(waybill.getBigDecimal("amount")) > 0) {
                return fail("亏损重量不能大于运单重");
            }
            if (lossMoney.compareTo(waybill.getBigDecimal("tyContractMoney")) > 0) {
                return fail("亏损价格不能大于运价格");
            }
            waybill.put("lossAmount", loss);
            waybill.put("numberOfLosses", lossMoney);
            waybill.put("confirmTime", StandInServer.now());
            waybill.put("ddzt", TO_RATE);
            waybill.put("appraiseStatus", 1);
            follow(order);
            return ok(null);
        }
    }

    /** selectWaybillForEvaluate: a page of the owner's waybills of the rating status asked, newest first. */
    private JSONObject waybillsToRate(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject waybill : store.waybills.values()) {
                if (account.getString("id").equals(waybill.getString("tyQualificationId"))
                        && request.get("appraiseStatus").equals(waybill.getString("appraiseStatus"))) {
                    list.add(0, waybill);
                }
            }
        }
        return StandInServer.page(list, request);
    }

    /** What of an order no driver has taken yet; zero once its vehicles are all there. */
    private BigDecimal untaken(JSONObject order) {
        List<JSONObject> taken = waybillsOf(order.getString("orderNumber"));
        if (taken.size() >= Math.max(1, StandInServer.parseInt(order.getString("numberOfVehicles"), 1))) {
            return BigDecimal.ZERO;
        }
        BigDecimal left = order.getBigDecimal("amount");
        for (JSONObject waybill : taken) {
            left = left.subtract(waybill.getBigDecimal("amount"));
        }
        return left;
    }

    /** The order's status follows its least advanced waybill; it waits for drivers while part of it is untaken. */
    private void follow(JSONObject order) {
        int least = WAYBILL_STEPS.size() - 1;
        for (JSONObject waybill : waybillsOf(order.getString("orderNumber"))) {
            least = Math.min(least, WAYBILL_STEPS.indexOf(waybill.getIntValue("ddzt")));
        }
        order.put("ddzt", untaken(order).signum() > 0 ? PAID : WAYBILL_STEPS.get(least));
    }

    /** A hook's parameter, from its query or its JSON body. */
    private static String param(Request request, String key) {
        String value = request.query.get(key);
        return value != null ? value : request.get(key);
    }

    /**
     * A driver acts: "take" makes a waybill of (part of) a paid order for the driver (name, mobile,
     * vehicle number); "load" and "deliver" move a waybill on. Answers the waybill.
     */
    private JSONObject driver(Request request) {
        synchronized (store) {
            String action = param(request, "action");
            if ("take".equals(action)) {
                return take(request);
            }
            JSONObject waybill = store.waybills.get(param(request, "waybillNumber"));
            if (waybill == null) {
                return fail("运单不存在");
            }
            int ddzt = waybill.getIntValue("ddzt");
            String now = StandInServer.now();
            if ("load".equals(action) && ddzt == TAKEN) {
                waybill.put("ddzt", LOADED);
                waybill.put("deliveryTime", now);
                waybill.put("extend23", param(request, "extend23"));
            } else if ("deliver".equals(action) && ddzt == LOADED) {
                waybill.put("ddzt", DELIVERED);
                waybill.put("receivingTime", now);
                waybill.put("unloadDate", now);
                waybill.put("replyImgPath", param(request, "replyImgPath"));
            } else {
                return fail("运单状态不允许此操作");
            }
            follow(store.orders.get(waybill.getString("orderNumber")));
            return ok(waybill);
        }
    }

    private JSONObject take(Request request) {
        JSONObject order = store.orders.get(param(request, "orderNumber"));
        if (order == null || order.getIntValue("tyzfStatus") != 1 || order.getIntValue("ddzt") == CANCELLED) {
            return fail("订单不存在或不能接单");
        }
        String mobile = param(request, "driverMobile");
        if (!mobile.matches("1\\d{10}") || param(request, "driverName").isEmpty() || param(request, "vehicleNumber").isEmpty()) {
            return fail("司机姓名、手机号和车牌号不能为空");
        }
        List<JSONObject> taken = waybillsOf(order.getString("orderNumber"));
        BigDecimal left = untaken(order);
        BigDecimal amount = param(request, "amount").isEmpty() ? left : money(param(request, "amount"));
        if (amount == null || amount.signum() <= 0 || amount.compareTo(left) > 0) {
            return fail("订单已无余量可接");
        }
        JSONObject driver = drivers.computeIfAbsent(mobile, m -> new JSONObject(true));
        driver.putIfAbsent("driverId", store.nextId());
        driver.put("driverName", param(request, "driverName"));
        driver.put("driverMobile", mobile);
        driver.put("vehicleNumber", param(request, "vehicleNumber"));
        JSONObject waybill = new JSONObject(true);
        String number = "YD" + order.getString("orderNumber").substring(2) + (taken.size() + 1);
        waybill.put("waybillNumber", number);
        waybill.put("orderNumber", order.getString("orderNumber"));
        waybill.put("tyQualificationId", order.getString("tyQualificationId"));
        waybill.put("ddzt", TAKEN);
        waybill.put("appraiseStatus", 0);
        waybill.putAll(driver);
        for (String key : new String[]{"goodsType", "goodsName", "measureUnit", "goodsImgPath",
                "loadAreaRegion", "loadAddress", "unloadAreaRegion", "unloadAddress", "loadDate"}) {
            waybill.put(key, order.getString(key));
        }
        waybill.put("amount", amount);
        waybill.put("tyContractMoney", order.getBigDecimal("tyContractMoney").multiply(amount)
                .divide(order.getBigDecimal("amount"), 2, RoundingMode.HALF_UP));
        waybill.put("createTime", StandInServer.now());
        store.waybills.put(number, waybill);
        if (taken.isEmpty()) {
            // the order's details show its first driver
            order.put("waybillNumber", number);
            order.put("driverName", driver.getString("driverName"));
            order.put("driverId", driver.getString("driverId"));
            order.put("driverMobile", mobile);
            order.put("vehicleNumber", driver.getString("vehicleNumber"));
        }
        follow(order);
        StandInServer.log("waybill " + number + " taken by " + driver.getString("driverName") + " " + mobile);
        return ok(waybill);
    }

    private List<JSONObject> ordersOf(String accountId) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject order : store.orders.values()) {
                if (accountId.equals(order.getString("tyQualificationId"))) {
                    list.add(order);
                }
            }
        }
        return list;
    }

    /** mobile, amount and (for a wallet without one) payPassword in; the wallet's balance out. */
    private JSONObject walletCredit(Request request) {
        synchronized (store) {
            JSONObject account = store.accounts.get(request.query.get("mobile"));
            BigDecimal amount = money(String.valueOf(request.query.getOrDefault("amount", "0")));
            if (account == null || amount == null || amount.signum() < 0) {
                return fail("没有该账户或金额不正确");
            }
            JSONObject wallet = store.wallets.computeIfAbsent(account.getString("id"), id -> new JSONObject(true));
            if (wallet.getString("payPassword") == null || wallet.getString("payPassword").isEmpty()) {
                wallet.put("payPassword", request.query.getOrDefault("payPassword", ""));
            }
            BigDecimal balance = wallet.getBigDecimal("balance") == null ? BigDecimal.ZERO : wallet.getBigDecimal("balance");
            wallet.put("balance", balance.add(amount));
            JSONObject reply = ok(null);
            reply.put("balance", wallet.getBigDecimal("balance"));
            return reply;
        }
    }
}
