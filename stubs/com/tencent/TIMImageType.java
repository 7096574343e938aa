// Stand-in for the Tencent IM SDK class com.tencent.TIMImageType.
package com.tencent;

public enum TIMImageType {
    Original, Thumb, Large
}
