/*
 * Click listener that opens ArticleSearchActivity from the main activity on each click.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evvitra.guide.ui.articlesearch.views.ArticleSearchActivity;
import com.evvitra.guide.ui.main.views.MainActivity;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;


public final class ArticleSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ArticleSearchClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        // Throws NullPointerException when built without an activity, before the Kotlin null check
        // runs.
        Objects.requireNonNull(context);
        Intrinsics.checkNotNullParameter(context, "context");
        context.startActivity(new Intent(context, ArticleSearchActivity.class));
    }
}
