// Stand-in for the Tencent IM SDK class com.tencent.TIMUserStatusListener.
package com.tencent;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
