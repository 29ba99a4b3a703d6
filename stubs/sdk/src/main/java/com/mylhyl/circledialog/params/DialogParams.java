/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): how the dialog window looks and behaves. */
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.view.Gravity;

public class DialogParams {
    /** Where the window sits; NO_GRAVITY puts an item list at the bottom and anything else in the centre. */
    public int gravity = Gravity.NO_GRAVITY;
    /** Width as a fraction of the screen width. */
    public float width = 0.9f;
    public boolean canceledOnTouchOutside = true;
    public boolean cancelable = true;
    public int backgroundColor = Color.WHITE;
    /** Background of a pressed item or button when its own params give none. */
    public int backgroundColorPress = 0xFFEAEAEA;
    /** Corner radius in px. */
    public int radius = 30;
    /** Window animation style, 0 for none. */
    public int animStyle;
}
