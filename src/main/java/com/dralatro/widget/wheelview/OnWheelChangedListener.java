package com.dralatro.widget.wheelview;

/**
 * Told each time the wheel's current item changes, while it turns or by setCurrentItem.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
