// Stand-in for com.crystal.crystalrangeseekbar (Crystal Range Seekbar), not served by any registry
// here: the range bar's change listener.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
