// Stand-in server: the wallet: balance, payment password, recharges, withdrawals, bank cards and records.
// Each account has one wallet (store.wallets, by account id), open once it has a payment password:
// its "balance" is what recharges add and withdrawals and order payments (ShipmentHandlers) take,
// "credit" the credit line the platform grants. The bank and Alipay are plain stand-ins in here:
// the bank's list of banks, cards bound to the wallet, the Pf (SPDB) account, Alipay trades that a
// recharge must match. The withdrawal fee comes from the settings "standin.wallet.fee" (yuan, or
// percent of the amount) and "standin.wallet.feeType" ("2" fixed, "1" percent).
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.money;
import static standin.StandInServer.ok;

public class WalletHandlers {
    /** The banks an account can be opened at or a card bound to: name (cyjgbm) and code (cyjg). */
    static final String[][] BANKS = {
            {"中国工商银行", "102"}, {"中国农业银行", "103"}, {"中国银行", "104"}, {"中国建设银行", "105"},
            {"交通银行", "301"}, {"中信银行", "302"}, {"中国民生银行", "305"}, {"招商银行", "308"},
            {"兴业银行", "309"}, {"上海浦东发展银行", "310"}, {"中国邮政储蓄银行", "403"}};
    /** The platform's account that bank transfers recharge through. */
    static final String COMPANY_NAME = "平台运费专户", COMPANY_ACCOUNT = "6222000000000001",
            COMPANY_BANK = "上海浦东发展银行", COMPANY_BRANCH = "上海分行营业部";
    /** One Pf withdrawal must lie between these amounts (yuan). */
    static final BigDecimal PF_BEGIN = BigDecimal.ZERO, PF_END = new BigDecimal("50000");
    /** A refusal of the Pf withdrawal other than the wrong password (which is code -1). */
    static final int REFUSED = 1;

    private final Store store;

