// Stand-in server: the wallet: balance, payment password, recharges, withdrawals, bank cards and records.
package standin;

public class WalletHandlers {
    private final Store store;

    public WalletHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
    }
}
