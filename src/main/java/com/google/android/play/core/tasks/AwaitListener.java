package com.google.android.play.core.tasks;

import java.util.concurrent.CountDownLatch;

// released by the task's success or failure
final class AwaitListener implements SuccessFailureListener {
    private final CountDownLatch latch = new CountDownLatch(1);

    // blocks until the task has succeeded or failed
    public final void await() throws InterruptedException {
        this.latch.await();
    }

    @Override
    public final void onFailure(Exception exception) {
        this.latch.countDown();
    }

    @Override
    public final void onSuccess(Object result) {
        this.latch.countDown();
    }
}
