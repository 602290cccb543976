/*
 * Publishes shipments through the step-by-step route, cargo, vehicle, remarks and freight screens
 * and through the older single-page editor, then pays for or drops the new order and reads its QR
 * code. The screens are driven by Robolectric taps, while the saved orders and wallets are read
 * back through hook calls ("orders", "wallet", "sms"). Order state is followed through the "ddzt"
 * field: 1 once published and 2 once paid. passwordPrompt and home chain a payment: the pay screen
 * is built, its prompt is opened after five seconds, and then the test waits for the home screen.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.AfterShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.CargoInformationActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.GoToShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.OrderScanCodeActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.RemarksActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentSucceedActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentTemplateActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.SourceInformationActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.VehicleLeaderActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.CargoInfoActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.EditLoadInfoActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.EditOrderActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.EditUnLoadInfoActivity;
import com.example.androidxtbdcargoowner.ui.main.shipping.VehicleTypeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.HashMap;

/**
 * Publishing a shipment (the step-by-step screens and the older single-page editor), paying for
 * the new order or dropping it, and its QR code, through the screens against the stand-in.
 */
public class ShipmentScreensTest extends StandInTest {
    // ---- helpers: what a user does on these screens ----

    /** Picks today in the date popup the tap opens. */
    private static void pickDate(View field) {
        // Confirming without turning the wheels keeps the picker's initial selection.
        field.performClick();
        popup().findViewById(R.id.confirm_time_tv).performClick();
    }

    private static JSONArray orders(String mobile) throws Exception {
        // The "orders" hook answers with a "data" array; the tests read index 0 as the account's
        // only order.
        return hook("orders", "mobile", mobile).getJSONArray("data");
    }

    /** The pay screen of a new order, after its five seconds, with the password prompt open. */
    private static AfterShipmentActivity passwordPrompt(JSONObject order) {
        // The order is passed as its JSON text in the "json" extra, in the form the pay screen
        // reads.
        AfterShipmentActivity screen = Robolectric.buildActivity(AfterShipmentActivity.class,
                new Intent().putExtra("json", order.toJSONString())).setup().get();
        // Simulated time is moved on five seconds before the popup's confirm button is tapped,
        // which opens the password prompt.
        pass(Duration.ofSeconds(5));
        popup().findViewById(R.id.tv_confirm).performClick();
        return screen;
    }

