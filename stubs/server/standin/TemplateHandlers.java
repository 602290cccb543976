// Stand-in server: shipment templates, the address book and delivery addresses, kept per account.
// Shipment templates (fhmb) are answered page by page under the keys the list reads (the save
// requests name some fields otherwise: goodName, other, consigneeName... are kept as goodsName,
// reserve1, extend8...). The address book holds loading (type 1) and unloading (type 2) entries
// and the older editor's send templates (type 3), its type kept as extend7. Delivery addresses
// are the owner's frequently used places.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Request;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;

public class TemplateHandlers {
    /** Request keys of a shipment template save, and the keys the template list answers them under. */
    private static final String[][] FHMB_KEYS = {
            {"goodName", "goodsName"}, {"goodsType", "goodsType"}, {"amount", "amount"},
            {"measureUnit", "measureUnit"}, {"other", "reserve1"}, {"loadAreaRegion", "loadAreaRegion"},
            {"loadAddress", "loadAddress"}, {"unloadAreaRegion", "unloadAreaRegion"},
            {"unloadAddress", "unloadAddress"}, {"consigneeName", "extend8"}, {"consigneeMobile", "extend9"},
            {"consigneeCard", "extend10"}, {"goodsImg", "extend12"}, {"bz", "bz"}, {"ycyq", "ycyq"}};
    /** What an address-book entry of each type keeps, besides its owner. */
    private static final String[] LOAD_KEYS = {"extend3", "extend4", "loadAreaRegion", "loadAddress"};
    private static final String[] UNLOAD_KEYS = {"extend5", "extend6", "unloadAreaRegion", "unloadAddress"};
    private static final String[] GOODS_KEYS = {"goodsName", "goodsType", "amount", "measureUnit", "ycyq", "bz"};
    private static final String[] DELIVERY_KEYS = {"userName", "legalMobile", "areaRegion", "registeredAddress", "operator"};

    private final Store store;
    /** Shipment templates, oldest first; "tyQualificationId" the owner. */
    private final List<JSONObject> templates = new ArrayList<>();
    /** Address-book entries and send templates, oldest first; "tyQualificationId" the owner, "extend7" the type. */
    private final List<JSONObject> book = new ArrayList<>();
    /** Delivery addresses, oldest first; "qualificationId" the owner. */
    private final List<JSONObject> deliveries = new ArrayList<>();

    public TemplateHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
        server.encrypted("V8/AppShipper/selectFhmbInfoPageList", request -> StandInServer.page(owned(templates, "tyQualificationId", request), request));
        server.encrypted("V8/AppShipper/addFhmbInfo", request -> saveTemplate(request, false));
        server.encrypted("V8/AppShipper/updateFhmbInfo", request -> saveTemplate(request, true));
        server.encrypted("V8/AppShipper/delFhmbInfo", request -> remove(templates, "tyQualificationId", request, "模板不存在"));

        // the address book: loading and unloading entries
        server.encrypted("V8/AppShipper/selectTyTemplate", request -> ok(ofTypes(request, "1", "2")));
        // the older editor's send templates
        server.encrypted("V8/AppShipper/selectSendGoodsTemplate", request -> ok(ofTypes(request, "3")));
        // the places of the address book, for the loading and unloading forms
        server.encrypted("V8/AppShipper/selectTyTemplateAddress", this::places);
        server.encrypted("V8/AppShipper/addTemplateForType", request -> saveEntry(request, false));
        server.encrypted("V8/AppShipper/updateTemplateForType", request -> saveEntry(request, true));
        server.encrypted("V8/AppShipper/deleTemplateInfo", request -> remove(book, "tyQualificationId", request, "地址不存在"));

