/*
 * Opens every activity declared in the manifest under Robolectric and collects failures instead of
 * stopping at the first. extras maps a screen's simple class name to the intent it needs: order or
 * evaluation rows as JSON strings for the detail screens, and named extras for the rest. Screens
 * missing from the map get an empty intent. The test fails with a list of every screen that threw
 * while being set up.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every activity of the manifest opens under Robolectric, with the extras its callers pass.
 */
public class EveryScreenOpensTest extends StandInTest {

    /** An order row as the order lists hand it to the detail screens. */
    static JSONObject order() {
        // Passing true keeps the fields in insertion order, so toJSONString writes them in the
        // order they were put.
        JSONObject order = new JSONObject(true);
        order.put("orderNumber", "DD0001");
        order.put("waybillNumber", "YD0001");
        order.put("ddzt", 1);
        order.put("tyzfStatus", 0);
        order.put("createtimeNew", "2026-12-01 10:00:00");
        order.put("createTime", "2026-12-01 10:00:00");
        order.put("loadDate", "2026-12-02");
        order.put("transportMileage", 120.5);
        order.put("tyContractMoney", 800);
        order.put("goodsName", "钢材");
        order.put("goodsType", "0400");
        order.put("amount", 20);
        order.put("measureUnit", "吨");
        order.put("extend21", "20");
        order.put("loadAreaRegion", "安徽省合肥市蜀山区");
        order.put("loadAddress", "一号仓库");
        order.put("unloadAreaRegion", "江苏省南京市玄武区");
        order.put("unloadAddress", "二号仓库");
        order.put("tyName", "张三");
        order.put("tyMobile", "13800000000");
        order.put("consigneeName", "李四");
        order.put("consigneeMobile", "13900000000");
        order.put("consigneeCertificatesNumber", "340100199001010000");
        order.put("goodsImgPath", "");
        order.put("extend27", "");
        order.put("extend17", "1");
        order.put("extend18", "1");
        order.put("extend19", "1");
        // modifyRemark holds an empty JSON object as text rather than as a nested object.
        order.put("modifyRemark", "{}");
        order.put("id", "1");
        return order;
    }

    /** An evaluation row of the evaluation lists. */
    static JSONObject evaluation() {
        // Starts from a full order row so the evaluation screens also find the order fields, then
        // replaces id and adds the evaluation fields.
        JSONObject eval = order();
        eval.put("id", "11");
        eval.put("driverName", "王五");
        eval.put("driverId", "21");
        eval.put("tyQualificationId", "1");
        eval.put("evaluationDegree", "1");
        eval.put("evaluationContent", "好");
        eval.put("isArrive", "1");
        eval.put("isDamaged", "2");
        eval.put("isFriendly", "1");
        eval.put("isDescribed", "1");
        eval.put("appealResult", "1");
        eval.put("appealContent", "申诉");
        return eval;
    }

    static Map<String, Intent> extras() {
        Map<String, Intent> extras = new HashMap<>();
        // Each row is serialized once, and the same string goes into every matching screen's
        // intent.
        String order = order().toJSONString();
        String eval = evaluation().toJSONString();
        for (String name : new String[]{"AfterShipmentActivity", "SourceInformationActivity", "EvaluateOrderDetailsActivity",
                "TransportOrderDetailsActivity", "PaymentDetailsActivity", "PendOrderDetailsActivity",
                "UndeterminedOrderDetailsActivity", "ConfirmedOrderDetailsActivity", "CanceledOrderDetailsActivity",
                "PaymentSuccessfulActivity", "TransferDetailsActivity", "WithdrawalDetailsActivity"}) {
            extras.put(name, new Intent().putExtra("json", order));
        }
        for (String name : new String[]{"AppealEvaluateActivity", "ReceivedEvaluateActivity", "TobeEvaluatedActivity", "PostEvaluateActivity"}) {
            extras.put(name, new Intent().putExtra("json", eval));
        }
        extras.put("WebViewActivity", new Intent().putExtra("type", "1").putExtra("url", "about:blank"));
        extras.put("OrderScanCodeActivity", new Intent().putExtra("orderNumber", "DD0001"));
        extras.put("OrderingDriverActivity", new Intent().putExtra("orderNumber", "DD0001"));
        HashMap<String, String> shipment = new HashMap<>();
        shipment.put("orderNumber", "DD0001");
        // HashMap is Serializable, so putExtra stores the map as a serializable extra under
        // "hashMap".
        extras.put("ShipmentSucceedActivity", new Intent().putExtra("hashMap", shipment));
        extras.put("BankTiXianActivity", new Intent().putExtra("rechargeJe", "100").putExtra("transAmt", "100")
                .putExtra("withdrawalFees", "1").putExtra("actualAmountReceived", "99"));
        // Copies the bank withdrawal intent so both withdrawal screens get the same four amounts
        // without sharing one Intent object.
        extras.put("ZfbTiXianActivity", new Intent(extras.get("BankTiXianActivity")));
        extras.put("WaitWithdrawalActivity", new Intent().putExtra("bnkNm", "中国银行").putExtra("sgnCardNo", "6222000011112222").putExtra("cash", 99.0));
        extras.put("RechargedSuccessActivity", new Intent().putExtra("transAmt", "100"));
        extras.put("MyWalletActivity", new Intent().putExtra("acctName", "张三").putExtra("acctNum", "8888"));
        extras.put("RechargeActivity", new Intent(extras.get("MyWalletActivity")));
        extras.put("EditUnLoadInfoActivity", new Intent().putExtra("type", "EditOrderActivity").putExtra("unLoadUserName", "李四")
                .putExtra("unLoadUserPhone", "13900000000").putExtra("unLoadLocation", "江苏省南京市玄武区").putExtra("unLoadAddress", "二号仓库"));
        extras.put("EditLoadInfoActivity", new Intent().putExtra("type", "EditOrderActivity").putExtra("loadUserName", "张三")
                .putExtra("loadUserPhone", "13800000000").putExtra("loadLocation", "安徽省合肥市蜀山区").putExtra("loadAddress", "一号仓库"));
        return extras;
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Pins the manifest's activity count, so adding or removing an activity fails here until
        // the number changes, and no screen drops out of the loop unnoticed.
        assertEquals(84, activities.length);
        Map<String, Intent> extras = extras();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // The keys in extras are simple names, so the package part up to the last dot is cut
            // off.
            String simpleName = info.name.substring(info.name.lastIndexOf('.') + 1);
            // Copies the intent so that setClassName does not change the one stored in the map.
            Intent intent = new Intent(extras.getOrDefault(simpleName, new Intent()));
            intent.setClassName(RuntimeEnvironment.getApplication(), info.name);
            // Each screen has its own try, which catches Throwable so that errors as well as
            // exceptions are recorded and the loop goes on.
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                // setup runs create, start, post-create, resume and visible, so a failure at any
                // of those stages counts.
                Robolectric.buildActivity(type, intent).setup().get();
            } catch (Throwable e) {
                failed.add(simpleName + ": " + e);
                e.printStackTrace();
            }
        }
        // The message names each failing screen with its error, so one run shows all of them.
        assertTrue("screens that cannot open: " + failed, failed.isEmpty());
    }
}
