package com.google.android.play.core.d;

import java.util.concurrent.CountDownLatch;

// released by the task's success or failure
final class v implements w {
    private final CountDownLatch a = new CountDownLatch(1);

    v(Object unused) {
    }

    // blocks until the task has succeeded or failed
    public final void a() throws InterruptedException {
        this.a.await();
    }

    @Override
    public final void a(Exception exception) {
        this.a.countDown();
    }

    @Override
    public final void a(Object result) {
        this.a.countDown();
    }
}
