/*
 * Walks the licence record through its steps: a write before prepareDb changes nothing, prepareDb
 * succeeds once, and the flag then follows each setGraffitiLicensed call.
 */
package com.talbeza.graffiti_pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraffitiDbHelperTest {
    private final GraffitiDbHelper db = new GraffitiDbHelper(RuntimeEnvironment.getApplication(), "42");

    @Test
    public void keepsOneRowWhoseFlagTellsWhetherLicensed() {
        // Returns 0 because prepareDb has not run yet.
        assertEquals(0, db.setGraffitiLicensed(true, 1L));
        assertEquals(0, db.prepareDb());
        // A second prepareDb reports -1.
        assertEquals(-1, db.prepareDb());
        assertFalse(db.hasBeenLicensed());
        assertEquals(1, db.setGraffitiLicensed(true, 2L));
        assertTrue(db.hasBeenLicensed());
        db.setGraffitiLicensed(false, 3L);
        assertFalse(db.hasBeenLicensed());
    }
}
