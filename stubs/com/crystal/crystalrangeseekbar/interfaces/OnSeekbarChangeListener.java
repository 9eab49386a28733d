// Stand-in for com.crystal.crystalrangeseekbar.interfaces.OnSeekbarChangeListener of the Crystal
// Range Seekbar library (not served): told the selected value of a CrystalSeekbar.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
