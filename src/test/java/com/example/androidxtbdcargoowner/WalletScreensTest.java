/*
 * Drives the cargo owner's wallet screens under Robolectric. Each test logs in a mobile number,
 * sets server state through hook calls, builds the activities, and then taps and types in them. It
 * checks texts, toasts, the next started activity and the balance read back through the wallet
 * hook. The helpers chain the common paths: walletWith opens and funds a wallet, bindCard goes
 * through the add-card screen and the bank list that pickBank drives, and withdraw fills the
 * shared amount screen before handing on to the chosen method's screen. Values that may arrive
 * later are polled with waitFor rather than asserted at once.
 */
package com.example.androidxtbdcargoowner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.example.androidxtbdcargoowner.ui.main.AppHomeActivity;
import com.example.androidxtbdcargoowner.ui.main.details.PaymentDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.AddBankCardActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.BankCardActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.BankTiXianActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.FindBankNameActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.ForgotPaymentPwdActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.MyWalletActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.OpenWalletActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.PaymentManagementActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.RechargeActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.RechargeRecordActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.RechargedSuccessActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.SetPayPwdActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.SetPaymentPwdActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.TiXianActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.TransferDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.TransferRecordActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.WaitWithdrawalActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.WithdrawalActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.WithdrawalDetailsActivity;
import com.example.androidxtbdcargoowner.ui.main.wallet.ZfbTiXianActivity;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * The wallet: opening it from the Mine tab and setting its password, the Pf bank account, the
 * balance, recharges through Alipay and by bank transfer, bank cards, withdrawals to a card, to
 * Alipay and from the Pf account, the payment password and auto-payment, and the records.
 */
public class WalletScreensTest extends StandInTest {

    /**
     * Runs after every test. It clears PayTask's paid flag so a later Alipay recharge starts
     * unpaid. It also drops sticky EventBus events, which outlive the activities that posted them,
     * so nothing posted sticky in one test reaches screens built in the next.
     */
    @After
    public void leaveNothingBehind() {
        PayTask.setPaidForTest(false);
        EventBus.getDefault().removeAllStickyEvents();
    }

    // ---- helpers ----

    /** Logs in with a wallet opened with PAYMENT_PASSWORD and funded with the amount. */
    private static void walletWith(String mobile, String amount) throws Exception {
        logIn(mobile);
        hook("walletCredit", "mobile", mobile, "amount", amount, "payPassword", PAYMENT_PASSWORD);
    }

    /**
     * Reads the balance through the wallet hook rather than from a screen, so checks see what the
     * server holds whatever a screen shows.
     */
    private static BigDecimal balance(String mobile) throws Exception {
        return hook("wallet", "mobile", mobile).getBigDecimal("balance");
    }

