package com.uploader.export;

/** Stand-in for the Alibaba file-upload SDK: why an upload failed (code a, sub-code b, message c). */
public class i {
    public String a;
    public String b;
    public String c;

    public i(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
