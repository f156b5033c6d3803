/*
 * Holds a validation result: success and validity flags, display texts, a title, a call-to-action
 * text, image references and an entity type. It is built either empty or from a parcel. Some
 * getters expose fields under other names, and the two flag getters turn a missing flag into
 * false.
 */
package com.evvitra.guide.net.responses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RedeemValidateResponse implements Parcelable {

    /**
     * Rebuilds single instances through the Parcel constructor; newArray returns an array of the
     * given size filled with nulls.
     */
    public static final Parcelable.Creator<RedeemValidateResponse> CREATOR = new Parcelable.Creator<RedeemValidateResponse>() {


        @Override
        public RedeemValidateResponse createFromParcel(Parcel source) {
            return new RedeemValidateResponse(source);
        }

        @Override
        public RedeemValidateResponse[] newArray(int size) {
            return new RedeemValidateResponse[size];
        }
    };
    private String description;
    private String title;
    private List<String> displayText;
    private Boolean success;
    private Boolean valid;
    private String ctatext;
    private String image;
    private String islandImage;
    private String entityType;

    /**
     * Reads in the same order writeToParcel writes: success, valid, displayText, title, ctatext,
     * image, description, islandImage, entityType. readValue with the Boolean class loader brings
     * back null as well as true and false, so a missing flag stays missing.
     */
    public RedeemValidateResponse(Parcel in) {
        this.success = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.valid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.displayText = in.createStringArrayList();
        this.title = in.readString();
        this.ctatext = in.readString();
        this.image = in.readString();
        this.description = in.readString();
        this.islandImage = in.readString();
        this.entityType = in.readString();

    }

    /**
     * Creates an instance with every field null; the two flag getters report such an instance as
     * false.
     */
    public RedeemValidateResponse() {
    }

    /**
     * Returns the description field, under a different name.
     */
    public String getDialogText() {
        return description;
    }

    /**
     * A null flag counts as false, so a result with no success value reports false instead of
     * throwing on unboxing.
     */
    public Boolean isSuccess() {
        return success != null && success;
    }

    public Boolean isValid() {
        return valid != null && valid;
    }

    public List<String> getDisplayText() {
        return displayText;
    }

    /**
     * Returns the title field, under a different name.
     */
    public String getHeadLine() {
        return title;
    }

    public String getCtatext() {
        return ctatext;
    }

    public String getImage() {
        return image;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getIslandImage() {
        return islandImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each Boolean with its type, null included, and the constructor's readValue
     * relies on that tag.
     */
    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeValue(success);
        dest.writeValue(valid);
        dest.writeStringList(displayText);
        dest.writeString(title);
        dest.writeString(ctatext);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(islandImage);
        dest.writeString(entityType);

    }
}
