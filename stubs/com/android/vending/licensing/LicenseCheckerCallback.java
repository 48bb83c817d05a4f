// Stand-in for the licensing library's callback interface (the real library is served on no
// registry): the three answers that GraffitiLicense handles.
package com.android.vending.licensing;

public interface LicenseCheckerCallback {
    /** Kinds of application error; this stand-in never reports one. */
    enum ApplicationErrorCode {
    }

    void allow();

    void dontAllow();

    void applicationError(ApplicationErrorCode errorCode);
}
