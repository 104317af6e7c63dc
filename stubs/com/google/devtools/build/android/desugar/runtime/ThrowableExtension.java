/*
 * Stand-in for the desugar runtime's ThrowableExtension (Android's build tooling, not served
 * here): prints a throwable's stack trace.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
