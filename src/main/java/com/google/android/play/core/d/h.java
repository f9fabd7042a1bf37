package com.google.android.play.core.d;

// a listener with its executor, called once the task completes
interface h<ResultT> {
    void a(e<ResultT> task);
}
