/*
 * Raw Comparator over Image objects that returns the first order minus the second; orders 5 and 3
 * give 2, so the 5 sorts after the 3.
 */
package app.image.order;

import com.evvitra.guide.model.Image;

import java.util.Comparator;

public final class ImageOrderReverseComparator implements Comparator {
    public static final ImageOrderReverseComparator INSTANCE = new ImageOrderReverseComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Image image = (Image) obj;
        return image.getOrder() - ((Image) obj2).getOrder();
    }
}
