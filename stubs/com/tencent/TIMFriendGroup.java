// Stand-in for the Tencent IM SDK class com.tencent.TIMFriendGroup (friend groups are never formed here).
package com.tencent;

public class TIMFriendGroup {
}
