package com.google.android.play.core.b;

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
        d registry = new d(new Dispatcher(), new IntentFilter("com.zenbevio.sf.STATE"), context) {
            @Override
            protected void a(Context received, Intent intent) {
                got.add(intent.getAction());
            }
        };
        a listener = new a() {
            @Override
            public void a(Object state) {
                got.add(state);
            }
        };

        registry.a(true);
        assertTrue(registry.a());
        context.sendBroadcast(new Intent("com.zenbevio.sf.STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        registry.b.add(listener);
        registry.a((Object) "installed");
        assertEquals(Arrays.asList("com.zenbevio.sf.STATE", "installed"), got);

        registry.a(false);
        assertTrue(registry.a());
        registry.b.remove(listener);
        registry.a(false);
        assertFalse(registry.a());
        context.sendBroadcast(new Intent("com.zenbevio.sf.STATE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
    }
}
