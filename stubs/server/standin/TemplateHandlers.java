// Stand-in server: shipment templates, the address book and delivery addresses.
package standin;

public class TemplateHandlers {
    private final Store store;

    public TemplateHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
    }
}
