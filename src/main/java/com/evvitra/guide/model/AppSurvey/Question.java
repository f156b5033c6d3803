/*
 * Holds one survey question and moves it between Android components as a Parcelable. writeToParcel
 * flattens the four fields, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order. The options list can arrive null, and getOptions fills it in lazily.
 */
package com.evvitra.guide.model.AppSurvey;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One survey question: its id, title, type (text_input, smileys, chat, date, multiple_choice,
 * single_answers, star_rating) and answer options.
 */
public class Question implements Parcelable {

    private int id;
    private String title;
    private String questionType;
    private ArrayList<Options> options;

    /**
     * Reads in the order writeToParcel writes: id, title, questionType, options.
     */
    public Question(Parcel in) {
        id = in.readInt();
        title = in.readString();
        questionType = in.readString();
        // createTypedArrayList gives null when a null list was written, and getOptions later
        // replaces that with an empty list. Options must supply a CREATOR for this read to work.
        options = in.createTypedArrayList(Options.CREATOR);
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Never null, so question types without options still iterate safely.
     */
    public List<Options> getOptions() {
        // The new list is stored, not just returned, so options added through it are kept and are
        // written out by writeToParcel.
        if (options == null) {
            options = new ArrayList<>();
        }
        return options;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(questionType);
        dest.writeTypedList(options);
    }
}
