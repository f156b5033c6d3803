/*
 * A MediaPlayer shadow that answers 0 for the duration when no media info is set, and the stored
 * duration otherwise.
 */
package com.evvitra.guide.preview;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Android's MediaPlayer answers a duration of 0 before it has a source; Robolectric's has no media to read then. */
@Implements(MediaPlayer.class)
public class IdleMediaPlayer extends ShadowMediaPlayer {

    @Implementation
    @Override
    protected int getDuration() {
        return getMediaInfo() == null ? 0 : super.getDuration();
    }
}
