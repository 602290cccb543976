/*
 * Runs the cargo owner's order screens under Robolectric against the test backend. Each test logs
 * in with its own mobile number, publishes and pays orders, and moves them on with the driver
 * helpers take, delivered and drive. It then either opens the home screen's orders tab and picks a
 * status tab through ordersTab and list, or builds a details screen straight from an order's JSON
 * in the "json" extra. Results are read back as row texts after a prefix such as 订单号：, as toasts,
 * and as the backend's ddzt and wallet. The tests expect ddzt 2 after paying, 4 once a driver
 * takes a waybill, 10 once every waybill is delivered, 8 once every receipt is confirmed, and 50
 * after revoking or cancelling.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.AfterShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.OrderingDriverActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.WaybillDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.CanceledOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.ConfirmedOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.EvaluateOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.PaymentDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.PaymentSuccessfulActivity;
import com.example.androidxtbdcargoowner.ui.main.details.PendOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.TransportOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.UndeterminedOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.TobeEvaluatedActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The orders: the lists by status, each status's details, cancelling, deleting and revoking,
 * confirming receipt waybill by waybill, paying from the payment details, an order's drivers and a
 * waybill's details, on orders published through the app's screens and moved on by drivers.
 */
public class OrderScreensTest extends StandInTest {

    // ---- helpers: what the owner and the drivers do ----

    private static int status(String mobile, String number) {
        // Reads ddzt from the backend's copy of the order. Any failure, including a missing order,
        // is rethrown as an AssertionError, which is unchecked, so the waitFor conditions can call
        // this method.
        try {
            return order(mobile, number).getIntValue("ddzt");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject wallet(String mobile) throws Exception {
        // Answers the owner's wallet JSON, whose balance and paymentRecords the payment tests
        // check.
        return hook("wallet", "mobile", mobile);
    }

    /** Lays the list out tall enough to hold every row. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring exactly 1080 by 40000 pixels makes the RecyclerView bind and attach every row,
        // so walking its children sees the whole list.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /**
     * Walks the view tree depth first and, for each TextView whose text starts with prefix, adds
     * the rest of that text. Results follow tree order, so rows come top to bottom. Example: a
     * TextView showing 订单号：X, with prefix 订单号：, adds X.
     */
    private static void texts(View view, String prefix, List<String> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            found.add(((TextView) view).getText().toString().substring(prefix.length()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), prefix, found);
            }
        }
    }

    /** The texts after the prefix in a list's rows, top to bottom: the order numbers, say. */
    private static List<String> shown(RecyclerView list, String prefix) {
        List<String> found = new ArrayList<>();
        // A hidden list contributes nothing, which is how the screens show an empty list.
        if (list.getVisibility() == View.VISIBLE) {
            texts(laidOut(list), prefix, found);
        }
        return found;
    }