    /**
     * Polls until the stored balance equals the amount. It compares with compareTo so scale
     * doesn't matter: "400" matches 400.00. A hook failure is wrapped in an AssertionError, an
     * unchecked error the lambda may throw, since balance declares a checked Exception.
     */
    private static void balanceIs(String mobile, String amount) {
        waitFor("the balance " + amount, () -> {
            try {
                return new BigDecimal(amount).compareTo(balance(mobile)) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Builds the activity with an empty intent, and setup runs it through create, start and
     * resume, for screens that need no extras.
     */
    private static <T extends Activity> T screen(Class<T> kind) {
        return Robolectric.buildActivity(kind, new Intent()).setup().get();
    }

    /** Picks the bank in the bank list that the tap on the field opens, typing part of its name. */
    private static void pickBank(Activity from, View field, String filter, String bank) {
        // The tap must start FindBankNameActivity, which next takes from the calling screen.
        field.performClick();
        FindBankNameActivity banks = next(from, FindBankNameActivity.class);
        RecyclerView list = banks.findViewById(R.id.x_rec);
        // Filtering waits for the list's adapter, since typing before the banks are in would have
        // nothing to filter.
        waitFor("the banks", () -> list.getAdapter() != null);
        type(banks, R.id.edittext_bank_name, filter);
        tapRow(list, bank);
        // Picking a row finishes the bank list, and the caller's field then shows the bank, as
        // bindCard checks.
        assertTrue(banks.isFinishing());
    }

    /** Binds a card through the add-card screen, its bank picked from the bank list. */
    private static void bindCard(String holder, String number, String bank) {
        AddBankCardActivity add = screen(AddBankCardActivity.class);
        // The filter is the bank name's first two characters, for example 招商 for 招商银行, so the name
        // must be at least two characters long for substring.
        pickBank(add, add.findViewById(R.id.tv_bank), bank.substring(0, 2), bank);
        assertEquals(bank, text(add, R.id.tv_bank));
        type(add, R.id.et_bankUsername, holder);
        type(add, R.id.et_bankAccount, number);
        type(add, R.id.et_bankBranch, "陆家嘴支行");
        add.findViewById(R.id.tv_next).performClick();
        // The card counts as bound once the add-card screen finishes itself.
        waitFor("the card bound", add::isFinishing);
    }

    /** The amount typed on the withdrawal screen, its fee shown, sent on: answers the next screen. */
    private static <T extends Activity> T withdraw(View method, Class<T> kind) {
        // The withdrawal screen is taken from the method view's context, so the view must come
        // from a TiXianActivity or the cast throws.
        TiXianActivity tiXian = (TiXianActivity) method.getContext();
        method.performClick();
        // Clears and retypes 100 on every poll so the fee is recomputed once the method's rate has
        // loaded. Then 100 gives a fee of 2.0 and 98.0 received, which is 100 − 2.
        waitFor("the fee", () -> {
            type(tiXian, R.id.et_money, "");
            type(tiXian, R.id.et_money, "100");
            return "2.0".equals(text(tiXian, R.id.tv_commission));
        });
        assertEquals("98.0", text(tiXian, R.id.tv_reality));
        tiXian.findViewById(R.id.tv_sure).performClick();
        return next(tiXian, kind);
    }

    /** The view of the popup on show, once it shows one with that view. */
    private static View inPopup(int id) {
        // Answers null until the latest popup the application showed is showing; callers then look
        // up the view inside it, so waitFor can poll on it.
        PopupWindow latest = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return latest == null || !latest.isShowing() ? null : latest.getContentView().findViewById(id);
    }

    /**
     * Answers the resource id the image's drawable was created from, or 0 when it has no drawable,
     * so tests can compare it with R.mipmap ids.
     */
    private static int icon(Activity screen, int id) {
        ImageView image = screen.findViewById(id);
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Pays a new order from its payment details with the password: answers whether it was paid. */
    private static boolean pays(String mobile, String password) throws Exception {
        // Publishes a fresh order on each call, so one test can try several payments without an
        // earlier one changing the order's state.
        String number = publish("50", "1").getString("orderNumber");
        // Resets toasts so that only this payment's toast can end the wait below.
        ShadowToast.reset();
        PaymentDetailsActivity details = payOnDetails(order(mobile, number), password);
        // A started screen or a toast, whichever comes first, means the payment has answered.
        waitFor("the payment's answer", () -> shadowOf(details).getNextStartedActivity() != null || latestToast() != null);
        // The order counts as paid when its ddzt field reads 2.
        return order(mobile, number).getIntValue("ddzt") == 2;
    }

    /**
     * Selects tab 0 before tab 3 so a repeated call still re-selects the Mine tab even when it was
     * showing; the audit test relies on this to show it again. Its fragment is then found by the
     * tag f3 and must be resumed.
     */
    private static Fragment mineTab(AppHomeActivity home) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(0).select();
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(3).select();
        waitFor("the Mine tab", () -> home.getSupportFragmentManager().findFragmentByTag("f3") != null
                && home.getSupportFragmentManager().findFragmentByTag("f3").isResumed());
        return home.getSupportFragmentManager().findFragmentByTag("f3");
    }

    // ---- the jobs ----

    @Test
    public void theMineTabsWalletEntryOpensTheWalletOnceAuditedAndItsPasswordSet() throws Exception {
        // Home is built with the intent that logIn answers.
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class, logIn("13900010001")).setup().get();
        RecyclerView menu = mineTab(home).getView().findViewById(R.id.mRecyclerView);
        tapRow(menu, "钱包");
        // Before the audit, the wallet entry only toasts, and no screen starts.
        assertEquals("该用户未审核", latestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // After the audit hook, the Mine tab is shown again, and the test waits until the stored
        // auditStatus reads 1 before tapping.
        hook("audit", "mobile", "13900010001", "auditStatus", "1");
        mineTab(home);
        waitFor("the audit", () -> "1".equals(stored("auditStatus")));
        tapRow(menu, "钱包");
        // Once audited and still without a wallet, the tap offers to open one in a popup;
        // confirming it leads to the screen where the password is typed twice.
        waitFor("the offer to open a wallet", () -> inPopup(R.id.tv_confirm) != null);
        popup().findViewById(R.id.tv_confirm).performClick();
        SetPayPwdActivity setPassword = next(home, SetPayPwdActivity.class);
        type(setPassword, R.id.et_pwd1, PAYMENT_PASSWORD);
        type(setPassword, R.id.et_pwd2, PAYMENT_PASSWORD);
        setPassword.findViewById(R.id.tv_next).performClick();
        // The wallet counts as opened once the password screen finishes itself.
        waitFor("the wallet opened", setPassword::isFinishing);

        // The third tap reaches the wallet, with the mobile given as both account name and number.
        tapRow(menu, "钱包");
        Intent wallet = next(home, MyWalletActivity.class).getIntent();
        assertEquals("13900010001", wallet.getStringExtra("acctName"));
        assertEquals("13900010001", wallet.getStringExtra("acctNum"));
        // Uses compareTo so that a zero balance of any scale, such as 0 or 0.00, matches.
        assertEquals(0, BigDecimal.ZERO.compareTo(balance("13900010001")));
    }

    @Test
    public void thePfAccountOpensAtTheBankPickedWithItsCardBound() throws Exception {
        logIn("13900010002");
        // Opening the Pf account needs a bank picked from the list, here found by typing 浦东.
        OpenWalletActivity open = screen(OpenWalletActivity.class);
        pickBank(open, open.findViewById(R.id.tv_bank_name), "浦东", "上海浦东发展银行");
        assertEquals("上海浦东发展银行", text(open, R.id.tv_bank_name));
        type(open, R.id.et_bscAcctNo, "6217920000010002");
        type(open, R.id.et_acctName, "李货主");
        open.findViewById(R.id.tv_next).performClick();
        waitFor("the account opened", open::isFinishing);
        // The toast sends the user on to set the payment password, which is done next on its own
        // screen.
        assertEquals("请前往钱包设置支付密码", latestToast());

        SetPayPwdActivity setPassword = screen(SetPayPwdActivity.class);
        type(setPassword, R.id.et_pwd1, PAYMENT_PASSWORD);
        type(setPassword, R.id.et_pwd2, PAYMENT_PASSWORD);
        setPassword.findViewById(R.id.tv_next).performClick();
        waitFor("the wallet's password set", setPassword::isFinishing);
        // The Pf account's card then appears in the card list with its number and bank.
        BankCardActivity cards = screen(BankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.mXRecyclerView);
        waitFor("the Pf card", () -> findText(list, "银行卡号：6217920000010002") != null);
        assertTrue(findText(list, "开户银行：上海浦东发展银行") != null);
    }

    @Test
    public void theWalletShowsItsBalanceAndCreditAndItsMenuOpensEachScreen() throws Exception {
        // The wallet holds 1234.5 recharged plus 500 credit, and the total shown is their sum,
        // 1,734.50, grouped and with two decimals.
        walletWith("13900010003", "1234.5");
        hook("credit", "mobile", "13900010003", "creditje", "500");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class, new Intent()
                .putExtra("acctName", "13900010003").putExtra("acctNum", "13900010003")).setup().get();
        waitFor("the balance", () -> "1,734.50".equals(text(wallet, R.id.tv_totalMoney)));
        assertEquals("充值金额1,234.50元", text(wallet, R.id.tv_rechargeje));
        assertEquals("授信金额500.00元", text(wallet, R.id.tv_creditje));

        // Entries and screens are paired by index, and each tap must start the screen at the same
        // position.
        int[] entries = {R.id.tv_manager, R.id.tv_wallet_records, R.id.tv_trans_records, R.id.tv_bank_card, R.id.tv_withdrawal};
        Class<?>[] screens = {PaymentManagementActivity.class, RechargeRecordActivity.class, TransferRecordActivity.class,
                BankCardActivity.class, TiXianActivity.class};
        for (int i = 0; i < entries.length; i++) {
            wallet.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
        }
        // Recharge is checked apart because its screen shows the account name and number that were
        // given to the wallet.
        wallet.findViewById(R.id.tv_recharge).performClick();
        RechargeActivity recharge = next(wallet, RechargeActivity.class);
        assertEquals("账户名称：13900010003", text(recharge, R.id.tv_acctName));
        assertEquals("账户编号：13900010003", text(recharge, R.id.tv_acctNum));
    }

    @Test
    public void anAlipayRechargeCreditsTheWalletOnlyOncePaid() throws Exception {
        walletWith("13900010004", "0");
        RechargeActivity recharge = screen(RechargeActivity.class);
        type(recharge, R.id.et_number_money, "100");
        recharge.findViewById(R.id.tv_next).performClick();
        // With no app resolving Alipay's scheme, the recharge stops at a toast asking to install
        // the Alipay client.
        assertEquals("请先安装支付宝客户端，再使用支付宝支付！", latestToast());

        // Registering a resolver for the alipays scheme makes the package manager report the
        // Alipay app as installed.
        Intent alipay = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.eg.android.AlipayGphone";
        app.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(alipay, app);
        recharge.findViewById(R.id.tv_next).performClick();
        // PayTask's paid flag is still false, so the payment answers as cancelled midway, nothing
        // starts, and the balance stays 0.
        waitFor("Alipay's answer", () -> "用户中途取消。".equals(latestToast()));
        assertNull(shadowOf(recharge).getNextStartedActivity());
        assertEquals(0, BigDecimal.ZERO.compareTo(balance("13900010004")));

        // With the flag set, the same tap pays and leads to the success screen showing ￥100.00,
        // and the stored balance becomes 100.
        PayTask.setPaidForTest(true);
        recharge.findViewById(R.id.tv_next).performClick();
        RechargedSuccessActivity done = next(recharge, RechargedSuccessActivity.class);
        assertEquals("充值成功 ￥100.00", text(done, R.id.tv_transAmt));
        balanceIs("13900010004", "100");
        // The success screen's button goes back to the wallet.
        done.findViewById(R.id.tv_next).performClick();
        Intent back = shadowOf(done).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void aBankTransferRechargeShowsThePlatformsAccountAndCreditsOnArrival() throws Exception {
        walletWith("13900010005", "0");
        RechargeActivity recharge = screen(RechargeActivity.class);
        // The fl_account tap switches the recharge to bank transfer, so the next tap shows the
        // platform's account in a popup instead of paying.
        recharge.findViewById(R.id.fl_account).performClick();
        type(recharge, R.id.et_number_money, "300");
        recharge.findViewById(R.id.tv_next).performClick();
        waitFor("the platform's account", () -> inPopup(R.id.tv_companyAccount) != null);
        assertEquals("公司名称：平台运费专户", text(popup(), R.id.tv_companyName));
        assertEquals("银行卡号：6222000000000001", text(popup(), R.id.tv_companyAccount));
        // Showing the account credits nothing; the balance moves only when the bankTransfer hook
        // is called.
        assertEquals(0, BigDecimal.ZERO.compareTo(balance("13900010005")));

        hook("bankTransfer", "mobile", "13900010005", "amount", "300");
        balanceIs("13900010005", "300");
    }

    @Test
    public void bankCardsAreBoundListedAndUnbound() throws Exception {
        walletWith("13900010006", "0");
        BankCardActivity cards = screen(BankCardActivity.class);
        // An empty card list shows the no-message layout, and its button opens the add-card
        // screen.
        waitFor("no cards", () -> cards.findViewById(R.id.fl_not_message_layout).getVisibility() == View.VISIBLE);
        cards.findViewById(R.id.tv_next).performClick();
        assertEquals(AddBankCardActivity.class.getName(), shadowOf(cards).getNextStartedActivity().getComponent().getClassName());
        bindCard("王货主", "6225880000010006", "招商银行");

        BankCardActivity again = screen(BankCardActivity.class);
        RecyclerView list = again.findViewById(R.id.mXRecyclerView);
        waitFor("the card", () -> findText(list, "银行卡号：6225880000010006") != null);
        assertTrue(findText(list, "开户银行：招商银行") != null);
        assertTrue(findText(list, "账户名称：王货主") != null);
        // The text view found sits inside the row, so the walk climbs through its parents until
        // one contains the unbind button.
        View row = findText(list, "银行卡号：6225880000010006");
        while (row.findViewById(R.id.tv_unbind) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_unbind).performClick();
        // Unbinding the only card brings the empty layout back.
        waitFor("no cards again", () -> again.findViewById(R.id.fl_not_message_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aWithdrawalToABankCardTakesTheAmountAndNeverMoreThanTheBalance() throws Exception {
        walletWith("13900010007", "500");
        bindCard("王货主", "6225880000010007", "招商银行");
        TiXianActivity tiXian = screen(TiXianActivity.class);
        waitFor("the withdrawable balance", () -> "可提现金额：500.00元".equals(text(tiXian, R.id.tv_rechargeje)));
        // 500.01 is one cent over the 500.00 withdrawable, so the sure button is disabled and the
        // tv_show warning is shown.
        type(tiXian, R.id.et_money, "500.01");
        assertFalse(tiXian.findViewById(R.id.tv_sure).isEnabled());
        assertEquals(View.VISIBLE, tiXian.findViewById(R.id.tv_show).getVisibility());
        EditText money = tiXian.findViewById(R.id.et_money);
        // Typing "5." and then deleting the 5 leaves ".". The button enables again, but tapping it
        // toasts that the amount must be more than 0.
        money.setText("5.");
        money.getText().delete(0, 1);
        assertTrue(tiXian.findViewById(R.id.tv_sure).isEnabled());
        tiXian.findViewById(R.id.tv_sure).performClick();
        assertEquals("审请提现金额必须大于0元", latestToast());

        BankTiXianActivity bank = withdraw(tiXian.findViewById(R.id.fl_bank), BankTiXianActivity.class);
        // The card is picked from the card list, which finishes on the tap. The field then shows
        // the bank and the card's last four digits, 0007, after a tab.
        bank.findViewById(R.id.fl_bank_card).performClick();
        BankCardActivity pick = next(bank, BankCardActivity.class);
        tapRow(pick.findViewById(R.id.mXRecyclerView), "银行卡号：6225880000010007");
        assertTrue(pick.isFinishing());
        assertEquals("招商银行\t(0007)", text(bank, R.id.tv_add_bankcard));
        bank.findViewById(R.id.tv_sure).performClick();
        next(bank, MyWalletActivity.class);
        // The balance falls by the full 100, fee included: 500 − 100 = 400.
        balanceIs("13900010007", "400");

        RechargeRecordActivity records = screen(RechargeRecordActivity.class);
        // The withdrawal record shows 100.00 sent to a bank card.
        tapRow(records.findViewById(R.id.mXRecyclerView), "提现记录");
        WithdrawalDetailsActivity record = next(records, WithdrawalDetailsActivity.class);
        assertEquals("100.00元", text(record, R.id.tv_tranAmt));
        assertEquals("提现", text(record, R.id.tv_transType));
        assertEquals("银行卡", text(record, R.id.tv_types));
    }

    @Test
    public void aBankOrCardPickedWhileItsScreenWasClosedShowsWhenTheScreenOpensAgain() throws Exception {
        walletWith("13900010011", "500");
        // The add-card screen is destroyed while the bank list is still open, and the bank picked
        // afterwards must still show on a newly built add-card screen.
        freshEventBus();
        ActivityController<AddBankCardActivity> add = Robolectric.buildActivity(AddBankCardActivity.class, new Intent()).setup();
        add.get().findViewById(R.id.tv_bank).performClick();
        FindBankNameActivity banks = next(add.get(), FindBankNameActivity.class);
        add.pause().stop().destroy();
        RecyclerView list = banks.findViewById(R.id.x_rec);
        waitFor("the banks", () -> list.getAdapter() != null);
        type(banks, R.id.edittext_bank_name, "招商");
        tapRow(list, "招商银行");
        assertEquals("招商银行", text(screen(AddBankCardActivity.class), R.id.tv_bank));

        bindCard("王货主", "6225880000010011", "招商银行");
        // Gives the bank withdrawal screen its amounts directly: 500 withdrawable, 100 to
        // withdraw, a fee of 2 and 98 to receive, without going through TiXianActivity.
        Intent withdrawal = new Intent().putExtra("rechargeJe", "500").putExtra("transAmt", "100")
                .putExtra("withdrawalFees", "2").putExtra("actualAmountReceived", "98");
        ActivityController<BankTiXianActivity> bank = Robolectric.buildActivity(BankTiXianActivity.class, withdrawal).setup();
        bank.get().findViewById(R.id.fl_bank_card).performClick();
        BankCardActivity pick = next(bank.get(), BankCardActivity.class);
        // The same applies to the card: the bank withdrawal screen is destroyed before the pick,
        // and a new one built with the same intent must show the card and enable sure.
        bank.pause().stop().destroy();
        tapRow(pick.findViewById(R.id.mXRecyclerView), "银行卡号：6225880000010011");
        BankTiXianActivity again = Robolectric.buildActivity(BankTiXianActivity.class, withdrawal).setup().get();
        assertEquals("招商银行\t(0011)", text(again, R.id.tv_add_bankcard));
        assertTrue(again.findViewById(R.id.tv_sure).isEnabled());
    }

    @Test
    public void aWithdrawalToAlipayTakesTheAmount() throws Exception {
        walletWith("13900010008", "500");
        TiXianActivity tiXian = screen(TiXianActivity.class);
        waitFor("the withdrawable balance", () -> "可提现金额：500.00元".equals(text(tiXian, R.id.tv_rechargeje)));
        // An Alipay withdrawal takes a holder name and account in place of a card; 100 of the 500
        // leaves 400.
        ZfbTiXianActivity zfb = withdraw(tiXian.findViewById(R.id.fl_zfb), ZfbTiXianActivity.class);
        type(zfb, R.id.et_bankUsername, "王货主");
        type(zfb, R.id.et_bankAccount, "wang@example.com");
        zfb.findViewById(R.id.tv_sure).performClick();
        next(zfb, MyWalletActivity.class);
        balanceIs("13900010008", "400");
    }

    @Test
    public void aPfWithdrawalNeedsTheRightPaymentPassword() throws Exception {
        walletWith("13900010009", "500");
        bindCard("王货主", "6225880000010009", "招商银行");
        WithdrawalActivity withdrawal = screen(WithdrawalActivity.class);
        // This screen shows the balance as 500 and its fee as 2.0.
        waitFor("the balance and fee", () -> "500".equals(text(withdrawal, R.id.my_money)) && "2.0".equals(text(withdrawal, R.id.tv_param)));
        // The card popup may open before the cards have loaded, so an empty list is cancelled and
        // the popup reopened on the next poll.
        waitFor("the cards", () -> {
            withdrawal.findViewById(R.id.fl_bank_card).performClick();
            boolean listed = ((RecyclerView) popup().findViewById(R.id.x_rec)).getAdapter().getItemCount() > 0;
            if (!listed) {
                popup().findViewById(R.id.tv_cancel).performClick();
            }
            return listed;
        });
        // The popup row shows the bank with the card number masked down to its last four digits.
        tapRow(popup().findViewById(R.id.x_rec), "招商银行(****0009)");
        assertEquals("招商银行\t(0009)", text(withdrawal, R.id.tv_add_bankcard));
        // A lone "." is refused with a toast asking for the amount.
        type(withdrawal, R.id.et_number_money, ".");
        withdrawal.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入提现金额", latestToast());
        type(withdrawal, R.id.et_number_money, "100");
        withdrawal.findViewById(R.id.tv_next).performClick();
        // The password popup shows the amount to receive, 100 − 2 = 98.00.
        assertEquals("98.00", text(popup(), R.id.tv_money));
        ((EditText) popup().findViewById(R.id.payPsdInputView)).setText("000000");
        // A wrong six-digit password brings up the retry view and leaves the balance at 500.
        waitFor("the wrong password", () -> inPopup(R.id.tv_retry) != null);
        balanceIs("13900010009", "500");

        // Retry reopens the input. The right password then submits, the waiting screen shows 98.00
        // and the card, and 400 remains.
        popup().findViewById(R.id.tv_retry).performClick();
        ((EditText) popup().findViewById(R.id.payPsdInputView)).setText(PAYMENT_PASSWORD);
        WaitWithdrawalActivity waiting = next(withdrawal, WaitWithdrawalActivity.class);
        assertEquals("提现申请已提交 ￥98.00", text(waiting, R.id.tv_transAmt));
        assertEquals("招商银行(0009)", text(waiting, R.id.tv_bank_name));
        balanceIs("13900010009", "400");

        // a phone whose language writes a decimal comma sends the same amount
        Locale locale = Locale.getDefault();
        // Under the German locale the popup writes 100.5 − 2 as 98,50, and the balance falls by
        // 100.5: 400 − 100.5 = 299.5.
        Locale.setDefault(Locale.GERMANY);
        try {
            type(withdrawal, R.id.et_number_money, "100.5");
            withdrawal.findViewById(R.id.tv_next).performClick();
            assertEquals("98,50", text(popup(), R.id.tv_money));
            ((EditText) popup().findViewById(R.id.payPsdInputView)).setText(PAYMENT_PASSWORD);
            next(withdrawal, WaitWithdrawalActivity.class);
        } finally {
            // Restores the locale in finally so a failing assertion can't leave later tests
            // formatting in German.
            Locale.setDefault(locale);
        }
        balanceIs("13900010009", "299.5");
    }

    @Test
    public void thePaymentPasswordIsChangedOrResetBySmsAndAutoPaymentSwitches() throws Exception {
        walletWith("13900010010", "500");
        // Changing the password makes the old one fail and the new one pay, each tried on a new
        // order.
        SetPaymentPwdActivity change = screen(SetPaymentPwdActivity.class);
        type(change, R.id.et_pwd1, "246810");
        type(change, R.id.et_pwd2, "246810");
        change.findViewById(R.id.tv_next).performClick();
        waitFor("the password changed", change::isFinishing);
        assertFalse(pays("13900010010", PAYMENT_PASSWORD));
        assertTrue(pays("13900010010", "246810"));

        ForgotPaymentPwdActivity reset = screen(ForgotPaymentPwdActivity.class);
        // The code that was sent is read back with smsCodeSentTo, and the wrong code is built to
        // differ from it: 111111 when the real code is 000000, else 000000.
        reset.findViewById(R.id.tv_sendMsg).performClick();
        String code = smsCodeSentTo("13900010010");
        type(reset, R.id.et_pwd1, "112233");
        type(reset, R.id.et_pwd2, "112233");
        type(reset, R.id.et_msg, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.tv_next).performClick();
        waitFor("the wrong code refused", () -> "验证码错误".equals(latestToast()));
        type(reset, R.id.et_msg, code);
        reset.findViewById(R.id.tv_next).performClick();
        // The reset counts as done once its screen finishes, and the new password then pays.
        waitFor("the password reset", reset::isFinishing);
        assertTrue(pays("13900010010", "112233"));

        hook("audit", "mobile", "13900010010", "auditStatus", "1");
        PaymentManagementActivity management = screen(PaymentManagementActivity.class);
        // The auto-payment switch starts closed, which shows as img_close.
        waitFor("the switch", () -> icon(management, R.id.img_statue) == R.mipmap.img_close);
        management.findViewById(R.id.img_statue).performClick();
        // Tapping saves the switch while a dialog shows; once the dialog closes, a newly built
        // screen must load the switch as open.
        waitFor("the switch saved and reloaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        PaymentManagementActivity again = screen(PaymentManagementActivity.class);
        waitFor("auto-payment on", () -> icon(again, R.id.img_statue) == R.mipmap.img_open);
    }

    @Test
    public void theRecordsListRechargesAndPaymentsAndOpenTheirDetails() throws Exception {
        walletWith("13900010011", "0");
        hook("bankTransfer", "mobile", "13900010011", "amount", "300");
        // paidOrder adds a paid 200 order from this wallet, alongside the 300 bank-transfer
        // recharge.
        paidOrder("13900010011", "200", "1");

        RechargeRecordActivity records = screen(RechargeRecordActivity.class);
        // A recharge record opens the same details screen as a withdrawal, here showing 充值 and the
        // bank transfer type.
        tapRow(records.findViewById(R.id.mXRecyclerView), "充值记录");
        WithdrawalDetailsActivity recharge = next(records, WithdrawalDetailsActivity.class);
        assertEquals("300.00元", text(recharge, R.id.tv_tranAmt));
        assertEquals("充值", text(recharge, R.id.tv_transType));
        assertEquals("对公转账", text(recharge, R.id.tv_types));

        TransferRecordActivity payments = screen(TransferRecordActivity.class);
        // The payment row is found by its amount, and its details show this mobile as payer and
        // the platform account as payee.
        tapRow(payments.findViewById(R.id.mXRecyclerView), "200.00");
        TransferDetailsActivity payment = next(payments, TransferDetailsActivity.class);
        assertEquals("200.00元", text(payment, R.id.tv_tranAmt2));
        assertEquals("13900010011", text(payment, R.id.tv_zcAcctName));
        assertEquals("平台运费专户", text(payment, R.id.tv_zrAcctName));
    }
}
