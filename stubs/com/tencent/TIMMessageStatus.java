// Stand-in for the Tencent IM SDK class com.tencent.TIMMessageStatus.
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
