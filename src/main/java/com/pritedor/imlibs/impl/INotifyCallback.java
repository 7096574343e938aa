/*
 * Callback contract: pushNotify takes a TIMMessage, and clearNotify takes no arguments.
 */
package com.pritedor.imlibs.impl;

import com.tencent.TIMMessage;

public interface INotifyCallback {
    void pushNotify(TIMMessage timMessage);
    void clearNotify();
}
