package com.google.android.play.core.tasks;

// a listener with its executor, called once the task completes
interface QueuedListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
