package com.google.android.play.core.a;

// dispatcher held by the state-update registry
public class f {
}
