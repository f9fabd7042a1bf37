package com.google.android.play.core.tasks;

// thrown for the result of a failed task
public final class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
