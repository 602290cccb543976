/*
 * Drives the home screen after login under Robolectric. Helpers open it, switch its tabs, find
 * list rows by exact text, page lists by dragging, and read popups, toasts and started screens.
 * Data is fed through hook and publish, and waitFor then holds each test until the screen shows
 * the expected state. Each test logs in with a different mobile number. Several tests open and
 * finish the home screen once before posting messages, then open it again to read them.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.GoToShipmentActivity;
import com.example.androidxtbdcargoowner.ui.main.activity.ShipmentTemplateActivity;
import com.example.androidxtbdcargoowner.ui.main.contract.ContractManagementActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.MyEvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.feedback.FeedbackListActivity;
import com.example.androidxtbdcargoowner.ui.main.fragment.IndexFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.MessageFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.MineFragment;
import com.example.androidxtbdcargoowner.ui.main.fragment.OrderFragment;
import com.example.androidxtbdcargoowner.ui.main.invoce.InvoiceManagementActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.SelectQualificationActivity;
import com.example.androidxtbdcargoowner.ui.main.setting.AppSettingActivity;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.example.androidxtbdcargoowner.utils.SpUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The home screen's tabs, the index (truck map, order news, the publish gate), the order and
 * system messages, and the Mine tab (header, nickname, avatar, menu), against the stand-in.
 */
public class HomeScreensTest extends StandInTest {

    /**
     * Clears the location properties after every test, so a location set by one test does not
     * carry into later ones.
     */
    @After
    public void defaultLocation() {
        System.clearProperty("cargo.location.latitude");
        System.clearProperty("cargo.location.longitude");
    }

