/*
 * Holds the per-account voice directory as a process-wide singleton: initDirs builds
 * base/appId/identifier/voice under the app's external files dir, or internal files when external
 * storage is unavailable, creates it and stores it. getVoicePath returns null until initDirs has
 * run.
 */
package com.pritedor.imlibs.utils;

import android.content.Context;

import java.io.File;

/**
 * 每个 IM 账号的缓存目录: files/{appId}/{identifier}/voice. getVoicePath is null until initDirs.
 */
public class PathUtil {

    private static final String VOICE_DIR = "voice";
    private static PathUtil sInstance = new PathUtil();
    private File mVoicePath;

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return sInstance;
    }

    public void initDirs(String appId, String identifier, Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File voice = new File(new File(new File(base, appId), identifier), VOICE_DIR);
        if (!voice.exists()) {
            voice.mkdirs();
        }
        // Stored even if mkdirs did not create it; VoiceRecorderManager checks existence again
        // before recording.
        mVoicePath = voice;
    }

    public File getVoicePath() {
        return mVoicePath;
    }
}
