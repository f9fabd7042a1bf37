package com.google.android.play.core.internal;

// dispatcher held by the state-update registry
public class Dispatcher {
}
