/*
 * Raw Comparator that orders DownloadableObject instances ascending by getOrder through
 * subtraction. Orders 2 and 7 give -5, placing the first ahead; one shared INSTANCE is exposed.
 */
package app.sync;

import com.evvitra.guide.model.download.DownloadableObject;

import java.util.Comparator;

public final class DownloadOrderComparator implements Comparator {
    public static final DownloadOrderComparator INSTANCE = new DownloadOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        DownloadableObject downloadableObject = (DownloadableObject) obj;
        return downloadableObject.getOrder() - ((DownloadableObject) obj2).getOrder();
    }
}
