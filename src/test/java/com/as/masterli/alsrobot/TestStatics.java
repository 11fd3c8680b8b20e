package com.as.masterli.alsrobot;

import java.lang.reflect.Field;

/**
 * Statics outlive a test in one Robolectric sandbox; tests set them here instead of changing the main code.
 */
public final class TestStatics {
    private TestStatics() {
    }

    public static void set(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ButterKnife's click guard is re-armed by a posted runnable that a finished screen may never run. */
    public static void rearmClicks() {
        set(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }
}
