// Stand-in server: qualifications and their OCR, invoices and contracts. A qualification (a
// person's ID card, or a business licence and its contact person) is kept on the account record,
// under the keys the qualification screens and the login read back; a submitted one waits for
// the platform's audit (the hook "audit"). The OCR services are plain stand-ins here: they check
// that the picture is one the server holds and recognise no fields, so the person types them.
// Invoice details live on the account too; an application covers finished orders of the account
// (order "tykpStatus": 1 or none not invoiced, 3 applied, 2 invoiced) and waits for the invoice
// desk (the hook "invoice"). A contract is made for each order the owner paid; previewContract
// answers the address of its page.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class QualificationHandlers {
    /** Invoicing status of an order (tykpStatus): applied for, invoiced. */
    static final int APPLIED = 3, INVOICED = 2;

    private final Store store;
    /** Invoice applications, oldest first: id, qualificationId, the details sent, orderNumbers, status. */
    private final List<JSONObject> applications = new ArrayList<>();
    /** The key of each previewed contract's page, by order number. */
    private final Map<String, String> contractKeys = new LinkedHashMap<>();

    public QualificationHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
        server.encrypted("V8/AppShipper/updatePersonInfo", this::updatePersonInfo);
        server.encrypted("V8/AppShipper/updateBusinessLicense", this::updateBusinessLicense);
        server.encrypted("V8/AppShipper/updateContactsInfo", this::updateContactsInfo);
        server.plain("aliOcr/idcard", request -> ocr(request, "idcardFrontUrl", "idcardName", "idCard", "hjAddress"));
        server.plain("aliOcr/idcardBack", request -> ocr(request, "idcardBackUrl", "qfdate", "sxdate"));
        server.plain("uploadFile/ocrBusiness", request -> ocr(request, "businessUrl", "businessNumber", "businessname",
                "businessower", "type", "registMoney", "registStarDate", "registBeginDate", "registEndDate", "range", "address"));
        server.encrypted("V8/AppShipper/updateInvoiceInfo", this::updateInvoiceInfo);
        server.encrypted("V8/AppShipper/selectTyInvoicing", this::invoiceDetails);
        server.encrypted("V8/AppShipper/selectTyInvoicingByOrderInfo", this::ordersToInvoice);
        server.encrypted("V8/AppShipper/applyForInvoicingByTyQal", this::apply);
        server.encrypted("V8/AppShipper/selectContractList", this::contracts);
        server.encrypted("V8/AppShipper/previewContract", this::previewContract);
        server.plain("contract.html", this::contractPage);
        // the invoice applications of an account (mobile), oldest first, with the details they were sent
        server.hook("invoices", request -> {
            JSONObject account = store.accounts.get(param(request, "mobile"));
            List<JSONObject> list = new ArrayList<>();
            synchronized (applications) {
                for (JSONObject application : applications) {
                    if (account != null && account.getString("id").equals(application.getString("qualificationId"))) {
                        list.add(application);
                    }
                }
            }
            return ok(list);
        });
        // the invoice desk issues the invoice of an application (id): its orders are invoiced
        server.hook("invoice", this::issue);
    }

    /** A hook's parameter, from its query or its JSON body. */
    private static String param(Request request, String key) {
        String value = request.query.get(key);
        return value != null ? value : request.get(key);
    }

    /** A refusal when there is no account, or when it is audited already and so may not change its qualification. */
    private static JSONObject unchangeable(JSONObject account) {
        if (account == null) {
            return fail("账号不存在");
        }
        return "1".equals(account.getString("auditStatus")) ? fail("资质已审核通过，不能修改") : null;
    }

    /** The first of the keys whose value the request leaves empty, or null. */
    private static String missing(Request request, String... keys) {
        for (String key : keys) {
            if (request.get(key).trim().isEmpty()) {
                return key;
            }
        }
        return null;
    }

    /** Whether each of the paths is a file that an upload stored. */
    private boolean uploaded(Request request, String... keys) {
        for (String key : keys) {
            if (!store.files.containsKey(request.get(key))) {
                return false;
            }
        }
        return true;
    }

    /** A refusal when the validity period ends before today, or does not read as dates. */
    private static JSONObject expired(String start, String end) {
        try {
            if (LocalDate.parse(end).isBefore(LocalDate.parse(start))) {
                return fail("证件有效期止不能早于有效期起");
            }
            return LocalDate.parse(end).isBefore(LocalDate.now()) ? fail("证件已过期，请上传有效证件") : null;
        } catch (DateTimeParseException e) {
            return fail("证件有效期格式有误");
        }
    }

    private static final String ID_NUMBER = "\\d{17}[\\dXx]";

    /** A person's qualification: ID card photos, name, ID number and validity; it then waits for the audit. */
    private JSONObject updatePersonInfo(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (unchangeable(account) != null) {
                return unchangeable(account);
            }
            if (!uploaded(request, "idCardbackImgpath", "idCardFontImgpath", "handIdCardImgpath")) {
                return fail("请上传身份证照片");
            }
            if (missing(request, "userName", "cardNumber") != null) {
                return fail("请填写姓名和证件号码");
            }
            if (!request.get("cardNumber").matches(ID_NUMBER)) {
                return fail("身份证号码有误");
            }
            JSONObject refusal = expired(request.get("startFromTheValidityPeriod"), request.get("endFromTheValidityPeriod"));
            if (refusal != null) {
                return refusal;
            }
            for (String key : new String[]{"idCardbackImgpath", "idCardFontImgpath", "handIdCardImgpath", "userName",
                    "cardNumber", "registeredAddress"}) {
                account.put(key, request.get(key));
            }
            account.put("extend47", request.get("startFromTheValidityPeriod"));
            account.put("extend48", request.get("endFromTheValidityPeriod"));
            account.put("managementType", "1");
            account.put("cardType", "2");
            account.put("auditStatus", "3");
            StandInServer.log("person qualification of " + account.getString("userMobile") + " awaits the audit");
            return ok(null);
        }
    }

    /** A business licence: its photo and the company's particulars; the contact person comes next. */
    private JSONObject updateBusinessLicense(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (unchangeable(account) != null) {
                return unchangeable(account);
            }
            if (!uploaded(request, "busLicenseImgpath")) {
                return fail("请上传营业执照");
            }
            if (missing(request, "cardNumber", "userName", "legalName") != null) {
                return fail("请填写统一社会信用代码、企业名称和法定代表人");
            }
            if (!request.get("cardNumber").matches("[0-9A-Z]{18}")) {
                return fail("统一社会信用代码有误");
            }
            String[][] keys = {{"busLicenseImgpath", "busLicenseImgpath"}, {"cardNumber", "cardNumber"},
                    {"userName", "userName"}, {"legalName", "legalName"}, {"businessLicenseType", "extend5"},
                    {"registeredCapital", "extend6"}, {"businessCreateTime", "extend7"}, {"businessTerm", "extend8"},
                    {"businessScope", "extend9"}, {"registeredAddress", "extend10"}, {"industry", "extend11"},
                    {"enterpriseSize", "extend12"}};
            for (String[] key : keys) {
                account.put(key[1], request.get(key[0]));
            }
            account.put("managementType", "2");
            account.put("cardType", "1");
            return ok(null);
        }
    }

    /** The business's contact person: ID card photos, mandate letter, particulars; the qualification then waits for the audit. */
    private JSONObject updateContactsInfo(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (unchangeable(account) != null) {
                return unchangeable(account);
            }
            if (!"2".equals(account.getString("managementType")) || !store.files.containsKey(account.getString("busLicenseImgpath"))) {
                return fail("请先提交营业执照信息");
            }
            if (!uploaded(request, "idCardbackImgpath", "idCardFontImgpath", "handIdCardImgpath", "entrustmentAgreemenImgpath")) {
                return fail("请上传身份证照片和委托协议");
            }
            if (missing(request, "contactsName", "contactsMobile", "contactsCardNumber", "registeredAddressOfThePrincipal") != null) {
                return fail("请填写联系人信息");
            }
            if (!request.get("contactsCardNumber").matches(ID_NUMBER)) {
                return fail("身份证号码有误");
            }
            JSONObject refusal = expired(request.get("startFromTheValidityPeriod"), request.get("endFromTheValidityPeriod"));
            if (refusal != null) {
                return refusal;
            }
            String[][] keys = {{"idCardbackImgpath", "idCardbackImgpath"}, {"idCardFontImgpath", "idCardFontImgpath"},
                    {"handIdCardImgpath", "handIdCardImgpath"}, {"entrustmentAgreemenImgpath", "extend13"},
                    {"contactsName", "extend14"}, {"contactsMobile", "extend15"}, {"contactsEmail", "extend16"},
                    {"contactsCardNumber", "extend17"}, {"registeredAddressOfThePrincipal", "extend37"},
                    {"startFromTheValidityPeriod", "extend47"}, {"endFromTheValidityPeriod", "extend48"}};
            for (String[] key : keys) {
                account.put(key[1], request.get(key[0]));
            }
            account.put("auditStatus", "3");
            StandInServer.log("business qualification of " + account.getString("userMobile") + " awaits the audit");
            return ok(null);
        }
    }

    /** The OCR stand-in: the picture must be one the server holds; it recognises none of the fields. */
    private JSONObject ocr(Request request, String urlKey, String... fields) {
        String url = request.get(urlKey);
        int files = url.indexOf("/files/");
        if (files < 0 || !store.files.containsKey(url.substring(files + "/files/".length()))) {
            return fail("图片不存在，请重新上传");
        }
        JSONObject data = new JSONObject(true);
        for (String field : fields) {
            data.put(field, "");
        }
        JSONObject reply = ok(data);
        reply.put("message", "未能识别，请手动填写");
        return reply;
    }

    /** The invoice details of the account: header, bank account, phone and addresses, recipient. */
    private JSONObject updateInvoiceInfo(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            if (missing(request, "invoiceHeader", "bank", "bankBranch", "bankUsername", "bankAccount", "invoicePhone",
                    "billAddress", "sendAdress", "recipientName", "recipientMobile") != null) {
                return fail("请完整填写开票信息");
            }
            for (String key : new String[]{"bank", "bankBranch", "bankUsername", "bankAccount", "invoicePhone",
                    "billAddress", "sendAdress"}) {
                account.put(key, request.get(key));
            }
            account.put("extend45", request.get("invoiceHeader"));
            account.put("extend38", request.get("recipientName"));
            account.put("extend39", request.get("recipientMobile"));
            return ok(null);
        }
    }

    /** selectTyInvoicing: the account's invoice details and its audit status, as one object. */
    private JSONObject invoiceDetails(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            JSONObject data = new JSONObject(true);
            for (String key : new String[]{"bank", "bankBranch", "bankUsername", "bankAccount", "invoicePhone",
                    "billAddress", "sendAdress", "extend38", "extend39", "extend45"}) {
                data.put(key, account.getString(key) == null ? "" : account.getString(key));
            }
            data.put("auditStatus", account.getString("auditStatus"));
            return ok(data);
        }
    }

    /** Whether an order is finished: its receipt confirmed (8, to be rated) or settled (9). */
    private static boolean finished(JSONObject order) {
        return order.getIntValue("ddzt") == 8 || order.getIntValue("ddzt") == 9;
    }

    /** The account's orders that pass the filter, newest first, as copies. */
    private List<JSONObject> ordersOf(JSONObject account, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject order : store.orders.values()) {
                if (account.getString("id").equals(order.getString("tyQualificationId")) && filter.test(order)) {
                    list.add(0, new JSONObject(new LinkedHashMap<>(order)));
                }
            }
        }
        return list;
    }

    /** tykpStatus "1": the finished orders not invoiced nor applied for; "2": the invoiced ones. */
    private JSONObject ordersToInvoice(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        String status = request.get("tykpStatus");
        if (!"1".equals(status) && !"2".equals(status)) {
            return fail("开票状态有误");
        }
        return StandInServer.page(ordersOf(account, order -> "2".equals(status)
                ? order.getIntValue("tykpStatus") == INVOICED
                : finished(order) && order.getIntValue("tykpStatus") != INVOICED && order.getIntValue("tykpStatus") != APPLIED),
                request);
    }

    /** An application for one invoice over finished orders of an audited account, with the invoice details it is sent. */
    private JSONObject apply(Request request) {
        synchronized (store) {
            JSONObject account = store.account(request);
            if (account == null) {
                return fail("账号不存在");
            }
            if (!"1".equals(account.getString("auditStatus"))) {
                return fail("资质审核未通过，不能开票");
            }
            if (missing(request, "bank", "bankBranch", "bankUsername", "bankAccount", "invoicePhone", "billAddress",
                    "sendAdress", "recipientName", "recipientMobile") != null) {
                return fail("开票信息不完整，请先完善开票信息");
            }
            JSONArray items;
            try {
                items = JSON.parseArray(request.get("invoicingArr"));
            } catch (RuntimeException e) {
                items = null;
            }
            if (items == null || items.isEmpty()) {
                return fail("请选择要开票的订单");
            }
            List<JSONObject> orders = new ArrayList<>();
            for (Object item : items) {
                JSONObject order = store.orders.get(((JSONObject) item).getString("orderNumber"));
                if (order == null || !account.getString("id").equals(order.getString("tyQualificationId"))
                        || !finished(order) || order.getIntValue("tykpStatus") == INVOICED || order.getIntValue("tykpStatus") == APPLIED) {
                    return fail("订单" + ((JSONObject) item).getString("orderNumber") + "不能开票");
                }
                orders.add(order);
            }
            JSONObject application = new JSONObject(true);
            application.put("id", store.nextId());
            application.put("qualificationId", account.getString("id"));
            application.put("invoiceHeader", account.getString("extend45"));
            for (String key : new String[]{"bank", "bankBranch", "bankUsername", "bankAccount", "invoicePhone",
                    "billAddress", "sendAdress", "recipientName", "recipientMobile"}) {
                application.put(key, request.get(key));
            }
            JSONArray numbers = new JSONArray();
            for (JSONObject order : orders) {
                order.put("tykpStatus", APPLIED);
                numbers.add(order.getString("orderNumber"));
            }
            application.put("orderNumbers", numbers);
            application.put("status", "applied");
            application.put("createTime", StandInServer.now());
            synchronized (applications) {
                applications.add(application);
            }
            StandInServer.log("invoice application " + application.getString("id") + " for " + numbers);
            return ok(null);
        }
    }

    /** The invoice desk issues an application's invoice: its orders show as invoiced. */
    private JSONObject issue(Request request) {
        synchronized (store) {
            JSONObject application = null;
            synchronized (applications) {
                for (JSONObject item : applications) {
                    if (item.getString("id").equals(param(request, "id"))) {
                        application = item;
                    }
                }
            }
            if (application == null || !"applied".equals(application.getString("status"))) {
                return fail("没有待开票的申请");
            }
            for (Object number : application.getJSONArray("orderNumbers")) {
                JSONObject order = store.orders.get(String.valueOf(number));
                if (order != null) {
                    order.put("tykpStatus", INVOICED);
                }
            }
            application.put("status", "invoiced");
            application.put("invoiceNumber", "FP" + application.getString("id"));
            application.put("invoiceTime", StandInServer.now());
            return ok(application);
        }
    }

    /** Whether the owner paid the order (and got no refund): the contract with the carrier stands. */
    private static boolean contracted(JSONObject order) {
        return order.getIntValue("tyzfStatus") == 1 && order.getString("tyContractNumber") != null;
    }

    /** selectContractList: a page of the account's contracts, newest first. */
    private JSONObject contracts(Request request) {
        JSONObject account = store.account(request);
        if (account == null) {
            return fail("请先登录");
        }
        return StandInServer.page(ordersOf(account, QualificationHandlers::contracted), request);
    }

    /** previewContract: the address of the page of one of the account's contracts (a string). */
    private JSONObject previewContract(Request request) {
        JSONObject account = store.account(request);
        JSONObject order;
        synchronized (store) {
            order = store.orders.get(request.get("orderNumber"));
        }
        if (account == null || order == null || !account.getString("id").equals(order.getString("tyQualificationId"))
                || !account.getString("id").equals(request.get("tyQualificationId")) || !contracted(order)) {
            return fail("合同不存在");
        }
        String key;
        synchronized (contractKeys) {
            key = contractKeys.computeIfAbsent(order.getString("orderNumber"), n -> UUID.randomUUID().toString());
        }
        return ok("http://localhost:" + request.exchange.getLocalAddress().getPort() + "/contract.html?orderNumber="
                + order.getString("orderNumber") + "&key=" + key);
    }

    /** The page of a contract whose address previewContract gave. */
    private Object contractPage(Request request) {
        String number = param(request, "orderNumber");
        String key;
        synchronized (contractKeys) {
            key = contractKeys.get(number);
        }
        JSONObject order;
        synchronized (store) {
            order = store.orders.get(number);
            order = order == null ? null : new JSONObject(new LinkedHashMap<>(order));
        }
        if (key == null || !key.equals(param(request, "key")) || order == null) {
            return fail("合同不存在");
        }
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>货物运输合同</title></head><body>");
        page.append("<h1>货物运输合同</h1>");
        String[][] rows = {{"合同编号", "tyContractNumber"}, {"签订日期", "tyContractDate"}, {"订单号", "orderNumber"},
                {"托运方（甲方）", "contractPartyA"}, {"承运方（乙方）", "contractPartyB"}, {"货物", "goodsName"},
                {"数量", "amount"}, {"单位", "measureUnit"}, {"装货地", "loadAreaRegion"}, {"装货地址", "loadAddress"},
                {"卸货地", "unloadAreaRegion"}, {"卸货地址", "unloadAddress"}, {"装货日期", "loadDate"},
                {"收货人", "consigneeName"}, {"运费（元）", "tyContractMoney"}};
        page.append("<table>");
        for (String[] row : rows) {
            page.append("<tr><th>").append(row[0]).append("</th><td>")
                    .append(escape(order.getString(row[1]))).append("</td></tr>");
        }
        page.append("</table></body></html>");
        return page.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
