/*
 * Accepts only files whose whole name is eight digits plus ".log", the daily files WoodyLogger
 * writes, so statics.txt and "_temp" trim copies are skipped; any error yields false.
 */
package com.baidu.lbs.waimai.woodylibrary;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日志文件过滤器辅助类
 *
 */

final class LogFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        try {
            Pattern pattern = Pattern.compile("[0-9]{8}\\.log$");
            Matcher matcher = pattern.matcher(file.getName());
            if (file.getName().endsWith(".log") && matcher.matches()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
}
