/*
 * show() lays a horizontal bar with the message, and any action text, over the activity's decor
 * view at once. The bar stays until dismiss() removes it, and calling show() again while it is
 * shown does nothing.
 */
package com.andrognito.flashbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the Flashbar library (not served by any registry here): a bar with a message and an
 * optional action, laid over the activity's content at the top or bottom. Only the members the app calls.
 */
public class Flashbar {

    public enum Gravity { TOP, BOTTOM }

    /** Called when the bar's primary action is tapped. */
    public interface OnActionTapListener {
        void onActionTapped(Flashbar flashbar);
    }

    private final Builder builder;
    private View view;

    private Flashbar(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (view != null) {
            return;
        }
        Activity activity = builder.activity;
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(builder.backgroundColor);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(activity);
        message.setText(builder.message);
        message.setTextColor(builder.messageColor);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (builder.actionText != null) {
            TextView action = new TextView(activity);
            action.setText(builder.actionText);
            action.setTextColor(builder.actionTextColor);
            action.setOnClickListener(v -> {
                if (builder.actionListener != null) {
                    builder.actionListener.onActionTapped(this);
                }
            });
            bar.addView(action);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.gravity == Gravity.TOP ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(bar, params);
        view = bar;
    }

    public void dismiss() {
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }

    public boolean isShowing() {
        return view != null;
    }

    public static class Builder {
        private final Activity activity;
        private Gravity gravity = Gravity.BOTTOM;
        private String message;
        private int messageColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private String actionText;
        private int actionTextColor = Color.WHITE;
        private OnActionTapListener actionListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder messageColor(int color) {
            this.messageColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder primaryActionText(String text) {
            this.actionText = text;
            return this;
        }

        public Builder primaryActionTextColor(int color) {
            this.actionTextColor = color;
            return this;
        }

        public Builder primaryActionTapListener(OnActionTapListener listener) {
            this.actionListener = listener;
            return this;
        }

        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}
