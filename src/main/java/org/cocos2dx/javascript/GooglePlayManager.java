/*
 * Handles two Google Play actions for the game: the in-app review request and opening a link in
 * the Play Store app. The review path reports back to JavaScript through
 * AppActivity.callJsFunction with googlePlayEvaluateOver.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

public class GooglePlayManager {

    public static void init() {
    }

    public static void login() {
    }

    public static void tryLogin() {
    }


    public static void isLogined() {

    }

    public static void setRankingScore(String rankingID, int allPlayedTime) {
    }

    public static void showRanking(String rankingID) {
    }

    /**
     * Requests review info and, if that task succeeds, launches the review flow.
     * googlePlayEvaluateOver is sent when the flow completes or when the request fails, so JS gets
     * one signal either way. The flow result does not say whether a review was written.
     */
    public static void showGooglePlayEvaluate(String s) {

        ReviewManager manager = ReviewManagerFactory.create(AppActivity.instance);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // Only logs; the complete listener below also fires for a failed task and sends the JS
        // signal.
        request.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception ex) {
                AppActivity.log("showGooglePlayEvaluate onFailure err:" + ex.toString());
            }
        });
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> tsk) {
                if (tsk.isSuccessful()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = tsk.getResult();
                    Task<Void> flow = manager.launchReviewFlow(AppActivity.instance, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> inTsk) {
                            AppActivity.log("showGooglePlayEvaluate onComplete ok");
                            AppActivity.callJsFunction("GooglePlayManager", "googlePlayEvaluateOver");
                        }
                    });
                } else {
                    AppActivity.log("showGooglePlayEvaluate onComplete err");
                    AppActivity.callJsFunction("GooglePlayManager", "googlePlayEvaluateOver");
                }
            }
        });
    }

    public static void showGooglePlayActivity(String googlePlayActivityUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(googlePlayActivityUrl));
        // Limiting the intent to the Play Store package opens the link there instead of offering
        // other apps.
        intent.setPackage("com.android.vending");
        AppActivity.instance.startActivity(intent);
    }

    public void loadSaveInfo(String data) {

    }
}