        server.encrypted("V6/AppShipper/selectDeliveryAddressPageList", request -> {
            JSONObject data = new JSONObject(true);
            data.put("list", owned(deliveries, "qualificationId", request));
            data.put("lastPage", 1);
            return ok(data);
        });
        server.encrypted("V6/AppShipper/addDeliveryAddress", request -> saveDelivery(request, false));
        server.encrypted("V6/AppShipper/updateDeliveryAddress", request -> saveDelivery(request, true));
        server.encryptedInPlainOut("V6/AppShipper/deleteDeliveryAddress", request -> {
            JSONObject reply = remove(deliveries, "qualificationId", request, "地址不存在");
            if (reply.getIntValue("code") == 0) {
                reply.put("message", "删除成功");
            }
            return reply;
        });
    }

    private String ownerId(Request request) {
        JSONObject account = store.account(request);
        return account == null ? null : account.getString("id");
    }

    /** The records of the request's account, newest first. */
    private List<JSONObject> owned(List<JSONObject> records, String ownerKey, Request request) {
        String owner = ownerId(request);
        List<JSONObject> list = new ArrayList<>();
        synchronized (store) {
            for (JSONObject record : records) {
                if (record.getString(ownerKey).equals(owner)) {
                    list.add(0, record);
                }
            }
        }
        return list;
    }

    /** The request's record by its "id", or null. */
    private JSONObject own(List<JSONObject> records, String ownerKey, Request request) {
        String owner = ownerId(request);
        for (JSONObject record : records) {
            if (record.getString("id").equals(request.get("id")) && record.getString(ownerKey).equals(owner)) {
                return record;
            }
        }
        return null;
    }

    private JSONObject remove(List<JSONObject> records, String ownerKey, Request request, String missing) {
        synchronized (store) {
            JSONObject record = own(records, ownerKey, request);
            if (record == null) {
                return fail(missing);
            }
            records.remove(record);
            return ok(null);
        }
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** addFhmbInfo, or with its id updateFhmbInfo. */
    private JSONObject saveTemplate(Request request, boolean update) {
        BigDecimal amount = amount(request.get("amount"));
        if (amount == null) {
            return fail("货物数量不正确");
        }
        synchronized (store) {
            String owner = ownerId(request);
            JSONObject template = update ? own(templates, "tyQualificationId", request) : new JSONObject(true);
            if (owner == null || template == null) {
                return fail(owner == null ? "用户不存在，请重新登录" : "模板不存在");
            }
            for (String[] key : FHMB_KEYS) {
                template.put(key[1], request.get(key[0]));
            }
            template.put("amount", amount);
            template.put("modifyTime", StandInServer.now());
            if (!update) {
                template.put("id", store.nextId());
                template.put("tyQualificationId", owner);
                template.put("createTime", StandInServer.now());
                templates.add(template);
            }
            return ok(null);
        }
    }

    private List<JSONObject> ofTypes(Request request, String... types) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : owned(book, "tyQualificationId", request)) {
            for (String type : types) {
                if (type.equals(entry.getString("extend7"))) {
                    list.add(entry);
                }
            }
        }
        return list;
    }

    /** Every place of the address book: {id, loadAreaRegion, loadAddress, tyAddress}. */
    private JSONObject places(Request request) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject entry : ofTypes(request, "1", "2")) {
            String prefix = "1".equals(entry.getString("extend7")) ? "load" : "unload";
            JSONObject place = new JSONObject(true);
            place.put("id", entry.getString("id"));
            place.put("loadAreaRegion", entry.getString(prefix + "AreaRegion"));
            place.put("loadAddress", entry.getString(prefix + "Address"));
            place.put("tyAddress", entry.getString(prefix + "AreaRegion") + entry.getString(prefix + "Address"));
            list.add(place);
        }
        return ok(list);
    }

    /** addTemplateForType, or with its id updateTemplateForType: an address-book entry or a send template. */
    private JSONObject saveEntry(Request request, boolean update) {
        String type = request.get("type");
        if (!type.matches("[123]")) {
            return fail("模板类型不正确");
        }
        List<String> keys = new ArrayList<>(List.of("1".equals(type) ? LOAD_KEYS : UNLOAD_KEYS));
        if ("3".equals(type)) {
            keys.addAll(List.of(LOAD_KEYS));
            keys.addAll(List.of(GOODS_KEYS));
        }
        BigDecimal amount = "3".equals(type) ? amount(request.get("amount")) : null;
        if ("3".equals(type) && amount == null) {
            return fail("货物数量不正确");
        }
        synchronized (store) {
            JSONObject account = store.account(request);
            JSONObject entry = update ? own(book, "tyQualificationId", request) : new JSONObject(true);
            if (account == null || entry == null || update && !type.equals(entry.getString("extend7"))) {
                return fail(account == null ? "用户不存在，请重新登录" : "地址不存在");
            }
            for (String key : keys) {
                entry.put(key, request.get(key));
            }
            if (amount != null) {
                entry.put("amount", amount);
            }
            entry.put("modifyTime", StandInServer.now());
            if (!update) {
                entry.put("id", store.nextId());
                entry.put("extend7", type);
                entry.put("tyQualificationId", account.getString("id"));
                entry.put("tyMobile", account.getString("userMobile"));
                entry.put("tyName", account.getString("userName"));
                entry.put("createTime", StandInServer.now());
                book.add(entry);
            }
            return ok(null);
        }
    }

    /** addDeliveryAddress, or with its id updateDeliveryAddress. */
    private JSONObject saveDelivery(Request request, boolean update) {
        synchronized (store) {
            String owner = ownerId(request);
            JSONObject address = update ? own(deliveries, "qualificationId", request) : new JSONObject(true);
            if (owner == null || address == null) {
                return fail(owner == null ? "用户不存在，请重新登录" : "地址不存在");
            }
            for (String key : DELIVERY_KEYS) {
                address.put(key, request.get(key));
            }
            address.put("modifyTime", StandInServer.now());
            if (!update) {
                address.put("id", Integer.parseInt(store.nextId()));
                address.put("qualificationId", owner);
                address.put("createTime", StandInServer.now());
                address.put("operateStatus", 0);
                deliveries.add(address);
            }
            return ok(null);
        }
    }
}
