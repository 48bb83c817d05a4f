// Stand-in for the licensing library's obfuscator (the real library is served on no registry):
// only the constructor that GraffitiLicense calls. It obfuscates nothing.
package com.android.vending.licensing;

public class AESObfuscator {
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
