/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): lets the caller change the button params before the dialog is built. */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
