/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): lets the caller change the dialog params before the dialog is built. */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.DialogParams;

public interface ConfigDialog {
    void onConfig(DialogParams params);
}
