/*
 * Runs the cargo owner's evaluation screens under Robolectric against the test backend, which the
 * hook calls drive. toRate publishes and pays an order, has one driver per name deliver a waybill,
 * and confirms each receipt on the receipt screen. rate and driverRates then post the owner's and
 * the driver's ratings. Each test opens MyEvaluateActivity, picks a tab and sub-tab through list,
 * and compares row texts in order with shows, on lists laid out tall enough that every row is a
 * child view. A static counter keeps driver phones and plates distinct across calls, and receipts
 * are always confirmed before any rating is made.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.ui.main.activity.EvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.details.ConfirmedOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.details.EvaluateOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.AppealEvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.IntroductionRulesActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.MyEvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.PostEvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.ReceivedEvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.SubmitEvaluateActivity;
import com.example.androidxtbdcargoowner.ui.main.evaluate.TobeEvaluatedActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Evaluations: rating the driver of a confirmed waybill, the lists of my evaluations (posted,
 * received, appeals) with their tabs and pages, appealing a rating with pictures until the
 * platform decides, and the rating rules.
 */
public class EvaluationScreensTest extends StandInTest {

    /**
     * Counts the drivers created so far in the JVM; toRate advances it once per driver, so the
     * generated phone and plate numbers differ whichever test runs first.
     */
    private static int drivers;

    // ---- helpers: what the owner and the drivers do ----

    /**
     * A paid order that the drivers share, one waybill each, delivered, whose receipts the owner
     * confirms on the receipt screen: answers the waybills, to be rated, in the drivers' order.
     */
    private static List<JSONObject> toRate(String mobile, String... names) throws Exception {
        // The order gets one waybill per name; its number is all that later steps need.
        String number = paidOrder(mobile, "1000", String.valueOf(names.length)).getString("orderNumber");
        for (int i = 0; i < names.length; i++) {
            drivers++;
            // Example: the third driver of the run gets phone 13700000903 and plate 沪A90003.
            delivered(number, names[i], String.format("137000009%02d", drivers), "沪A9" + String.format("%04d", drivers),
                    i < names.length - 1 ? "1" : "");
        }
        // The receipt screen reads the order from its "json" extra, so the order is fetched fresh
        // after all the deliveries.
        ConfirmedOrderDetailsActivity receipt = Robolectric.buildActivity(ConfirmedOrderDetailsActivity.class,
                new Intent().putExtra("json", order(mobile, number).toJSONString())).setup().get();
        RecyclerView list = receipt.findViewById(R.id.mRecyclerView);
        for (String name : names) {
            // Each row is awaited before it is clicked, because the rows may not be there right
            // after setup.
            waitFor("the waybill of " + name, () -> rowOf(list, name) != null);
            rowOf(list, name).findViewById(R.id.tv_confirm).performClick();
            // A disabled confirm button marks a receipt as done, so the loop moves on to the next
            // name only once this one is.
            waitFor("the receipt of " + name, () -> rowOf(list, name) != null
                    && !rowOf(list, name).findViewById(R.id.tv_confirm).isEnabled());
        }
        // Waybills are read from the backend after every receipt is confirmed and are returned
        // as-is, in the backend's order.
        JSONArray waybills = hook("waybills", "orderNumber", number).getJSONArray("data");
        List<JSONObject> rated = new ArrayList<>();
        for (int i = 0; i < waybills.size(); i++) {
            rated.add(waybills.getJSONObject(i));
        }
        return rated;
    }

    /** Sets the rating screen's toggles and content and submits. */
    private static void fillAndSend(TobeEvaluatedActivity screen, boolean onTime, boolean damaged, String content) {
        // Each toggle pair has a yes view and a no view, and one of each is clicked before the
        // content is typed and tv_next submits. The tests show these outcomes: on time and
        // undamaged gives 好评; late and undamaged, or on time and damaged, gives 中评; late and
        // damaged gives 差评.
        screen.findViewById(onTime ? R.id.tv_ONE_Y : R.id.tv_ONE_N).performClick();
        screen.findViewById(damaged ? R.id.tv_TWO_Y : R.id.tv_TWO_N).performClick();
        type(screen, R.id.et_content, content);
        screen.findViewById(R.id.tv_next).performClick();
    }

