// Stand-in for the licensing library's policy (the real library is served on no registry): only
// the constructor that GraffitiLicense calls. It keeps no licence state.
package com.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
    }
}
