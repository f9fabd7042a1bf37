/*
 * Runnable whose run ends the whole process with exit status zero.
 */
package com.zenbevio.sf;

final class SfHelper$1 implements Runnable {
    SfHelper$1() {
    }

    public final void run() {
        System.exit(0);
    }
}
