/*
 * Applies stored settings to the held video a_2 object: fourteen values from b.e and b.j go into
 * one a call, then the beauty and whitening levels go to c and d, and finally b.x and b.y go to a
 * and b.
 */
package com.tencent.rtmp;

final class j implements Runnable
{
	final f b;
	final com.tencent.rtmp.video.a_2 a;

	j(f publisher, com.tencent.rtmp.video.a_2 encoder) {
		this.b = publisher;
		this.a = encoder;
	}

	@Override
	public final void run() {
		// 应用推流参数
		this.a.a(
				this.b.e.mHardwareAccel,
				this.b.e.mFrontCamera,
				this.b.e.mVideoEncoderXMirror,
				this.b.e.mWatermark,
				this.b.e.mWatermarkX,
				this.b.e.mWatermarkY,
				this.b.j,
				this.b.e.mVideoResolution,
				this.b.e.mFrontCamera,
				this.b.e.mTouchFocus,
				this.b.e.mHomeOrientation,
				this.b.e.mVideoFPS,
				this.b.e.mVideoBitrate,
				this.b.e.mVideoEncodeGop);

		// 美颜和美白
		this.a.c(this.b.e.mBeautyLevel);
		this.a.d(this.b.e.mWhiteningLevel);
		this.a.a(this.b.x);

		this.a.b(this.b.y);
	}
}
