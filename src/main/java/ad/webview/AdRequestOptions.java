/*
 * Immutable value holder that answers each RequestOptionsSource getter with a value fixed at
 * construction. No field is checked or transformed, so nulls and any int codes pass through
 * exactly as given.
 */
package ad.webview;

import android.location.Location;

import lib.mobile.sdk.ad.api.request.RequestOptionsSource;

import java.util.Date;
import java.util.Set;

/**
 * {@link RequestOptionsSource} holding fixed request values.
 */
@KeepAnnotation
public final class AdRequestOptions implements RequestOptionsSource {
  public final Date birthDate;
  public final int gender;
  /**
   * The set is stored as passed, not copied, so any later change the caller makes to it shows
   * through getKeywords.
   */
  public final Set<String> keywords;
  public final Location location;
  public final boolean testDevice;
  /**
   * getFlags returns this unchanged; no bits are interpreted here.
   */
  public final int flags;
  public final boolean designedForFamilies;

  public AdRequestOptions(Date birthDate, int gender, Set<String> keywords, Location location,
      boolean testDevice, int flags, boolean designedForFamilies) {
    this.birthDate = birthDate;
    this.gender = gender;
    this.keywords = keywords;
    this.location = location;
    this.testDevice = testDevice;
    this.flags = flags;
    this.designedForFamilies = designedForFamilies;
  }

  @Override public Date getBirthDate() {
    return birthDate;
  }

  @Override public int getGender() {
    return gender;
  }

  @Override public Set<String> getKeywords() {
    return keywords;
  }

  @Override public Location getLocation() {
    return location;
  }

  @Override public boolean isTestDevice() {
    return testDevice;
  }

  @Override public int getFlags() {
    return flags;
  }

  @Override public boolean isDesignedForFamilies() {
    return designedForFamilies;
  }
}
