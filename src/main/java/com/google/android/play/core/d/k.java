package com.google.android.play.core.d;

import java.util.concurrent.Executor;

// calls its failure listener when the task failed
final class k<ResultT> implements h<ResultT> {
    private final Executor a;
    private final b b;

    k(Executor executor, b listener) {
        this.a = executor;
        this.b = listener;
    }

    @Override
    public final void a(final e<ResultT> task) {
        if (task.d()) {
            return;
        }
        this.a.execute(new Runnable() {
            @Override
            public void run() {
                b.a(task.a());
            }
        });
    }
}
