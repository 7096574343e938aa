// Stand-in for the Tencent IM SDK class com.tencent.TIMElem.
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
