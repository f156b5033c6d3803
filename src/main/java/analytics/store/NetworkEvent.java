/*
 * Event carrying whether the network was connected when it was made; the flag never changes
 * afterward.
 */
package analytics.store;

/** Tells whether the network is connected now. */
public class NetworkEvent extends Event2 {
    public final boolean connected;

    public NetworkEvent(boolean connected) {
        super("com.flurry.android.sdk.NetworkStateEvent");
        this.connected = connected;
    }
}
