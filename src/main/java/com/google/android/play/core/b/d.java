package com.google.android.play.core.b;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.play.core.internal.ContextUtils;
import com.google.android.play.core.internal.Dispatcher;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class d {
    protected final Dispatcher a;
    // listeners notified by a(Object)
    protected final Set b;
    // filter the receiver is registered with
    private final IntentFilter c_3;
    // context the receiver is registered on
    private final Context d;
    // registered receiver, null while unregistered
    private c e;
    // keeps the receiver registered even without listeners
    private volatile boolean f;

    protected d(Dispatcher dispatcher, IntentFilter intentFilter, Context context) {
        this.b = new HashSet();
        this.e = null;
        this.f = false;
        this.a = dispatcher;
        this.c_3 = intentFilter;
        this.d = ContextUtils.getApplicationContext(context);
    }

    private final void b() {
        if ((this.f || !this.b.isEmpty()) && this.e == null) {
            this.e = new c(this, null);
            this.d.registerReceiver(this.e, this.c_3);
        }

        if (!this.f && this.b.isEmpty() && this.e != null) {
            this.d.unregisterReceiver(this.e);
            this.e = null;
        }

    }

    protected abstract void a(Context context, Intent intent);

    public final synchronized void a(Object state) {
        Iterator iterator = (new HashSet(this.b)).iterator();

        while(iterator.hasNext()) {
            a listener = (a)iterator.next();
            listener.a(state);
        }

    }

    public final synchronized void a(boolean enabled) {
        this.f = enabled;
        this.b();
    }

    public final synchronized boolean a() {
        return this.e != null;
    }
}
