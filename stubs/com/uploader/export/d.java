package com.uploader.export;

import java.util.Map;

/** Stand-in for the Alibaba file-upload SDK: a finished upload, the file's url and the response headers. */
public interface d {
    String b();

    Map<String, String> c();
}
