package com.google.android.play.core.d;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class f {
    // runs on the main thread
    public static final Executor a = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    };

    // runs at once on the calling thread
    public static final Executor b = new Executor() {
        @Override
        public void execute(Runnable runnable) {
            runnable.run();
        }
    };
}
