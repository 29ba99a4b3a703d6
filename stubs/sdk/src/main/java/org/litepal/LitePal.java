/* Stand-in for LitePal (org.litepal, not served by the registry): the app only initializes it, so this keeps the
 * application context that the ORM would open its database with. */
package org.litepal;

import android.content.Context;

public final class LitePal {

    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
