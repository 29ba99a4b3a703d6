/* Stand-in for CircleDialog (com.mylhyl, not served by the registry): a click on one of the dialog's items; true closes the dialog. */
package com.mylhyl.circledialog.view.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnLvItemClickListener {
    boolean onItemClick(AdapterView<?> parent, View view, int position, long id);
}
