package com.fenvatro.oneroad;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import rx.internal.util.PlatformDependent;

/**
 * RxJava 1 reads the Android API level through the system class loader, which under Robolectric
 * holds the uninstrumented android-all whose Build class cannot initialise. This answers with the
 * sandbox's own Build.VERSION instead, as a device would.
 */
@Implements(PlatformDependent.class)
public class ShadowPlatformDependent {

    /**
     * Must stay static with this signature, matching the method it replaces.
     */
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
