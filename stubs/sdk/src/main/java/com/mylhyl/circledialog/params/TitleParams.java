/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): the dialog's title line. */
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

public class TitleParams {
    public String text;
    /** Minimum height in px, 0 for the height of the text. */
    public int height;
    /** In sp. */
    public int textSize = 18;
    public int textColor = Color.BLACK;
    public int gravity = Gravity.CENTER;
    /** Typeface style such as Typeface.BOLD. */
    public int styleText = Typeface.NORMAL;
    /** left, top, right, bottom in px. */
    public int[] padding;
    public int backgroundColor;
}
