/*
 * Read-only source of an ad request's targeting: it has getters only, so each implementation
 * decides where the values come from.
 */
package lib.mobile.sdk.ad.api.request;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/** The targeting values of an ad request. */
public interface RequestOptionsSource {
    Date getBirthDate();

    int getGender();

    Set<String> getKeywords();

    Location getLocation();

    boolean isTestDevice();

    int getFlags();

    boolean isDesignedForFamilies();
}
