/*
 * Checks that GraffitiLicense hands out one shared instance and that, with a LicenseChecker
 * answering dontAllow, isLicensed reports false on the first call and on a repeated one.
 */
package com.talbeza.graffiti_pro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GraffitiLicenseTest {
    @Test
    public void oneInstanceThatTheRefusingCheckerLeavesUnlicensed() {
        Context context = RuntimeEnvironment.getApplication();
        GraffitiLicense license = GraffitiLicense.getInstance(context);
        // The same context yields the identical instance.
        assertSame(license, GraffitiLicense.getInstance(context));
        assertFalse(license.isLicensed());
        assertFalse(license.isLicensed());
    }
}
