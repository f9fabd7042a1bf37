/*
 * Checks that the review flow ends with a single googlePlayEvaluateOver script and that a store
 * link opens as a view intent aimed at the Play Store app.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayManagerTest {

    @Test
    public void evaluateTellsTheScriptOnceTheReviewFlowIsOver() {
        Robolectric.buildActivity(AppActivity.class).setup();
        GooglePlayManager.showGooglePlayEvaluate("");
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing with equality rather than contains proves this is the only script logged for
        // the review flow.
        assertEquals("GooglePlayManager.googlePlayEvaluateOver();\n", AppActivityTest.scripts());
    }

    @Test
    public void playStorePageOpensInThePlayStore() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        String url = "https://play.google.com/store/apps/details?id=com.zenbevio.sf";
        GooglePlayManager.showGooglePlayActivity(url);
        // No idle comes before this read, so the activity is started within the call itself rather
        // than posted to the looper.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(url), started.getData());
        assertEquals("com.android.vending", started.getPackage());
    }
}
