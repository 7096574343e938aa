// Stand-in for com.tencent.qalsdk.service.QalService of the Tencent IM SDK: only the application context it keeps (set by TIMManager.init).
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {
    public static Context context;
}
