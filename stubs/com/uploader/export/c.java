package com.uploader.export;

/** Stand-in for the Alibaba file-upload SDK: hears how one upload goes. */
public interface c {
    void a(h task);

    void b(h task);

    void c(h task);

    void d(h task);

    void e(h task);

    void a(h task, int progress);

    void a(h task, d result);

    void a(h task, i error);
}
