/*
 * The app is launched through Host, and every activity it starts in turn is opened until nothing
 * more is started. The test then walks the final window's view tree and prints each visible,
 * non-empty text.
 */
package com.evvitra.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does, from the manifest's launcher, with the replacement server
 * running, follows it to the screen it settles on and prints what that screen shows. Run it with
 * the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity activity = Host.launch();
        System.out.println("Launched: " + activity.getClass().getSimpleName());
        // nextStarted returns null once no further intent is pending, which ends the loop. A chain
        // of redirects such as Splash to Welcome is followed through to its last screen.
        for (Intent next = Host.nextStarted(); next != null; next = Host.nextStarted()) {
            activity = Host.start(next);
            System.out.println("Opened: " + activity.getClass().getSimpleName());
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + " shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so children of a hidden
        // group are never printed, even when they are visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are printed. Buttons and other TextView subclasses
        // count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
