// Stand-in for the licensing library's client of the licence server (the real library is served on
// no registry). There is no server to ask: every check is refused.
package com.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    /** Always answers dontAllow(): this stand-in licenses nothing. */
    public void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow();
    }
}
