/*
 * Static helpers that read, write, list and delete files on external storage and in the app's
 * external files directory, report storage capacity, and resolve a URI to a file path. Several
 * entry points call cheekSDCardIsMounted first and return null, false or 0 when storage is not
 * mounted; others, such as saveFile, the internal-path methods, saveImageToSDcard and
 * deleteDirectory, skip that check. Writers create the target directory with mkdirs before opening
 * a buffered output stream. Readers copy the file into memory through an 8 KB buffer and then
 * release both streams via closeStreams. I/O errors are caught and reported as a false or null
 * return.
 */
package com.renrerio.market.haier.tv.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import com.renrerio.market.lib.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * SDCard 存取工具类
 * 
 */
public class SDCardUtil {
	protected final static String TAG = "SDCardUtil";

	/**
	 * 判断SD卡是否被正确安装
	 */
	public static boolean cheekSDCardIsMounted(){
		// The state string is compared case-insensitively with the mounted state, so any other
		// state, including mounted read-only, yields false.
		if(Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)){
			return true;
		}
		return false;
	}
	
	/**
	 * 取得外部存储SD卡根目录的绝对路径
	 */
	public static String getSdCardRootAbsolutePath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * 取得外部存储SD卡根目录的路径
	 */
	public static String getSdCardRootPath(){
		return Environment.getExternalStorageDirectory().toString();
	}
	
	/**
	 * 根据确切的文件名称删除文件
	 */
	public static boolean deleteFile(File Finfo){
		// A missing file gives false without calling delete; otherwise the result is
		// File.delete's, which is also false for a non-empty directory.
		if(!Finfo.exists()){
			return false;
		}
		return Finfo.delete();
	}
	
	/**
	 * 根据确切的文件名称删除文件
	 */
	public static boolean deleteFile(String path){
		File Finfo = new File(path);
		return deleteFile(Finfo);
	}
	
	/**
	 * 列出给定目录的下的所有文件对象file
	 */
	public static List<File> getListForEachObjectPath(String path){
		// Returns null when storage is not mounted, but an empty list when listFiles returns null
		// (the path is not a directory or cannot be read), so callers must handle both.
		if(!cheekSDCardIsMounted()){
			return null;
		}		
		File[]files = new File(path).listFiles();		
		List<File> Finfos = new ArrayList<File>();
		if(files==null){
			return Finfos;
		}
		for(File f : files){
			Finfos.add(f);
		}
		return Finfos;
	}
	
	/**
	 * 获取SDCard的容量
	 * @return SDCard 的容量。单位是MB
	 */
	public static int getSize(){
		if(cheekSDCardIsMounted()){
			// count is an int and size a long, so the product is computed in long before being
			// scaled down to MB; e.g. 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which
			// becomes 3906 MB after integer division.
			StatFs statFs = new StatFs(getSdCardRootAbsolutePath());
			// 获取数据块的数量
			int count = statFs.getBlockCount();
			// 获取单个数据块的大小（byte）
			long size = statFs.getBlockSize();
			// 总容量 = 块的数量 * 每个块的大小
			int availableSize = (int) ((count * size) /1024 /1024);
			return availableSize;
		}
		return 0;		
	}
	
	/**
	 * 取得SDCard的可用容量
	 */
	public static int getAvailableSize(){
		// Same arithmetic as getSize, but over the blocks available to the app instead of all
		// blocks.
		StatFs statFs = new StatFs(getSdCardRootAbsolutePath());
		if(cheekSDCardIsMounted()){
			// 获取空闲的数据块的数量
			int count = statFs.getAvailableBlocks();
			// 获取单个数据块的大小（byte）
			long size = statFs.getBlockSize();
			// 空闲总容量 = 块的数量 * 每个块的大小
			int availableSize = (int) ((count * size)/1024/1024);
			return availableSize;
		}
		return 0;
	}
	
	/**
	 * 返回给定文件对象file的父目录
	 */
	public static File getFileParentPath(File file){
		String parent;
		if(file==null){
			return null;
		}
		// A directory is returned unchanged; for a file, its name is cut off the end of its
		// absolute path and the trailing slash dropped, so /sdcard/a/b.txt becomes /sdcard/a.
		if(!file.isDirectory()){
			String name = file.getName();
			String path = file.getAbsolutePath();
			parent = path.substring(0, path.length()-name.length());
			if(parent.endsWith("/")){
				parent = parent.substring(0, parent.length()-1);
			}
			file = new File(parent);
		}
		return file;
	}

	/**
	 * 保存文件
	 * @param isAppend 是否是追加
	 */
	public static boolean saveFile(byte[] data, String path, boolean isAppend) {
		BufferedOutputStream bos = null;
		try {
			File file = new File(path);
			// getParent is null for a path with no parent, and new File(null) then throws, which
			// the catch turns into false; missing parent directories are created before the write.
			String parent = file.getParent();
			File dir = new File(parent);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// isAppend true adds to the end of an existing file, while false overwrites it.
			bos = new BufferedOutputStream(new FileOutputStream(file, isAppend));
			bos.write(data);
			bos.flush();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}finally{
			// Runs on both the success and the failure path; a failure while closing is only
			// printed and does not change the returned value.
			try {
				if(bos!=null){
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * @Title: saveFileIntoSDCard
	 */
	public static boolean saveFileIntoSDCard(byte[] data, String path,
			String filename, Context context) {
		// 如果手机已插入sd卡
		BufferedOutputStream bos = null;
		// Writes filename inside the directory path, overwriting any existing file because the
		// stream is not opened in append mode; returns false when storage is not mounted or the
		// write throws.
		if (cheekSDCardIsMounted()) {
			File filepath = new File(path);
			if (!filepath.exists()) {
				filepath.mkdirs();
			}

			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						filepath, filename)));
				bos.write(data, 0, data.length);
				bos.flush();
				return true;
			} catch (Exception e) {
				LogUtils.e("有异常: "+e);
			}finally{
				try {
					bos.close();
				} catch (Exception e) {
					LogUtils.e("有异常: "+e);
				}
			}
		}
		return false;
	}

	public static byte[] getFileFromSDCard(String sdpath) {
		File mFile = new File(sdpath);
		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;
		byte[] file = null;
		// Null is returned when storage is unmounted, the file is missing or reading fails, so an
		// empty array only comes from an existing empty file.
		if (cheekSDCardIsMounted() && mFile.exists()) {
			try {
				bis = new BufferedInputStream(new FileInputStream(mFile));
				bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// read returns -1 at end of stream, and each write copies only len bytes, so the
				// last partial buffer adds no stale bytes.
				for (int len; (len = bis.read(buffer)) != -1;) {
					bos.write(buffer, 0, len);
					bos.flush();
				}

				file = bos.toByteArray();
			} catch (Exception e) {
				LogUtils.e("有异常: " + e);
			} finally {
				// 释放资源
				closeStreams(bis, bos);
			}
		}
		return file;
	}
	
	/**
	 * 两个IsputStream必须都关闭
	 */
	private static void closeStreams(BufferedInputStream bis,
			ByteArrayOutputStream bos) {
		// Each stream is closed in its own try so that a failure on one still lets the other
		// close.
		if (bos != null) {
			try {
				bos.close();
			} catch (IOException e) {
				LogUtils.e("有异常: " + e);
			}
		}

		if (bis != null) {
			try {
				bis.close();
			} catch (Exception e) {
				LogUtils.e("有异常: " + e);
			}
		}
	}

	/**
	 * 获取公共文件目录 例如相机的DIRECTORY_DCIM 音乐目录的DIRECTORY_MUSIC
	 */
	
	public static String getPublicFilePath(String fileType) {
		String dir = null;
		// fileType is expected to be an Environment DIRECTORY_ constant; the returned directory is
		// not created here and may not exist yet.
		if(cheekSDCardIsMounted()){
			dir = Environment
					.getExternalStoragePublicDirectory(fileType)
					.getAbsolutePath();
		}
		return dir;
	}

	/**
	 * @param dirName  到拿公共目录那就行 例如ApiDemos/ 组织架构，ApiDemos就行，
	 */
	public static boolean saveFileIntoPublicDir(byte[] data, String dirName,
			String filename) {
		// 如果手机已插入sd卡
		BufferedOutputStream bos = null;
		if (cheekSDCardIsMounted()) {
			// dirName is joined under the storage root, e.g. root /sdcard with dirName ApiDemos
			// gives /sdcard/ApiDemos, which is created if missing before filename is written
			// inside it.
			File filepath = new File(SDCardUtil.getSdCardRootAbsolutePath()
					+ File.separator + dirName);
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						filepath, filename)));
				bos.write(data, 0, data.length);
				bos.flush();
				return true;
			} catch (Exception e) {
				LogUtils.e("有异常: "+e);
			}finally{
				try {
					bos.close();
				} catch (Exception e) {
					LogUtils.e("有异常: "+e);
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取应用的外部文件目录
	 */
	public static String getInternalPath(Context context,String fileType) {
		// Requires the app's external files directory to be available, because getExternalFilesDir
		// returns null otherwise and getAbsolutePath would then throw.
		String dir = context.getExternalFilesDir(fileType).getAbsolutePath();
		return dir;
	}

	/**
	 * @param fileType  传给 getExternalFilesDir 的目录类型
	 */
	public static boolean saveFileIntoInternalPath(byte[] data,Context context,String fileType,
			String filename) {
		BufferedOutputStream bos = null;
			// Writes filename into the app's external files directory for fileType and overwrites
			// any existing file; true is returned only after both write and flush succeed.
			File filepath = new File(getInternalPath(context, fileType));
			if (!filepath.exists()) {
				filepath.mkdirs();
			}
			try {
				bos = new BufferedOutputStream(new FileOutputStream(new File(
						filepath, filename)));
				bos.write(data, 0, data.length);
				bos.flush();
				return true;
			} catch (Exception e) {
				LogUtils.e("有异常: "+e);
			}finally{
				try {
					bos.close();
				} catch (Exception e) {
					LogUtils.e("有异常: "+e);
				}
			}
		return false;
	}
	
	/**
	 * 从内部文件读取
	 * @param sdpath
	 */
	public static byte[] getFileFromInternalPath(String sdpath) {
		File mFile = new File(sdpath);
		// Same read loop as getFileFromSDCard but with no mount check; a missing file returns null
		// before any stream is opened.
		if(!mFile.exists()){
			return null;
		}

		BufferedInputStream bis = null;
		ByteArrayOutputStream bos = null;
		byte[] file = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(mFile));
				bos = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				for (int len; (len = bis.read(buffer)) != -1;) {
					bos.write(buffer, 0, len);
					bos.flush();
				}

				file = bos.toByteArray();
			} catch (Exception e) {
				LogUtils.e("有异常: "+e);
			} finally {
				// 释放资源
				closeStreams(bis, bos);
			}
		return file;
	}

	/**
	 * 保存Bitmap对象至sdcard
	 * 
	 * @param mPath
	 *            保存目录
	 * @param context
	 *            上下文对象
	 * @param mBitmap
	 *            图片的bitmap对象
	 * @param picName
	 *            图片名称
	 */
	public static boolean saveImageToSDcard(String mPath,Context context, Bitmap mBitmap,
			String picName) {
		File saveDir = new File(mPath);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		FileOutputStream out = null;
		File savePic = new File(saveDir, picName);
		try {
			out = new FileOutputStream(savePic);

			/** 保存Bitmap */
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 删除文件目录下所有文件（包括文件夹）
	 * 
	 * @param dir
	 */
	public static boolean deleteDirectory(String dir) {
		// 如果dir不以文件分隔符结尾，自动添加文件分隔符
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		File dirFile = new File(dir);
		// 如果dir对应的文件不存在，或者不是一个目录，则退出
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return false;
		}
		// Depth-first: files go through deleteFile and subdirectories through recursion, stopping
		// at the first failure, so the directory itself is only deleted once it is empty.
		boolean flag = true;
		// 删除文件夹下的所有文件(包括子目录)
		File[] files = dirFile.listFiles();
		// If listFiles returns null, no children are removed and the final delete alone decides
		// the result.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				// 删除子文件
				if (files[i].isFile()) {
					flag = deleteFile(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				} // 删除子目录
				else {
					flag = deleteDirectory(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				}
			}
		}
		if (!flag) {
			return false;
		}
		// 删除当前目录
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * 通过uri去找到文件的真正的路径
	 */
	public static String getRealFilePath(Context ctx, Uri uri) {
		if (null == uri)
			return null;
		// A URI with no scheme or with the file scheme maps straight to its path; a content URI is
		// resolved by reading the DATA column of the first query row; any other scheme, an empty
		// cursor or a missing column leaves null.
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = ctx.getContentResolver().query(uri,
					new String[] { MediaStore.Images.ImageColumns.DATA }, null,
					null, null);
			if (null != cursor) {
				if (cursor.moveToFirst()) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				// The cursor is closed whenever the query returned one, whether or not a row was
				// found.
				cursor.close();
			}
		}
		return data;
	}
}
