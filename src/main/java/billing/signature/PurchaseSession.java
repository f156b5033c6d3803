package billing.signature;

/** The in-app purchase flow a purchase result belongs to. */
public interface PurchaseSession {
}
