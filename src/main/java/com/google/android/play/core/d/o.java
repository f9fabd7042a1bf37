package com.google.android.play.core.d;

import java.util.ArrayDeque;
import java.util.Queue;

// listeners waiting for the task
final class o {
    private final Queue<h> a = new ArrayDeque<h>();

    public final void a(h wrapper) {
        synchronized (this.a) {
            this.a.add(wrapper);
        }
    }

    // runs every queued listener once and drops it
    public final void a(e task) {
        while (true) {
            h wrapper;
            synchronized (this.a) {
                wrapper = this.a.poll();
            }
            if (wrapper == null) {
                return;
            }
            wrapper.a(task);
        }
    }
}
