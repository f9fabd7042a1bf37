/*
 * Offers a static init hook that accepts an Android Context and performs no work.
 */
package com.zenbevio.sf;

import android.content.Context;

public class SfHelper {
    public static void init(Context context) {
    }
}
