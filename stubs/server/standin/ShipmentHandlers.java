// Stand-in server: shipments and orders: areas, distances, publishing, order lists and their changes, waybills.
package standin;

public class ShipmentHandlers {
    private final Store store;

    public ShipmentHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
    }
}
