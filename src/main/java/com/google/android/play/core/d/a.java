package com.google.android.play.core.d;

// complete listener
public interface a<ResultT> {
    void a(e<ResultT> task);
}
