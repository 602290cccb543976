// Stand-in server: settings, feedback and account deletion.
package standin;

public class SettingHandlers {
    private final Store store;

    public SettingHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
    }
}
