/*
 * Extracts zip archives into an output directory, reading them either from the app's assets or
 * from a file path, and lists a directory's direct children. Both public unzip methods only open a
 * ZipInputStream and hand it to unZip. unZip walks the entries in stream order, checks each target
 * path with resolveEntryFile before creating anything, and copies the file contents into place.
 */
package com.renrerio.mg.opsdk.webview.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static final String TAG = "ZIP";

    /**
     * 解压Asset文件夹内的文件
     *
     * @param context       上下文对象
     * @param assetFileName 压缩包文件名
     * @param outputDirectory 解压文件夹
     */
    public static void unZipAssetsFolder(Context context, String assetFileName, String outputDirectory)
            throws Exception {
        InputStream inputStream = context.getAssets().open(assetFileName);
        JSHMgLogUtils.d("文件路径", inputStream.toString());
        // The asset name is looked up by the AssetManager relative to the APK's assets folder.
        ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(assetFileName));
        unZip(zipInputStream, outputDirectory);
    }


    /** 解压本地压缩包文件
     */
    public static void unZipLocalFolder(Context context, String assetFileName, String outputDirectory) throws Exception {
        JSHMgLogUtils.d("文件路径", assetFileName);
        // The second argument is opened directly as a file-system path, not as an asset name.
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(assetFileName));
        unZip(zipInputStream, outputDirectory);

    }

    private static void  unZip(ZipInputStream zipInputStream, String outputDirectory) throws Exception{
        ZipEntry zipEntry;
        String szName = "";
        // getNextEntry returns null after the last entry, which ends the loop.
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            JSHMgLogUtils.d("判断文件是否存在", zipEntry.isDirectory() + "");
            szName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                //获取部件的文件夹名
                szName = szName.substring(0, szName.length() - 1);
                File folder = resolveEntryFile(outputDirectory, szName);
                if (!folder.exists()) {
                    folder.mkdirs();
                } else {
                    return;
                }
            } else {
                JSHMgLogUtils.e(outputDirectory + File.separator + szName);
                // Throws before any file is created if the entry resolves outside outputDirectory.
                File file = resolveEntryFile(outputDirectory, szName);
                if (!file.exists()) {
                    JSHMgLogUtils.e("Create the file:" + outputDirectory + File.separator + szName);
                    // Parent folders are created here because an archive may list a file before
                    // its folder's entry, or with no folder entry at all.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }
                // 获取文件的输出流
                FileOutputStream out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // 读取（字节）字节到缓冲区
                while ((len = zipInputStream.read(buffer)) != -1) {
                    // 从缓冲区（0）位置写入（字节）字节
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        zipInputStream.close();
    }

    /**
     * Rejects entry names that escape outputDirectory by comparing canonical paths, which resolve
     * ".." and links. With outputDirectory "/data/out", the entry "../x" resolves to "/data/x".
     * That path neither equals "/data/out" nor starts with "/data/out/", so an IOException is
     * thrown.
     */
    private static File resolveEntryFile(String outputDirectory, String szName) throws IOException {
        File file = new File(outputDirectory + File.separator + szName);
        String baseDir = new File(outputDirectory + File.separator).getCanonicalPath();
        // Adding the separator keeps a sibling such as "/data/outer" from passing the prefix test
        // for "/data/out".
        String basePrefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
        String filePath = file.getCanonicalPath();
        if (!filePath.equals(baseDir) && !filePath.startsWith(basePrefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + szName);
        }
        return file;
    }
    /**
     * 返回目录下所有文件的绝对路径
     */
    public static List<String> getFilesAllName(String path) {
        File file = new File(path);
        // listFiles returns null when the path is not a directory or can't be read; otherwise the
        // result holds only direct children, with no recursion and no set order.
        File[] files = file.listFiles();
        if (files == null) {
            JSHMgLogUtils.e("error 空目录");
            return null;
        }
        List<String> s = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            s.add(files[i].getAbsolutePath());

        }
        return s;
    }


}
