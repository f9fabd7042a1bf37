package com.google.android.play.core.tasks;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {
    // adds a listener called once the task completes
    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    // adds a failure listener
    public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);

    public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);

    // adds a success listener
    public abstract Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener);

    // exception the task failed with, or null
    public abstract Exception getException();

    // result of the completed task
    public abstract ResultT getResult();

    // whether the task has completed
    public abstract boolean isComplete();

    // whether the task completed without an exception
    public abstract boolean isSuccessful();
}
