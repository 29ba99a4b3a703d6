/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): the dialog's body text. */
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.view.Gravity;

public class TextParams {
    public String text;
    /** Minimum height in px. */
    public int height;
    /** In sp. */
    public int textSize = 15;
    public int textColor = Color.DKGRAY;
    public int gravity = Gravity.CENTER;
    /** left, top, right, bottom in px. */
    public int[] padding;
    public int backgroundColor;
}
