/*
 * Holds completion callbacks in the order they arrive and hands each one to exactly one flush.
 * Only the poll is locked, so callbacks run outside the lock and may queue more wrappers, which
 * the same loop then drains.
 */
package com.google.android.play.core.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

// listeners waiting for the task
final class ListenerQueue {
    private final Queue<QueuedListener> queue = new ArrayDeque<QueuedListener>();

    public final void add(QueuedListener wrapper) {
        synchronized (this.queue) {
            this.queue.add(wrapper);
        }
    }

    // runs every queued listener once and drops it
    public final void flush(Task task) {
        while (true) {
            QueuedListener wrapper;
            synchronized (this.queue) {
                wrapper = this.queue.poll();
            }
            if (wrapper == null) {
                return;
            }
            wrapper.onComplete(task);
        }
    }
}
