package com.norribex.android.mortgage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the app from its launcher activity and lets its background page updates finish. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static ActivityController<Mortgage> start() {
        ActivityController<Mortgage> controller = Robolectric.buildActivity(Mortgage.class).setup();
        settle();
        return controller;
    }

    /** Runs the main looper until the update threads have posted their UI steps. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
