/*
 * Performs the action for one tapped follow-us item, chosen by the index given at construction.
 * host must be a FollowUsActivity, since every case casts it and starts activities from it.
 * Indexes 0 and 1 try a social app first and fall back to a web link. Index 2 opens a follow link
 * built from string resources. Index 3 starts an email through FeedbackUtils. Cases 2 and 3 log an
 * analytics event first.
 */
package com.evvitra.guide.ui.tourguide.followus.views;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.util.FeedbackUtils;

import analytics.store.Analytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.jvm.internal.Intrinsics;


public final class OnClickHandler implements View.OnClickListener {
  public final int index;
  public final Object host;

  public OnClickHandler(int index, Object host) {
    this.index = index;
    this.host = host;
  }

  @Override
  public final void onClick(View v) {
    switch (index) {
      case 0:
        FollowUsActivity it = (FollowUsActivity)this.host;
        Uri uri = Uri.parse("http://instagram.com/_u/sampletours");
        Intent likeIng = new Intent("android.intent.action.VIEW", uri);
        // Restricting the intent to one package makes startActivity throw
        // ActivityNotFoundException when that app is absent, which leads to the plain web intent
        // below.
        likeIng.setPackage("com.instagram.android");

        try {
          it.startActivity(likeIng);
        } catch (ActivityNotFoundException socialUri) {
          it.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/sampletours")));
        }
        return;
      case 1:
        it = (FollowUsActivity)this.host;
        try {
          Application app = App.instance;
          PackageManager packageManager = app.getPackageManager();
          String facebookUrl = it.getString(R.string.facebook_like_link);
          Uri facebookUri = Uri.parse(facebookUrl);

          try {
            // When the package is installed and enabled, the web link is wrapped in the app's own
            // URI scheme. A missing package throws NameNotFoundException and the web link stays.
            if (packageManager.getApplicationInfo("com.facebook.katana", 0).enabled) {
              facebookUri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
            }
          } catch (PackageManager.NameNotFoundException noFacebookApp) {
            // Facebook app is not installed: keep the web link
          }

          it.startActivity(new Intent("android.intent.action.VIEW", facebookUri));
        } catch (ActivityNotFoundException noApp) {
          // The failure is recorded with Crashlytics before falling back to a view intent for the
          // same link.
          FirebaseCrashlytics.getInstance().recordException(noApp);
          Intent facebookOrgUrl = FeedbackUtils.createViewIntent(it.getString(R.string.facebook_like_link));
          it.startActivity(facebookOrgUrl);
        }

        return;
      case 2:
        it = (FollowUsActivity)this.host;
        Analytics.logEvent("Connecting with Tour Guide", App.paramsMap("Follow on twitter"));
        Intent intent = new Intent("android.intent.action.VIEW");
        String screenName = it.getString(R.string.twitter_follow_screen_name);
        Intrinsics.checkNotNullExpressionValue(screenName, "getString(R.string.twitter_follow_screen_name)");
        // The twitter_follow_intent resource is a format string that takes the screen name as its
        // argument.
        intent.setData(Uri.parse(it.getString(R.string.twitter_follow_intent, screenName)));
        intent.putExtra("extra_screen_name", screenName);
        it.startActivity(intent);
        return;
      case 3:
        it = (FollowUsActivity)this.host;
        Analytics.logEvent("Connecting with Tour Guide", App.paramsMap("Email"));
        FeedbackUtils.sendEmail((Activity)it, FeedbackUtils.EmailType.AMBASSADOR);
        return;
      default:
        // Any index outside 0 to 3 throws a NullPointerException, as throwing null does in Java.
        throw null;
    }
  }
}
