/*
 * Callback that receives the exception of a failed task.
 */
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
