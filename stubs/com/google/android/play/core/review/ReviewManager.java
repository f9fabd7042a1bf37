// Stand-in for the Play Store's in-app review service, which is not rebuilt here: it shows no review
// sheet; each flow is granted and counts as shown at once, in tasks of the project's own task code.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.d.e;
import com.google.android.play.core.d.g;

public class ReviewManager {

    public e<ReviewInfo> requestReviewFlow() {
        return g.a(new ReviewInfo());
    }

    public e<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return g.a((Object) null);
    }
}
