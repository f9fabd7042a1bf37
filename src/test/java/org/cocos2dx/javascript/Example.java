package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The README's example, not a test: launches the app through its manifest's launcher intent under Robolectric,
// makes the calls that the game's scripts make, with inputs from -D properties, and prints what came back.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Activity activity = AppActivityTest.launch();

        // what the Play Console offers: id:name:price, comma separated
        for (String product : System.getProperty("store", "coins:100 Coins:$0.99,gems:50 Gems:$1.99").split(",")) {
            String[] fields = product.split(":");
            BillingClient.offer(fields[0], fields[1], fields[2]);
        }
        GooglePayManager.init(System.getProperty("skus", "coins,gems"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("getAllSkuData() returned " + GooglePayManager.getAllSkuData());
        GooglePayManager.order(System.getProperty("order", "coins"));
        GooglePlayManager.showGooglePlayEvaluate("");
        GooglePlayManager.showGooglePlayActivity(System.getProperty("url", "https://play.google.com/store/apps/details?id=com.zenbevio.sf"));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("showGooglePlayActivity started " + shadowOf(activity).getNextStartedActivity());
        System.out.print("scripts that reached the bridge:\n" + AppActivityTest.scripts());
    }
}
