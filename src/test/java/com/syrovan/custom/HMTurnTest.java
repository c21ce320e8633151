/*
 * Checks that HMTurn limits its speed to the range 1 to 10 and calls its listener only when a plus
 * press really changes the value.
 */
package com.syrovan.custom;

import static org.junit.Assert.assertEquals;

import com.syrovan.client.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HMTurnTest {

    @Test
    public void speedStaysWithinBoundsAndOnlyChangesAreReported() {
        HMTurn turn = new HMTurn(RuntimeEnvironment.getApplication());
        final int[] calls = new int[1];
        turn.setOnTurnChangeListener(() -> calls[0]++);

        // 42 is clamped to 10. A plus press at 10 changes nothing and calls the listener 0 times,
        // and setSpeed calls it neither.
        turn.setSpeed(42);
        assertEquals("10", turn.getValue());
        turn.findViewById(R.id.hm_turn_plus).performClick();
        assertEquals("10", turn.getValue());
        assertEquals(0, calls[0]);

        // -3 is clamped to 1, and the one plus press raises it to 2 with exactly one listener
        // call.
        turn.setSpeed(-3);
        assertEquals("1", turn.getValue());
        turn.findViewById(R.id.hm_turn_plus).performClick();
        assertEquals("2", turn.getValue());
        assertEquals(1, calls[0]);
    }
}
