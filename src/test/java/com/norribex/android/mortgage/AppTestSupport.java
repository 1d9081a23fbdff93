package com.norribex.android.mortgage;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.mortgage.ui.ReportUpdateThread;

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

    /**
     * Runs the main looper until the update and list-loading threads have ended and their UI steps have run, so
     * that none of them outlives its test.
     */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 20_000;
        for (int i = 0; i < 10 || working() || !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (System.currentTimeMillis() > deadline) break;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean working() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof ReportUpdateThread || thread instanceof PrefsLoadThread
                    || thread instanceof PrefsSaveThread) return true;
        }
        return false;
    }
}
