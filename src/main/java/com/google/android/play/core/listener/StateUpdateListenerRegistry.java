/*
 * Keeps a broadcast receiver registered while the registry is enabled or holds listeners, and
 * passes state objects to its listeners. setEnabled stores the flag and then reconciles
 * registration, and the receiver hands each matching broadcast to the subclass's onReceive.
 * notifyListeners is separate from broadcasts and is called with whatever state the caller has.
 * setEnabled, notifyListeners and isRegistered all synchronize on the registry.
 */
package com.google.android.play.core.listener;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.play.core.internal.ContextUtils;
import com.google.android.play.core.internal.Dispatcher;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class StateUpdateListenerRegistry {
    protected final Dispatcher dispatcher;
    // listeners notified by notifyListeners(Object)
    protected final Set listeners;
    // filter the receiver is registered with
    private final IntentFilter intentFilter;
    // context the receiver is registered on
    private final Context context;
    // registered receiver, null while unregistered
    private StateUpdateReceiver receiver;
    // keeps the receiver registered even without listeners
    private volatile boolean enabled;

    protected StateUpdateListenerRegistry(Dispatcher dispatcher, IntentFilter intentFilter, Context context) {
        this.listeners = new HashSet();
        this.receiver = null;
        this.enabled = false;
        this.dispatcher = dispatcher;
        this.intentFilter = intentFilter;
        // Registering and unregistering both use this one context, which is the application
        // context when the given one has one.
        this.context = ContextUtils.getApplicationContext(context);
    }

    /**
     * Registers a new receiver when one is wanted and absent, and unregisters when neither the
     * flag nor any listener keeps it. Because of the null checks, repeated calls change nothing.
     * Only setEnabled calls this method, so adding or removing listeners by itself does not change
     * registration.
     */
    private final void updateRegistration() {
        if ((this.enabled || !this.listeners.isEmpty()) && this.receiver == null) {
            this.receiver = new StateUpdateReceiver(this);
            this.context.registerReceiver(this.receiver, this.intentFilter);
        }

        if (!this.enabled && this.listeners.isEmpty() && this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }

    }

    protected abstract void onReceive(Context context, Intent intent);

    public final synchronized void notifyListeners(Object state) {
        // Iterates over a copy, so a listener that changes the set during its callback does not
        // disturb the loop.
        Iterator iterator = (new HashSet(this.listeners)).iterator();

        while(iterator.hasNext()) {
            StateUpdatedListener listener = (StateUpdatedListener)iterator.next();
            listener.onStateUpdate(state);
        }

    }

    public final synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.updateRegistration();
    }

    public final synchronized boolean isRegistered() {
        return this.receiver != null;
    }
}