    /** The owner rates the driver of a waybill on the rating screen. */
    private static void rate(JSONObject waybill, boolean onTime, boolean damaged) {
        TobeEvaluatedActivity screen = Robolectric.buildActivity(TobeEvaluatedActivity.class,
                new Intent().putExtra("json", waybill.toJSONString())).setup().get();
        // The content, 评 followed by the driver name, is what the posted rating's details are
        // later checked against.
        fillAndSend(screen, onTime, damaged, "评" + waybill.getString("driverName"));
        // The screen finishing is the sign that the backend accepted the rating.
        waitFor("the rating", screen::isFinishing);
    }

    /** The driver of the waybill rates the owner: answers the rating. */
    private static JSONObject driverRates(JSONObject waybill, boolean friendly, boolean described) throws Exception {
        // Yes is sent as "1" and no as "2" for both flags. On the owner's received list, two yes
        // answers show as good, one no as medium, and two no answers as bad.
        JSONObject reply = hook("driverRating", "waybillNumber", waybill.getString("waybillNumber"),
                "isFriendly", friendly ? "1" : "2", "isDescribed", described ? "1" : "2",
                "evaluationContent", waybill.getString("driverName") + "评货主");
        // A nonzero code fails the test, with the backend's message as the failure text.
        assertEquals(reply.getString("message"), 0, reply.getIntValue("code"));
        // The returned data is the rating JSON that the appeal test later passes to the received
        // details as its "json" extra.
        return reply.getJSONObject("data");
    }

    /** Lays the list out tall enough to hold every row. */
    private static RecyclerView laidOut(RecyclerView list) {
        // Measuring exactly 1080 by 40000 pixels makes RecyclerView bind and attach a view for
        // every row. getChildAt can then reach rows that a phone-sized list would leave unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list;
    }

