/*
 * Test helper that waits for work on other threads while keeping the Robolectric main looper
 * running. Each round idles the main looper for 10 ms and checks the condition. It fails the test
 * once about 10 seconds pass, and sleeps 10 ms between rounds so background threads get time.
 */
package com.belvirio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for work that finishes on other threads. */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier condition) {
        // The deadline is wall-clock time, so slow test machines use up the 10 seconds too.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that holds on the last
            // round still passes.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
