// Stand-in for the Crystal range seek bar library (not served here): the value listener.
package com.crystal.crystalrangeseekbar.interfaces;

public interface OnSeekbarChangeListener {
    void valueChanged(Number value);
}
