// Stand-in server: home screen, messages and the Mine tab's header.
package standin;

public class HomeHandlers {
    private final Store store;

    public HomeHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
    }
}
