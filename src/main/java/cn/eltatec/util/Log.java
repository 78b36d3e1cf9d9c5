/*
 * Appends timestamped event lines and exception reports to per-day text files under a relative
 * SfkjLog directory, choosing Linux or Windows path literals from the file.separator system
 * property. printEvent and printError build the message and file name, then hand them to
 * printToFile, which calls createFile to make missing parent directories before appending. Both
 * public writers are synchronized on the class, so concurrent callers in this JVM do not
 * interleave within a write. delAllFile is a separate helper that empties a directory tree.
 */
package cn.eltatec.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 发生异常和事件时写日志的类
 */
public class Log {
    // 事件文件路径（Linux系统）
    private static String _logFile_linux = "./SfkjLog/event/";

    // 事件文件路径（Windows系统）
    private static String _logFile_windows = ".\\SfkjLog\\event\\";

    // 异常文件路径（Linux系统）
    static private String _errorFile_linux = "./SfkjLog/error/";

    // 异常文件路径（Windows系统）
    static private String _errorFile_windows = ".\\SfkjLog\\error\\";

    /**
     * 写事件日志
     * @param msg：事件信息。
     */
	public synchronized static void printEvent(String msg) {
        // 加入时间。
        msg = "Time：" + HTime.getTime("YYYYMMDDhhmmssxxx") +
              " Event message:  " + msg;
        // 事件文件路径
        String time = HTime.getTime("YYYYMMDD");
        // The day stamp from HTime.getTime names the file, so all events of one day share one file
        // and a new day starts a new file.
        String logFile;

        // 设置文件名
        if(System.getProperty("file.separator").equals("/"))
        {
            // Linux系统
            logFile = _logFile_linux + "/"+ time + ".txt";
        }
        else
        {
            // Windows系统
            logFile = _logFile_windows + "\\"+ time + ".txt";
        }
        // Any failure is caught inside printToFile, so logging never throws to the caller.
        printToFile(msg, logFile);
   }


    /**
     * 写异常日志
     * @param e：异常。
     */
    public synchronized static void printError(Throwable e) {
        StringBuffer errors = new StringBuffer(100);

        // 加入日期。
        errors.append("Time：");
        errors.append(HTime.getTime("YYYYMMDDhhmmssxxx"));
        // 加入异常标识
        errors.append(" Exception: ");

        // 异常文件路径
        String time = HTime.getTime("YYYYMMDD");
        String errorFile;

        // 设置异常文件名
        if(System.getProperty("file.separator").equals("/"))
        {
            // Linux系统
            errorFile = _errorFile_linux +"/"+ time + ".txt";
        }
        else
        {
            errorFile = _errorFile_windows +"\\"+time + ".txt";
        }
        // 写异常信息
        printToFile(errors.toString().trim(), errorFile);

        // The header line is written first through printToFile, which also creates the directory;
        // only then is the same file reopened in append mode for the stack trace, so the trace
        // follows its header. Failures here are ignored.
        try {
            PrintWriter writer = new PrintWriter(new FileWriter(errorFile, true), true);
            e.printStackTrace(writer); // 追加异常信息到文件
            writer.close();
        } catch (Exception ex) {
        }
    }


    /**
     * 写日志函数
     */
     private static void printToFile(String msg, String fileName) {
        // Declared outside the try so the catch can close it; if the failure happened before it
        // was assigned, closing null throws and the inner catch absorbs that.
        BufferedWriter mBufWriter = null;

        try {
            // 检查写入条件
            if (!createFile(fileName)) {
                    // A file that exists but is not writable makes the message be dropped
                    // silently.
                    return;
            }

            // Opens in append mode and closes after each message, so each call adds one line and
            // no handle stays open between calls.
            FileWriter fileWriter = new FileWriter(fileName, true); //true表追加
            mBufWriter = new BufferedWriter(fileWriter);
            mBufWriter.write(msg);
            mBufWriter.newLine();
            mBufWriter.flush();
            mBufWriter.close();
        } catch (Throwable e) {
            try {
                mBufWriter.close();
            } catch (Throwable e2) {
            }
        }
    }


    /**
     * 用于检查日志文件路径，若不存在则创建
     */
    private static boolean createFile(String fileName) throws IOException,Exception{

        File file = new File(fileName);

        if (file.exists()) {
            if (!file.canWrite())
                return false;
        } else {
            String path = null;
            // Example: for ./SfkjLog/event//d.txt the first separator is at index 1 and the last
            // at 16, so the final branch takes ./SfkjLog/event/ as the directory to create. Only
            // directories are made here; FileWriter creates the file itself.
            int firstSlash = fileName.indexOf(File.separatorChar);
            int finalSlash = fileName.lastIndexOf(File.separatorChar);

            if (finalSlash == 0) {
                ;
            } else if (finalSlash == 1) {
                path = File.separator;
            } else if (firstSlash == finalSlash) {
                // With a single separator the separator is kept in the path, e.g. dir/d.txt gives
                // dir/.
                path = fileName.substring(0, finalSlash + 1);
            } else {
                path = fileName.substring(0, finalSlash);
            }

            File dir = new File(path);
            // The result of mkdirs is not checked; if the directory cannot be made, the later
            // FileWriter fails and printToFile drops the message.
            dir.mkdirs();
        }
        return true;
    }

    /**
     * 删除文件夹下的所有文件（含子文件夹中的文件）
     * @param path 文件夹路径
     */
    public static void delAllFile(String path) {
        File file = new File(path);

        if (!file.exists())
            return;
        if (!file.isDirectory())
            return;

        // Only regular files are deleted; subdirectories are descended into but left in place, so
        // the folder structure survives.
        String[] tempList = file.list();
        File temp = null;

        for (int i = 0; i < tempList.length; i++)
        {
            // Avoids doubling the separator when the caller's path already ends with one.
            if (path.endsWith(File.separator))

                temp = new File(path + tempList[i]);
            else
                temp = new File(path + File.separator + tempList[i]);
            if (temp.isFile())
                temp.delete();
            if (temp.isDirectory())
            {
                delAllFile(temp.getPath());//删除子文件夹里面的文件
            }
        }
   }
}
