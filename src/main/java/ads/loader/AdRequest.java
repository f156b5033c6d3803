/*
 * Immutable targeting request assembled from a mutable Builder, whose constructor starts every
 * collection empty and both int options at -1. The AdRequest constructor copies scalar fields and
 * wraps the builder's sets and map in unmodifiable views. EMULATOR_DEVICE_ID is resolved once per
 * class load from ListItem.
 */
package ads.loader;

import android.location.Location;
import android.os.Bundle;

import ad.webview.KeepAnnotation;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@KeepAnnotation
public final class AdRequest {
    public static final String EMULATOR_DEVICE_ID;
    public final Date birthday;
    public final int gender;
    public final Set<String> keywords;
    public final Location location;
    public final Bundle extras;
    public final Map<Class<? extends Object>, Object> networkExtras;
    public final int tagForChildDirected;
    public final Set<String> testDevices;
    public final Bundle customTargeting;
    public final Set<String> categoryExclusions;
    public final boolean designedForFamilies;

    static {
        // This runs during class initialization, so the value exists before any request is built
        // and is fetched only once per class load.
        EMULATOR_DEVICE_ID = ListItem.getInstance().deviceIdFor("emulator");
    }

    public AdRequest(Builder builder) {
        this.birthday = builder.birthday;
        this.gender = builder.gender;
        // unmodifiableSet wraps rather than copies, so later changes to the builder's set still
        // show through here; only writes through this field are blocked.
        this.keywords = Collections.unmodifiableSet(builder.keywords);
        this.location = builder.location;
        // Bundles are shared with the builder by reference, not wrapped, so the same Bundle
        // remains mutable from either object.
        this.extras = builder.extras;
        this.networkExtras = Collections.unmodifiableMap(builder.networkExtras);
        this.tagForChildDirected = builder.tagForChildDirected;
        this.testDevices = Collections.unmodifiableSet(builder.testDevices);
        this.customTargeting = builder.customTargeting;
        this.categoryExclusions = Collections.unmodifiableSet(builder.categoryExclusions);
        this.designedForFamilies = builder.designedForFamilies;
    }

    public static final class Builder {
        public Date birthday;
        public int gender;
        public final HashSet<String> keywords;
        public Location location;
        public final Bundle extras;
        public final HashMap< Class<? extends Object>, Object> networkExtras;
        public final HashSet<String> testDevices;
        public final Bundle customTargeting;
        public final HashSet<String> categoryExclusions;
        public boolean designedForFamilies;
        public int tagForChildDirected;

        public Builder() {
            this.keywords = new HashSet<>();
            this.extras = new Bundle();
            this.networkExtras = new HashMap<>();
            this.testDevices = new HashSet<>();
            this.customTargeting = new Bundle();
            this.categoryExclusions = new HashSet<>();
            // -1 marks gender and tagForChildDirected as not set until the caller assigns a value.
            this.gender = -1;
            this.tagForChildDirected = -1;
        }

    }
}
