/*
 * Ignores tasks that did not succeed. Otherwise it submits a Runnable that reads the task's result
 * and hands it to the listener, so getResult is only read on a successful task and cannot throw
 * RuntimeExecutionException there.
 */
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

// calls its success listener when the task succeeded
final class OnSuccessCall<ResultT> implements QueuedListener<ResultT> {
    private final Executor executor;
    private final OnSuccessListener<? super ResultT> listener;

    OnSuccessCall(Executor executor, OnSuccessListener<? super ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final Task<ResultT> task) {
        if (!task.isSuccessful()) {
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(task.getResult());
            }
        });
    }
}
