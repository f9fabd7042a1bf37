/*
 * Ignores successful tasks. For a failed task, it submits a Runnable to the executor that passes
 * the task's exception to the listener, reading the exception when the Runnable runs.
 */
package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

// calls its failure listener when the task failed
final class OnFailureCall<ResultT> implements QueuedListener<ResultT> {
    private final Executor executor;
    private final OnFailureListener listener;

    OnFailureCall(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(final Task<ResultT> task) {
        if (task.isSuccessful()) {
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(task.getException());
            }
        });
    }
}
