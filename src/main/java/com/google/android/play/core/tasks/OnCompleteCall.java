/*
 * Runs its listener for every completed task, successful or not, by submitting a Runnable to the
 * given executor. The thread the listener runs on therefore depends on that executor.
 */
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

// calls its complete listener with the task
final class OnCompleteCall<ResultT> implements QueuedListener<ResultT> {
    private final Executor executor;
    private final OnCompleteListener<ResultT> listener;

    OnCompleteCall(Executor executor, OnCompleteListener<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final Task<ResultT> task) {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
    }
}
