package com.pelrevex.plugin.obtain_location;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each message to Logcat and appends it, with its time, to the day's log file in the
 * folder set by setLogDirPath.
 */
public class LogTool {

    private static final String TAG = "LocationModule";

    private static String logDirPath;

    public static void setLogDirPath(String path) {
        logDirPath = path;
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
        Date now = new Date();
        File dir = new File(logDirPath);
        dir.mkdirs();
        File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now) + " " + msg + "\n");
        } catch (IOException e) {
            Log.e(TAG, "写日志文件失败：" + file, e);
        }
    }
}
