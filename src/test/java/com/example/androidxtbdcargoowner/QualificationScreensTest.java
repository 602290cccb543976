/*
 * Drives the qualification, invoice and contract screens under Robolectric. Each test registers
 * its own mobile number and builds screens with Robolectric.buildActivity. It then taps views and
 * types text, and checks toasts, the next started intent, and values read back through inherited
 * helpers such as stored and hook. The form tests rely on nextComplains, which taps "next" until
 * an expected validation toast appears, so each test also pins the order in which a form checks
 * its fields. The helpers at the top and in the invoice section are shared by several tests.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.androidxtbdcargoowner.ui.login.CodeLoginActivity;
import com.example.androidxtbdcargoowner.ui.login.WebViewActivity;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.ui.main.contract.ContractManagementActivity;
import com.example.androidxtbdcargoowner.ui.main.details.ConfirmedOrderDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.invoce.BusinessInvoiceActivity;
import com.example.androidxtbdcargoowner.ui.main.invoce.InvoiceManagementActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.SelectQualificationActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.business.ContactsActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.business.LicenseActivity;
import com.example.androidxtbdcargoowner.ui.main.qualifications.person.InformationActivity;
import com.example.androidxtbdcargoowner.ui.main.setting.AppSettingActivity;
import com.example.androidxtbdcargoowner.utils.Constants;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Qualifications (choosing person or business, the person's ID card, the business licence and
 * its contact person, the audit), invoice details and applications, and contracts, against the
 * stand-in.
 */
public class QualificationScreensTest extends StandInTest {

    /**
     * An 18-character ID card number typed into both the person form and the contact form, and
     * expected back unchanged from the stored values.
     */
    private static final String ID_NUMBER = "110101199003074512";

    /** Taps "next" until the form's first complaint is the one given (an upload has answered, say). */
    private static void nextComplains(Activity screen, String complaint) {
        // Each evaluation of the condition taps next again and compares the latest toast. A
        // complaint that only appears after asynchronous work, such as an upload answering, is
        // still caught, and an earlier, different complaint just leaves the wait unmet.
        waitFor(complaint, () -> {
            screen.findViewById(R.id.tv_next).performClick();
            return complaint.equals(latestToast());
        });
    }

    /** Picks a date in the popup the date field opens. */
    private static void pickDate(Activity screen, int field, int year, int month, int day) {
        // Clicking the field opens the popup, and the date is set on its DatePicker and confirmed
        // there. DatePicker months count from zero, hence month - 1: pickDate(screen,
        // R.id.tv_start, 2020, 3, 1) sets 2020, 2, 1, and the field later reads 2020-03-01.
        screen.findViewById(field).performClick();
        ((DatePicker) popup().findViewById(R.id.timepicker)).updateDate(year, month - 1, day);
        popup().findViewById(R.id.confirm_time_tv).performClick();
    }

