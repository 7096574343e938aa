// Stand-in for tencent.tls.platform.TLSLoginHelper of the Tencent TLS SDK: accepts any account and password (there is no signature service to ask).
package tencent.tls.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TLSLoginHelper {
    private static final TLSLoginHelper sInstance = new TLSLoginHelper();
    private final Map<String, String> sigs = new HashMap<>();

    public static TLSLoginHelper getInstance() {
        return sInstance;
    }

    public TLSLoginHelper init(Context context, long sdkAppId, int accountType, String appVer) {
        return this;
    }

    /** Issues a user sig for the identifier; the listener hears on the main thread. Returns 0 when started, -1 for an empty identifier or password. */
    public int TLSPwdLogin(final String identifier, byte[] password, final TLSPwdLoginListener listener) {
        final boolean ok = !TextUtils.isEmpty(identifier) && password != null && password.length > 0;
        if (ok) {
            synchronized (sigs) {
                sigs.put(identifier, UUID.randomUUID().toString());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.OnPwdLoginSuccess(new TLSUserInfo(identifier));
                } else {
                    listener.OnPwdLoginFail(new TLSErrInfo("identifier and password are required"));
                }
            }
        });
        return ok ? 0 : -1;
    }

    /** The sig issued by the last password login of identifier, or null. */
    public String getUserSig(String identifier) {
        synchronized (sigs) {
            return sigs.get(identifier);
        }
    }
}
