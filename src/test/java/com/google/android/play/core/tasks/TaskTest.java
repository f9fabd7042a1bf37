/*
 * Checks listener dispatch on completed and pending tasks, blocking waits across threads, and the
 * set-once rules of TaskImpl. It idles Robolectric's main looper wherever main-thread callbacks
 * must run.
 */
package com.google.android.play.core.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersRunOnceOnTheirExecutorAndWaitingGivesTheOutcome() throws Exception {
        final List<Object> calls = new ArrayList<Object>();
        OnCompleteListener<Object> complete = new OnCompleteListener<Object>() {
            @Override
            public void onComplete(Task<Object> task) {
                calls.add(task);
            }
        };
        OnSuccessListener<Object> success = new OnSuccessListener<Object>() {
            @Override
            public void onSuccess(Object result) {
                calls.add(result);
            }
        };
        OnFailureListener failure = new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                calls.add(exception);
            }
        };

        // The task is complete on creation, so each listener is flushed as it is added. The
        // IMMEDIATE success listener records done at once, the complete listener waits on the main
        // looper, and the failure listener is skipped.
        Task<Object> done = Tasks.forResult("done");
        done.addOnCompleteListener(complete)
                .addOnSuccessListener(TaskExecutors.IMMEDIATE, success)
                .addOnFailureListener(TaskExecutors.IMMEDIATE, failure);
        assertEquals(Arrays.asList("done"), calls);
        idle();
        // After idling, the posted complete listener appends the task itself, giving done followed
        // by the task.
        assertEquals(Arrays.asList("done", done), calls);

        calls.clear();
        final Exception no = new IOException("no");
        final TaskImpl<Object> fails = new TaskImpl<Object>();
        // Nothing runs on add because the task is still pending. setException then posts the
        // complete listener and the default main-thread failure listener and skips the success
        // listener, so calls stays empty until idle runs the two posted listeners in the order
        // they were added.
        fails.addOnCompleteListener(complete)
                .addOnFailureListener(failure)
                .addOnSuccessListener(TaskExecutors.IMMEDIATE, success);
        fails.setException(no);
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(Arrays.<Object>asList(fails, no), calls);

        final TaskImpl<Object> later = new TaskImpl<Object>();
        final TaskImpl<Object> failsLater = new TaskImpl<Object>();
        // The helper thread completes both tasks after about 100 ms while await blocks this thread
        // on the latch. The IMMEDIATE waiter is released on the helper thread, so no looper idling
        // is needed.
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                later.setResult("late");
                failsLater.setException(no);
            }
        }.start();
        assertEquals("late", Tasks.await(later));
        try {
            Tasks.await(failsLater);
            fail();
        } catch (ExecutionException ex) {
            // await wraps the failure in an ExecutionException whose cause is the same exception
            // instance.
            assertSame(no, ex.getCause());
        }
    }

    @Test
    public void aTaskCompletesOnceAndKeepsItsOutcome() {
        TaskImpl<Object> task = new TaskImpl<Object>();
        try {
            task.getResult();
            fail();
        } catch (IllegalStateException ex) {
            assertEquals("Task is not yet complete", ex.getMessage());
        }
        // The first trySetResult wins. Later try calls return false and leave the result
        // unchanged, while setResult throws with the already-complete message.
        assertTrue(task.trySetResult("first"));
        assertFalse(task.trySetResult("second"));
        assertFalse(task.trySetException(new IOException()));
        try {
            task.setResult("third");
            fail();
        } catch (IllegalStateException ex) {
            assertEquals("Task is already complete", ex.getMessage());
        }
        assertEquals("first", task.getResult());

        TaskImpl<Object> failed = new TaskImpl<Object>();
        failed.setException(new IOException("no"));
        try {
            failed.getResult();
            fail();
        } catch (RuntimeExecutionException ex) {
            assertEquals("no", ex.getCause().getMessage());
        }
    }
}
