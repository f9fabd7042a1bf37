package com.google.android.play.core.d;

import java.util.concurrent.Executor;

public abstract class e<ResultT> {
    // adds a listener called once the task completes
    public abstract e<ResultT> a(a<ResultT> listener);

    // adds a failure listener
    public abstract e<ResultT> a(b listener);

    public abstract e<ResultT> a(Executor executor, b listener);

    // adds a success listener
    public abstract e<ResultT> a(Executor executor, c<? super ResultT> listener);

    // exception the task failed with, or null
    public abstract Exception a();

    // result of the completed task
    public abstract ResultT b();

    // whether the task has completed
    public abstract boolean c();

    // whether the task completed without an exception
    public abstract boolean d();
}
