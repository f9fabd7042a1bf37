package com.google.android.play.core.internal;

import android.content.Context;

public final class ContextUtils {
    // application context, or the context itself where it has none
    public static Context getApplicationContext(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }
}
