/*
 * Saves voice data as files in the voice directory given by PathUtil, naming each file with the
 * MD5 encoding of its key. Because get() computes the name the same way, set() and get() with the
 * same key reach the same file. get() returns the file only when it exists as a regular file.
 */
package com.pritedor.imlibs.cache;

import com.pritedor.imlibs.utils.PathUtil;
import com.alrarix.utils.CloseUtils;
import com.alrarix.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceCache implements IVoiceCache{

    @Override
    public void set(String key,byte[] value) {
        String md5Key = Md5Utils.encode(key);
        File path = PathUtil.getInstance().getVoicePath();
        File file = new File(path,md5Key);
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any file already stored under this key.
            fos = new FileOutputStream(file);
            fos.write(value);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write error the stream is closed before the partial file is deleted.
            CloseUtils.close(fos);
            file.delete();
        } finally {
            CloseUtils.close(fos);
        }
    }

    @Override
    public File get(String key) {
        String md5Key = Md5Utils.encode(key);
        File path = PathUtil.getInstance().getVoicePath();
        File file = new File(path,md5Key);
        // Gives null when nothing was saved under the key or when the name belongs to a directory.
        if(!file.exists() || !file.isFile())
            file = null;
        return file;
    }
}
