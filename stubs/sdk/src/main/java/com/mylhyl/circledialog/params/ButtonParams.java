/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): one of the dialog's buttons. */
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public String text;
    /** Height in px, 0 for the default. */
    public int height;
    /** In sp. */
    public int textSize = 16;
    public int textColor = 0xFF007AFF;
    public int backgroundColor;
    public int backgroundColorPress;
}