    private static Intent home(Activity screen) {
        Intent[] home = new Intent[1];
        // getNextStartedActivity consumes the intent, so it is stored inside the condition; the
        // class check then fails if anything other than home was started.
        waitFor("the home screen", () -> (home[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(AppHomeActivity.class.getName(), home[0].getComponent().getClassName());
        return home[0];
    }

    // ---- the jobs ----

    @Test
    public void publishingRunsThroughTheScreensToANewOrderAwaitingPayment() throws Exception {
        logIn("13900000601");
        ActivityController<GoToShipmentActivity> routePage = Robolectric.buildActivity(GoToShipmentActivity.class).setup();
        GoToShipmentActivity route = routePage.get();
        // The template link starts ShipmentTemplateActivity, which is only checked and not built.
        route.findViewById(R.id.ll_send_temp).performClick();
        assertEquals(ShipmentTemplateActivity.class.getName(), shadowOf(route).getNextStartedActivity().getComponent().getClassName());

        pickArea(route.findViewById(R.id.tv_loadArea), "浙江省", "杭州市", "西湖区");
        pickArea(route.findViewById(R.id.tv_unLoadArea), "安徽省", "合肥市", "蜀山区");
        // The picked province, city and district are joined with "-" on the field.
        assertEquals("浙江省-杭州市-西湖区", text(route, R.id.tv_loadArea));
        type(route, R.id.et_loadAddress, "文三路90号");
        type(route, R.id.et_unLoadAddress, "长江西路8号");
        pickDate(route.findViewById(R.id.tv_load_time));

        route.findViewById(R.id.tv_cargo_info).performClick();
        CargoInformationActivity cargo = next(route, CargoInformationActivity.class);
        pickFromPopup(cargo.findViewById(R.id.tv_goods_type), R.id.recycleGoods, "钢铁");
        type(cargo, R.id.et_goodsName, "螺纹钢");
        type(cargo, R.id.et_amount, "20");
        pickFromPopup(cargo.findViewById(R.id.tv_measureUnit), R.id.recycleCalcInfo, "吨");
        pickPhoto(cargo, R.id.img_goodsImgPath);
        // "next" is refused until the photo's upload has answered
        waitFor("the uploaded photo", () -> {
            // The tap is repeated on each check because a tap refused earlier does not come back
            // by itself.
            cargo.findViewById(R.id.tv_next).performClick();
            return cargo.isFinishing();
        });
        // The summary joins type, name, amount with unit, and the vehicle count, which stays 1 on
        // this screen.
        assertEquals("钢铁,螺纹钢,20吨,1辆", text(route, R.id.tv_cargo_info));

        route.findViewById(R.id.tv_vehicle_type).performClick();
        VehicleLeaderActivity vehicle = next(route, VehicleLeaderActivity.class);
        tapRow(vehicle.findViewById(R.id.vehicle_type), "高栏");
        tapRow(vehicle.findViewById(R.id.vehicle_length), "4.2米");
        vehicle.findViewById(R.id.tv_next).performClick();
        // Vehicle type and length come back joined by a comma.
        assertEquals("高栏,4.2米", text(route, R.id.tv_vehicle_type));

        route.findViewById(R.id.tv_remarks).performClick();
        RemarksActivity remarks = next(route, RemarksActivity.class);
        type(remarks, R.id.et_content, "轻拿轻放");
        remarks.findViewById(R.id.tv_next).performClick();

        route.findViewById(R.id.tv_next).performClick();
        ShipmentActivity page = next(route, ShipmentActivity.class);
        // The suggested freight appears only after an answer that needs the mileage, hence the
        // wait.
        waitFor("the suggested freight", () -> text(page, R.id.tv_content).startsWith("推荐运费区间"));
        type(page, R.id.et_consigneeName, "李收货");
        type(page, R.id.et_consigneeMobile, "13800000001");
        type(page, R.id.et_tyContractMoney, "1500");
        page.findViewById(R.id.tv_ONE_Y).performClick(); // insured
        page.findViewById(R.id.tv_TWO_N).performClick(); // no receipt by mail
        page.findViewById(R.id.checkbox).performClick();
        // The "next" tap saves the order, which is why it can be read back with orders right
        // after.
        page.findViewById(R.id.tv_next).performClick();

        SourceInformationActivity source = next(page, SourceInformationActivity.class);
        // The order saved by the tap is read back to compare its number and fields with what the
        // screens show.
        JSONObject order = orders("13900000601").getJSONObject(0);
        String number = order.getString("orderNumber");
        assertEquals("订单号：" + number, text(source, R.id.tv_orderNumber));
        // The insured choice shows as "是" and the declined mailed receipt as "否".
        assertEquals("是", text(source, R.id.tv_extend19));
        assertEquals("否", text(source, R.id.tv_extend18));
        source.findViewById(R.id.tv_next).performClick();
        AfterShipmentActivity pay = next(source, AfterShipmentActivity.class);
        assertEquals("订单号：" + number, text(pay, R.id.tv_orderNumber));

        assertEquals(1, order.getIntValue("ddzt"));
        assertEquals("吨", order.getString("measureUnit"));
        // The type picked as 钢铁 is stored as the code "0400", and the two yes/no choices are
        // stored as "1" and "2".
        assertEquals("0400", order.getString("goodsType"));
        assertEquals("轻拿轻放", order.getString("modifyRemark").trim());
        assertEquals("1", order.getString("purchaseInsurance"));
        assertEquals("2", order.getString("mailingReceipt"));
        assertEquals("4.2米", order.getString("vehicleCommander"));
        // The cargo photo is stored as a path under "upload/" returned by the upload.
        assertTrue(order.getString("goodsImgPath").startsWith("upload/"));
        // Hangzhou's Xihu to Hefei's Shushan is some 325 km as the crow flies
        BigDecimal km = order.getBigDecimal("transportMileage");
        assertTrue(km.toString(), km.doubleValue() > 300 && km.doubleValue() < 350);
        DecimalFormat yuan = new DecimalFormat("###############,##0.00");
        // The range is km × 0.4 × 20 to km × 20, 20 being the amount typed; at 325 km that is
        // 2,600.00 to 6,500.00, grouped by threes with two decimals.
        assertEquals("推荐运费区间:" + yuan.format(km.doubleValue() * 0.4 * 20) + "元/趟--" + yuan.format(km.doubleValue() * 20) + "元/趟",
                text(page, R.id.tv_content));
        // The route screen is stopped and destroyed at the end so it does not stay alive into
        // later tests.
        routePage.pause().stop().destroy();
    }

    private static void typePassword(String digits) {
        ((EditText) popup().findViewById(R.id.payPsdInputView)).setText(digits);
    }

    private static BigDecimal balance(String mobile) throws Exception {
        return hook("wallet", "mobile", mobile).getBigDecimal("balance");
    }

    @Test
    public void payingTakesTheFreightFromTheWalletWithThePaymentPassword() throws Exception {
        logIn("13900000602");
        JSONObject order = publish("800", "1");
        // 1000 is credited with the payment password "135790" before the prompt is opened.
        hook("walletCredit", "mobile", "13900000602", "amount", "1000", "payPassword", "135790");

        AfterShipmentActivity screen = passwordPrompt(order);
        typePassword("135790");

        home(screen);
        assertEquals(2, orders("13900000602").getJSONObject(0).getIntValue("ddzt"));
        // 1000 credited and 200 left means 800 was taken; compareTo ignores BigDecimal scale,
        // unlike equals.
        assertEquals(0, new BigDecimal("200").compareTo(balance("13900000602")));
    }

    @Test
    public void paymentIsRefusedWithoutAWalletWithAWrongPasswordOrTooLittleMoney() throws Exception {
        logIn("13900000603");
        JSONObject order = publish("500", "1");

        // no wallet yet: the screen says so and goes home, where the wallet is opened
        AfterShipmentActivity first = passwordPrompt(order);
        typePassword("135790");
        home(first);
        assertEquals("您还未开通钱包，请先开通钱包", latestToast());

        // Only 100 is credited, less than the order, so the last attempt below is refused for the
        // balance.
        hook("walletCredit", "mobile", "13900000603", "amount", "100", "payPassword", "135790");
        AfterShipmentActivity screen = passwordPrompt(order);
        // tv_code switches the prompt to an SMS code, so "000000" is refused as a wrong code, not
        // as a wrong password.
        popup().findViewById(R.id.tv_code).performClick();
        typePassword("000000");
        waitFor("the refusal", () -> "验证码错误".equals(latestToast()));
        // Closing and reopening the prompt brings it back in password mode, shown by the hidden
        // send-code button.
        screen.findViewById(R.id.tv_finish).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.GONE, popup().findViewById(R.id.tv_sendCode).getVisibility());
        typePassword("000000");
        waitFor("the refusal", () -> "支付密码错误".equals(latestToast()));
        screen.findViewById(R.id.tv_finish).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        typePassword("135790");
        waitFor("the refusal", () -> "钱包余额不足，请先充值".equals(latestToast()));

        // After the three refusals nothing was started, the order is still unpaid and the 100 is
        // untouched.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, orders("13900000603").getJSONObject(0).getIntValue("ddzt"));
        assertEquals(0, new BigDecimal("100").compareTo(balance("13900000603")));
    }

    @Test
    public void payingWithTheSmsCodeTheScreenAsksFor() throws Exception {
        logIn("13900000604");
        JSONObject order = publish("300", "1");
        hook("walletCredit", "mobile", "13900000604", "amount", "300", "payPassword", "135790");
        AfterShipmentActivity screen = passwordPrompt(order);
        View prompt = popup();
        prompt.findViewById(R.id.tv_code).performClick();
        // Sending the code makes the server hold one for this mobile, which the "sms" hook then
        // exposes.
        prompt.findViewById(R.id.tv_sendCode).performClick();
        String[] code = new String[1];
        waitFor("the SMS code", () -> {
            try {
                // hook throws checked exceptions, which the condition cannot throw, so they are
                // rethrown as an AssertionError.
                return (code[0] = hook("sms", "mobile", "13900000604").getString("SMSCode")) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        typePassword(code[0]);

        home(screen);
        assertEquals(2, orders("13900000604").getJSONObject(0).getIntValue("ddzt"));
        // 300 credited and a 300 order leave exactly zero.
        assertEquals(0, BigDecimal.ZERO.compareTo(balance("13900000604")));
    }

    @Test
    public void droppingTheNewOrderDeletesIt() throws Exception {
        logIn("13900000605");
        AfterShipmentActivity screen = passwordPrompt(publish("300", "1"));

        // img_cancel on the prompt drops the order, and the screen returns home.
        popup().findViewById(R.id.img_cancel).performClick();

        home(screen);
        // The order list is empty afterwards, so dropping deleted the order rather than changing
        // its state.
        assertTrue(orders("13900000605").isEmpty());
    }

    private static String qrCode(Activity screen) throws Exception {
        // The QR image is read back from the ImageView's bitmap, so the screen must have set a
        // BitmapDrawable.
        Bitmap image = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.img_code)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // ZXing decodes the ARGB pixels; if no code is found it throws, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    @Test
    public void theOrderQrCodeCarriesItsNumber() throws Exception {
        logIn("13900000606");
        String number = publish("300", "1").getString("orderNumber");

        OrderScanCodeActivity scan = Robolectric.buildActivity(OrderScanCodeActivity.class,
                new Intent().putExtra("orderNumber", number)).setup().get();
        assertEquals(number, text(scan, R.id.tv_orderNumber));
        // The QR text ends with the order number and "&type=xtbd" as query parameters.
        assertTrue(qrCode(scan).endsWith("?orderNumber=" + number + "&type=xtbd"));

        HashMap<String, String> shipped = new HashMap<>();
        shipped.put("loadDataString", "上海市-上海市-浦东新区");
        shipped.put("loadDataStringX", "张江路1号");
        shipped.put("unLoadDataString", "浙江省-宁波市-鄞州区");
        shipped.put("unLoadDataStringX", "天童路2号");
        shipped.put("orderNumber", number);
        shipped.put("type", "xtbd");
        // The success screen takes its addresses and order number from the "hashMap" extra.
        ShipmentSucceedActivity succeed = Robolectric.buildActivity(ShipmentSucceedActivity.class,
                new Intent().putExtra("hashMap", shipped)).setup().get();
        assertEquals("张江路1号", text(succeed, R.id.tv_zhuang_address2_name));
        assertTrue(qrCode(succeed).endsWith("?orderNumber=" + number + "&type=xtbd"));
        // The back button on the success screen leads to home.
        succeed.findViewById(R.id.tv_back).performClick();
        home(succeed);
    }

    @Test
    public void theOlderEditorPublishesFromItsOwnScreens() throws Exception {
        logIn("13900000607");
        EditOrderActivity form = Robolectric.buildActivity(EditOrderActivity.class).setup().get();

        form.findViewById(R.id.ll_load).performClick();
        EditLoadInfoActivity load = next(form, EditLoadInfoActivity.class);
        type(load, R.id.et_userName, "张装货");
        type(load, R.id.et_Phone, "13800000002");
        pickArea(load.findViewById(R.id.tv_location), "北京市", "北京市", "海淀区");
        type(load, R.id.et_address, "中关村1号");
        // Each sub-screen's "next" hands its fields back to the form, which sends them on with the
        // order.
        load.findViewById(R.id.tv_next).performClick();

        form.findViewById(R.id.ll_unload).performClick();
        EditUnLoadInfoActivity unload = next(form, EditUnLoadInfoActivity.class);
        type(unload, R.id.et_userName, "赵收货");
        type(unload, R.id.et_Phone, "13800000003");
        pickArea(unload.findViewById(R.id.tv_location), "上海市", "上海市", "徐汇区");
        type(unload, R.id.et_address, "漕溪北路3号");
        unload.findViewById(R.id.tv_next).performClick();

        form.findViewById(R.id.tv_cargo_info).performClick();
        CargoInfoActivity cargo = next(form, CargoInfoActivity.class);
        pickFromPopup(cargo.findViewById(R.id.tv_goods_type), R.id.recycleGoods, "钢铁");
        type(cargo, R.id.et_goodName, "盘螺");
        type(cargo, R.id.et_amount, "12");
        pickFromPopup(cargo.findViewById(R.id.tv_measureUnit), R.id.recycleCalcInfo, "吨");
        // img_add raises the vehicle count from its starting 1 to 2, which the summary shows as
        // "2辆".
        cargo.findViewById(R.id.img_add).performClick();
        cargo.findViewById(R.id.tv_next).performClick();
        // A confirm popup follows "next" on this older cargo screen before it returns.
        popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("钢铁,盘螺,12吨,2辆", text(form, R.id.tv_cargo_info));

        form.findViewById(R.id.tv_vehicle_type).performClick();
        VehicleTypeActivity vehicle = next(form, VehicleTypeActivity.class);
        tapRow(vehicle.findViewById(R.id.vehicle_type), "平板");
        tapRow(vehicle.findViewById(R.id.vehicle_length), "4.2米");
        vehicle.findViewById(R.id.tv_next).performClick();
        // The older vehicle screen joins type and length with a space, and the pay screen shows
        // them as length then type.
        assertEquals("平板 4.2米", text(form, R.id.tv_vehicle_type));

        pickDate(form.findViewById(R.id.tv_load_time));
        type(form, R.id.et_money, "2000");
        form.findViewById(R.id.tv_next).performClick();

        AfterShipmentActivity pay = next(form, AfterShipmentActivity.class);
        assertEquals("车长车型：4.2米,平板", text(pay, R.id.tv_length_type));
        JSONObject order = orders("13900000607").getJSONObject(0);
        assertEquals("张装货", order.getString("loaderName"));
        assertEquals("赵收货", order.getString("consigneeName"));
        assertEquals("北京市-北京市-海淀区", order.getString("loadAreaRegion"));
        assertEquals("吨", order.getString("measureUnit"));
        assertEquals(1, order.getIntValue("ddzt"));
        // Beijing to Shanghai is over 1000 km, so a mileage above that shows it was worked out
        // from the picked areas.
        assertTrue(order.getBigDecimal("transportMileage").doubleValue() > 1000);
    }

    @Test
    public void formsRefuseWhatWasNotChosenYet() {
        GoToShipmentActivity route = Robolectric.buildActivity(GoToShipmentActivity.class).setup().get();
        type(route, R.id.et_loadAddress, "文三路90号");
        // An address typed without a picked area is still refused, and no screen is started.
        route.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写装货信息", latestToast());
        assertNull(shadowOf(route).getNextStartedActivity());

        // The intent fills every extra the cargo screen reads; only the unit is empty, so the unit
        // is the check that refuses.
        CargoInfoActivity cargo = Robolectric.buildActivity(CargoInfoActivity.class, new Intent()
                .putExtra("type", "EditOrderActivity").putExtra("goodsType", "0400").putExtra("goodName", "盘螺")
                .putExtra("amount", "12").putExtra("other", "").putExtra("vehicles", "").putExtra("measureUnit", ""))
                .setup().get();
        cargo.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择货物单位", latestToast());

        EditLoadInfoActivity load = Robolectric.buildActivity(EditLoadInfoActivity.class).setup().get();
        type(load, R.id.et_userName, "张装货");
        type(load, R.id.et_Phone, "13800000002");
        type(load, R.id.et_address, "中关村1号");
        // All text fields are filled, leaving the missing province, city and district as the only
        // reason for the refusal.
        load.findViewById(R.id.tv_next).performClick();
        assertEquals("请选择省市区", latestToast());
        assertFalse(load.isFinishing());
    }
}
