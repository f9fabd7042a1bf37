/*
 * Holds one task outcome, either a result or an exception, which can be set at most once, and runs
 * queued listeners from it. Completion state is read and written under the lock. The listener
 * queue has its own lock and is flushed outside this one, so callbacks never run while holding it.
 * Setting an outcome flushes the queue, and each add flushes again if the task is already
 * complete, so a listener runs once whether it was added before or after completion.
 */
package com.google.android.play.core.tasks;

import com.google.android.play.core.internal.Preconditions;

import java.util.concurrent.Executor;

final class TaskImpl<ResultT> extends Task<ResultT> {
    // guards the completion state
    private final Object lock = new Object();
    // registered listeners
    private final ListenerQueue listeners = new ListenerQueue();
    // whether the task has completed
    private boolean complete;
    // result on success
    private Object result;
    // exception on failure
    private Exception exception;

    private final void checkComplete() {
        Preconditions.checkState(this.complete, "Task is not yet complete");
    }

    private final void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }

    /**
     * Checks the flag under the lock but flushes outside it. If completion happens just after the
     * check, the completing setter's own flush picks up the newly added wrapper.
     */
    private final void flushIfComplete() {
        synchronized(this.lock) {
            if (!this.complete) {
                return;
            }
        }

        this.listeners.flush(this);
    }

    @Override
    public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Completion listeners always run on the main thread, because this class has no overload
        // that takes an executor.
        this.listeners.add(new OnCompleteCall(TaskExecutors.MAIN_THREAD, listener));
        this.flushIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this.addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        this.listeners.add(new OnFailureCall(executor, listener));
        this.flushIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        this.listeners.add(new OnSuccessCall(executor, listener));
        this.flushIfComplete();
        return this;
    }

    @Override
    public final Exception getException() {
        synchronized(this.lock) {
            return this.exception;
        }
    }

    /**
     * Throws IllegalStateException when the task is already complete, leaving the first outcome in
     * place. A null exception leaves the task counted as successful with a null result, because
     * isSuccessful tests exception == null.
     */
    public final void setException(Exception exception) {
        synchronized(this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.exception = exception;
        }

        this.listeners.flush(this);
    }

    public final void setResult(Object result) {
        synchronized(this.lock) {
            this.checkNotComplete();
            this.complete = true;
            this.result = result;
        }

        this.listeners.flush(this);
    }

    @Override
    public final ResultT getResult() {
        synchronized(this.lock) {
            this.checkComplete();
            // A failed task rethrows its exception wrapped, so callers get an unchecked
            // RuntimeExecutionException whose cause is the original exception.
            if (this.exception != null) {
                throw new RuntimeExecutionException(this.exception);
            } else {
                return (ResultT) this.result;
            }
        }
    }

    /**
     * Works like setException but returns false instead of throwing when the task is already
     * complete. Only a true return means this call flushed the queue.
     */
    public final boolean trySetException(Exception exception) {
        synchronized(this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.exception = exception;
            }
        }

        this.listeners.flush(this);
        return true;
    }

    public final boolean trySetResult(Object result) {
        synchronized(this.lock) {
            if (this.complete) {
                return false;
            } else {
                this.complete = true;
                this.result = result;
            }
        }

        this.listeners.flush(this);
        return true;
    }

    @Override
    public final boolean isComplete() {
        synchronized(this.lock) {
            return this.complete;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized(this.lock) {
            return this.complete && this.exception == null;
        }
    }
}
