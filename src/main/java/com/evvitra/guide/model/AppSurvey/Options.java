/*
 * Describes one survey answer option (id, option text, image and chat flag) and moves it between
 * Android components as a Parcel. writeToParcel and the parcel constructor must keep the same
 * field order: flag, id, text, image.
 */
package com.evvitra.guide.model.AppSurvey;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapter.Orderable;

public class Options implements Parcelable, Orderable {

    private int id;
    private String questionOption;
    private String image;
    /**
     * Boxed so the chat flag can be null; writeValue and readValue carry a null flag through a
     * parcel round trip.
     */
    private Boolean isChat;

    /**
     * Leaves every field at its default. questionOption and image have no setters, so only the
     * parcel constructor fills them.
     */
    public Options() {
    }


    public Options(Parcel in) {
        isChat = (Boolean) in.readValue(Boolean.class.getClassLoader());
        id = in.readInt();
        questionOption = in.readString();
        image = in.readString();
    }

    public static final Creator<Options> CREATOR = new Creator<Options>() {
        @Override
        public Options createFromParcel(Parcel in) {
            return new Options(in);
        }

        @Override
        public Options[] newArray(int size) {
            return new Options[size];
        }
    };

    @Override
    public int getOrder() {
        return 0;
    }

    public Boolean getChat() {
        return isChat;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getQuestionOption() {
        return questionOption;
    }

    public void setChat(Boolean chat) {
        isChat = chat;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isChat);
        dest.writeInt(id);
        dest.writeString(questionOption);
        dest.writeString(image);
    }
}
