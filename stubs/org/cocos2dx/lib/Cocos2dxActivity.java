// Stand-in for cocos2d-x's Cocos2dxActivity: the engine and its GL thread are not rebuilt here.
// Work handed to the GL thread runs on the UI thread instead.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