    /** Logs in and opens the home screen that login starts. */
    private static AppHomeActivity home(String mobile) {
        // logIn returns the intent that login starts; building the activity from it with setup
        // takes it through resume.
        Intent intent = logIn(mobile);
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, intent).setup().get();
        // Returns only once the index fragment exists, so callers can use tab 0 straight away.
        waitFor("the index", () -> tab(home, 0) != null);
        return home;
    }

    /** The fragment of a home tab (ViewPager2 tags them "f" + position). */
    private static Fragment tab(AppHomeActivity home, int position) {
        // Returns null until the pager has created that page.
        return home.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static Fragment select(AppHomeActivity home, int position) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(position).select();
        // Selecting only starts the switch; the wait ends once that page's fragment exists and is
        // resumed.
        waitFor("tab " + position, () -> tab(home, position) != null && tab(home, position).isResumed());
        return tab(home, position);
    }

    /** The row of a list that shows the text, or null; the list is laid out tall enough to show every row. */
    private static View row(RecyclerView list, String text) {
        // A RecyclerView creates child views only for rows inside its bounds, so the list is
        // measured and laid out at a fixed 1080 by 4000 before its children are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Only laid-out children are searched, so a row outside the bounds is not found and counts
        // as absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean contains(View view, String text) {
        // Matches the whole text exactly, so "订单消息1" does not match a row that shows "订单消息12".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches the view tree depth first, child by child.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (contains(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Scrolls to the list's end, then a slow drag upward that comes to rest there. */
    private static void dragUp(RecyclerView list) {
        // Scrolling to the last row first puts the list at its end, so the upward drag that
        // follows pulls past it; the 100 ms idle lets the scroll settle.
        list.scrollToPosition(rows(list) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int x = list.getWidth() / 2;
        int y = list.getHeight() / 2;
        // The events span four seconds and cover 100 pixels, from y+50 to y to y-50 and then up,
        // which makes it a slow drag that comes to rest rather than a fling.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y + 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, x, y - 50, 0));
    }

    private static int rows(RecyclerView list) {
        // A list with no adapter yet counts as having zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static View latestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A popup that has been dismissed counts as none.
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    private static String startedScreen(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees a
        // later start; the result is null when nothing was started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static void post(String mobile, String msgType, String msgInfo, String bjtz) throws Exception {
        // Passes the message fields to hook as name and value pairs.
        hook("message", "mobile", mobile, "msgType", msgType, "msgInfo", msgInfo, "bjtz", bjtz);
    }

    @Test
    public void loginOpensHomeAndTheTabsSwitch() {
        AppHomeActivity home = home("13900000501");

        // Tabs 0 to 3 hold the index, the orders, the messages and Mine; once the test returns to
        // 0, Mine is no longer resumed.
        assertTrue(tab(home, 0) instanceof IndexFragment);
        assertTrue(select(home, 1) instanceof OrderFragment);
        assertTrue(select(home, 2) instanceof MessageFragment);
        assertTrue(select(home, 3) instanceof MineFragment);
        assertTrue(select(home, 0) instanceof IndexFragment);
        assertTrue(tab(home, 0).isResumed());
        assertFalse(tab(home, 3).isResumed());
    }

    @Test
    public void indexMapShowsTheTrucksNearTheOwner() throws Exception {
        // the owner is in Harbin; one truck is in town, one in Beijing
        System.setProperty("cargo.location.latitude", "45.75");
        System.setProperty("cargo.location.longitude", "126.63");
        hook("truck", "vehicleNumber", "黑A50201", "lon", "126.70", "lat", "45.80");
        hook("truck", "vehicleNumber", "京A50202", "lon", "116.40", "lat", "39.90");

        IndexFragment index = (IndexFragment) tab(home("13900000502"), 0);

        waitFor("the trucks", () -> !index.mBaiduMap.getOverlays().isEmpty());
        List<OverlayOptions> markers = index.mBaiduMap.getOverlays();
        // Only the nearby truck is drawn, at its own coordinates, and the owner's position from
        // the properties ends up in Constants.
        assertEquals(1, markers.size());
        assertEquals(45.80, ((MarkerOptions) markers.get(0)).getPosition().latitude, 1e-6);
        assertEquals(126.70, ((MarkerOptions) markers.get(0)).getPosition().longitude, 1e-6);
        assertEquals(126.63, Constants.M_LONGITUDE, 1e-6);
        assertEquals(45.75, Constants.M_LATITUDE, 1e-6);
    }

    @Test
    public void indexTickerShowsTheLatestOrderNews() throws Exception {
        // Opens home once before posting, then opens it again so a fresh index loads the posted
        // news.
        home("13900000503").finish();
        // msgType 5 is an order message and 6 a system message; the ticker must show only the
        // order one.
        post("13900000503", "5", "订单DD503已派单", "0");
        post("13900000503", "6", "系统维护通知", "0");

        IndexFragment index = (IndexFragment) tab(home("13900000503"), 0);
        RecyclerView ticker = index.getView().findViewById(R.id.mMarqueeRecyclerView);

        waitFor("the news", () -> rows(ticker) > 0);
        assertTrue(row(ticker, "订单DD503已派单") != null);
        assertNull(row(ticker, "系统维护通知"));
    }

    @Test
    public void publishOpensOnlyForAnAuditedAccount() throws Exception {
        AppHomeActivity home = home("13900000504");
        View publish = tab(home, 0).getView().findViewById(R.id.ll_release_order);

        // The refusal depends on the audit state: at first a not-certified toast, then an
        // under-review toast at status 3, and status 1 finally opens the shipment screen.
        publish.performClick();
        waitFor("the refusal", () -> latestToast() != null && latestToast().contains("尚未认证"));
        // No screen may start while the account is refused; startedScreen also empties the queue
        // before the next check.
        assertNull(startedScreen(home));

        hook("audit", "mobile", "13900000504", "auditStatus", "3");
        publish.performClick();
        waitFor("the refusal", () -> latestToast() != null && latestToast().contains("审核中"));
        assertNull(startedScreen(home));

        hook("audit", "mobile", "13900000504", "auditStatus", "1");
        publish.performClick();
        // A one-element array lets the lambda store the started screen so it can be checked after
        // the wait.
        String[] started = new String[1];
        waitFor("the shipment screen", () -> (started[0] = startedScreen(home)) != null);
        assertEquals(GoToShipmentActivity.class.getName(), started[0]);
        // Opening the shipment screen also saves the new audit status locally.
        assertEquals("1", SpUtils.getString(home, "auditStatus"));
    }

    @Test
    public void orderMessagesPageAndOneIsMarkedRead() throws Exception {
        home("13900000505").finish();
        // With a page size of 10, twelve messages make two pages. They come newest first, so
        // message 12 is on the first page and message 1 only arrives with the second.
        for (int i = 1; i <= 12; i++) {
            post("13900000505", "5", "订单消息" + i, "0");
        }
        AppHomeActivity home = home("13900000505");
        Fragment messages = select(home, 2);
        // The message tab has child pages of its own, tagged f0 for order messages and f1 for
        // system messages.
        RecyclerView list = messages.getChildFragmentManager().findFragmentByTag("f0").getView().findViewById(R.id.mXRecyclerView);
        waitFor("the first page", () -> rows(list) == 10);
        assertTrue(row(list, "订单消息12") != null);

        dragUp(list);
        waitFor("the second page", () -> rows(list) == 12);
        assertTrue(row(list, "订单消息1") != null);

        // Tapping a row opens a popup whose tv_yue action marks only that message read; the next
        // message stays unread.
        row(list, "订单消息12").performClick();
        latestPopup().findViewById(R.id.tv_yue).performClick();
        waitFor("the read mark", () -> row(list, "订单消息12") != null && contains(row(list, "订单消息12"), "已读"));
        assertFalse(contains(row(list, "订单消息11"), "已读"));
    }

    @Test
    public void systemMessagesPageAndAreAllMarkedRead() throws Exception {
        home("13900000506").finish();
        // Eleven system messages plus one order message: the system list pages at 10 and then 11
        // and never shows the order message.
        for (int i = 1; i <= 11; i++) {
            post("13900000506", "6", "系统消息" + i, "0");
        }
        post("13900000506", "5", "订单消息", "0");
        AppHomeActivity home = home("13900000506");
        MessageFragment messages = (MessageFragment) select(home, 2);
        ((TabLayout) messages.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor("the system list", () -> messages.getChildFragmentManager().findFragmentByTag("f1") != null
                && messages.getChildFragmentManager().findFragmentByTag("f1").isResumed());
        RecyclerView list = messages.getChildFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.mXRecyclerView);
        waitFor("the first page", () -> rows(list) == 10);

        dragUp(list);
        waitFor("the second page", () -> rows(list) == 11);
        assertTrue(row(list, "系统消息1") != null);
        assertNull(row(list, "订单消息"));

        // tv_all marks every system message read; the wait checks rows 11 and 2, the two ends of
        // the first page.
        messages.getView().findViewById(R.id.tv_all).performClick();
        waitFor("all read", () -> row(list, "系统消息11") != null && contains(row(list, "系统消息11"), "已读")
                && contains(row(list, "系统消息2"), "已读"));
    }

    @Test
    public void systemMessageAboutTheQualificationOpensItsForm() throws Exception {
        home("13900000507").finish();
        // With bjtz set to "1", tapping this message is expected to open the qualification form.
        post("13900000507", "6", "请完善资质信息", "1");
        AppHomeActivity home = home("13900000507");
        MessageFragment messages = (MessageFragment) select(home, 2);
        ((TabLayout) messages.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitFor("the system list", () -> messages.getChildFragmentManager().findFragmentByTag("f1") != null
                && messages.getChildFragmentManager().findFragmentByTag("f1").isResumed());
        RecyclerView list = messages.getChildFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.mXRecyclerView);
        waitFor("the message", () -> row(list, "请完善资质信息") != null);

        row(list, "请完善资质信息").performClick();
        String[] started = new String[1];
        waitFor("the qualification form", () -> (started[0] = startedScreen(home)) != null);
        assertEquals(SelectQualificationActivity.class.getName(), started[0]);
    }

    @Test
    public void mineHeaderShowsTheAuditAndTheOrderTotals() throws Exception {
        AppHomeActivity home = home("13900000508");
        // Two published orders of 800 and 1200.5 give a count of 2 and a total shown as
        // "2,000.50".
        publish("800", "1");
        publish("1200.5", "1");
        View mine = select(home, 3).getView();
        // An empty byje means the totals have not arrived yet.
        waitFor("the totals", () -> text(mine, R.id.byje).length() > 0);
        assertEquals("未审核", text(mine, R.id.authentication_type_id));
        assertEquals("2", text(mine, R.id.byds));
        assertEquals("2,000.50", text(mine, R.id.byje));
        assertEquals("13900000508", text(mine, R.id.tv_phone));

        hook("audit", "mobile", "13900000508", "auditStatus", "1");
        // Leaving Mine and coming back makes it reload, so the new audit status appears.
        select(home, 0);
        select(home, 3);
        waitFor("the audit badge", () -> "审核成功".equals(text(mine, R.id.authentication_type_id)));
    }

    @Test
    public void nicknameIsChangedAndShownMasked() {
        AppHomeActivity home = home("13900000509");
        View mine = select(home, 3).getView();

        mine.findViewById(R.id.tv_user_name).performClick();
        // Confirming an empty nickname is refused with a toast and leaves the popup open for the
        // retry below.
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        assertEquals("昵称不可为空", latestToast());

        ((EditText) latestPopup().findViewById(R.id.et_nickname)).setText("张三丰");
        latestPopup().findViewById(R.id.tv_confirm).performClick();
        // The shown name has its first character replaced by "*", and the rest stays as typed.
        waitFor("the new name", () -> "*三丰".equals(text(mine, R.id.tv_user_name)));

        // A fresh login reloads the account, so the saved nickname shows the server kept the
        // change.
        logIn("13900000509");
        assertEquals("张三丰", SpUtils.getString(home, "extend34"));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndKept() throws Exception {
        // The gallery image and the served file are compared byte for byte, so the upload must not
        // alter the image.
        byte[] image = Files.readAllBytes(new File("src/main/res/mipmap/img_car.png").toPath());
        Uri picture = pictureInGallery(image);
        // Grants the camera and storage permissions, with the newer media permissions given by
        // name, so the picker opens without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO");
        AppHomeActivity home = home("13900000510");
        View mine = select(home, 3).getView();

        mine.findViewById(R.id.img_head).performClick();
        // Confirming the first dialog leads to a chooser dialog, where image_list picks the
        // gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // a moment passes before the choice, as the picker ignores taps in quick succession
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.image_list).performClick();
        Intent[] pick = new Intent[1];
        waitFor("the gallery", () -> {
            ShadowActivity.IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            return next != null && Intent.ACTION_PICK.equals((pick[0] = next.intent).getAction());
        });
        // Answers the pick request as the gallery would, by returning the picture's Uri.
        shadowOf(home).receiveResult(pick[0], Activity.RESULT_OK,
                new Intent().setData(picture));

        waitFor("the avatar saved", () -> "头像修改成功".equals(latestToast()));
        String path = SpUtils.getString(home, "extend25");
        // The saved path is relative; the file is fetched from BASE_IMAGE_URL followed by that
        // path.
        assertTrue(path.startsWith("upload/"));
        try (InputStream served = new URL(Constants.BASE_IMAGE_URL + path).openStream()) {
            assertTrue(Arrays.equals(image, served.readAllBytes()));
        }
        logIn("13900000510");
        // After a new login the same path comes back, so the avatar was stored with the account.
        assertEquals(path, SpUtils.getString(home, "extend25"));
    }

    /** Clicks a Mine menu entry; answers the screen it starts. */
    private static String menu(AppHomeActivity home, View mine, String label) {
        // row finds the entry by its exact label; a missing label gives null, and the click here
        // then throws NullPointerException.
        row(mine.findViewById(R.id.mRecyclerView), label).performClick();
        return startedScreen(home);
    }

    @Test
    public void menuOpensEachAreasScreenOnceAudited() throws Exception {
        AppHomeActivity home = home("13900000511");
        View mine = select(home, 3).getView();
        assertEquals(SelectQualificationActivity.class.getName(), menu(home, mine, "资质认证"));
        // Before the audit, the qualification entry still opens its screen, while contract
        // management starts nothing and shows a toast instead.
        assertNull(menu(home, mine, "合同管理"));
        assertEquals("该用户未审核", latestToast());

        hook("audit", "mobile", "13900000511", "auditStatus", "1");
        select(home, 0);
        select(home, 3);
        waitFor("the audit badge", () -> "审核成功".equals(text(mine, R.id.authentication_type_id)));
        assertEquals(ContractManagementActivity.class.getName(), menu(home, mine, "合同管理"));
        assertEquals(InvoiceManagementActivity.class.getName(), menu(home, mine, "发票管理"));
        // The template screen's intent is read directly so its type extra can be checked as well.
        row(mine.findViewById(R.id.mRecyclerView), "发货模板").performClick();
        Intent templates = shadowOf(home).getNextStartedActivity();
        assertEquals(ShipmentTemplateActivity.class.getName(), templates.getComponent().getClassName());
        assertEquals("MineFragment", templates.getStringExtra("type"));
        assertEquals(FeedbackListActivity.class.getName(), menu(home, mine, "意见反馈"));
        assertEquals(MyEvaluateActivity.class.getName(), menu(home, mine, "我的评价"));
        mine.findViewById(R.id.img_setting).performClick();
        assertEquals(AppSettingActivity.class.getName(), startedScreen(home));

        // Grants the call and phone-state permissions first so that no prompt gets in the way of
        // dialing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE);
        // Customer service goes through a confirm dialog and then a popup of entries; the entry
        // must start ACTION_DIAL with a tel Uri.
        menu(home, mine, "联系客服");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        latestPopup().findViewById(R.id.kefu_item).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }
}
