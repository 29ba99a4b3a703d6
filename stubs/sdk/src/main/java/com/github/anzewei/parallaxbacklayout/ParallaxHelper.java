/* Stand-in for ParallaxBackLayout (com.github.anzewei, not served by the registry): tracks the open activities and
 * puts a ParallaxBackLayout between an activity's window and its content, so that a swipe from the edge closes it. */
package com.github.anzewei.parallaxbacklayout;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;

import java.util.ArrayList;
import java.util.List;

public class ParallaxHelper implements Application.ActivityLifecycleCallbacks {

    private static ParallaxHelper instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ParallaxHelper getInstance() {
        if (instance == null) instance = new ParallaxHelper();
        return instance;
    }

    /** The activity's swipe layout; with create true it is made when missing, else null is returned then. */
    public static ParallaxBackLayout getParallaxBackLayout(Activity activity, boolean create) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View child = decor.getChildAt(0);
        if (child instanceof ParallaxBackLayout) return (ParallaxBackLayout) child;
        if (!create) return null;
        ParallaxBackLayout layout = new ParallaxBackLayout(activity);
        if (child != null) {
            decor.removeView(child);
            layout.addView(child, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /** Whether another activity lies below this one, so that swiping it away leaves something to show. */
    public boolean hasActivityBelow(Activity activity) {
        int i = activities.indexOf(activity);
        return i > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
