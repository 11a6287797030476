/*
 * Writes tagged log lines as coloured HTML paragraphs into numbered files under a per-day folder,
 * with a root at /Android/data/<package>/lelog/ on external storage, or on the data directory when
 * external storage is not mounted. The d/e/i/w/v calls queue a writer task on one background
 * thread. Before writing, that task may free space, then picks the current file in today's folder
 * and appends to it. Old-folder pruning and size checks (8 MB of logs, 20 MB of free disk) decide
 * what gets deleted.
 */
package com.lecloud.sdk.http.logutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LeFileLogger {

	/**
	 * Only its package name is used, to build the log root path; while null, the package segment
	 * is left out of the path.
	 */
	public static Context applicationContext;
	private static final String ERROR_COLOR = "red";

	private static final String WARN_COLOR = "orange";

	private static final String INFO_COLOR = "green";

	private static final String DEBUG_COLOR = "blue";

	public static final String TAG = "LeFileLogger";

	private static final long MB = 1024 * 1024;

	private static final long LOG_LIMIT = 8 * MB;

	private static final long FREE_SPACE_LIMIT = 20 * MB;

	private static final long FREE_SPACE_TIMER = 20 * 60 * 1000;

	/**
	 * Left-pads the number to three digits by dropping as many zeros as the number has digits,
	 * e.g. 7 gives "00" + "7" + ".html" = "007.html", and 12 gives "012.html".
	 */
	private static String getLogFileName(int number) {
		String numStr = String.valueOf(number);
		String dummy = "000";
		dummy = dummy.substring(numStr.length());
		numStr = dummy + numStr + ".html";
		return numStr;
	}

	/**
	 * Removes children first, because a directory can only be deleted once it is empty.
	 */
	private static void deleteFile(File file) {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				if (children != null) {
					for (File child : children) {
						deleteFile(child);
					}
				}
				file.delete();
			} else {
				file.delete();
			}
		}
	}

	/**
	 * Sums file lengths recursively; a plain file returns its own length, and null returns 0.
	 */
	private static long getDirSize(File dir) {
		if (dir == null) {
			return 0;
		}
		if (!dir.isDirectory()) {
			return dir.length();
		}
		long dirSize = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				dirSize += getDirSize(file);
			}
		}
		return dirSize;
	}

	/**
	 * Lets Calendar roll across month boundaries, e.g. "20240301" with interval 1 gives
	 * "20240229".
	 */
	private static String getSpecifiedDayBefore(String specifiedDay, int interval) {
		Calendar c = Calendar.getInstance();
		Date date = null;
		try {
			date = new SimpleDateFormat("yyyyMMdd")
					.parse(specifiedDay);
		} catch (ParseException e) {
		}
		c.setTime(date);
		int day = c.get(Calendar.DATE);
		c.set(Calendar.DATE, day - interval);

		String dayBefore = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
		return dayBefore;
	}

	private static File getStorageDir() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory();
		}
		return Environment.getDataDirectory();
	}

	/**
	 * Sorts in place, with names compared in reverse, so "002.html" comes before "000.html";
	 * because the names are zero-padded, this is also descending numeric order.
	 */
	private static void getSortedFileListByName(List<File> items) {
		Collections.sort(items, new Comparator<File>() {

			@Override
			public int compare(File object1, File object2) {
				// 降序
				return object2.getName().compareTo(object1.getName());
			}
		});
	}

	@SuppressLint("NewApi")
	private static long getCurrentAvailabeSpace() {
		// get availabe space
		StatFs stat;
		long currentAvailabeSpace;
		// From API 18 getAvailableBytes is used; older versions multiply blocks by block size as
		// longs, so large volumes do not overflow int.
		if (Build.VERSION.SDK_INT >= 18) {
			stat = new StatFs(getStorageDir().getPath());
			currentAvailabeSpace = stat.getAvailableBytes();
		} else {
			stat = new StatFs(getStorageDir().getPath());
			long availabeBlocks = stat.getAvailableBlocks();
			long blockSize = stat.getBlockSize();
			currentAvailabeSpace = availabeBlocks * blockSize;
		}
		return currentAvailabeSpace;
	}

	private String getLevelName(String level) {
		if (level.equals(INFO_COLOR)) {
			return "[INFO]";
		} else if (level.equals(ERROR_COLOR)) {
			return "[ERROR]";
		} else if (level.equals(WARN_COLOR)) {
			return "[WARN]";
		} else {
			return "[DEBUG]";
		}
	}

	void d(String tag, String content) {
		startThreadService(DEBUG_COLOR, tag, content);
	}

	void e(String tag, String content) {
		startThreadService(ERROR_COLOR, tag, content);
	}

	void i(String tag, String content) {
		startThreadService(INFO_COLOR, tag, content);
	}

	void w(String tag, String content) {
		startThreadService(WARN_COLOR, tag, content);
	}

	void v(String tag, String content) {
		startThreadService(INFO_COLOR, tag, content);
	}

	/**
	 * The single-thread executor runs writes one at a time in the order they were queued, so two
	 * writes never interleave in a file.
	 */
	private void startThreadService(String color, String tag, String content) {
		singleThreadService.execute(getWriterRunnable(color, tag, content));
	}

	private Runnable getWriterRunnable(final String color, final String tag,
			final String message) {
		return new Runnable() {

			@Override
			public void run() {
				try {
					File rootFile = LeFileLogger.getLogRoot();
					if (rootFile == null || !rootFile.exists()) {
						return;
					}
					// With timer null, the space check runs before every write, and the entry is
					// dropped if enough space cannot be freed.
					if (timer == null) {
						// 剩余空间清理
						if (!freeSpace()) {
							return;
						}
					}
					File logFile = getAvailableFile();
					if (logFile != null) {
						boolean create = false;
						// The charset header is written only when this call created the file, so
						// appends to an existing file do not repeat it.
						if (!logFile.exists()) {
							try {
								logFile.createNewFile();
								create = true;
							} catch (IOException e) {
							}
						}
						if (logFile.exists()) {
							FileOutputStream fileOuputSteam = null;
							try {
								// Opened in append mode so earlier entries in the file are kept.
								fileOuputSteam = new FileOutputStream(logFile,
										true);
								if (create) {
									StringBuilder header = new StringBuilder();
									header.append("<header>");
									header.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">");
									header.append("</header>");
									fileOuputSteam.write(header.toString()
											.getBytes());
								}
								Date date = new Date();
								SimpleDateFormat dateFormat = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss:SSS");
								String operateTime = dateFormat.format(date);

								// Escapes angle brackets and then restores encoded <br>, so
								// callers can still insert line breaks: "a<br>b" becomes
								// "a<br&gt;b", then "a&lt;br&gt;b", then back to "a<br>b"; finally
								// spaces become &nbsp;.
								String logContent = "[" + tag + "]" + message.replaceAll(">", "&gt;");
								logContent = logContent.replaceAll("<", "&lt;");
								logContent = logContent.replaceAll("&lt;br&gt;",
										"<br>");
								logContent = logContent.replaceAll(" ", "&nbsp;");
								StringBuilder builder = new StringBuilder();
								builder.append("<p>");
								builder.append("<font color =\"" + color + "\">");
								builder.append(operateTime);
								builder.append(" ");
								builder.append(logContent);
								builder.append("</p>");
								byte[] infoBytes = builder.toString().getBytes();
								fileOuputSteam.write(infoBytes);
							} catch (FileNotFoundException e) {
							} catch (IOException e) {
							} finally {
								if (fileOuputSteam != null) {
									try {
										fileOuputSteam.close();
									} catch (IOException e) {
									}
								}
							}
						}
					}

				} catch (NullPointerException e) {

				} catch (Exception e) {

				}
			}
		};
	}

	/**
	 * Picks the highest-numbered file in today's folder and moves to the next number once that
	 * file reaches 1 MB, e.g. with 000 and 001 present and 001 at 1.2 MB it returns 002.html. With
	 * no files it returns 000.html. The file may not exist yet, and the caller creates it.
	 */
	public static File getAvailableFile() {
		File rootFile = getLogRoot();
		if (rootFile == null || !rootFile.exists()) {
			return null;
		}
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		dateFormat.format(date);
		// remove old file
		removeOldFolders();
		File logFolder = getLogFolder();
		int maxNumber = 0;
		File[] files = logFolder.listFiles();
		File logFile;
		if (files != null && files.length > 0) {
			List<File> sortFiles = Arrays.asList(files);
			if (sortFiles.size() > 1) {
				getSortedFileListByName(sortFiles);
				files = sortFiles.toArray(new File[0]);
			}
			// After the descending sort the first entry has the highest number; if its name does
			// not parse, maxNumber stays 0.
			String fileName = files[0].getName();
			fileName = fileName.substring(0, fileName.indexOf("."));
			try {
				maxNumber = Integer.parseInt(fileName);
			} catch (Exception e) {
			}

			if (files[0].length() >= MB) {
				maxNumber += 1;
			}
		}
		String logName = getLogFileName(maxNumber);
		logFile = new File(logFolder, logName);
		return logFile;
	}

	/**
	 * 获取当天编号最小的日志文件
	 */
	public static File getPostFile() {
		File rootFile = getLogRoot();
		if (rootFile == null || !rootFile.exists()) {
			return null;
		}
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		dateFormat.format(date);
		File logFolder = getLogFolder();
		int maxNumber = 0;
		File[] files = logFolder.listFiles();
		File logFile;
		if (files != null && files.length > 0) {
			List<File> sortFiles = Arrays.asList(files);
			if (sortFiles.size() > 1) {
				getSortedFileListByName(sortFiles);
				files = sortFiles.toArray(new File[0]);
			}
			String fileName = files[files.length - 1].getName();
			fileName = fileName.substring(0, fileName.indexOf("."));
			try {
				maxNumber = Integer.parseInt(fileName);
			} catch (Exception e) {
			}
		}
		String logName = getLogFileName(maxNumber);
		logFile = new File(logFolder, logName);
		return logFile;
	}

	/**
	 * Named after today's date as yyyyMMdd and created on demand, so every write on a new day goes
	 * into a new folder.
	 */
	public static File getLogFolder() {
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String logFolderName = dateFormat.format(date);
		File rootDir = LeFileLogger.getLogRoot();
		File logfolder = new File(rootDir, logFolderName);
		if (!logfolder.exists()) {
			logfolder.mkdirs();
		}
		return logfolder;
	}

	/**
	 * Deletes the folder whose name is the date a given number of days before folderName.
	 */
	private void removeFolderBeforeDay(String folderName, int day) {
		String specifiedDayAgo = getSpecifiedDayBefore(folderName, day);
		File logRootFolder = getLogRoot();
		File logfolder = new File(logRootFolder, specifiedDayAgo);
		if (logfolder.exists()) {
			LeFileLogger.deleteFile(logfolder);
		}
	}

	private ExecutorService singleThreadService = Executors
			.newSingleThreadExecutor();

	private Timer timer = null;


	/**
	 * 删除老的文件夹
	 */
	public static void removeOldFolders() {
		File logRoot = LeFileLogger.getLogRoot();
		if (logRoot == null || !logRoot.exists()) {
			return;
		}
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String today = dateFormat.format(date);
		String yestoday = LeFileLogger.getSpecifiedDayBefore(today, 1);
		File[] files = logRoot.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()
						&& (!file.getName().contains(today) && !file
								.getName().contains(yestoday))) {
					LeFileLogger.deleteFile(file);
				} else {
					file.delete();
				}
			}
		}
	}

	private boolean spaceIsAlearting() {
		long currentAvailabeSpace = getCurrentAvailabeSpace();
		return currentAvailabeSpace < FREE_SPACE_LIMIT; // 20M
	}

	private boolean logSizeAlearting() {
		long dirSize = LeFileLogger.getDirSize(LeFileLogger.getLogRoot());
		return dirSize > LOG_LIMIT; // 8M
	}

	/**
	 * Returns false only when the root cannot be obtained or free space is still under 20 MB after
	 * wiping the whole log root; otherwise it trims logs that go over 8 MB and returns true.
	 */
	boolean freeSpace() {
		File logRoot = LeFileLogger.getLogRoot();
		if (logRoot == null || !logRoot.exists()) {
			return false;
		}
		// 空间查看

		if (spaceIsAlearting()) {
			// 空间剩余小于20M
			// 删除日志
			Log.w("LeFileLogger",
					"there is no availabe free space and try to free space");
			freeLogFolder();
			if (spaceIsAlearting()) {
				return false;
			}
		} else {
			// 检查当前日志大小是否超过日志阈值
			checkAndFreeLogFiles();
		}
		return true;
	}

	/**
	 * Deletes the root itself too; the next getLogRoot call recreates it.
	 */
	public void freeLogFolder() {
		LeFileLogger.deleteFile(LeFileLogger.getLogRoot());
	}

	/**
	 * 删除所有老的日志文件夹
	 */
	private void freeOldFolders() {
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		String today = dateFormat.format(date);
		File[] files = LeFileLogger.getLogRoot().listFiles();
		for (File file : files) {
			if (file.isDirectory() && !file.getName().contains(today)) {
				LeFileLogger.deleteFile(file);
			} else {
				file.delete();
			}
		}
	}

	/**
	 * 删除当前天较早的日志
	 */
	private void freeOldFiles() {
		int maxCount = 5;
		File[] files = LeFileLogger.getLogFolder().listFiles();

		if (files != null) {
			List<File> sortFiles = Arrays.asList(files);
			LeFileLogger.getSortedFileListByName(sortFiles);
			if (sortFiles.size() > maxCount) {
				for (int i = maxCount, length = sortFiles.size(); i < length; i++) {
					Log.w("LeFileLogger", "try to delete file : " + sortFiles.get(i)
							.getAbsoluteFile());
					sortFiles.get(i).delete();
				}
			}
		}
	}

	// 路径格式 sdcard/Andorid/data/packageName/lelog/date/number
	public static File getLogRoot() {
		// Relative to the storage dir, e.g. "/Android/data/<package>/lelog/"; the class lock keeps
		// the existence check and mkdirs together across threads.
		String folder = "/Android/data/";
		if (LeFileLogger.applicationContext != null) {
			folder += LeFileLogger.applicationContext.getPackageName();
		}
		folder += File.separator;
		folder += "lelog";
		folder += File.separator;
		File root = null;
		try {
			root = new File(LeFileLogger.getStorageDir(), folder);
			synchronized (LeFileLogger.class) {
				if (!root.exists()) {
					root.mkdirs();
				}
			}

		} catch (Exception e) {
			root = null;
		}
		return root;
	}


	/**
	 * Runs in two stages: first it drops every folder but today's, and only if the total is still
	 * over 8 MB does it cut down today's files.
	 */
	void checkAndFreeLogFiles() {
		if (logSizeAlearting()) {
			Log.w("LeFileLogger",
					"the log size is > 8M, try to free log files");
			// check and free folder
			freeOldFolders();
			Log.w("LeFileLogger",
					"old folders are deleted");
			// check folder size
			if (logSizeAlearting()) {
				Log.w("LeFileLogger",
						"try to delete old log files");
				freeOldFiles();
			}
		}

	}

}
