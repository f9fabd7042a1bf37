package com.google.android.play.core.d;

// a success and a failure listener at once
interface w extends b, c<Object> {
}
