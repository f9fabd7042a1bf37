package com.google.android.play.core.d;

import com.google.android.play.core.internal.Preconditions;

import java.util.concurrent.ExecutionException;

public final class g {
    public static e a(Exception exception) {
        t task = new t();
        task.a(exception);
        return task;
    }

    public static e a(Object result) {
        t task = new t();
        task.a(result);
        return task;
    }

    // Waits for the task to complete and returns its result.
    public static <ResultT> ResultT a(e<ResultT> task) throws InterruptedException, ExecutionException {
        Preconditions.checkNotNull(task, "Task must not be null");
        if (task.c()) {
            return (ResultT) b(task);
        } else {
            v waiter = new v(null);
            a(task, waiter);
            waiter.a();
            return (ResultT) b(task);
        }
    }

    private static void a(e task, w listener) {
        task.a(f.b, (c) listener);
        task.a(f.b, (b) listener);
    }

    private static Object b(e task) throws ExecutionException {
        if (task.d()) {
            return task.b();
        } else {
            throw new ExecutionException(task.a());
        }
    }

}
