/* Stand-in for Android-PickerView (com.contrarywind, not served by the registry): an item a wheel picker shows by its text. */
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
