// Stand-in for the Tencent live SDK's TXLivePlayConfig (no settings are used).
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
