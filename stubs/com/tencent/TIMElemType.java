// Stand-in for the Tencent IM SDK class com.tencent.TIMElemType.
package com.tencent;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, GroupTips, Face, Location, ProfileTips, Video
}