    /**
     * A row matches when any TextView in it starts with text, so 订单号： plus a number finds that
     * order's row.
     */
    private static View rowOf(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> found = new ArrayList<>();
            texts(list.getChildAt(i), text, found);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Logs in, opens the home screen and its orders tab. */
    private static OrderFragment ordersTab(Intent home) {
        // Each call builds a new home screen from the given intent, so its lists load afresh.
        AppHomeActivity screen = Robolectric.buildActivity(AppHomeActivity.class, home).setup().get();
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Home tab 1 is the orders tab. Its fragment is found by tag f1 and used only once
        // resumed.
        waitFor("the orders tab", () -> screen.getSupportFragmentManager().findFragmentByTag("f1") != null
                && screen.getSupportFragmentManager().findFragmentByTag("f1").isResumed());
        return (OrderFragment) screen.getSupportFragmentManager().findFragmentByTag("f1");
    }

    /** Selects a status tab of the orders (全部, 待支付, 待派单, 运输中, 待确认, 待评价, 已取消): answers its list. */
    private static RecyclerView list(OrderFragment orders, int tab) {
        ((TabLayout) orders.getView().findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Status pages sit in the orders fragment's child manager under tag f plus the tab index,
        // and are used only once resumed.
        waitFor("tab " + tab, () -> child(orders, tab) != null && child(orders, tab).isResumed());
        return child(orders, tab).getView().findViewById(R.id.mXRecyclerView);
    }

    private static Fragment child(OrderFragment orders, int tab) {
        return orders.getChildFragmentManager().findFragmentByTag("f" + tab);
    }

    private static void showsOrders(RecyclerView list, String... numbers) {
        // An expected empty list also has to be GONE, so a list whose rows have not loaded yet
        // cannot pass early.
        waitFor("the orders " + Arrays.toString(numbers), () -> shown(list, "订单号：").equals(Arrays.asList(numbers))
                && (numbers.length > 0 || list.getVisibility() == View.GONE));
    }

    private static <T extends Activity> T details(Class<T> kind, JSONObject order) {
        // Every details screen takes the order as JSON in its "json" extra.
        return Robolectric.buildActivity(kind, new Intent().putExtra("json", order.toJSONString())).setup().get();
    }

    /** Cancels the order from its details screen, confirming in the dialog. */
    private static void cancelOn(Activity screen) {
        screen.findViewById(R.id.tv_cancel).performClick();
        // The cancel button opens a confirming dialog, and its tv_confirm is what sends the
        // cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    /** Types the losses of a waybill row of the receipt screen and confirms it. */
    private static void confirm(View row, String lossAmount, String lossMoney) {
        ((EditText) row.findViewById(R.id.et_lossAmount)).setText(lossAmount);
        ((EditText) row.findViewById(R.id.et_numberOfLosses)).setText(lossMoney);
        // Blank loss fields are accepted and confirm the waybill without losses, which is how most
        // tests use this helper.
        row.findViewById(R.id.tv_confirm).performClick();
    }

    // ---- the jobs ----

    @Test
    public void eachStatusTabListsItsOrdersAndTheSearchButtonReloadsTheToRateTab() throws Exception {
        // Five orders, one per status, are created oldest first: unpaid, paid, taken, delivered
        // and revoked.
        Intent home = logIn("13900000801");
        String unpaid = publish("100", "1").getString("orderNumber");
        String paid = paidOrder("13900000801", "200", "1").getString("orderNumber");
        String taken = paidOrder("13900000801", "300", "1").getString("orderNumber");
        take(taken, "赵司机", "13700000801", "沪A80101", "");
        String arrived = paidOrder("13900000801", "400", "1").getString("orderNumber");
        delivered(arrived, "钱司机", "13700000802", "沪A80102", "");
        String revoked = publish("500", "1").getString("orderNumber");
        // Revoking from the payment details is how an unpaid order reaches 50.
        Robolectric.buildActivity(PaymentDetailsActivity.class, new Intent().putExtra("json",
                order("13900000801", revoked).toJSONString())).setup().get().findViewById(R.id.tv_cancel).performClick();
        waitFor("the revocation", () -> status("13900000801", revoked) == 50);

        OrderFragment orders = ordersTab(home);
        // The all tab lists every order, newest first.
        showsOrders(list(orders, 0), revoked, arrived, taken, paid, unpaid);
        showsOrders(list(orders, 1), unpaid);
        // Tab 2 lists the paid order together with the unpaid one, while tab 1 lists only the
        // unpaid one; the revoked order shows only under tab 6.
        showsOrders(list(orders, 2), paid, unpaid);
        showsOrders(list(orders, 3), taken);
        showsOrders(list(orders, 4), arrived);
        showsOrders(list(orders, 6), revoked);
        // Other home tabs drop the orders tab's pages, which come back on return.
        AppHomeActivity screen = (AppHomeActivity) orders.getActivity();
        TabLayout homeTabs = screen.findViewById(R.id.tabLayout);
        // Ending the tour on tab 1 brings the orders fragment back, so its status tabs can be
        // selected again below.
        for (int tab : new int[]{3, 0, 2, 1}) {
            homeTabs.getTabAt(tab).select();
            waitFor("home tab " + tab, () -> {
                Fragment page = screen.getSupportFragmentManager().findFragmentByTag("f" + tab);
                return page != null && page.isResumed();
            });
        }
        RecyclerView toRate = list(orders, 5);
        // Nothing is confirmed yet, so the to-rate list is empty and hidden.
        waitFor("the empty to-rate list", () -> toRate.getVisibility() == View.GONE);

        ConfirmedOrderDetailsActivity receipt = details(ConfirmedOrderDetailsActivity.class, order("13900000801", arrived));
        RecyclerView waybills = receipt.findViewById(R.id.mRecyclerView);
        waitFor("the waybill", () -> rowOf(waybills, "钱司机") != null);
        confirm(rowOf(waybills, "钱司机"), "", "");
        // Confirming the only waybill moves the order to 8.
        waitFor("the confirmation", () -> status("13900000801", arrived) == 8);
        // The to-rate list does not pick up the change by itself; only tv_search reloads it.
        assertTrue(shown(toRate, "运单号：").isEmpty());
        orders.getView().findViewById(R.id.tv_search).performClick();
        waitFor("the waybill to rate", () -> shown(toRate, "运单号：").size() == 1);
        // The waybill number begins with YD followed by the order number without its first two
        // characters, which ties the row to this order.
        assertTrue(shown(toRate, "运单号：").get(0).startsWith("YD" + arrived.substring(2)));
    }

    @Test
    public void theListsPageTenAtATimeAndPullingDownReloadsTheFirstPage() throws Exception {
        Intent home = logIn("13900000802");
        List<String> numbers = new ArrayList<>();
        // Eleven orders with freights 101 to 111; each goes to the front, so numbers ends up
        // newest first.
        for (int i = 1; i <= 11; i++) {
            numbers.add(0, publish(String.valueOf(100 + i), "1").getString("orderNumber"));
        }
        OrderFragment orders = ordersTab(home);
        RecyclerView all = list(orders, 0);
        // The first page holds the ten newest orders.
        waitFor("the first page", () -> shown(all, "订单号：").equals(numbers.subList(0, 10)));

        // Row 9 is the last row of the first page. After a 100 ms idle for the scroll, an upward
        // drag of 100 pixels asks for the next page.
        all.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        all.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 500, 450, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 500, 400, 0));
        // With the second page loaded, the list holds all eleven orders.
        waitFor("the second page", () -> shown(all, "订单号：").equals(numbers));

        String newest = publish("999", "1").getString("orderNumber");
        // At the top, a downward drag from y 100 to 700 pulls the list to reload.
        all.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        all.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 100, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 500, 400, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 500, 700, 0));
        // The reload puts the new order on top and drops back to one page of ten, so the oldest of
        // the twelve falls off.
        numbers.add(0, newest);
        RecyclerView reloaded = child(orders, 0).getView().findViewById(R.id.mXRecyclerView);
        waitFor("the reloaded first page", () -> shown(reloaded, "订单号：").equals(numbers.subList(0, 10)));
    }

    @Test
    public void aRowOpensTheDetailsOfItsStatus() throws Exception {
        Intent home = logIn("13900000803");
        String unpaid = publish("100", "1").getString("orderNumber");
        String taken = paidOrder("13900000803", "300", "1").getString("orderNumber");
        take(taken, "孙司机", "13700000803", "沪A80301", "");
        String arrived = paidOrder("13900000803", "400", "1").getString("orderNumber");
        delivered(arrived, "李司机", "13700000804", "沪A80302", "");
        String revoked = publish("500", "1").getString("orderNumber");
        Robolectric.buildActivity(PaymentDetailsActivity.class, new Intent().putExtra("json",
                order("13900000803", revoked).toJSONString())).setup().get().findViewById(R.id.tv_cancel).performClick();
        waitFor("the revocation", () -> status("13900000803", revoked) == 50);
        OrderFragment orders = ordersTab(home);
        RecyclerView all = list(orders, 0);
        showsOrders(all, revoked, arrived, taken, unpaid);

        rowOf(all, "订单号：" + unpaid).performClick();
        PendOrderDetailsActivity pend = next(orders.getActivity(), PendOrderDetailsActivity.class);
        assertEquals("订单号：" + unpaid, text(pend, R.id.tv_orderNumber));
        assertEquals(CONSIGNEE_ID_CARD, text(pend, R.id.tv_consigneeCertificatesNumber));
        // A freight of "100" shows with two decimals, per trip.
        assertEquals("100.00元/趟", text(pend, R.id.tv_tyContractMoney));

        rowOf(all, "订单号：" + taken).performClick();
        TransportOrderDetailsActivity transport = next(orders.getActivity(), TransportOrderDetailsActivity.class);
        assertEquals("孙司机", text(transport, R.id.tv_driver_name));
        assertEquals("13700000803", text(transport, R.id.tv_driver_phone));
        assertEquals("沪A80301", text(transport, R.id.tv_vehicleNumber));

        rowOf(all, "订单号：" + arrived).performClick();
        ConfirmedOrderDetailsActivity confirmed = next(orders.getActivity(), ConfirmedOrderDetailsActivity.class);
        assertEquals(CONSIGNEE_ID_CARD, text(confirmed, R.id.tv_consigneeCertificatesNumber));
        RecyclerView waybills = confirmed.findViewById(R.id.mRecyclerView);
        waitFor("the waybill", () -> rowOf(waybills, "李司机") != null);
        // Before receipt, the waybill row's confirm button is enabled.
        assertTrue(rowOf(waybills, "李司机").findViewById(R.id.tv_confirm).isEnabled());

        rowOf(all, "订单号：" + revoked).performClick();
        CanceledOrderDetailsActivity canceled = next(orders.getActivity(), CanceledOrderDetailsActivity.class);
        assertEquals("订单号：" + revoked, text(canceled, R.id.tv_orderNumber));

        // the screens that no list opens show an order row as well
        UndeterminedOrderDetailsActivity other = details(UndeterminedOrderDetailsActivity.class, order("13900000803", unpaid));
        assertEquals(CONSIGNEE_ID_CARD, text(other, R.id.tv_consigneeCertificatesNumber));
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_cancel).getVisibility());

        // a received order waits for its rating on its own details, whose rows rate each driver
        confirm(rowOf(waybills, "李司机"), "", "");
        waitFor("the confirmation", () -> status("13900000803", arrived) == 8);
        // A new home screen is built so the all list reloads with the order's new status.
        OrderFragment reloaded = ordersTab(home);
        RecyclerView again = list(reloaded, 0);
        showsOrders(again, revoked, arrived, taken, unpaid);
        rowOf(again, "订单号：" + arrived).performClick();
        // After receipt, the order's row opens EvaluateOrderDetailsActivity instead of the receipt
        // screen.
        EvaluateOrderDetailsActivity rated = next(reloaded.getActivity(), EvaluateOrderDetailsActivity.class);
        assertEquals(CONSIGNEE_ID_CARD, text(rated, R.id.tv_consigneeCertificatesNumber));
        assertEquals("轻拿轻放", text(rated, R.id.tv_modifyRemark));
        RecyclerView toRate = rated.findViewById(R.id.mRecyclerView);
        waitFor("the waybill to rate", () -> rowOf(toRate, "李司机") != null);
        // On this screen, each waybill row's tv_confirm opens the rating screen for that row's
        // driver.
        rowOf(toRate, "李司机").findViewById(R.id.tv_confirm).performClick();
        assertEquals("李司机", text(next(rated, TobeEvaluatedActivity.class), R.id.tv_driverName));
    }

    @Test
    public void theToPayTabPaysOrRevokesAnUnpaidOrderFromItsRow() throws Exception {
        Intent home = logIn("13900000810");
        String first = publish("100", "1").getString("orderNumber");
        String second = publish("200", "1").getString("orderNumber");
        // A third order is paid so that tab 1 shows paid orders are left out.
        paidOrder("13900000810", "300", "1");
        // A credit of 100 covers exactly the first order's freight.
        hook("walletCredit", "mobile", "13900000810", "amount", "100", "payPassword", PAYMENT_PASSWORD);
        OrderFragment orders = ordersTab(home);
        RecyclerView toPay = list(orders, 1);
        showsOrders(toPay, second, first);

        rowOf(toPay, "订单号：" + first).performClick();
        // Paying moves the order to 2 and opens PaymentSuccessfulActivity.
        PaymentDetailsActivity paid = pay(next(orders.getActivity(), PaymentDetailsActivity.class), PAYMENT_PASSWORD);
        next(paid, PaymentSuccessfulActivity.class);
        assertEquals(2, status("13900000810", first));

        rowOf(toPay, "订单号：" + second).performClick();
        PaymentDetailsActivity revoke = next(orders.getActivity(), PaymentDetailsActivity.class);
        // The same screen's cancel revokes the order with no confirming dialog and closes the
        // screen.
        revoke.findViewById(R.id.tv_cancel).performClick();
        waitFor("the revocation", revoke::isFinishing);
        assertEquals(50, status("13900000810", second));
        // tv_search reloads the tab; with neither order unpaid any more, the list has to be empty
        // and hidden.
        orders.getView().findViewById(R.id.tv_search).performClick();
        showsOrders(toPay);
    }

    @Test
    public void cancellingAPaidOrderGivesItsFreightBackButNotOnceADriverTookIt() throws Exception {
        logIn("13900000804");
        // The order JSON is kept whole, since the screen that follows publishing takes it as its
        // extra.
        JSONObject order = publish("600", "1");
        String number = order.getString("orderNumber");
        // paid right after publishing, on the screen that follows it
        hook("walletCredit", "mobile", "13900000804", "amount", "1000", "payPassword", PAYMENT_PASSWORD);
        AfterShipmentActivity after = Robolectric.buildActivity(AfterShipmentActivity.class,
                new Intent().putExtra("json", order.toJSONString())).setup().get();
        // Idling five seconds lets the screen bring up its payment popup before the popup is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        popup().findViewById(R.id.tv_confirm).performClick();
        ((EditText) popup().findViewById(R.id.payPsdInputView)).setText(PAYMENT_PASSWORD);
        // A started activity is the sign that the payment went through.
        waitFor("the payment", () -> shadowOf(after).getNextStartedActivity() != null);
        // 1000 credited minus 600 paid leaves 400.
        assertEquals(0, new BigDecimal("400").compareTo(wallet("13900000804").getBigDecimal("balance")));

        PendOrderDetailsActivity pend = details(PendOrderDetailsActivity.class, order("13900000804", number));
        cancelOn(pend);
        waitFor("the cancellation", pend::isFinishing);
        assertEquals(50, status("13900000804", number));
        JSONObject wallet = wallet("13900000804");
        // Cancelling the paid order returns the 600, so the balance is back to 1000.
        assertEquals(0, new BigDecimal("1000").compareTo(wallet.getBigDecimal("balance")));
        JSONArray records = wallet.getJSONArray("paymentRecords");
        // After the cancel there are two records: the 600 payment first, then a record for this
        // order that names the owner in zrAcctNum.
        assertEquals(2, records.size());
        assertEquals(0, new BigDecimal("600").compareTo(records.getJSONObject(0).getBigDecimal("transAmt")));
        assertEquals("13900000804", records.getJSONObject(0).getString("zcAcctNum"));
        assertEquals(number, records.getJSONObject(1).getString("orderNumber"));
        assertEquals("13900000804", records.getJSONObject(1).getString("zrAcctNum"));

        String taken = paidOrder("13900000804", "300", "1").getString("orderNumber");
        take(taken, "周司机", "13700000805", "沪A80401", "");
        TransportOrderDetailsActivity transport = details(TransportOrderDetailsActivity.class, order("13900000804", taken));
        cancelOn(transport);
        // Once a driver has taken the order, cancelling is refused, the screen stays open and the
        // status stays 4.
        waitFor("the refusal", () -> "司机已接单，订单不能取消".equals(latestToast()));
        assertFalse(transport.isFinishing());
        assertEquals(4, status("13900000804", taken));
    }

    @Test
    public void anUnpaidOrderIsDeletedFromItsDetailsAPaidOneIsNot() throws Exception {
        logIn("13900000805");
        String unpaid = publish("100", "1").getString("orderNumber");
        String paid = paidOrder("13900000805", "200", "1").getString("orderNumber");

        PendOrderDetailsActivity pend = details(PendOrderDetailsActivity.class, order("13900000805", unpaid));
        // Deleting an unpaid order closes the screen and removes the order, so the backend no
        // longer finds it.
        pend.findViewById(R.id.tv_delete).performClick();
        waitFor("the deletion", pend::isFinishing);
        assertNull(order("13900000805", unpaid));

        PendOrderDetailsActivity paidPend = details(PendOrderDetailsActivity.class, order("13900000805", paid));
        paidPend.findViewById(R.id.tv_delete).performClick();
        // Deleting a paid order is refused, and the order is kept.
        waitFor("the refusal", () -> "订单已支付，不能删除".equals(latestToast()));
        assertFalse(paidPend.isFinishing());
        assertNotNull(order("13900000805", paid));
    }

    @Test
    public void anUnpaidOrderIsRevokedFromThePaymentDetailsAPaidOneIsNot() throws Exception {
        logIn("13900000806");
        String unpaid = publish("100", "1").getString("orderNumber");
        String paid = paidOrder("13900000806", "200", "1").getString("orderNumber");

        PaymentDetailsActivity screen = details(PaymentDetailsActivity.class, order("13900000806", unpaid));
        // Revoking from the payment details sets 50 only for an unpaid order; a paid one keeps 2
        // and gets a toast.
        screen.findViewById(R.id.tv_cancel).performClick();
        waitFor("the revocation", screen::isFinishing);
        assertEquals(50, status("13900000806", unpaid));

        PaymentDetailsActivity paidScreen = details(PaymentDetailsActivity.class, order("13900000806", paid));
        paidScreen.findViewById(R.id.tv_cancel).performClick();
        waitFor("the refusal", () -> "订单已支付，不能撤销".equals(latestToast()));
        assertEquals(2, status("13900000806", paid));
    }

    @Test
    public void receiptIsConfirmedWaybillByWaybillWithItsLosses() throws Exception {
        logIn("13900000807");
        // One order for two vehicles: the first driver takes it and delivers, the second only
        // takes it.
        String number = paidOrder("13900000807", "900", "2").getString("orderNumber");
        JSONObject first = delivered(number, "吴司机", "13700000807", "沪A80701", "20");
        JSONObject second = take(number, "郑司机", "13700000808", "沪A80702", "");
        // With one waybill delivered and one only taken, the order stays at 4; delivering the
        // second moves it to 10.
        assertEquals(4, status("13900000807", number));
        drive("load", second);
        drive("deliver", second);
        assertEquals(10, status("13900000807", number));

        ConfirmedOrderDetailsActivity screen = details(ConfirmedOrderDetailsActivity.class, order("13900000807", number));
        RecyclerView waybills = screen.findViewById(R.id.mRecyclerView);
        waitFor("the two waybills", () -> rowOf(waybills, "吴司机") != null && rowOf(waybills, "郑司机") != null);
        // These checks answer at once, without a wait: a loss of 21 is refused as heavier than
        // this waybill, and a lone "." is refused as not a number.
        confirm(rowOf(waybills, "吴司机"), "21", "0");
        assertEquals("亏损重量不能大于运单重", latestToast());
        confirm(rowOf(waybills, "吴司机"), ".", "0");
        assertEquals("请输入正确的数字", latestToast());
        // 1.5 and 30 pass, and the row's confirm button turns disabled once the confirmation is
        // done.
        confirm(rowOf(waybills, "吴司机"), "1.5", "30");
        waitFor("the first confirmation", () -> rowOf(waybills, "吴司机") != null
                && !rowOf(waybills, "吴司机").findViewById(R.id.tv_confirm).isEnabled());
        assertTrue(rowOf(waybills, "郑司机").findViewById(R.id.tv_confirm).isEnabled());
        // Confirming one of the two waybills leaves the order at 10.
        assertEquals(10, status("13900000807", number));

        confirm(rowOf(waybills, "郑司机"), "", "");
        // Confirming the last waybill moves the order to 8.
        waitFor("the order confirmed", () -> status("13900000807", number) == 8);
        // The backend keeps the first waybill first, with the typed losses stored on it.
        JSONArray held = hook("waybills", "orderNumber", number).getJSONArray("data");
        assertEquals(first.getString("waybillNumber"), held.getJSONObject(0).getString("waybillNumber"));
        assertEquals(0, new BigDecimal("1.5").compareTo(held.getJSONObject(0).getBigDecimal("lossAmount")));
        assertEquals(0, new BigDecimal("30").compareTo(held.getJSONObject(0).getBigDecimal("numberOfLosses")));
        assertEquals(0, new BigDecimal("600").compareTo(held.getJSONObject(0).getBigDecimal("tyContractMoney")));
        assertEquals(1, held.getJSONObject(1).getIntValue("appraiseStatus"));
    }

    @Test
    public void payingFromThePaymentDetailsTakesTheFreightWithThePasswordAndClosesThem() throws Exception {
        logIn("13900000808");
        String number = publish("1500", "1").getString("orderNumber");
        hook("walletCredit", "mobile", "13900000808", "amount", "2000", "payPassword", PAYMENT_PASSWORD);

        // A wrong password is refused and starts nothing.
        PaymentDetailsActivity wrong = payOnDetails(order("13900000808", number), "000000");
        waitFor("the refusal", () -> "支付密码错误".equals(latestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        PaymentDetailsActivity screen = payOnDetails(order("13900000808", number), PAYMENT_PASSWORD);
        // In the default locale the popup shows the freight with grouping and two decimals.
        assertEquals("1,500.00", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
        PaymentSuccessfulActivity success = next(screen, PaymentSuccessfulActivity.class);
        assertEquals("订单号：" + number, text(success, R.id.tv_orderNumber));
        // Finishing the success screen also closes the payment details behind it.
        success.findViewById(R.id.tv_finish).performClick();
        assertTrue(success.isFinishing());
        assertTrue(screen.isFinishing());

        assertEquals(2, status("13900000808", number));
        JSONObject wallet = wallet("13900000808");
        // 2000 credited minus 1500 paid leaves 500.
        assertEquals(0, new BigDecimal("500").compareTo(wallet.getBigDecimal("balance")));
        JSONObject record = wallet.getJSONArray("paymentRecords").getJSONObject(0);
        assertEquals(0, new BigDecimal("1500").compareTo(record.getBigDecimal("transAmt")));
        assertEquals("平台运费专户", record.getString("zrAcctName"));
        assertFalse(record.getString("createTimeNew").isEmpty());

        // a phone whose language writes a decimal comma pays the same freight
        String other = publish("1500", "1").getString("orderNumber");
        // Another credit of 1500 on top of the 500 left covers the second order.
        hook("walletCredit", "mobile", "13900000808", "amount", "1500", "payPassword", PAYMENT_PASSWORD);
        Locale locale = Locale.getDefault();
        // Locale.setDefault is JVM-wide, so the finally block puts the old locale back for the
        // tests that follow.
        Locale.setDefault(Locale.GERMANY);
        try {
            PaymentDetailsActivity german = payOnDetails(order("13900000808", other), PAYMENT_PASSWORD);
            // Under German formatting the same amount reads 1.500,00, and the payment still goes
            // through with the order reaching 2.
            assertEquals("1.500,00", ((TextView) popup().findViewById(R.id.tv_money)).getText().toString());
            next(german, PaymentSuccessfulActivity.class);
        } finally {
            Locale.setDefault(locale);
        }
        assertEquals(2, status("13900000808", other));
    }

    @Test
    public void theDriversOfAnOrderAreListedAndCalledAndAWaybillShown() throws Exception {
        logIn("13900000809");
        String number = paidOrder("13900000809", "300", "1").getString("orderNumber");
        JSONObject waybill = take(number, "冯司机", "13700000809", "沪A80901", "");

        // The drivers screen takes only the order number.
        OrderingDriverActivity screen = Robolectric.buildActivity(OrderingDriverActivity.class,
                new Intent().putExtra("orderNumber", number)).setup().get();
        RecyclerView drivers = screen.findViewById(R.id.x_rec);
        waitFor("the driver", () -> rowOf(drivers, "冯司机") != null);
        View row = rowOf(drivers, "冯司机");
        assertEquals("13700000809", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("车牌号:沪A80901", ((TextView) row.findViewById(R.id.tv_license)).getText().toString());
        assertEquals("已接单", ((TextView) row.findViewById(R.id.tv_statue)).getText().toString());

        // Tapping the phone icon first asks for CALL_PHONE.
        row.findViewById(R.id.img_phone).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(screen).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        // The permission result is delivered by hand. new int[2] holds zeros, which is
        // PERMISSION_GRANTED for both permissions, and the screen then starts a dial intent for
        // the driver's phone.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, new int[2]);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000809", dial.getDataString());

        // The waybill details take each field as its own extra, with the waybill number under the
        // "orderNumber" key.
        WaybillDetailsActivity details = Robolectric.buildActivity(WaybillDetailsActivity.class, new Intent()
                .putExtra("orderNumber", waybill.getString("waybillNumber"))
                .putExtra("loadAreaRegion", waybill.getString("loadAreaRegion")).putExtra("loadAddress", waybill.getString("loadAddress"))
                .putExtra("unloadAreaRegion", waybill.getString("unloadAreaRegion")).putExtra("unloadAddress", waybill.getString("unloadAddress"))
                .putExtra("goodsName", waybill.getString("goodsName")).putExtra("amount", waybill.getString("amount"))
                .putExtra("measureUnit", waybill.getString("measureUnit")).putExtra("tyContractMoney", waybill.getString("tyContractMoney"))
                .putExtra("ddzt", waybill.getString("ddzt"))).setup().get();
        assertEquals(waybill.getString("waybillNumber"), text(details, R.id.tv_waybill_number));
        // The goods line joins the goods name with the amount and its unit.
        assertEquals("货物名称：螺纹钢,30吨", text(details, R.id.tv_goods_name));
        assertEquals("已接单", text(details, R.id.tv_ddzt));
    }
}