    /** The screen the activity started last, its intent. */
    private static Intent started(Activity screen) {
        // A one-element array lets the lambda hand the intent out, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns. Successive calls
        // therefore walk the started screens in order, seeing each one once. The wait covers
        // screens started only after asynchronous work.
        waitFor("a started screen", () -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    // ---- qualifications ----

    @Test
    public void choosingPersonOrBusinessOpensItsFormAndExitLogsInAgainToHome() {
        // The choice screen starts one form per tapped row. Because started() consumes each
        // intent, the second assertion sees only the business tap.
        register("13900011001", "secret1101");
        SelectQualificationActivity screen = Robolectric.buildActivity(SelectQualificationActivity.class).setup().get();
        screen.findViewById(R.id.rl_person).performClick();
        assertEquals(InformationActivity.class.getName(), started(screen).getComponent().getClassName());
        screen.findViewById(R.id.rl_business).performClick();
        assertEquals(LicenseActivity.class.getName(), started(screen).getComponent().getClassName());

        // Exit starts the home screen and also finishes the choice screen.
        screen.findViewById(R.id.tv_exit).performClick();
        assertEquals(AppHomeActivity.class.getName(), started(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void personQualificationIsSubmittedAfterAnSmsLoginAuditedAndThenLocked() throws Exception {
        // Switching user goes through a confirmation popup and lands on the SMS code login. The
        // person form is then filled under that new login.
        register("13900011002", "secret1102");
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        settings.findViewById(R.id.switch_user).performClick();
        popup().findViewById(R.id.tv_confirm).performClick();
        assertEquals(CodeLoginActivity.class.getName(), started(settings).getComponent().getClassName());
        logIn("13900011002");
        InformationActivity screen = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The mobile field starts prefilled with the logged-in number.
        assertEquals("13900011002", text(screen, R.id.et_userMobile));
        // The photos are demanded before any typed field: the emblem side, then the portrait side,
        // then the hand-held photo. Each photo is picked only after its own complaint shows.
        nextComplains(screen, "上传国徽面");
        pickPhoto(screen, R.id.img_idcardbackImgpath);
        nextComplains(screen, "上传人像面");
        pickPhoto(screen, R.id.img_idcardfontImgpath);
        nextComplains(screen, "上传手持人像面");
        pickPhoto(screen, R.id.img_handidcardImgpath);
        nextComplains(screen, "请填写姓名");
        // the recognition answered no fields: the person types them
        type(screen, R.id.et_userName, "张三");
        type(screen, R.id.et_cardNumber, ID_NUMBER);
        type(screen, R.id.et_registeredAddress, "北京市东城区1号");
        // With only the start date set, the form still complains that the validity range is not
        // chosen.
        pickDate(screen, R.id.tv_start, 2020, 3, 1);
        nextComplains(screen, "请选择证件起止时间");
        // An end of 2010 before the 2020 start is refused. The later end of 2040 is accepted, and
        // the form submits.
        pickDate(screen, R.id.tv_end, 2010, 3, 1);
        nextComplains(screen, "证件有效期止不能早于有效期起");
        pickDate(screen, R.id.tv_end, 2040, 3, 1);
        screen.findViewById(R.id.tv_next).performClick();

        // Submitting returns home and stores managementType "1", auditStatus "3" and cardType "2".
        // These are the values this test holds the person path to.
        assertEquals(AppHomeActivity.class.getName(), started(screen).getComponent().getClassName());
        assertEquals("1", stored("managementType"));
        assertEquals("3", stored("auditStatus"));
        assertEquals("张三", stored("userName"));
        assertEquals(ID_NUMBER, stored("cardNumber"));
        assertEquals("2", stored("cardType"));

        // The audit hook sets auditStatus to "1" for this mobile, and logging in again picks up
        // the audited state.
        hook("audit", "mobile", "13900011002", "auditStatus", "1");
        logIn("13900011002");
        InformationActivity audited = Robolectric.buildActivity(InformationActivity.class).setup().get();
        // The reopened form fills itself from the stored qualification, which may take a moment,
        // hence the wait. The dates come back in year-month-day form.
        waitFor("the stored qualification", () -> "张三".equals(text(audited, R.id.et_userName)));
        assertEquals(ID_NUMBER, text(audited, R.id.et_cardNumber));
        assertEquals("北京市东城区1号", text(audited, R.id.et_registeredAddress));
        assertEquals("2020-03-01", text(audited, R.id.tv_start));
        assertEquals("2040-03-01", text(audited, R.id.tv_end));
        // Once audited, the fields are disabled and exit is hidden. Next goes straight home and
        // leaves auditStatus at "1".
        assertFalse(audited.findViewById(R.id.et_userName).isEnabled());
        assertEquals(View.GONE, audited.findViewById(R.id.tv_exit).getVisibility());
        audited.findViewById(R.id.tv_next).performClick();
        assertEquals(AppHomeActivity.class.getName(), started(audited).getComponent().getClassName());
        assertEquals("1", stored("auditStatus"));
    }

    @Test
    public void businessLicenceThenContactAreSubmittedForTheAudit() throws Exception {
        // The business path takes two screens: the licence form, then the contact form it starts.
        register("13900011003", "secret1103");
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // The licence photo is demanded before the social credit code.
        nextComplains(licence, "上传营业执照");
        pickPhoto(licence, R.id.img_buslicenseImgpath);
        nextComplains(licence, "请填写统一社会应用代码");
        type(licence, R.id.et_cardNumber, "91110000MA01ABCD2X");
        type(licence, R.id.et_userName, "北京好运物流有限公司");
        type(licence, R.id.et_legalName, "李四");
        type(licence, R.id.et_extend9, "普通货运");
        licence.findViewById(R.id.tv_next).performClick();
        // The second tap on next passed validation and started the contact screen, which the rest
        // of the test fills.
        ContactsActivity contacts = next(licence, ContactsActivity.class);

        // the licence is kept as typed, its short business scope too
        LicenseActivity again = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        // A fresh licence screen reloads what the first one kept, before the contact form is
        // touched.
        waitFor("the stored licence", () -> "北京好运物流有限公司".equals(text(again, R.id.et_userName)));
        assertEquals("普通货运", text(again, R.id.et_extend9));
        assertEquals("李四", text(again, R.id.et_legalName));

        // The contact form checks the same three ID photos as the person form, then the mandate
        // letter photo, then the name.
        nextComplains(contacts, "上传国徽面");
        pickPhoto(contacts, R.id.img_idcardbackImgpath);
        nextComplains(contacts, "上传人像面");
        pickPhoto(contacts, R.id.img_idcardfontImgpath);
        nextComplains(contacts, "上传手持人像面");
        pickPhoto(contacts, R.id.img_handidcardImgpath);
        nextComplains(contacts, "上传委托协议照片");
        pickPhoto(contacts, R.id.img_entrustmentAgreemenImgpath);
        nextComplains(contacts, "请填写姓名");
        // The extend14 to extend17 fields take the contact's name, mobile, email and ID number, in
        // that order.
        type(contacts, R.id.et_extend14, "王五");
        type(contacts, R.id.et_extend15, "13800011003");
        type(contacts, R.id.et_extend16, "wangwu@example.com");
        type(contacts, R.id.et_extend17, ID_NUMBER);
        type(contacts, R.id.et_address, "北京市朝阳区2号");
        pickDate(contacts, R.id.tv_start, 2015, 1, 1);
        pickDate(contacts, R.id.tv_end, 2020, 1, 1);
        // An end date already in the past is refused as expired. A later end of 2035 then lets the
        // form submit.
        nextComplains(contacts, "证件已过期，请上传有效证件");
        pickDate(contacts, R.id.tv_end, 2035, 1, 1);
        contacts.findViewById(R.id.tv_next).performClick();

        // The business path stores managementType "2" and cardType "1". Its userName and
        // cardNumber come from the licence, not from the contact.
        assertEquals(AppHomeActivity.class.getName(), started(contacts).getComponent().getClassName());
        assertEquals("2", stored("managementType"));
        assertEquals("1", stored("cardType"));
        assertEquals("3", stored("auditStatus"));
        assertEquals("北京好运物流有限公司", stored("userName"));
        assertEquals("91110000MA01ABCD2X", stored("cardNumber"));
        // The contact is kept too: a fresh contact screen reloads the name, the email and the end
        // date.
        ContactsActivity stored = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        waitFor("the stored contact", () -> "王五".equals(text(stored, R.id.et_extend14)));
        assertEquals("wangwu@example.com", text(stored, R.id.et_extend16));
        assertEquals("2035-01-01", text(stored, R.id.tv_end));
    }

    @Test
    public void contactScreenSavesTheMandateLetterForm() throws Exception {
        register("13900011004", "secret1104");
        // External storage is marked mounted before the screen is built, so the save sees storage
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ContactsActivity screen = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        // Tapping the agreement link may ask for a permission, and grantIfAsked answers it before
        // the success toast is awaited.
        screen.findViewById(R.id.tv_agreement).performClick();
        grantIfAsked(screen);
        waitFor("the saved form", () -> "保存成功".equals(latestToast()));
        // The saved file is found in Download by its name ending. Its bytes must equal what
        // Constants.DOWN_URL serves.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download")
                .listFiles((dir, name) -> name.endsWith("_entrustment_letter.png"));
        assertTrue(saved.length > 0);
        try (InputStream served = new URL(Constants.DOWN_URL).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
    }

    // ---- invoices ----

    /** Fills and sends the invoice details form, from the invoice screen's button. */
    private static void keepInvoiceDetails(String bankUsername) {
        // The details form is reached through the invoice screen's info button, which starts it.
        InvoiceManagementActivity invoices = Robolectric.buildActivity(InvoiceManagementActivity.class).setup().get();
        invoices.findViewById(R.id.tv_info).performClick();
        BusinessInvoiceActivity form = next(invoices, BusinessInvoiceActivity.class);
        type(form, R.id.et_invoiceHeader, "北京好运物流有限公司");
        type(form, R.id.et_bank, "中国银行");
        type(form, R.id.et_bankBranch, "东城支行");
        type(form, R.id.et_bankUsername, bankUsername);
        type(form, R.id.et_bankAccount, "6216600000000011");
        type(form, R.id.et_invoicePhone, "010-66660011");
        type(form, R.id.et_billAddress, "北京市东城区1号");
        type(form, R.id.et_recipientName, "赵六");
        type(form, R.id.et_recipientMobile, "13800011000");
        // With the mailing address still empty, the form refuses with a toast and stays open.
        form.findViewById(R.id.tv_next).performClick();
        assertEquals("请填写邮寄地址", latestToast());
        type(form, R.id.et_sendAdress, "北京市东城区3号");
        form.findViewById(R.id.tv_next).performClick();
        // Once the address is filled, the form finishing itself is the sign that the details were
        // accepted.
        waitFor("the details kept", form::isFinishing);
    }

    /** A paid order of one vehicle that its driver delivered and the owner confirmed: a finished order. */
    private static String finishedOrder(String mobile, String driverMobile) throws Exception {
        // A paid order of one vehicle, delivered by the given driver mobile and plate, with the
        // last delivery argument empty.
        String number = paidOrder(mobile, "800", "1").getString("orderNumber");
        delivered(number, "孙司机", driverMobile, "京A11001", "");
        // The confirm screen takes the order as JSON in the "json" extra. The order is fetched
        // after delivery, so it carries the waybill.
        ConfirmedOrderDetailsActivity receipt = Robolectric.buildActivity(ConfirmedOrderDetailsActivity.class,
                new Intent().putExtra("json", order(mobile, number).toJSONString())).setup().get();
        RecyclerView waybills = receipt.findViewById(R.id.mRecyclerView);
        // The waybill row appears once the list loads. Its loss amount and loss count are emptied
        // before confirm is tapped.
        waitFor("the waybill", () -> rowWith(waybills, "孙司机") != null);
        View row = rowWith(waybills, "孙司机");
        ((EditText) row.findViewById(R.id.et_lossAmount)).setText("");
        ((EditText) row.findViewById(R.id.et_numberOfLosses)).setText("");
        row.findViewById(R.id.tv_confirm).performClick();
        // The wait polls the order until its ddzt field reads 8. The lambda cannot throw order()'s
        // checked exception, so it rethrows it as an AssertionError, which fails the test.
        waitFor("the receipt", () -> {
            try {
                return order(mobile, number).getIntValue("ddzt") == 8;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return number;
    }

    /** The row of a list that shows the text, or null; the list laid out tall enough for every row. */
    private static View rowWith(RecyclerView list, String text) {
        // A RecyclerView makes row views only during layout, and getChildCount counts only those.
        // The list is therefore measured and laid out at 1080 by 4000 pixels first. Rows beyond
        // that height are never bound and so are never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The first row whose view tree holds the text is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Fragment tab(InvoiceManagementActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(position).select();
        waitFor("tab " + position, () -> screen.getSupportFragmentManager().findFragmentByTag("f" + position) != null
                && screen.getSupportFragmentManager().findFragmentByTag("f" + position).isResumed());
        return screen.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    @Test
    public void invoiceDetailsAreKeptAndShownAboveTheOrdersToInvoice() throws Exception {
        register("13900011005", "secret1105");
        // The account is marked audited before the invoice details are kept.
        hook("audit", "mobile", "13900011005", "auditStatus", "1");
        keepInvoiceDetails("北京好运物流有限公司");

        // A fresh form reloads the kept details once they have been fetched.
        BusinessInvoiceActivity form = Robolectric.buildActivity(BusinessInvoiceActivity.class).setup().get();
        waitFor("the kept details", () -> "中国银行".equals(text(form, R.id.et_bank)));
        assertEquals("北京好运物流有限公司", text(form, R.id.et_invoiceHeader));
        assertEquals("6216600000000011", text(form, R.id.et_bankAccount));
        assertEquals("赵六", text(form, R.id.et_recipientName));
        assertEquals("13800011000", text(form, R.id.et_recipientMobile));
        assertEquals("北京市东城区3号", text(form, R.id.et_sendAdress));

        InvoiceManagementActivity invoices = Robolectric.buildActivity(InvoiceManagementActivity.class).setup().get();
        View head = tab(invoices, 0).getView();
        // the head's container shows from the start, so the wait is for the kept details in it
        waitFor("the invoice head", () -> "东城支行".equals(text(head, R.id.tv_bankBranch)));
        // With no finished order on this account, the not_message_layout shows under the head.
        assertEquals(View.VISIBLE, head.findViewById(R.id.ll_head_container).getVisibility());
        assertEquals("北京好运物流有限公司", text(head, R.id.tv_bankUsername));
        assertEquals(View.VISIBLE, head.findViewById(R.id.not_message_layout).getVisibility());
    }

    @Test
    public void finishedOrdersAreAppliedForAndInvoiced() throws Exception {
        // One order is only paid, while the other is delivered and confirmed. Only the confirmed
        // one may appear in the list to invoice.
        register("13900011006", "secret1106");
        hook("audit", "mobile", "13900011006", "auditStatus", "1");
        keepInvoiceDetails("好运物流");
        String unfinished = paidOrder("13900011006", "500", "1").getString("orderNumber");
        String finished = finishedOrder("13900011006", "13700011006");

        InvoiceManagementActivity invoices = Robolectric.buildActivity(InvoiceManagementActivity.class).setup().get();
        View toInvoice = tab(invoices, 0).getView();
        RecyclerView list = toInvoice.findViewById(R.id.mRecyclerView);
        waitFor("the finished order", () -> rowWith(list, "订单号：" + finished) != null);
        // The head is awaited on its own after the row appears.
        waitFor("the details with the audit status", () -> "东城支行".equals(text(toInvoice, R.id.tv_bankBranch)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rowWith(list, "订单号：" + unfinished) == null);
        // Applying with nothing selected is refused with a toast.
        toInvoice.findViewById(R.id.tv_key).performClick();
        assertEquals("请选择", latestToast());

        // Tapping the row selects it. Applying then empties the list, which shows as the
        // no-message layout becoming visible.
        tapRow(list, "订单号：" + finished);
        toInvoice.findViewById(R.id.tv_key).performClick();
        waitFor("the order applied for", () -> toInvoice.findViewById(R.id.not_message_layout).getVisibility() == View.VISIBLE);
        // The application recorded through hook carries the order number and the details kept
        // earlier. The bank username is the shorter one typed for this test, while the header
        // comes from the form's header field.
        JSONArray applications = hook("invoices", "mobile", "13900011006").getJSONArray("data");
        assertEquals(1, applications.size());
        JSONObject application = applications.getJSONObject(0);
        assertEquals(finished, application.getJSONArray("orderNumbers").getString(0));
        assertEquals("好运物流", application.getString("bankUsername"));
        assertEquals("6216600000000011", application.getString("bankAccount"));
        assertEquals("赵六", application.getString("recipientName"));
        assertEquals("北京好运物流有限公司", application.getString("invoiceHeader"));

        // The invoiced tab's list is hidden while empty. The invoice hook then issues the
        // application by its id, and a newly built screen is checked for the issued order.
        RecyclerView invoiced = tab(invoices, 1).getView().findViewById(R.id.mXRecyclerView);
        waitFor("the empty invoiced list", () -> invoiced.getVisibility() == View.GONE);
        hook("invoice", "id", application.getString("id"));
        InvoiceManagementActivity later = Robolectric.buildActivity(InvoiceManagementActivity.class).setup().get();
        RecyclerView issued = tab(later, 1).getView().findViewById(R.id.mXRecyclerView);
        waitFor("the invoiced order", () -> rowWith(issued, "订单号：" + finished) != null);
    }

    @Test
    public void applyingWaitsForThePassedAudit() throws Exception {
        register("13900011007", "secret1107");
        // The audit passes only long enough to keep the details and finish an order. auditStatus
        // "2" is then set before applying.
        hook("audit", "mobile", "13900011007", "auditStatus", "1");
        keepInvoiceDetails("好运物流");
        String finished = finishedOrder("13900011007", "13700011007");
        hook("audit", "mobile", "13900011007", "auditStatus", "2");

        InvoiceManagementActivity invoices = Robolectric.buildActivity(InvoiceManagementActivity.class).setup().get();
        View toInvoice = tab(invoices, 0).getView();
        RecyclerView list = toInvoice.findViewById(R.id.mRecyclerView);
        waitFor("the finished order", () -> rowWith(list, "订单号：" + finished) != null);
        tapRow(list, "订单号：" + finished);
        // This tap uses tv_next. The toast says the audit has not passed, and no application is
        // recorded.
        toInvoice.findViewById(R.id.tv_next).performClick();
        assertEquals("审核未通过，请耐心等待", latestToast());
        assertTrue(hook("invoices", "mobile", "13900011007").getJSONArray("data").isEmpty());
    }

    // ---- contracts ----

    @Test
    public void contractsOfPaidOrdersAreListedAndPreviewed() throws Exception {
        register("13900011008", "secret1108");
        hook("audit", "mobile", "13900011008", "auditStatus", "1");
        // A published order that is never paid is also made. The list must still hold exactly one
        // contract, the paid order's.
        publish("300", "1");
        JSONObject paid = paidOrder("13900011008", "600", "1");
        String contract = paid.getString("tyContractNumber");

        ContractManagementActivity screen = Robolectric.buildActivity(ContractManagementActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.mXRecyclerView);
        waitFor("the contract", () -> rowWith(list, contract) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // The contract row also shows the paid order's number.
        assertTrue(findText(rowWith(list, contract), paid.getString("orderNumber")) != null);

        // Preview starts the web screen with type "htxq" and the contract URL in its extras. The
        // page built from that intent loads exactly that URL into its WebView.
        rowWith(list, contract).findViewById(R.id.tv_preview).performClick();
        Intent preview = started(screen);
        assertEquals(WebViewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("htxq", preview.getStringExtra("type"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, preview).setup().get();
        String url = preview.getStringExtra("url");
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        String html;
        // The page is fetched from the URL and must contain the contract number, the price "600"
        // and the goods text. The whole page serves as the assertion message.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains(contract) && html.contains("600") && html.contains("螺纹钢"));
    }
}
