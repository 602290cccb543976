// Stand-in server: qualifications and their OCR, invoices and contracts.
package standin;

public class QualificationHandlers {
    private final Store store;

    public QualificationHandlers(Store store) {
        this.store = store;
    }

    public void register(StandInServer server) {
    }
}
