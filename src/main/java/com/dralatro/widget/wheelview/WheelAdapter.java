package com.dralatro.widget.wheelview;

/**
 * The items of a WheelView.
 */
public interface WheelAdapter {

    int getItemsCount();

    /** The text of item index, 0 to getItemsCount() - 1. */
    String getItem(int index);
}
