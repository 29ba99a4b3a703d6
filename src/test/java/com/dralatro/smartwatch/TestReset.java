package com.dralatro.smartwatch;

import org.robolectric.internal.ShadowProvider;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Robolectric makes a new Application for every test in one JVM; Android runs onCreate once a
 * process. This puts back, between tests, the library state that onCreate may set only once.
 */
public class TestReset implements ShadowProvider {
    @Override
    public void reset(org.robolectric.internal.ClassTracker tracker) {
        try {
            Class<?> target = Class.forName("com.bumptech.glide.request.target.ViewTarget", false,
                    Thread.currentThread().getContextClassLoader());
            Field used = target.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
            // the last test's screens are never destroyed: a new default bus leaves them behind
            Class<?> bus = Class.forName("org.greenrobot.eventbus.EventBus", false,
                    Thread.currentThread().getContextClassLoader());
            Field instance = bus.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
