package ads.nativead.loader;

/** Runs an ad request's background work. */
public interface TaskRunner {
}
