package com.google.android.play.core.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// receiver registered by the registry; hands each broadcast on to it
final class StateUpdateReceiver extends BroadcastReceiver {
    private final StateUpdateListenerRegistry registry;

    StateUpdateReceiver(StateUpdateListenerRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.registry.onReceive(context, intent);
    }
}
