/*
 * A single-method contract in which init receives the context.
 */
package analytics.store;

import android.content.Context;

/** A part of the analytics library that SdkCore starts with the application context. */
public interface Module {
    void init(Context context);
}
