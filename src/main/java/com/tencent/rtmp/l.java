/*
 * Handles one push event code and its Bundle for the held f instance c, updating encode settings
 * before passing the event on to c.h.
 */
package com.tencent.rtmp;

import android.os.Bundle;

import com.tencent.rtmp.video.ae;

final class l implements Runnable
{
	final int           a;
	final Bundle        b;
	final f c;

	l(f publisher, int event, Bundle params) {
		this.c = publisher;
		this.a = event;
		this.b = params;
	}

	@Override
	public final void run() {
		// 切换分辨率和码率
		if (a == 1005 && c.n) {
			int bitrate = b.getInt("EVT_PARAM1", 0);
			int nResolution = b.getInt("EVT_PARAM2", -1);
			// A missing resolution returns here, so this event is also never passed on to c.h.
			if (nResolution < 0) {
				// ignore
				return;
			}

			if (c.e != null) {
				c.e.mVideoResolution = nResolution;
			}
			if (c.e != null) {
				c.e.mVideoBitrate = bitrate;
			}
			// Only the first non-null of c.d, c.l and c.s gets the new resolution, while event
			// 1006 below updates every non-null one.
			if (c.d != null) {
				ae.b encodeParams = f.access$4400(c, false, false);
				c.d.a(encodeParams);
				TXLog.w("TXLivePublisher", "switch mScreenCapture resolution to " + nResolution + ",bitrate to " + bitrate);
			} else if (c.l != null && c.e != null) {
				c.n();
				if (c.l == null) {
					c.l = c.j.getBeautySurfaceView();
				}
				c.j.setUseBeautyView(true);

				c.i.post(new m(this));
				c.l.c(c.e.mBeautyLevel);
				c.l.d(c.e.mWhiteningLevel);

				TXLog.w("TXLivePublisher", "switch mBeautySurface resolution to " + nResolution + ",bitrate to " + bitrate);
			} else if (c.s != null) {
				ae.b encodeParams = f.access$4400(c, true, c.r != 3);
				c.s.a(encodeParams);
				TXLog.w("TXLivePublisher", "switch mRawBufferPublisher resolution to " + nResolution + ",bitrate to " + bitrate);
			}
		// 调整码率
		} else if (a == 1006 && c.n) {
			int bitrate = b.getInt("EVT_PARAM1", 0);
			if (c.e != null) {
				c.e.mVideoBitrate = bitrate;
			}
			if (c.d != null) {
				c.d.a(bitrate);
				TXLog.w("TXLivePublisher", "change mScreenCapture bitrate to " + bitrate);
			}
			if (c.l != null) {
				c.l.e(bitrate);
				TXLog.w("TXLivePublisher", "change mBeautySurface bitrate to " + bitrate);
			}
			if (c.s != null) {
				c.s.a(bitrate);
				TXLog.w("TXLivePublisher", "change mRawBufferPublisher bitrate to " + bitrate);
			}
		} else if (a == -1310) {
			c.k();
		} else if (a == 1103) {
			// 关闭硬件加速后重新应用配置
			c.e.setHardwareAcceleration(false);
			// Event 1103 turns off hardware acceleration in c.e and re-applies the whole config
			// through c.a.
			c.a(c.e);
		}

		// Every event that reaches this point goes to c.h when it is set; for -1307, access$5900
		// is called first.
		if (c.h != null) {
			if (a == -1307) {
				f.access$5900(c);
			}
			c.h.onPushEvent(a, b);
		}
	}
}
