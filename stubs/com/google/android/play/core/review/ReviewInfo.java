// Stand-in for the Play Store's in-app review service, which is not rebuilt here: what a review flow is launched with.
package com.google.android.play.core.review;

public class ReviewInfo {
}
