package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.function.UnaryOperator;

/**
 * Stands in for Play services' CameraUpdate (play-services-maps 17.0.0), whose real class holds a
 * Play services object. Compiled over the library's class: it holds where it takes the camera from
 * the camera's position, for the GoogleMap stand-in.
 */
public final class CameraUpdate {

    private final UnaryOperator<CameraPosition> move;

    CameraUpdate(UnaryOperator<CameraPosition> move) {
        this.move = move;
    }

    CameraPosition apply(CameraPosition from) {
        return move.apply(from);
    }
}
