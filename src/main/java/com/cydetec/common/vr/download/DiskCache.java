/*
 * Write-side contract: callers open an Editor per key, write each index through newOutputStream,
 * then commit, and can call abortUnlessCommitted in a finally block to drop an unfinished write.
 */
package com.cydetec.common.vr.download;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 可写入的磁盘缓存：每个 key 有 valueCount 个文件，写完 commit 才可读
 */
public interface DiskCache {

    Editor edit(String key) throws IOException;

    interface Editor {
        OutputStream newOutputStream(int index) throws IOException;

        void commit() throws IOException;

        void abortUnlessCommitted();
    }
}
