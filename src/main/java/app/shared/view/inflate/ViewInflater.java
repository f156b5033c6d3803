/*
 * Two small view helpers: one inflates a layout with the context of a given parent, the other puts
 * a survey question's title on a text view and hands back a new empty JSON answer for it.
 */
package app.shared.view.inflate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvitra.guide.model.AppSurvey.Question;
import com.google.gson.JsonObject;

/**
 * Small view helpers shared by the list adapters and the survey dialog.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /**
     * Inflates a layout with the context of the given view group.
     */
    public static View inflate(ViewGroup parent, int layoutRes, ViewGroup root, boolean attachToRoot) {
        // The context comes from parent, while root only supplies layout params when attachToRoot
        // is false; with true the view is added to root.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, root, attachToRoot);
    }

    /**
     * Shows the question's title and returns a fresh, empty answer object for it.
     */
    public static JsonObject createAnswer(Question question, TextView titleView) {
        titleView.setText(question.getTitle());
        // A new object on every call, so answers to different questions never share fields.
        return new JsonObject();
    }
}
