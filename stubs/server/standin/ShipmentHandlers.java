// Stand-in server: shipments and orders: areas, distances, publishing, order lists and their changes, waybills.
// The area tables come from areas.tsv next to this file. Publishing stores an order under a new
// order number, awaiting payment (ddzt 1); paying takes its freight from the owner's wallet.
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
import java.util.List;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class ShipmentHandlers {
    /** Order status (ddzt): published, awaiting payment. */
    static final int AWAITING_PAYMENT = 1;
    /** Order status (ddzt): paid, waiting for drivers. */
    static final int PAID = 2;
    /** Refusals of a payment, answered as code -1 with this data. */
    static final int WRONG_PASSWORD = 1, TOO_LITTLE_MONEY = 2, CANNOT_PAY = 3;

    private final Store store;
    /** Provinces, cities and districts: {id, pid, divisionCode, divisionName, lat, lon}. */
    private final List<JSONObject> areas = new ArrayList<>();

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
        // the bank credits an account's wallet, opening it with the payment password when it has none
        server.hook("walletCredit", this::walletCredit);
        // the balance of an account's (mobile) wallet, as the bank holds it
        server.hook("wallet", request -> {
            JSONObject account = store.accounts.get(request.query.get("mobile"));
            JSONObject wallet = account == null ? null : store.wallets.get(account.getString("id"));
            JSONObject reply = ok(null);
            reply.put("balance", wallet == null ? null : wallet.getBigDecimal("balance"));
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

    private static BigDecimal money(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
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
            BigDecimal freight = order.getBigDecimal("tyContractMoney");
            BigDecimal balance = wallet.getBigDecimal("balance") == null ? BigDecimal.ZERO : wallet.getBigDecimal("balance");
            if (balance.compareTo(freight) < 0) {
                return refuse("钱包余额不足，请先充值", TOO_LITTLE_MONEY);
            }
            wallet.put("balance", balance.subtract(freight));
            order.put("ddzt", PAID);
            order.put("tyzfStatus", 1);
            order.put("tyzfTime", StandInServer.now());
            StandInServer.log("order " + order.getString("orderNumber") + " paid " + freight + " from wallet " + account.getString("id"));
            return ok(null);
        }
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
