/*
 * Event emitted by a download stream: either a progress percentage or the finished file. The
 * factories fill the unused field with 0 or null, and DownloadManager2 dispatches on the type.
 */
package me.ele.patch.download;

import java.io.File;

class DownloadMessage {
    private MessageType type;
    private int progress;
    private File file;

    public enum MessageType {
        PROGRESS, SUCCESS
    }

    public static DownloadMessage success(File file) {
        return new DownloadMessage(MessageType.SUCCESS, 0, file);
    }

    public static DownloadMessage progress(int progress) {
        return new DownloadMessage(MessageType.PROGRESS, progress, null);
    }

    public DownloadMessage(MessageType type, int progress, File file) {
        this.type = type;
        this.progress = progress;
        this.file = file;
    }

    public MessageType getType() {
        return type;
    }

    public int getProgress() {
        return progress;
    }

    public File getFile() {
        return file;
    }
}
