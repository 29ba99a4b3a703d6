/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served by the registry): a row click, with the wrapped adapter's position. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
