/*
 * Checks GraffitiCore through three-point straight strokes: the output depends on stroke
 * direction, on a mode set beforehand and on where the stroke lies relative to the split position.
 */
package com.talbeza.graffiti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraffitiCoreTest {
    /**
     * JUnit builds a new instance per test method, so each test starts with its own core.
     */
    private final GraffitiCore core = new GraffitiCore(RuntimeEnvironment.getApplication());

    private String stroke(int x0, int y0, int x1, int y1) {
        core.storePoint(x0, y0);
        // Integer midpoint: (10,50) to (200,60) gives (105,55).
        core.storePoint((x0 + x1) / 2, (y0 + y1) / 2);
        core.storePoint(x1, y1);
        return new String(core.process());
    }

    @Test
    public void recognizesStrokesByDirection() {
        assertEquals(" ", stroke(10, 50, 200, 60));
        assertEquals("i", stroke(50, 10, 60, 200));
        // An upward stroke yields no characters.
        assertEquals("", stroke(50, 200, 60, 10));
    }

    @Test
    public void modeSplitPositionAndResetSteerRecognition() {
        assertTrue(core.setMode(GraffitiCore.MODE_SHIFT));
        // Shift lasts one stroke: the mode is back to normal and the next identical stroke is
        // lower case.
        assertEquals("I", stroke(50, 10, 60, 200));
        assertEquals(GraffitiCore.MODE_NORMAL, core.getMode());
        assertEquals("i", stroke(50, 10, 60, 200));

        assertTrue(core.setSplitPos((short) 100));
        assertEquals(100, core.getSplitPos());
        // The same downward stroke drawn at x 150, past split position 100, gives "1" instead of
        // "i".
        assertEquals("1", stroke(150, 10, 160, 200));

        // An unknown mode number is refused with false.
        assertFalse(core.setMode(42));
        assertTrue(core.setMode(GraffitiCore.MODE_CAPS_LOCK));
        assertTrue(core.reset());
        assertEquals(GraffitiCore.MODE_NORMAL, core.getMode());
    }
}
