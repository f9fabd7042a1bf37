package com.google.android.play.core.d;

import java.util.concurrent.Executor;

// calls its success listener when the task succeeded
final class m<ResultT> implements h<ResultT> {
    private final Executor a;
    private final c<? super ResultT> b;

    m(Executor executor, c<? super ResultT> listener) {
        this.a = executor;
        this.b = listener;
    }

    @Override
    public final void a(final e<ResultT> task) {
        if (!task.d()) {
            return;
        }
        this.a.execute(new Runnable() {
            @Override
            public void run() {
                b.a(task.b());
            }
        });
    }
}
