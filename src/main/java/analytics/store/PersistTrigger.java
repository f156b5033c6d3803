package analytics.store;

/** What asks for the store's state to be persisted (PersistTask). */
public interface PersistTrigger {
}
