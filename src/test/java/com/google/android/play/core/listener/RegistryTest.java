/*
 * Takes one registry through enabling, a broadcast, a notification and the two steps needed to
 * unregister, using the Robolectric application context.
 */
package com.google.android.play.core.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.google.android.play.core.internal.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegistryTest {

    @Test
    public void registeredReceiverHandsBroadcastsOnAndStatesReachTheListeners() {
        final List<Object> got = new ArrayList<Object>();
        Context context = RuntimeEnvironment.getApplication();
        // The anonymous subclass records each delivered action, so got shows the receiver path
        // separately from listener calls.
        StateUpdateListenerRegistry registry = new StateUpdateListenerRegistry(
                new Dispatcher(), new IntentFilter("com.zenbevio.sf.STATE"), context) {
            @Override
            protected void onReceive(Context received, Intent intent) {
                got.add(intent.getAction());
            }
        };
        StateUpdatedListener<Object> listener = new StateUpdatedListener<Object>() {
            @Override
            public void onStateUpdate(Object state) {
                got.add(state);
            }
        };

        registry.setEnabled(true);
        assertTrue(registry.isRegistered());
        context.sendBroadcast(new Intent("com.zenbevio.sf.STATE"));
        // Registered receivers get broadcasts through the main looper, so idling it is what
        // delivers the intent to onReceive.
        shadowOf(Looper.getMainLooper()).idle();
        // Adding to the set directly does not reconcile registration. The receiver stays only
        // because enabled is still true.
        registry.listeners.add(listener);
        registry.notifyListeners("installed");
        assertEquals(Arrays.asList("com.zenbevio.sf.STATE", "installed"), got);

        registry.setEnabled(false);
        // Disabling alone leaves the receiver registered while the listener remains. Only after
        // the listener is removed does the next setEnabled(false) unregister it, and the later
        // broadcast leaves got at two entries.
        assertTrue(registry.isRegistered());
        registry.listeners.remove(listener);
        registry.setEnabled(false);
        assertFalse(registry.isRegistered());
        context.sendBroadcast(new Intent("com.zenbevio.sf.STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}
