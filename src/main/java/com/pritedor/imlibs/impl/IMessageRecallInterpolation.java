/*
 * Contract with one method that receives a TIMMessage to check.
 */
package com.pritedor.imlibs.impl;

import com.tencent.TIMMessage;

public interface IMessageRecallInterpolation {
    void checkIsRecallMsg(TIMMessage message);
}
