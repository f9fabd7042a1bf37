package com.google.android.play.core.tasks;

// a success and a failure listener at once
interface SuccessFailureListener extends OnFailureListener, OnSuccessListener<Object> {
}
