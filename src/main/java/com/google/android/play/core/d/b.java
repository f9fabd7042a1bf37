package com.google.android.play.core.d;

// failure listener
public interface b {
    void a(Exception exception);
}
