/*
 * Builds already-completed tasks and blocks the calling thread until a task completes. forResult
 * and forException complete a new TaskImpl at once, so listeners added later run as soon as they
 * are added.
 */
package com.google.android.play.core.tasks;

import com.google.android.play.core.internal.Preconditions;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    public static Task forException(Exception exception) {
        TaskImpl task = new TaskImpl();
        task.setException(exception);
        return task;
    }

    public static Task forResult(Object result) {
        TaskImpl task = new TaskImpl();
        task.setResult(result);
        return task;
    }

    // Waits for the task to complete and returns its result.
    public static <ResultT> ResultT await(Task<ResultT> task) throws InterruptedException, ExecutionException {
        Preconditions.checkNotNull(task, "Task must not be null");
        if (task.isComplete()) {
            return (ResultT) getResult(task);
        } else {
            // The waiter is added for both outcomes on the IMMEDIATE executor, so the latch is
            // released on the thread that completes the task, and only the matching call fires. If
            // the task completes after the isComplete check, the add call runs the waiter itself.
            AwaitListener waiter = new AwaitListener();
            addListeners(task, waiter);
            waiter.await();
            return (ResultT) getResult(task);
        }
    }

    private static void addListeners(Task task, SuccessFailureListener listener) {
        task.addOnSuccessListener(TaskExecutors.IMMEDIATE, listener);
        task.addOnFailureListener(TaskExecutors.IMMEDIATE, listener);
    }

    private static Object getResult(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

}
