package com.google.android.play.core.a;

public final class x {
    // throws NullPointerException with the message when the object is null
    public static <T> T a(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }

    // throws IllegalStateException with the message when the condition is false
    public static void a(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
