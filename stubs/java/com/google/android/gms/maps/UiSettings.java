package com.google.android.gms.maps;

/**
 * Stands in for Play services' UiSettings (play-services-maps 17.0.0), whose real class works
 * through Play services. Compiled over the library's class; it keeps the setting the app makes.
 */
public final class UiSettings {

    private boolean myLocationButtonEnabled = true;

    UiSettings() {
    }

    public final void setMyLocationButtonEnabled(boolean enabled) {
        // Only stored: unlike the real setting, no button is shown or hidden.
        myLocationButtonEnabled = enabled;
    }

    public final boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
