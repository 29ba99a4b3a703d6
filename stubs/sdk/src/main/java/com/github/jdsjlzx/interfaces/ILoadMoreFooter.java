/* Stand-in for LRecyclerView (com.github.jdsjlzx, not served by the registry): the load-more footer and its states. */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface ILoadMoreFooter {
    enum State { Normal, NoMore, Loading, NetWorkError }

    void setState(State state);

    View getFootView();
}
