/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served by the registry): a row long click, with the wrapped adapter's position. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View view, int position);
}
