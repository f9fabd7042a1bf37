package com.google.android.play.core.a;

import android.content.Context;

public final class u {
    // application context, or the context itself where it has none
    public static Context a(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
