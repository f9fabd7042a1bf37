package org.cocos2dx.javascript;

import android.content.Intent;
import android.net.Uri;

import com.google.android.play.core.d.a;
import com.google.android.play.core.d.e;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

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

    public static void showGooglePlayEvaluate(String s) {

        ReviewManager manager = ReviewManagerFactory.create(AppActivity.instance);
        e<ReviewInfo> request = manager.requestReviewFlow();
        request.a(new com.google.android.play.core.d.b() {
            @Override // OnFailureListener
            public void a(Exception ex) {
                AppActivity.log("showGooglePlayEvaluate onFailure err:" + ex.toString());
            }
        });
        request.a(new a<ReviewInfo>() {
            @Override // OnCompleteListener
            public void a(e<ReviewInfo> tsk) {
                if (tsk.d()) {
                    // We got the ReviewInfo object
                    ReviewInfo reviewInfo = tsk.b();
                    e<Void> flow = manager.launchReviewFlow(AppActivity.instance, reviewInfo);
                    flow.a(new a<Void>() {
                        @Override
                        public void a(e<Void> inTsk) {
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
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(googlePlayActivityUrl));
        intent.setPackage("com.android.vending");
        AppActivity.instance.startActivity(intent);
    }

    public void loadSaveInfo(String data) {

    }
}
