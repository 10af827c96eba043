package ixvatec.pixelapps.editorphoto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Retrofit's callbacks run on OkHttp's threads under Robolectric: tests wait for what they set. The
 * limit is generous, as the first callbacks of a run load and instrument many classes.
 */
public final class Wait {
    public static void until(BooleanSupplier condition) {
        // The last check decides: a second one could see a call that started after it.
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 1200 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            met = condition.getAsBoolean();
        }
        assertTrue("condition not met within 30 s", met);
    }

    /**
     * Until no OkHttp call is running: OkHttp names the thread of a running call after its URL. A
     * dispatcher thread that runs under its own name has just been handed a call it has not yet
     * renamed itself for, or is going back to wait for the next.
     */
    public static void networkIdle() {
        until(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")
                || t.getName().equals("OkHttp Dispatcher") && t.getState() == Thread.State.RUNNABLE));
    }
}
