/*
 * Keeps each key as valueCount files in one directory, using the file system itself as the index
 * with no journal. An Editor writes .tmp files, and commit renames them to their final names. get
 * finds a key only if all its files exist and refreshes their modification times. trimToSize, run
 * after every commit, deletes committed files oldest first until the directory fits maxSize.
 */
package com.cydetec.common.vr.download;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 目录中的 LRU 磁盘缓存：key.i 为已提交的文件，key.i.tmp 为写入中的文件；超过 maxSize 时删最久未用的 key
 */
public class DiskLruCache implements DiskCache {
    private final File directory;
    private final int appVersion;
    private final int valueCount;
    private final long maxSize;

    private DiskLruCache(File directory, int appVersion, int valueCount, long maxSize) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        // Zero or negative limits are rejected. An existing directory is reused as it is, so files
        // left from earlier runs are served by get.
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize and valueCount must be > 0");
        }
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new DiskLruCache(directory, appVersion, valueCount, maxSize);
    }

    private File cleanFile(String key, int index) {
        return new File(directory, key + "." + index);
    }

    private File dirtyFile(String key, int index) {
        return new File(directory, key + "." + index + ".tmp");
    }

    /**
     * 已提交的 key 的快照，没有时返回 null
     */
    public synchronized Snapshot get(String key) throws IOException {
        // A key counts as present only when every index from 0 to valueCount-1 has a committed
        // file; one missing file makes the whole key absent.
        File[] files = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            files[i] = cleanFile(key, i);
            if (!files[i].exists()) {
                return null;
            }
        }
        // Touching the files on read is what makes a read count as recent use for trimToSize.
        long now = System.currentTimeMillis();
        for (File file : files) {
            file.setLastModified(now);
        }
        return new Snapshot(files);
    }

    @Override
    public synchronized Editor edit(String key) throws IOException {
        return new FileEditor(key);
    }

    private synchronized void trimToSize() {
        // Sums every file in the directory, .tmp files included, but deletes only committed files,
        // so pending writes can leave the total above maxSize.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= maxSize) {
            return;
        }
        // Sorted oldest modification time first. With maxSize 100 and files of 60 (oldest), 50 and
        // 30 bytes, the total of 140 drops to 80 after the 60-byte file is deleted, and the loop
        // stops.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (size <= maxSize) {
                break;
            }
            // Deletion is per file, not per key, so a key with several files can lose one index
            // and then read as absent through get.
            if (!file.getName().endsWith(".tmp")) {
                size -= file.length();
                file.delete();
            }
        }
    }

    public static final class Snapshot {
        private final File[] files;

        private Snapshot(File[] files) {
            this.files = files;
        }

        /**
         * The file is opened only here, so a file trimmed after get throws FileNotFoundException.
         */
        public InputStream getInputStream(int index) throws FileNotFoundException {
            return new FileInputStream(files[index]);
        }
    }

    private final class FileEditor implements Editor {
        private final String key;
        private boolean committed;

        private FileEditor(String key) {
            this.key = key;
        }

        @Override
        public OutputStream newOutputStream(int index) throws IOException {
            // Writes to the .tmp name, truncating any earlier content for the same key and index.
            return new FileOutputStream(dirtyFile(key, index));
        }

        @Override
        public void commit() throws IOException {
            for (int i = 0; i < valueCount; i++) {
                File dirty = dirtyFile(key, i);
                // Indexes that were never written have no .tmp file and are skipped, so they keep
                // whatever committed file they already had.
                if (dirty.exists() && !dirty.renameTo(cleanFile(key, i))) {
                    throw new IOException("cannot commit " + dirty);
                }
            }
            committed = true;
            trimToSize();
        }

        @Override
        public void abortUnlessCommitted() {
            // After a successful commit this does nothing; before one, it deletes every .tmp file
            // of the key, skipping any that do not exist.
            if (!committed) {
                for (int i = 0; i < valueCount; i++) {
                    dirtyFile(key, i).delete();
                }
            }
        }
    }
}
