package com.pritedor.imlibs.cache;

import java.io.File;

/**
 * Stores raw bytes under a key but hands back a file, not the bytes.
 */
public interface IVoiceCache {

    /**
     * 插入语音数据
     * @param key
     * @param value
     */
    void set(String key,byte[] value);

    /**
     * 获取语音数据
     * @param key
     * @return
     */
    File get(String key);
}
