package com.google.android.play.core.b;

// listener of the state-update registry
public interface a {
    void a(Object state);
}
