package com.google.android.play.core.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// receiver registered by the registry; hands each broadcast on to it
final class c extends BroadcastReceiver {
    private final d a;

    c(d registry, Object unused) {
        this.a = registry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.a.a(context, intent);
    }
}
