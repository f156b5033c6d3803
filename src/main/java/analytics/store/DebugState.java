/*
 * copy moves bytes in 8 KB chunks until the end of the stream and closes neither stream; trace
 * logs one stack frame.
 */
package analytics.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream copying and the trace of what the library was doing. */
public final class DebugState {
    private DebugState() {
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /** Logs where the caller is, at debug level. */
    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Logs the fourth frame of this thread's stack; a shorter stack logs nothing.
        if (stack.length > 3) {
            Log.log(3, "DebugState", stack[3].toString());
        }
    }
}
