package com.google.android.play.core.d;

// success listener
public interface c<ResultT> {
    void a(ResultT result);
}
