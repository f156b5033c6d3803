/*
 * Puts one full-width ToggleButton per added chip in a vertical column and tells the listener that
 * chip's index on every check change.
 */
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

/**
 * Stand-in for the chipcloud library (com.adroitandroid:chipcloud, not served by any registry here):
 * a vertical list of toggle chips; tapping a chip selects or deselects it and tells the listener its
 * index. Only the members the app calls.
 */
public class ChipCloud extends LinearLayout {

    /** Told the index of a chip when it is selected or deselected. */
    public interface ChipListener {
        void chipSelected(int index);

        void chipDeselected(int index);
    }

    private ChipListener chipListener;

    public ChipCloud(Context context) {
        this(context, null);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setChipListener(ChipListener listener) {
        this.chipListener = listener;
    }

    /** Adds a chip with the given label after the chips already added. */
    public void addChip(String label) {
        final int index = getChildCount();
        ToggleButton chip = new ToggleButton(getContext());
        chip.setText(label);
        chip.setTextOn(label);
        chip.setTextOff(label);
        chip.setOnCheckedChangeListener((button, checked) -> {
            if (chipListener == null) {
                return;
            }
            if (checked) {
                chipListener.chipSelected(index);
            } else {
                chipListener.chipDeselected(index);
            }
        });
        addView(chip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
