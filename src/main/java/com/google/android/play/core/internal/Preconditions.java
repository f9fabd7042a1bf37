package com.google.android.play.core.internal;

public final class Preconditions {
    // throws NullPointerException with the message when the object is null
    public static <T> T checkNotNull(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }

    // throws IllegalStateException with the message when the condition is false
    public static void checkState(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