    public WalletHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
        server.encrypted("XtpayController/selectAcccount", this::selectAccount);
        server.encrypted("XtpayController/nominalAcccount", this::openWallet);
        server.encrypted("XtpayController/checkBalance", this::balance);
        server.encrypted("XtpayController/cashWithdrawalWhether", request -> ok(fee()));
        server.encrypted("XtpayController/cashWithdrawal", this::withdraw);
        server.encrypted("XtpayController/selectBankCard", request -> walletList(request, "cards", false));
        server.encrypted("XtpayController/bindBankCard", this::bindCard);
        server.encrypted("XtpayController/unBindBankCard", this::unbindCard);
        server.encrypted("XtpayController/rechargeMoney", this::recharge);
        server.plain("xtbdBank/app/appTradePay", this::tradePay);
        server.encrypted("XtpayController/selectRechargeWithDrawal", request -> walletList(request, "rechargeRecords", true));
        server.encrypted("XtpayController/selectPaymentRecords", request -> walletList(request, "paymentRecords", true));
        server.encrypted("V8/AppShipper/updateChildAcctPwd", this::changePassword);
        server.encrypted("V8/AppShipper/updateZdfkForPf", this::autoPay);
        server.encrypted("V6/pfbank/selectPfbankCwdz", request -> ok(banks()));
        server.encrypted("V6/AppShipper/selectQalInfoDetail", this::qualification);
        server.encrypted("V6/pfbank/insertPfBank", this::openPfAccount);
        server.encrypted("V6/pfbank/selectPfBankYeMoney", this::pfBalance);
        server.encrypted("V6/pfbank/getPfbankChargeConfigInfo", request -> ok(pfFee()));
        server.encrypted("V8/AppShipper/selectPfCardInfo", request -> walletList(request, "cards", false));
        server.encrypted("V6/pfbank/handleTXSubmit", this::pfWithdraw);
        // the platform grants an account's (mobile) wallet a credit line of creditje yuan
        server.hook("credit", request -> {
            synchronized (store) {
                JSONObject wallet = walletOf(store.accounts.get(param(request, "mobile")));
                BigDecimal credit = money(param(request, "creditje"));
                if (wallet == null || credit == null || credit.signum() < 0) {
                    return fail("没有该钱包或金额不正确");
                }
                wallet.put("credit", credit);
                return ok(null);
            }
        });
        // the owner's bank transfer of amount yuan reaches the platform's account: the wallet of the
        // account (mobile) is recharged
        server.hook("bankTransfer", request -> {
            synchronized (store) {
                JSONObject wallet = walletOf(store.accounts.get(param(request, "mobile")));
                BigDecimal amount = money(param(request, "amount"));
                if (wallet == null || amount == null || amount.signum() <= 0) {
                    return fail("没有该钱包或金额不正确");
                }
                credit(wallet, amount, "对公转账");
                return ok(null);
            }
        });
    }

    // ---- the wallet, its balance and password ----

    /** The wallet of an account once it is open (has a payment password), else null. */
    private JSONObject walletOf(JSONObject account) {
        JSONObject wallet = account == null ? null : store.wallets.get(account.getString("id"));
        return wallet == null || wallet.getString("payPassword") == null || wallet.getString("payPassword").isEmpty() ? null : wallet;
    }

    /** The wallet's account name and number, given when it opens (or first asked for). */
    private static void name(JSONObject wallet, JSONObject account) {
        if (wallet.getString("acctName") == null) {
            String name = account.getString("userName");
            wallet.put("acctName", name == null || name.isEmpty() ? account.getString("userMobile") : name);
            wallet.put("acctNum", account.getString("userMobile"));
        }
    }

    private JSONObject selectAccount(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            JSONObject wallet = walletOf(account);
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            name(wallet, account);
            JSONObject data = new JSONObject(true);
            data.put("acctName", wallet.getString("acctName"));
            data.put("acctNum", wallet.getString("acctNum"));
            return ok(data);
        }
    }

    /** nominalAcccount: opens the account's wallet with the payment password acctPwd. */
    private JSONObject openWallet(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            if (walletOf(account) != null) {
                return fail("钱包已开通");
            }
            if (request.get("acctPwd").isEmpty()) {
                return fail("支付密码不能为空");
            }
            JSONObject wallet = store.wallets.computeIfAbsent(account.getString("id"), id -> new JSONObject(true));
            wallet.put("payPassword", request.get("acctPwd"));
            if (wallet.getBigDecimal("balance") == null) {
                wallet.put("balance", BigDecimal.ZERO);
            }
            name(wallet, account);
            StandInServer.log("wallet opened for " + account.getString("userMobile"));
            return ok(null);
        }
    }

    private static BigDecimal balanceOf(JSONObject wallet) {
        return wallet.getBigDecimal("balance") == null ? BigDecimal.ZERO : wallet.getBigDecimal("balance");
    }

    /** checkBalance: the total, the balance (recharged, withdrawable) and the credit line. */
    private JSONObject balance(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            BigDecimal credit = wallet.getBigDecimal("credit") == null ? BigDecimal.ZERO : wallet.getBigDecimal("credit");
            JSONObject data = new JSONObject(true);
            data.put("totalMoney", balanceOf(wallet).add(credit));
            data.put("rechargeje", balanceOf(wallet));
            data.put("creditje", credit);
            return ok(data);
        }
    }

    /** updateChildAcctPwd: type "1" sets a new payment password, type "2" with the SMS code sent to the account. */
    private JSONObject changePassword(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            JSONObject wallet = walletOf(account);
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            if (request.get("password").isEmpty()) {
                return fail("支付密码不能为空");
            }
            if ("2".equals(request.get("type"))) {
                String mobile = account.getString("userMobile");
                if (request.get("SMSCode").isEmpty() || !request.get("SMSCode").equals(store.smsCodes.get(mobile))) {
                    return fail("验证码错误");
                }
                store.smsCodes.remove(mobile);
            } else if (!"1".equals(request.get("type"))) {
                return fail("修改类型有误");
            }
            wallet.put("payPassword", request.get("password"));
            return ok(null);
        }
    }

    /** updateZdfkForPf: auto-payment on ("1") or off ("2"), kept as the account's extend22. */
    private JSONObject autoPay(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (walletOf(account) == null) {
                return fail("您还未开通钱包");
            }
            if (!request.get("type").matches("[12]")) {
                return fail("自动付款状态有误");
            }
            account.put("extend22", request.get("type"));
            return ok(null);
        }
    }

    // ---- records, cards and lists ----

    /** A list the wallet holds, newest first where asked; empty for a wallet without one. */
    private JSONObject walletList(Request request, String key, boolean newestFirst) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            List<Object> list = new ArrayList<>(wallet.getJSONArray(key) == null ? new JSONArray() : wallet.getJSONArray(key));
            if (newestFirst) {
                Collections.reverse(list);
            }
            return ok(list);
        }
    }

    private static JSONArray listOf(JSONObject wallet, String key) {
        if (wallet.getJSONArray(key) == null) {
            wallet.put(key, new JSONArray());
        }
        return wallet.getJSONArray(key);
    }

    /** Leaves a recharge (transType 1) or withdrawal (2) record, newest last. */
    private static JSONObject record(JSONObject wallet, String transType, BigDecimal amount, String channel) {
        JSONObject record = new JSONObject(true);
        record.put("transType", transType);
        record.put("transAmt", amount);
        record.put("transChannels", channel);
        record.put("createTime", StandInServer.now());
        listOf(wallet, "rechargeRecords").add(record);
        return record;
    }

    private static void credit(JSONObject wallet, BigDecimal amount, String channel) {
        wallet.put("balance", balanceOf(wallet).add(amount));
        record(wallet, "1", amount, channel);
    }

    private static JSONObject card(String holder, String number, String bank, String branch) {
        JSONObject card = new JSONObject(true);
        card.put("bankUsername", holder);
        card.put("bankAccount", number);
        card.put("bank", bank);
        card.put("bankBranch", branch);
        card.put("bnkNm", bank);
        card.put("sgnCardNo", number);
        return card;
    }

    private static JSONObject cardOf(JSONObject wallet, String key, String value) {
        for (Object card : listOf(wallet, "cards")) {
            if (value.equals(((JSONObject) card).getString(key))) {
                return (JSONObject) card;
            }
        }
        return null;
    }

    private JSONObject bindCard(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            for (String key : new String[]{"bankUsername", "bankAccount", "bank", "bankBranch"}) {
                if (request.get(key).isEmpty()) {
                    return fail("银行卡信息不完整");
                }
            }
            if (cardOf(wallet, "bankAccount", request.get("bankAccount")) != null) {
                return fail("该银行卡已绑定");
            }
            JSONObject card = card(request.get("bankUsername"), request.get("bankAccount"), request.get("bank"), request.get("bankBranch"));
            card.put("id", store.nextId());
            listOf(wallet, "cards").add(card);
            return ok(null);
        }
    }

    private JSONObject unbindCard(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            JSONObject card = wallet == null ? null : cardOf(wallet, "id", request.get("cardId"));
            if (card == null) {
                return fail("银行卡不存在");
            }
            listOf(wallet, "cards").remove(card);
            return ok(null);
        }
    }

    // ---- recharges ----

    /** appTradePay (plain): an Alipay trade of transAmt for the account qId, which a recharge must match. */
    private JSONObject tradePay(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            BigDecimal amount = money(request.get("transAmt"));
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            if (amount == null || amount.signum() <= 0) {
                return fail("充值金额有误");
            }
            String number = "ALI" + store.nextId();
            JSONObject trade = new JSONObject(true);
            trade.put("AlipayOutTradeNo", number);
            trade.put("transAmt", amount);
            listOf(wallet, "trades").add(trade);
            JSONObject data = new JSONObject(true);
            data.put("AlipayBody", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + number + "&total_amount=" + amount);
            data.put("AlipayOutTradeNo", number);
            return ok(data);
        }
    }

    /**
     * rechargeMoney: type "1" credits the Alipay trade AlipayOutTradeNo that the account opened for
     * the same amount, if not credited yet; type "2" answers the platform's account to transfer to (the
     * money arrives through the hook "bankTransfer").
     */
    private JSONObject recharge(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            BigDecimal amount = money(request.get("transAmt"));
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            if (amount == null || amount.signum() <= 0) {
                return fail("充值金额有误");
            }
            if ("2".equals(request.get("type"))) {
                JSONObject data = new JSONObject(true);
                data.put("companyName", COMPANY_NAME);
                data.put("companyAccount", COMPANY_ACCOUNT);
                data.put("companyBank", COMPANY_BANK);
                data.put("companyBankBranch", COMPANY_BRANCH);
                return ok(data);
            }
            if (!"1".equals(request.get("type"))) {
                return fail("充值方式有误");
            }
            JSONArray trades = listOf(wallet, "trades");
            for (int i = trades.size() - 1; i >= 0; i--) {
                JSONObject trade = trades.getJSONObject(i);
                if (!trade.getBooleanValue("credited") && trade.getString("AlipayOutTradeNo").equals(request.get("AlipayOutTradeNo"))
                        && trade.getBigDecimal("transAmt").compareTo(amount) == 0) {
                    trade.put("credited", true);
                    credit(wallet, amount, "支付宝");
                    return ok(null);
                }
            }
            return fail("未查到支付宝支付记录");
        }
    }

    // ---- withdrawals ----

    /** The withdrawal fee of the settings: outFee and outType ("1" percent, "2" fixed). */
    private static JSONObject fee() {
        JSONObject data = new JSONObject(true);
        data.put("outFee", new BigDecimal(System.getProperty("standin.wallet.fee", "2")));
        data.put("outType", System.getProperty("standin.wallet.feeType", "2"));
        return data;
    }

    private static BigDecimal feeOn(BigDecimal amount) {
        JSONObject fee = fee();
        BigDecimal outFee = fee.getBigDecimal("outFee");
        return ("1".equals(fee.getString("outType")) ? amount.multiply(outFee).divide(new BigDecimal(100)) : outFee)
                .setScale(2, RoundingMode.HALF_UP);
    }

    private static boolean same(String text, BigDecimal value) {
        BigDecimal given = money(text);
        return given != null && given.setScale(2, RoundingMode.HALF_UP).compareTo(value) == 0;
    }

    /**
     * cashWithdrawal: transAmt out of the balance to a bound card (type "2") or an Alipay account
     * (type "1"); the fee and the amount received must be the ones the fee settings give.
     */
    private JSONObject withdraw(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            BigDecimal amount = money(request.get("transAmt"));
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            if (amount == null || amount.signum() <= 0) {
                return fail("提现金额必须大于0元");
            }
            if (amount.compareTo(balanceOf(wallet)) > 0) {
                return fail("可提现金额不足");
            }
            BigDecimal fee = feeOn(amount);
            if (amount.subtract(fee).signum() <= 0) {
                return fail("实际到账必须大于0元");
            }
            if (!same(request.get("withdrawalFees"), fee) || !same(request.get("actualAmountReceived"), amount.subtract(fee))) {
                return fail("提现手续费有误，请重新提现");
            }
            String channel;
            if ("2".equals(request.get("type"))) {
                if (cardOf(wallet, "bankAccount", request.get("bankAccount")) == null) {
                    return fail("请选择已绑定的银行卡");
                }
                channel = "银行卡";
            } else if ("1".equals(request.get("type"))) {
                if (request.get("bankAccount").isEmpty() || request.get("bankUsername").isEmpty()) {
                    return fail("请填写支付宝账号和姓名");
                }
                channel = "支付宝";
            } else {
                return fail("提现方式有误");
            }
            wallet.put("balance", balanceOf(wallet).subtract(amount));
            JSONObject record = record(wallet, "2", amount, channel);
            record.put("withdrawalFees", fee);
            record.put("actualAmountReceived", amount.subtract(fee));
            record.put("bankAccount", request.get("bankAccount"));
            return ok(null);
        }
    }

    // ---- the Pf (SPDB) account ----

    private static List<JSONObject> banks() {
        List<JSONObject> list = new ArrayList<>();
        for (String[] bank : BANKS) {
            JSONObject entry = new JSONObject(true);
            entry.put("cyjgbm", bank[0]);
            entry.put("cyjg", bank[1]);
            list.add(entry);
        }
        return list;
    }

    /** selectQalInfoDetail: the ID of the account's qualification, for opening the Pf account. */
    private JSONObject qualification(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("cardNumber", account.getString("cardNumber"));
            data.put("cardType", account.getString("cardType"));
            String name = account.getString("userName");
            data.put("operator", name == null || name.isEmpty() ? account.getString("userMobile") : name);
            return ok(data);
        }
    }

    /**
     * insertPfBank: opens the account's Pf account at the bank cyjg with its basic account
     * bscAcctNo, which becomes a card of the wallet; the wallet's password is set afterwards.
     */
    private JSONObject openPfAccount(Request request) {
        synchronized (store) {
            JSONObject account = store.accountById(request.get("bidsSnglFlgCd"));
            if (account == null) {
                return fail("账号不存在");
            }
            String bank = null;
            for (String[] each : BANKS) {
                if (each[1].equals(request.get("cyjg"))) {
                    bank = each[0];
                }
            }
            if (bank == null || request.get("bscAcctNo").isEmpty() || request.get("acctName").isEmpty()) {
                return fail("开户信息不完整");
            }
            JSONObject wallet = store.wallets.computeIfAbsent(account.getString("id"), id -> new JSONObject(true));
            if (wallet.getJSONObject("pfAccount") != null) {
                return fail("已开通浦发银行账户");
            }
            JSONObject pf = new JSONObject(true);
            for (String key : new String[]{"ctfType", "ctfId", "acctOpenBranchName", "cyjg", "bscAcctNo", "acctName", "operator"}) {
                pf.put(key, request.get(key));
            }
            pf.put("childAcctNo", "PF" + store.nextId());
            wallet.put("pfAccount", pf);
            if (cardOf(wallet, "bankAccount", request.get("bscAcctNo")) == null) {
                JSONObject card = card(request.get("acctName"), request.get("bscAcctNo"), bank, "");
                card.put("id", store.nextId());
                listOf(wallet, "cards").add(card);
            }
            return ok(null);
        }
    }

    private JSONObject pfBalance(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            if (wallet == null) {
                return fail("您还未开通钱包");
            }
            JSONObject data = new JSONObject(true);
            data.put("actualBal", balanceOf(wallet));
            data.put("freezeAmt", BigDecimal.ZERO);
            return ok(data);
        }
    }

    /** The fee of the settings as the Pf bank gives it: type "1" a ratio, "2" fixed. */
    private static JSONObject pfFee() {
        JSONObject fee = fee();
        JSONObject item = new JSONObject(true);
        item.put("begin", PF_BEGIN);
        item.put("end", PF_END);
        boolean percent = "1".equals(fee.getString("outType"));
        item.put("param", percent ? fee.getBigDecimal("outFee").divide(new BigDecimal(100)) : fee.getBigDecimal("outFee"));
        item.put("type", percent ? "1" : "2");
        JSONObject data = new JSONObject(true);
        data.put("fee", new JSONArray(List.of(item)));
        return data;
    }

    private static JSONObject refuse(String message) {
        JSONObject reply = fail(message);
        reply.put("code", REFUSED);
        return reply;
    }

    /**
     * handleTXSubmit: with the payment password, tranAmt (received) plus the fee out of the
     * balance to a card of the wallet. A wrong password answers code -1, other refusals code 1.
     */
    private JSONObject pfWithdraw(Request request) {
        synchronized (store) {
            JSONObject wallet = walletOf(store.account(request));
            if (wallet == null) {
                return refuse("您还未开通钱包");
            }
            if (!wallet.getString("payPassword").equals(request.get("password"))) {
                return fail("支付密码错误");
            }
            JSONObject card = cardOf(wallet, "id", request.get("cardId"));
            if (card == null) {
                return refuse("请选择银行卡");
            }
            JSONObject fee = (JSONObject) pfFee().getJSONArray("fee").get(0);
            BigDecimal received = money(request.get("tranAmt"));
            BigDecimal param = money(request.get("tranAmtForCompany"));
            if (param == null || param.compareTo(fee.getBigDecimal("param")) != 0) {
                return refuse("提现手续费有误");
            }
            if (received == null || received.signum() <= 0) {
                return refuse("提现金额有误");
            }
            BigDecimal amount = "1".equals(fee.getString("type"))
                    ? received.divide(BigDecimal.ONE.subtract(fee.getBigDecimal("param")), 2, RoundingMode.HALF_UP)
                    : received.add(fee.getBigDecimal("param"));
            if (amount.compareTo(PF_END) >= 0) {
                return refuse("单笔提现金额超出限额");
            }
            if (amount.compareTo(balanceOf(wallet)) > 0) {
                return refuse("可用余额不足");
            }
            wallet.put("balance", balanceOf(wallet).subtract(amount));
            JSONObject record = record(wallet, "2", amount, "浦发银行卡");
            record.put("withdrawalFees", amount.subtract(received));
            record.put("actualAmountReceived", received);
            record.put("bankAccount", card.getString("bankAccount"));
            return ok(null);
        }
    }

    // ---- text ----


    /** A hook's parameter, from its query or its JSON body. */
    private static String param(Request request, String key) {
        String value = request.query.get(key);
        return value != null ? value : request.get(key);
    }
}
