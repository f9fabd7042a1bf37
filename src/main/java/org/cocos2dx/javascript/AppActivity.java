/*
 * Engine activity that stores itself in a static field when created and offers static helpers for
 * logging and for calling into the game's scripts.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.Log;

import com.zenbevio.sf.SfHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = "AppActivity";

    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // callJsFunction dereferences this field, so it must be set before any call. It is null
        // until the first onCreate and then holds the most recently created activity.
        instance = this;
        SfHelper.init(this);
    }

    // writes its arguments as one log line
    public static void log(Object... args) {
        StringBuilder line = new StringBuilder();
        for (Object arg : args) {
            line.append(arg).append(' ');
        }
        Log.d(TAG, line.toString().trim());
    }

    // calls the game script's className.funcName(args) on the GL thread
    public static void callJsFunction(String className, String funcName, String... args) {
        // For example, className Foo, funcName bar and args a and b"c give Foo.bar("a","b\"c");
        // because JSONObject.quote quotes and escapes each argument, each one reaches the script
        // as a string literal.
        StringBuilder script = new StringBuilder(className).append('.').append(funcName).append('(');
        for (int i = 0; i < args.length; i++) {
            script.append(i > 0 ? "," : "").append(JSONObject.quote(args[i]));
        }
        final String js = script.append(");").toString();
        instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }
}
