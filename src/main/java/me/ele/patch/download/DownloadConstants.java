package me.ele.patch.download;

class DownloadConstants {
    public static final String PATCH_DIR_NAME = "_anduril_patch";
    public static final String MODE_READ_WRITE_SYNC = "rws"; // read and write, content and metadata written synchronously
}
