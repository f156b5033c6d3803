/*
 * Applies nested spans to text appended to builder. pushSpan marks where a span starts, popSpan
 * closes the most recently pushed span at the current end, and build closes any spans still open.
 */
package app.common2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.ArrayDeque;
import java.util.Deque;

/*
simple builder for apply styles on the content
 */
public class SpannableBuilder {

    public final SpannableStringBuilder builder = new SpannableStringBuilder();
    public final Deque<SpanMark> spans = new ArrayDeque<>();

    public CharSequence build() {
        while (!spans.isEmpty())
            popSpan();
        return builder;
    }

    public SpannableBuilder popSpan() {
        SpanMark mark = spans.removeLast();
        // With INCLUSIVE_EXCLUSIVE, text later inserted at the span's start is covered and text at
        // its end is not. Popping with no open span throws.
        builder.setSpan(mark.span, mark.start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableBuilder pushSpan(Object span) {
        spans.addLast(new SpanMark(builder.length(), span));
        return this;
    }

    public static final class SpanMark {
        public final int start;
        public final Object span;

        public SpanMark(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
