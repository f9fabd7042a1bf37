// Stand-in for cocos2d-x's bridge into its JS engine, which is not rebuilt here:
// it evaluates no script, but writes each one that it is handed to the log under its own tag.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
