package com.uploader.export;

import java.util.Map;

/** Stand-in for the Alibaba file-upload SDK (served by no registry): one file to upload. */
public interface h {
    /** The business the file is uploaded for. */
    String a();

    /** The local file path. */
    String b();

    /** The file type (its extension). */
    String c();

    /** Extra parameters sent with the file. */
    Map<String, String> d();
}
