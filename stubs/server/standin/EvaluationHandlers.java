// Stand-in server: evaluations of drivers and appeals.
package standin;

public class EvaluationHandlers {
    private final Store store;

    public EvaluationHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
    }
}
