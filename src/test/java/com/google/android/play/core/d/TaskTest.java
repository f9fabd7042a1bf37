package com.google.android.play.core.d;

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
        a<Object> complete = new a<Object>() {
            @Override
            public void a(e<Object> task) {
                calls.add(task);
            }
        };
        c<Object> success = new c<Object>() {
            @Override
            public void a(Object result) {
                calls.add(result);
            }
        };
        b failure = new b() {
            @Override
            public void a(Exception exception) {
                calls.add(exception);
            }
        };

        e<Object> done = g.a((Object) "done");
        done.a(complete).a(f.b, success).a(f.b, failure);
        assertEquals(Arrays.asList("done"), calls);
        idle();
        assertEquals(Arrays.asList("done", done), calls);

        calls.clear();
        final Exception no = new IOException("no");
        final t<Object> fails = new t<Object>();
        fails.a(complete).a(failure).a(f.b, success);
        fails.a(no);
        assertTrue(calls.isEmpty());
        idle();
        assertEquals(Arrays.<Object>asList(fails, no), calls);

        final t<Object> later = new t<Object>();
        final t<Object> failsLater = new t<Object>();
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ignored) {
                }
                later.a((Object) "late");
                failsLater.a(no);
            }
        }.start();
        assertEquals("late", g.a(later));
        try {
            g.a(failsLater);
            fail();
        } catch (ExecutionException ex) {
            assertSame(no, ex.getCause());
        }
    }

    @Test
    public void aTaskCompletesOnceAndKeepsItsOutcome() {
        t<Object> task = new t<Object>();
        try {
            task.b();
            fail();
        } catch (IllegalStateException ex) {
            assertEquals("Task is not yet complete", ex.getMessage());
        }
        assertTrue(task.b((Object) "first"));
        assertFalse(task.b((Object) "second"));
        assertFalse(task.b(new IOException()));
        try {
            task.a((Object) "third");
            fail();
        } catch (IllegalStateException ex) {
            assertEquals("Task is already complete", ex.getMessage());
        }
        assertEquals("first", task.b());

        t<Object> failed = new t<Object>();
        failed.a(new IOException("no"));
        try {
            failed.b();
            fail();
        } catch (d ex) {
            assertEquals("no", ex.getCause().getMessage());
        }
    }
}
