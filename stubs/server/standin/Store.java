// Stand-in server: the platform's data, in memory. Records are JSON objects under the keys the app
// reads, so what the app saves is what it later lists.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    private final AtomicLong ids = new AtomicLong(1000);

    /** Accounts by mobile; each is the userInfo record that login answers, plus its password. */
    public final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** The SMS code last issued to each mobile. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Mobile of the account each token belongs to. */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Uploaded files by path. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Orders by orderNumber: order records as the order lists answer them, "tyQualificationId" the owner. */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Waybills by waybillNumber: the drivers' part of an order, "orderNumber" its order. */
    public final Map<String, JSONObject> waybills = new LinkedHashMap<>();
    /** Messages to the accounts, newest last: "sxrId" the receiver, "msgType" 5 order or 6 system. */
    public final List<JSONObject> messages = new ArrayList<>();
    /** Wallets by account id: "balance", "payPassword", "paymentRecords" and the other money the wallet screens read. */
    public final Map<String, JSONObject> wallets = new LinkedHashMap<>();

    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    public synchronized JSONObject accountById(String id) {
        for (JSONObject account : accounts.values()) {
            if (account.getString("id").equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The account of a request: by its token, else by the id or mobile it names. */
    public synchronized JSONObject account(StandInServer.Request request) {
        String mobile = tokens.get(request.token);
        if (mobile != null) {
            return accounts.get(mobile);
        }
        for (String key : new String[]{"id", "tyQualificationId", "qId", "qualificationId", "userId", "sxrId"}) {
            JSONObject account = accountById(request.get(key));
            if (account != null) {
                return account;
            }
        }
        for (String key : new String[]{"mobile", "tyMobile", "fleetMobile"}) {
            JSONObject account = accounts.get(request.get(key));
            if (account != null) {
                return account;
            }
        }
        return null;
    }
}
