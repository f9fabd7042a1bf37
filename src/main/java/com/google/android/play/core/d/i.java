package com.google.android.play.core.d;

import java.util.concurrent.Executor;

// calls its complete listener with the task
final class i<ResultT> implements h<ResultT> {
    private final Executor a;
    private final a<ResultT> b;

    i(Executor executor, a<ResultT> listener) {
        this.a = executor;
        this.b = listener;
    }

    @Override
    public final void a(final e<ResultT> task) {
        this.a.execute(new Runnable() {
            @Override
            public void run() {
                b.a(task);
            }
        });
    }
}
