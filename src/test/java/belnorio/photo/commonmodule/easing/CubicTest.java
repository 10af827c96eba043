/*
 * Checks Cubic's easing at the ends and at the midpoint, for start 10 and change 80 over duration
 * 10.
 */
package belnorio.photo.commonmodule.easing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CubicTest {
    private final Cubic cubic = new Cubic();

    @Test
    public void midpointsAndEndsFollowTheComments() {
        // At t = 5 of 10, ease-in covers (1/2)³ = 1/8 of the change: 10 + 80/8 = 20.
        assertEquals(10 + 80 / 8.0, cubic.easeIn(5, 10, 80, 10), 1e-9);
        assertEquals(10 + 80 * 7 / 8.0, cubic.easeOut(5, 10, 80, 10), 1e-9);
        assertEquals(10 + 80 / 2.0, cubic.easeInOut(5, 10, 80, 10), 1e-9);
        assertEquals(90, cubic.easeInOut(10, 10, 80, 10), 1e-9);
        assertEquals(10, cubic.easeIn(0, 10, 80, 10), 1e-9);
    }
}
