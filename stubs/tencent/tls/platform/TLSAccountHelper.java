// Stand-in for tencent.tls.platform.TLSAccountHelper of the Tencent TLS SDK (only its init is called).
package tencent.tls.platform;

import android.content.Context;

public class TLSAccountHelper {
    private static final TLSAccountHelper sInstance = new TLSAccountHelper();

    public static TLSAccountHelper getInstance() {
        return sInstance;
    }

    public TLSAccountHelper init(Context context, long sdkAppId, int accountType, String appVer) {
        return this;
    }
}
