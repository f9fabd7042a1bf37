/*
 * Provides shared helpers and checks that the manifest's launcher intent leads to AppActivity and
 * that creating the activity sets AppActivity.instance.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    // the scripts that reached the engine's bridge, a line each
    static String scripts() {
        StringBuilder all = new StringBuilder();
        // Collects every message logged under the bridge's tag, one per line, so tests can search
        // the scripts passed to the bridge.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    // starts the activity of the manifest's launcher intent, as Android does
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Loads the class named by the launcher intent's component and requires it to be an
        // Activity. setup then takes the activity through creation to resume, so onCreate has run
        // by the time it returns.
        Class<? extends Activity> started = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(started, launch).setup().get();
    }

    @Test
    public void launcherIntentStartsAppActivity() throws Exception {
        assertEquals("com.zenbevio.sf", RuntimeEnvironment.getApplication().getPackageName());
        assertSame(launch(), AppActivity.instance);
    }
}