    /**
     * Answers the first attached row that holds a view findText matches, or null if there is none.
     * It lays the list out again first, so rows added since the last layout count.
     */
    private static View rowOf(RecyclerView list, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of one view of each row, top to bottom; none while the list is hidden. */
    private static List<String> shown(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // A list that is not visible yields no texts, which is how the screens show an empty list.
        if (list.getVisibility() == View.VISIBLE) {
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Every row must have a TextView with this id.
                texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    private static void shows(RecyclerView list, int id, String... texts) {
        // A non-empty expectation needs the exact texts in order. An empty expectation also needs
        // the list to be GONE, so a visible list whose rows have not arrived yet cannot pass
        // early.
        waitFor("the rows " + Arrays.toString(texts), () -> shown(list, id).equals(Arrays.asList(texts))
                && (texts.length > 0 || list.getVisibility() == View.GONE));
    }

    /** Drags the list up at its end, as a finger asks for the next page. */
    private static void dragUp(RecyclerView list) {
        // The last row is brought into view, and the looper idles 100 ms so the scroll settles
        // before the gesture starts.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Down at y 500, move to 450, up at 400 makes a 100-pixel upward drag at the list's end.
        // The paging tests rely on this to load the next page of ten.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 500, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 500, 450, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 4000, MotionEvent.ACTION_UP, 500, 400, 0));
    }

    /**
     * Selects a tab of my evaluations (0 待评价, 1 我评价的, 2 评价我的, 3 申诉) and, for the last
     * three, one of its own tabs (全部 and the degrees or the appeal states): answers its list.
     */
    private static RecyclerView list(MyEvaluateActivity screen, int tab, int sub) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // Each top tab's page is found by tag "f" plus its index and is used only once resumed, so
        // its view and list are in place.
        waitFor("tab " + tab, () -> page(screen, tab) != null && page(screen, tab).isResumed());
        Fragment page = page(screen, tab);
        // The to-rate page has a single list and no sub-tabs, so sub is ignored for tab 0.
        if (tab == 0) {
            return page.getView().findViewById(R.id.mXRecyclerView);
        }
        ((TabLayout) page.getView().findViewById(R.id.tabLayout)).getTabAt(sub).select();
        // Sub-tab pages sit in the top page's child fragment manager under the same "f" plus index
        // tags, so they cannot clash with the top tabs.
        waitFor("tab " + tab + "." + sub, () -> page.getChildFragmentManager().findFragmentByTag("f" + sub) != null
                && page.getChildFragmentManager().findFragmentByTag("f" + sub).isResumed());
        return page.getChildFragmentManager().findFragmentByTag("f" + sub).getView().findViewById(R.id.mXRecyclerView);
    }

    private static Fragment page(MyEvaluateActivity screen, int tab) {
        // Answers null until that page has been created.
        return screen.getSupportFragmentManager().findFragmentByTag("f" + tab);
    }

    private static MyEvaluateActivity myEvaluations() {
        // Each call builds a new screen, so its lists load afresh from the backend.
        return Robolectric.buildActivity(MyEvaluateActivity.class).setup().get();
    }

    /** Opens a received rating's details, past the photo prompt the screen opens with. */
    private static ReceivedEvaluateActivity receivedDetails(Intent intent) {
        ReceivedEvaluateActivity screen = Robolectric.buildActivity(ReceivedEvaluateActivity.class, intent).setup().get();
        // The latest dialog is the photo prompt shown during setup; its confirm button is clicked
        // before the screen is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        return screen;
    }

    private static Intent started(Activity from, Class<? extends Activity> kind) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a second call
        // answers the activity started after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(kind.getName(), intent.getComponent().getClassName());
        return intent;
    }

    // ---- the jobs ----

    @Test
    public void theOwnerRatesEachDriverFromTheToRateTabOrTheOrderDetailsOnce() throws Exception {
        // Each test logs in with its own mobile number so its orders and ratings stay apart from
        // the other tests'.
        logIn("13900000901");
        List<JSONObject> waybills = toRate("13900000901", "吴甲", "吴乙");
        String first = waybills.get(0).getString("waybillNumber");
        String second = waybills.get(1).getString("waybillNumber");

        MyEvaluateActivity mine = myEvaluations();
        RecyclerView toRate = list(mine, 0, 0);
        // The to-rate list puts the newest waybill first, so the second driver's row is above the
        // first's.
        shows(toRate, R.id.tv_waybillNumber, "运单号：" + second, "运单号：" + first);
        rowOf(toRate, "运单号：" + first).findViewById(R.id.tv_ping).performClick();
        TobeEvaluatedActivity rating = next(mine, TobeEvaluatedActivity.class);
        assertEquals("吴甲", text(rating, R.id.tv_driverName));
        // Submitting with no content is refused with a toast, and the screen stays open for the
        // retry below.
        rating.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写评价内容", latestToast());
        // Late and undamaged: the posted list later shows this rating as 中评 and 未准时到达.
        fillAndSend(rating, false, false, "晚到半天");
        waitFor("the rating", rating::isFinishing);

        // the order's details rate its first driver from the order's button, each driver from its row
        EvaluateOrderDetailsActivity details = Robolectric.buildActivity(EvaluateOrderDetailsActivity.class,
                new Intent().putExtra("json", order("13900000901", waybills.get(0).getString("orderNumber")).toJSONString())).setup().get();
        details.findViewById(R.id.tv_confirm).performClick();
        TobeEvaluatedActivity again = next(details, TobeEvaluatedActivity.class);
        assertEquals("吴甲", text(again, R.id.tv_driverName));
        // A second rating of the same waybill is refused with a toast and the screen stays open.
        fillAndSend(again, true, false, "再评一次");
        waitFor("the refusal", () -> "该运单已评价".equals(latestToast()));
        assertFalse(again.isFinishing());
        RecyclerView rows = details.findViewById(R.id.mRecyclerView);
        waitFor("the waybills", () -> rowOf(rows, "吴乙") != null);
        // The row's own button rates that row's driver, who has not been rated yet.
        rowOf(rows, "吴乙").findViewById(R.id.tv_confirm).performClick();
        TobeEvaluatedActivity other = next(details, TobeEvaluatedActivity.class);
        assertEquals("吴乙", text(other, R.id.tv_driverName));
        fillAndSend(other, true, false, "准时完好");
        waitFor("the rating", other::isFinishing);

        MyEvaluateActivity after = myEvaluations();
        // With both waybills rated, the to-rate list has to be empty and hidden.
        shows(list(after, 0, 0), R.id.tv_waybillNumber);
        RecyclerView posted = list(after, 1, 0);
        // Posted ratings are newest first, so the driver rated last is on top.
        shows(posted, R.id.tv_driverName, "吴乙", "吴甲");
        // The order matches the rows above: on time and undamaged gives 好评, and late and undamaged
        // gives 中评.
        assertEquals(Arrays.asList("好评", "中评"), shown(posted, R.id.tv_evaluationDegree));
        assertEquals(Arrays.asList("准时到达", "未准时到达"), shown(posted, R.id.tv_isArrive));
    }

    @Test
    public void myEvaluationsListWhatIPostedAndReceivedByDegreeAPageAtATime() throws Exception {
        logIn("13900000902");
        // Eleven drivers is one more than a page of ten, so the second page holds exactly one row.
        String[] names = new String[11];
        for (int i = 0; i < names.length; i++) {
            names[i] = "陈" + (i + 1) + "号";
        }
        List<JSONObject> waybills = toRate("13900000902", names);
        List<String> newestFirst = new ArrayList<>();
        for (int i = 0; i < waybills.size(); i++) {
            // mine: good, medium, bad in turn; theirs: bad, good, medium in turn
            rate(waybills.get(i), i % 3 != 2, i % 3 == 1 || i % 3 == 2);
            // Driver degree by i % 3: 0 sends no and no (bad), 1 sends yes and yes (good), 2 sends
            // yes and no (medium). For example, driver 9, at i = 8, is rated bad by the owner and
            // rates the owner medium.
            driverRates(waybills.get(i), i % 3 == 1 || i % 3 == 2, i % 3 == 1);
            // Each name goes to the front, which gives the newest-first order the lists use.
            newestFirst.add(0, names[i]);
        }
        // one the owner has not rated yet: the driver's rating stays hidden until it does
        List<JSONObject> unrated = toRate("13900000902", "陈未评");
        // The driver rates this owner, but the received list below still holds only the eleven
        // rated waybills.
        driverRates(unrated.get(0), true, true);

        MyEvaluateActivity mine = myEvaluations();
        RecyclerView posted = list(mine, 1, 0);
        // The first page holds the ten newest; the oldest arrives only after dragUp.
        shows(posted, R.id.tv_driverName, newestFirst.subList(0, 10).toArray(new String[0]));
        dragUp(posted);
        shows(posted, R.id.tv_driverName, newestFirst.toArray(new String[0]));
        // Sub-tabs 1, 2 and 3 filter to good, medium and bad. The owner's good ratings went to i =
        // 0, 3, 6 and 9, which are drivers 1, 4, 7 and 10.
        shows(list(mine, 1, 1), R.id.tv_driverName, "陈10号", "陈7号", "陈4号", "陈1号");
        shows(list(mine, 1, 2), R.id.tv_driverName, "陈11号", "陈8号", "陈5号", "陈2号");
        RecyclerView bad = list(mine, 1, 3);
        shows(bad, R.id.tv_driverName, "陈9号", "陈6号", "陈3号");
        // The row's tv_ping opens the posted rating's details.
        rowOf(bad, "陈9号").findViewById(R.id.tv_ping).performClick();
        PostEvaluateActivity post = next(mine, PostEvaluateActivity.class);
        assertEquals("差评", text(post, R.id.tv_evaluationDegree));
        // The details word lateness as 未按时到达, while the list row says 未准时到达.
        assertEquals("未按时到达", text(post, R.id.tv_isArrive));
        assertEquals("评陈9号", text(post, R.id.tv_evaluationContent));

        RecyclerView received = list(mine, 2, 0);
        // Received ratings page the same way: ten rows, then eleven.
        shows(received, R.id.tv_driverName, newestFirst.subList(0, 10).toArray(new String[0]));
        dragUp(received);
        shows(received, R.id.tv_driverName, newestFirst.toArray(new String[0]));
        RecyclerView good = list(mine, 2, 1);
        shows(good, R.id.tv_driverName, "陈11号", "陈8号", "陈5号", "陈2号");
        shows(list(mine, 2, 2), R.id.tv_driverName, "陈9号", "陈6号", "陈3号");
        // Driver ratings with two no answers fall under sub-tab 3, bad; these again come from i =
        // 0, 3, 6 and 9.
        shows(list(mine, 2, 3), R.id.tv_driverName, "陈10号", "陈7号", "陈4号", "陈1号");
        // Coming back to the good sub-tab after the others checks that the page shows the same
        // rows again.
        good = list(mine, 2, 1);
        shows(good, R.id.tv_driverName, "陈11号", "陈8号", "陈5号", "陈2号");
        rowOf(good, "陈8号").findViewById(R.id.tv_ping).performClick();
        // The screen is built from the intent the click started, and receivedDetails clears its
        // opening prompt.
        ReceivedEvaluateActivity details = receivedDetails(started(mine, ReceivedEvaluateActivity.class));
        assertEquals("好评", text(details, R.id.tv_evaluationDegree));
        assertEquals("态度友好", text(details, R.id.tv_isFriendly));
        assertEquals("陈8号评货主", text(details, R.id.tv_evaluationContent));
        // a good rating cannot be appealed
        assertEquals(View.GONE, details.findViewById(R.id.ll_show).getVisibility());
    }

    @Test
    public void aMediumOrBadRatingIsAppealedWithPicturesThreeTimesAMonthAndTheAppealsListedByState() throws Exception {
        logIn("13900000903");
        // Four drivers: the first will give a bad rating and the other three medium ones.
        List<JSONObject> waybills = toRate("13900000903", "郑一", "郑二", "郑三", "郑四");
        List<JSONObject> ratings = new ArrayList<>();
        for (JSONObject waybill : waybills) {
            rate(waybill, true, false);
            // Every driver answers not friendly, and only the first also answers not described,
            // which makes its rating bad while the others stay medium.
            ratings.add(driverRates(waybill, false, waybill != waybills.get(0)));
        }

        MyEvaluateActivity mine = myEvaluations();
        RecyclerView bad = list(mine, 2, 3);
        // Only the first driver's rating is bad.
        shows(bad, R.id.tv_driverName, "郑一");
        rowOf(bad, "郑一").findViewById(R.id.tv_ping).performClick();
        ReceivedEvaluateActivity appeal = receivedDetails(started(mine, ReceivedEvaluateActivity.class));
        // ll_show holds the appeal form, which shows for a bad rating.
        assertEquals(View.VISIBLE, appeal.findViewById(R.id.ll_show).getVisibility());
        // An appeal with an empty reason is refused with a toast.
        appeal.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写申诉原因", latestToast());
        ImageView picture = appeal.findViewById(R.id.img_path1);
        // The drawable from before the pick is kept so the wait can tell the uploaded picture from
        // the placeholder.
        Drawable placeholder = picture.getDrawable();
        pickPhoto(appeal, R.id.img_path1);
        waitFor("the uploaded picture", () -> picture.getDrawable() != null && picture.getDrawable() != placeholder);
        type(appeal, R.id.et_appealContent, "货物按时送达，司机态度有误");
        appeal.findViewById(R.id.tv_next).performClick();
        waitFor("the appeal", appeal::isFinishing);

        // two more through the medium ratings' details; the fourth in a month is refused
        for (int i = 1; i < 4; i++) {
            // The medium ratings are opened from their own JSON, as driverRates answered it,
            // rather than through the list.
            ReceivedEvaluateActivity screen = receivedDetails(new Intent().putExtra("json", ratings.get(i).toJSONString()));
            type(screen, R.id.et_appealContent, "申诉" + i);
            screen.findViewById(R.id.tv_next).performClick();
            // Counting the first appeal, i = 1 and i = 2 make three appeals this month. i = 3
            // would be the fourth, so it is refused and the screen stays open.
            if (i < 3) {
                waitFor("the appeal", screen::isFinishing);
            } else {
                waitFor("the refusal", () -> "一个月之内最多申诉三次".equals(latestToast()));
                assertFalse(screen.isFinishing());
            }
        }
        // The backend decides the first appeal with result "2" and the second with "3". The list
        // below shows these as 申诉成功 and 申诉失败, and the undecided third as 申诉中.
        hook("appealDecision", "evaluateId", ratings.get(0).getString("id"), "appealResult", "2");
        hook("appealDecision", "evaluateId", ratings.get(1).getString("id"), "appealResult", "3");

        MyEvaluateActivity after = myEvaluations();
        String[] numbers = new String[4];
        for (int i = 0; i < 4; i++) {
            numbers[i] = "运单号：" + waybills.get(i).getString("waybillNumber");
        }
        // The all sub-tab lists the appeals newest first, with the third waybill's on top.
        shows(list(after, 3, 0), R.id.tv_waybillNumber, numbers[2], numbers[1], numbers[0]);
        assertEquals(Arrays.asList("申诉中", "申诉失败", "申诉成功"), shown(list(after, 3, 0), R.id.tv_appealResult));
        // Sub-tab 1 holds appeals in progress, sub-tab 2 the upheld ones and sub-tab 3 the failed
        // ones.
        shows(list(after, 3, 1), R.id.tv_waybillNumber, numbers[2]);
        shows(list(after, 3, 3), R.id.tv_waybillNumber, numbers[1]);
        RecyclerView upheld = list(after, 3, 2);
        shows(upheld, R.id.tv_waybillNumber, numbers[0]);
        // Appeal rows open on a click of the whole row, not of a button inside it.
        rowOf(upheld, numbers[0]).performClick();
        AppealEvaluateActivity decided = next(after, AppealEvaluateActivity.class);
        assertEquals("申诉成功", text(decided, R.id.tv_appealResult));
        assertEquals("货物按时送达，司机态度有误", text(decided, R.id.tv_appealContent));
        // Only one picture was uploaded, so only the first picture slot shows.
        assertEquals(View.VISIBLE, decided.findViewById(R.id.img_path1).getVisibility());
        assertEquals(View.GONE, decided.findViewById(R.id.img_path2).getVisibility());

        // an appealed rating is not appealed again
        RecyclerView received = list(after, 2, 0);
        waitFor("the received ratings", () -> rowOf(received, "郑一") != null);
        // Clicking a rating that was already appealed shows a toast and starts nothing.
        rowOf(received, "郑一").findViewById(R.id.tv_ping).performClick();
        assertEquals("已申诉", latestToast());
        assertNull(shadowOf(after).getNextStartedActivity());
    }

    @Test
    public void theRatingRulesOpenFromMyEvaluationsAndTheRatingScreenOneAnswerAtATime() {
        // The rules screen needs no login in this test.
        MyEvaluateActivity mine = myEvaluations();
        mine.findViewById(R.id.tv_rule).performClick();
        IntroductionRulesActivity rules = next(mine, IntroductionRulesActivity.class);
        RecyclerView list = laidOut(rules.findViewById(R.id.mXRecyclerView));
        // The rules list has 19 entries.
        assertEquals(19, list.getAdapter().getItemCount());
        View when = rowOf(list, "什么时候可以评价订单？");
        // Answers start collapsed, and img_Expand opens one.
        assertEquals(View.GONE, when.findViewById(R.id.tv_content).getVisibility());
        when.findViewById(R.id.img_Expand).performClick();
        View opened = rowOf(list, "什么时候可以评价订单？");
        assertEquals(View.VISIBLE, opened.findViewById(R.id.tv_content).getVisibility());
        assertEquals("您可以在完成订单的30天内进行评价（包含完单当天）。", text(opened, R.id.tv_content));
        // Opening a second answer collapses the first, so at most one answer is open at a time.
        rowOf(list, "哪些评价可以申诉？").findViewById(R.id.img_Expand).performClick();
        assertEquals(View.GONE, rowOf(list, "什么时候可以评价订单？").findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.VISIBLE, rowOf(list, "哪些评价可以申诉？").findViewById(R.id.tv_content).getVisibility());

        // The rating screen is built without extras here, and its rule button still opens the
        // rules.
        TobeEvaluatedActivity rating = Robolectric.buildActivity(TobeEvaluatedActivity.class).setup().get();
        rating.findViewById(R.id.tv_rule).performClick();
        assertEquals(IntroductionRulesActivity.class.getName(), shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRatingScreensThatNothingStartsOnlyClose() {
        EvaluateActivity evaluate = Robolectric.buildActivity(EvaluateActivity.class).setup().get();
        // EvaluateActivity's next button only closes the screen.
        evaluate.findViewById(R.id.next_btn).performClick();
        assertTrue(evaluate.isFinishing());
        SubmitEvaluateActivity submit = Robolectric.buildActivity(SubmitEvaluateActivity.class).setup().get();
        // The submit screen's next button leaves it open, while its back button closes it.
        submit.findViewById(R.id.tv_next).performClick();
        assertFalse(submit.isFinishing());
        submit.findViewById(R.id.tv_back).performClick();
        assertTrue(submit.isFinishing());
    }
}
