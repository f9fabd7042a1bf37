package com.google.android.play.core.d;

// thrown for the result of a failed task
public final class d extends RuntimeException {
    public d(Throwable cause) {
        super(cause);
    }
}
