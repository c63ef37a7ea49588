/*
 * Keeps a per-process CSV file of crash times on external storage and offers static helpers to
 * read, append and rewrite its records. Building the single instance through getInstance stores
 * the process name and creates the file, and its absolute path goes into static state that
 * getLogPath and deleteLogFile read; before that the path is null. readRecords groups lines from a
 * reader into records, writeLines overwrites a file with such records, and appendLine adds one
 * line.
 */
package com.baidu.crashsupport;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public final class CrashLog {

    private static CrashLog instance;
    private static String logPath = null;
    private static String processName = null;

    private CrashLog(String processName) {
        // Set before createLogFile runs, because that method builds the file name from this static
        // field.
        CrashLog.processName = processName;
        logPath = createLogFile();
    }

    public static CrashLog getInstance(String processName) {
        // Only the first call's processName is used; later calls return the cached instance
        // whatever name they pass.
        return instance == null ? instance = new CrashLog(processName) :
                               instance;
    }

    public static String getStorageDir() {
        // Null means external storage is not mounted, and createLogFile then yields no log path.
        String logDir = Environment.getExternalStorageState().equals(Environment
                .MEDIA_MOUNTED) ? Environment
                .getExternalStorageDirectory().getPath() + "/baidu/crashsupport/"
                          : null;
        return logDir;
    }

    /**
     * The given line becomes the first record as is, with no newline added. Reading stops at end
     * of stream or at the first empty line, so charAt(0) below never sees an empty string.
     * Example: after the header, the lines a, ,x, b, c, ,y give the records a\n,x\n and
     * b\nc\n,y\n. Lines after the last comma line are dropped.
     */
    public static List<String> readRecords(String strCurrentLine, BufferedReader br) {

        List<String> records = new ArrayList<String>();
        records.add(strCurrentLine);
        String mergeString = "";
        try {
            while ((strCurrentLine = br.readLine()) != null && !strCurrentLine.equals("")) {

                // lines not starting with ',' are continuation lines of the next record
                if (',' != strCurrentLine.charAt(0)) {
                    mergeString += (strCurrentLine + "\n");
                } else {
                    // Buffered lines without a leading comma are joined in front of this comma
                    // line to form one record.
                    records.add(mergeString + strCurrentLine + "\n");
                    mergeString = "";
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
            android.util.Log.d("CrashSupport", "br.readLine IOException!");
        }

        android.util.Log.e("CrashSupport", "after reset (), content size:" + records.size());

        return records;
    }

    /**
     * Returns true when content is null or filePath is null, even though nothing is written. It
     * returns false only when opening or writing fails. A failed createNewFile is only printed,
     * and the open below then decides the result.
     */
    public static boolean appendLine(String content, String filePath) {
        if(null != content){
            BufferedWriter writer = null;
            File origFile = filePath != null ? new File(filePath) : null;
            if (origFile != null && !origFile.exists()) {
                try {
                    origFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (filePath != null) {
                try {
                    // The true flag opens the file in append mode, so existing records are kept.
                    writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                            filePath, true)));
                    writer.write(content + "\n");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return false;
                } catch (IOException e) {
                    e.printStackTrace();
                    return false;
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            return true;
        }else{
            return true;
        }
    }

    /**
     * Returns false for an empty list or a null path. The file is truncated, and each string is
     * written with no separator, so records must carry their own newlines.
     */
    public static boolean writeLines(List<String> lines, String filePath) {

        if (lines.size() > 0 && filePath != null) {
            File fileN = null;
            BufferedWriter out = null;
            try {
                fileN = new File(filePath);
                if (!fileN.exists()) {
                    fileN.createNewFile();
                } else {
                    android.util.Log.d("CrashSupport", "file already exists");
                }

                out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath)));
                for (int i = 0; i < lines.size(); i++) {
                    out.write(lines.get(i));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                android.util.Log.d("CrashSupport", "FileNotFoundException");
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                android.util.Log.d("CrashSupport", "IOException");
                return false;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return true;
        }
        return false;

    }

    public static String getLogPath() {
        return logPath;
    }

    /**
     * Returns true when no log path was ever set, and false when storage is unmounted or the file
     * is missing.
     */
    public static boolean deleteLogFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            if(logPath == null) {
                return true;
            }
            File fl = new File(logPath);

            if (fl.exists()) {
                return fl.delete();
            }

        }

        return false;

    }

    private static String createLogFile() {
        String fileName = null;
        String dir = getStorageDir();
        if (dir != null) {
            File pathDir = new File(dir);
            if (!pathDir.exists()) {
                pathDir.mkdirs();
            }
            // For processName main this gives the storage directory followed by
            // main_crash_time.csv.
            fileName = dir + processName + "_crash_time.csv";
            File fl = new File(fileName);
            if (!fl.exists()) {
                try {
                    fl.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The absolute path is returned even if createNewFile failed above.
            fileName = fl.getAbsolutePath();
            return fileName;
        } else {
            return null;
        }

    }

}
