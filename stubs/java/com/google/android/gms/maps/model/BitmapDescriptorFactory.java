package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stands in for Play services' BitmapDescriptorFactory (play-services-maps 17.0.0), whose real
 * class needs Play services' map factory (it throws "not initialized" here). Compiled over the
 * library's class: a descriptor holds the bitmap itself.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }
}
