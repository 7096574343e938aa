// Stand-in for the Tencent IM SDK class com.tencent.TIMGroupTipsType.
package com.tencent;

public enum TIMGroupTipsType {
    Join, Quit, Kick, SetAdmin, CancelAdmin, ModifyGroupInfo, ModifyMemberInfo
}
