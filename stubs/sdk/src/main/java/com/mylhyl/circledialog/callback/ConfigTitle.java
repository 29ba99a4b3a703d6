/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): lets the caller change the title params before the dialog is built. */
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle {
    void onConfig(TitleParams params);
}
