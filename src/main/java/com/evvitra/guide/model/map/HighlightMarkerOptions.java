/*
 * Builder for HighlightMapMarker that adds a tour location to the usual Mapbox marker options and
 * can be saved to and restored from a Parcel. The setters inherited from BaseMarkerOptions and
 * tourLocation() fill the fields, and getMarker() turns them into a marker once a position is set.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order.
 */
package com.evvitra.guide.model.map;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.mapbox.mapboxsdk.annotations.BaseMarkerOptions;
import com.mapbox.mapboxsdk.annotations.Icon;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.exceptions.InvalidMarkerPositionException;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.evvitra.guide.app.App;
import com.evvitra.guide.model.TourLocationInterface;

public class HighlightMarkerOptions extends BaseMarkerOptions<HighlightMapMarker, HighlightMarkerOptions> {
    private TourLocationInterface tourLocation;

    /**
     * Android's Parcelable contract requires this field; it restores instances through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<HighlightMarkerOptions> CREATOR = new Parcelable.Creator<HighlightMarkerOptions>() {
        public HighlightMarkerOptions createFromParcel(Parcel parcel) {
            return new HighlightMarkerOptions(parcel);
        }

        public HighlightMarkerOptions[] newArray(int size) {
            return new HighlightMarkerOptions[size];
        }
    };

    public HighlightMarkerOptions() {
    }

    /**
     * Reads position, snippet, title, tour location and then a one-byte icon flag, mirroring the
     * write order in writeToParcel; reordering either side would misread every later field.
     */
    public HighlightMarkerOptions(Parcel in) {
        this.position((LatLng) in.readParcelable(LatLng.class.getClassLoader()));
        this.snippet(in.readString());
        this.title(in.readString());
        this.tourLocation = (TourLocationInterface) in.readSerializable();
        boolean isIconExists = in.readByte() != 0x00;

        if (isIconExists) {
            // the icon id is written but not needed to rebuild the icon
            in.readString();
            Bitmap iconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
            // Rebuilds the icon from the restored bitmap, using the application instance as
            // context.
            this.icon(IconFactory.getInstance(App.instance).fromBitmap(iconBitmap));
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares position, snippet, icon and title with null-safe checks. tourLocation is not
     * compared, so two options that differ only in location are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            HighlightMarkerOptions that = (HighlightMarkerOptions) o;
            if (this.getPosition() != null ? !this.getPosition().equals(that.getPosition()) : that.getPosition() != null) {
                return false;
            } else if (this.getSnippet() != null ? !this.getSnippet().equals(that.getSnippet()) : that.getSnippet() != null) {
                return false;
            } else if (this.getIcon() != null ? !this.getIcon().equals(that.getIcon()) : that.getIcon() != null) {
                return false;
            } else {
                return this.getTitle() != null ? this.getTitle().equals(that.getTitle()) : that.getTitle() == null;
            }
        } else {
            return false;
        }
    }

    public Icon getIcon() {
        return this.icon;
    }

    @Override
    public HighlightMapMarker getMarker() {
        // Throws InvalidMarkerPositionException when no position is set; otherwise the marker gets
        // these options and the current tour location.
        if (this.position == null) {
            throw new InvalidMarkerPositionException();
        } else {
            return new HighlightMapMarker(this.getThis(), this.tourLocation);
        }
    }

    public LatLng getPosition() {
        return this.position;
    }

    public String getSnippet() {
        return this.snippet;
    }

    @Override
    public HighlightMarkerOptions getThis() {
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Hashes the same four fields as equals, with nulls counting as 0; with all four null the
     * result goes 31, 961, 29791, then 923521.
     */
    public int hashCode() {
        int result = 31 + (this.getPosition() != null ? this.getPosition().hashCode() : 0);
        result = 31 * result + (this.getSnippet() != null ? this.getSnippet().hashCode() : 0);
        result = 31 * result + (this.getIcon() != null ? this.getIcon().hashCode() : 0);
        result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
        return result;
    }

    /**
     * Returns this so the call chains with the inherited setters.
     */
    public HighlightMarkerOptions tourLocation(TourLocationInterface tourLocation) {
        this.tourLocation = tourLocation;
        return this.getThis();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.getPosition(), flags);
        dest.writeString(this.getSnippet());
        dest.writeString(this.getTitle());
        // Written with Java serialization and cast back on read, so the object stored here must be
        // Serializable at runtime.
        dest.writeSerializable(this.tourLocation);
        Icon icon = this.getIcon();
        // A flag byte of 1 means an icon id and bitmap follow, and 0 means nothing follows.
        dest.writeByte((byte) (icon != null ? 1 : 0));
        if (icon != null) {
            String id = this.getIcon().getId();
            Bitmap bitmap = this.getIcon().getBitmap();
            dest.writeString(id);
            dest.writeParcelable(bitmap, flags);
        }

    }
}
