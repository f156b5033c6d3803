/*
 * Sorts Image objects by their order value, ascending. INSTANCE is a shared, stateless comparator,
 * so a sort does not need a new one.
 */
package app.ui.adapter;

import com.evvitra.guide.model.Image;

import java.util.Comparator;

public final class ImageOrderComparator implements Comparator {

    public static final ImageOrderComparator INSTANCE = new ImageOrderComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        Image image1 = (Image) obj;
        Image image2 = (Image) obj2;
        int order1 = image1.getOrder();
        int order2 = image2.getOrder();
        return order1 - order2;
    }
}
