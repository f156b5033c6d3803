/*
 * Raw Comparator that orders Image objects ascending by getOrder through subtraction; orders 3 and
 * 5 give -2, so the first sorts earlier.
 */
package app.image.order;

import com.evvitra.guide.model.Image;

import java.util.Comparator;

public final class ImageOrderComparator implements Comparator {
    public static final ImageOrderComparator INSTANCE = new ImageOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Image image = (Image) obj;
        return image.getOrder() - ((Image) obj2).getOrder();
    }
}
