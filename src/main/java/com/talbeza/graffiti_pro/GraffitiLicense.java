/*
 * Wraps the Play licensing library behind one lazily created shared instance that remembers
 * whether access was granted. Constructing the instance builds a LicenseChecker keyed to the
 * package name and the device's ANDROID_ID, then starts a check at once. The callback sets
 * mLicensed asynchronously, so isLicensed can return false until the server answers, and it starts
 * a new check each time it sees false. mChecking stops a second check from starting while one is
 * pending.
 */
package com.talbeza.graffiti_pro;

import android.content.Context;
import android.provider.Settings;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;

public class GraffitiLicense {
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static final byte[] SALT = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0
    };
    
    /* When this flag is off, the license check is skipped
       and the application counts as licensed.
    */
    private static boolean HAS_LICENSE_CHECK = true;
    
    private static GraffitiLicense sInstance;

    private LicenseChecker mChecker;
    private boolean mLicensed = false;
    private boolean mChecking = false;

    private GraffitiLicense (Context context) {
        if (GraffitiLicense.HAS_LICENSE_CHECK) {
            String deviceId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);

            mChecker = new LicenseChecker(
                    context, new ServerManagedPolicy(context,
                    new AESObfuscator(SALT, context.getPackageName(), deviceId)),
                    BASE64_PUBLIC_KEY
            );
        }
        check();
    }
    
    private void check() {
        // With no checker, as when HAS_LICENSE_CHECK is off, nothing runs here, and isLicensed
        // answers true on its own.
        if (mChecker != null && mChecking == false) {
            if (GraffitiLicense.HAS_LICENSE_CHECK) {
                mChecking = true;
                // Every outcome clears mChecking so that a later isLicensed call can retry; both
                // errors and refusals count as unlicensed.
                mChecker.checkAccess(new LicenseCheckerCallback() {
                    @Override
                    public void allow() {
                        mChecking = false;
                        mLicensed = true;
                    }
                    
                    @Override
                    public void applicationError(ApplicationErrorCode errorCode) {
                       mChecking = false;
                       mLicensed = false;
                    }
                    
                    @Override
                    public void dontAllow() {
                        mChecking = false;
                        mLicensed = false;
                    }
                });
            }
            else {
                mLicensed = true;
            }
        }
    }
     
    /**
     * Only the first caller's Context is used to build the checker, and contexts passed on later
     * calls are ignored.
     */
    public static GraffitiLicense getInstance(Context context) {
        if (sInstance != null) {
            return sInstance;
        }
        
        sInstance = new GraffitiLicense(context);
        return sInstance;
    }
    
    public boolean isLicensed() {
        if (GraffitiLicense.HAS_LICENSE_CHECK == false) {
            return true;
        }
        
        if (mLicensed == false) {
            check();
        }
        return mLicensed;
    }
}
