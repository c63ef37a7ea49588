/*
 * Downloads a request's file over HTTP, resuming into a partly stored file when the cache reports
 * one. fetch opens the target through the cache, sends a GET with a Range header for partial files
 * and accepts only 200 or 206. writeBody then sizes or seeks the file, readStream copies the body
 * while persisting stored bytes and emitting progress, and the finished file is verified and
 * renamed to its URL name. The failed flag is shared by these methods, and whenever it is set the
 * finally block clears the cache. When writing fails on a resumable request, copyOriginIfResumable
 * moves the partial file through FileCopier and the write is retried once.
 */
package me.ele.patch.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

class DownloadWorker implements Func1 {
    private DownloadCache cache;
    private FileCopier copier;

    @Override
    public Object call(Object request) {
        return download((DownloadRequest) request);
    }

    public DownloadWorker(Context context, DownloadCache cache) {
        this.cache = cache;
        this.copier = new FileCopier(cache, context);
    }

    /**
     * Emits progress messages starting with 0, then a SUCCESS message with the
     * verified file. Errors are delivered through onError().
     */
    public Observable<DownloadMessage> download(final DownloadRequest request) {
        // source, info and failed belong to this OnSubscribe instance, which is created once per
        // download() call.
        return Observable.create(new Observable.OnSubscribe() {
            BufferedSource source = null;
            DownloadInfo info = null;
            boolean failed = false;

            @Override
            public void call(Object t) {
                fetch((Subscriber) t);
            }


            public void fetch(Subscriber<? super DownloadMessage> subscriber) {
                try {
                    info = cache.openFile(request);

                    Request.Builder reqBuilder = new Request.Builder()
                            .get()
                            .url(request.getUrl());
                    if (info.isPart()) {
                        // For example, 1000 stored bytes yield "bytes=1000-", asking the server
                        // for the rest of the file.
                        reqBuilder.addHeader("Range", "bytes=" + cache.getStoredBytes() + "-");
                    }
                    Request req = reqBuilder.build();
                    Response response = request.getClient().newCall(req).execute();
                    // source is assigned before the status check so the finally block closes it on
                    // the error path too.
                    source = response.body().source();
                    if (!(response.code() == 200 || response.code() == 206)) {
                        failed = true;
                        throw new IOException("Unexpected response: " + response);
                    }
                    // If the subscriber is already gone, nothing is written and no error is
                    // emitted.
                    if (!subscriber.isUnsubscribed()) {
                        writeBody(response.request().url().toString(), response.code(), response.body(), subscriber);
                    }
                } catch (IOException e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                    return;
                } finally {
                    // Runs on success and failure alike, so the random-access file and the
                    // response source are closed after every attempt.
                    if (failed) {
                        // if failed, then clear the file
                        cache.clear();
                    }
                    if (info != null) {
                        PatchFileUtils.closeQuietly(info.getFile());
                    }
                    PatchFileUtils.closeQuietly(source);
                }
            }

            private void writeBody(String url, int code, ResponseBody body, Subscriber<? super DownloadMessage> subscriber) throws IOException {
                source = body.source();
                InputStream in = body.byteStream();

                long contentLength = body.contentLength();
                // For a fresh download, cache metadata is recorded first, then the file is
                // preallocated. If setLength fails, a resumable request copies the file to the
                // patch directory and tries once more; otherwise the download is marked failed.
                if (!info.isPart()) {
                    cache.startCache(info.getOriginFile().getAbsolutePath(), request.getCode(), body.contentLength());

                    if (body.contentLength() > 0) {
                        // ensure sufficient size
                        try {
                            info.getFile().setLength(body.contentLength());
                        } catch (IOException e) {
                            if (copyOriginIfResumable()) {
                                info.getFile().setLength(body.contentLength());
                            } else {
                                failed = true;
                                throw e;
                            }
                        }
                    }
                } else {
                    // partial file: continue after the stored bytes
                    long storedBytes = cache.getStoredBytes();
                    // A 206 response sends only the remainder, so the total is stored plus
                    // remaining: 1000 stored and a content length of 4000 gives 5000. A 200
                    // response resends the whole file, so the stored bytes are skipped in the
                    // stream and the full length is already the total.
                    if (code == 206 && contentLength > 0) {
                        contentLength += storedBytes;
                    } else if (code == 200) {
                        if (storedBytes != in.skip(storedBytes)) {
                            throw new IOException("ship content error");
                        }
                    }
                    cache.setTotalBytes(contentLength);

                    // Writing continues right after the bytes already on disk.
                    info.getFile().seek(storedBytes);
                }

                if (!subscriber.isUnsubscribed()) {
                    boolean success = readStream(subscriber, in);
                    if (success) {
                        // Verification runs on the file before it is renamed, and the cache then
                        // records the renamed path so later lookups find it.
                        if (request.getVerifyHandler().accept(info.getOriginFile(), request.getCode())) {
                            File result = renameToUrlName(url, info.getOriginFile());
                            cache.setFileName(result.getAbsolutePath());
                            subscriber.onNext(DownloadMessage.success(result));
                            subscriber.onCompleted();
                        } else {
                            // failed is not set here, so the cache is not cleared by this
                            // rejection.
                            subscriber.onError(new SecurityException("verify file failed"));
                        }
                    }
                }
            }

            private File renameToUrlName(String url, File originFile) {
                if (url != null) {
                    // The name is the last path segment; with a trailing slash, as in ".../a/b/",
                    // the last slash is dropped first, giving "b". If the rename fails, the
                    // original file is returned.
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    if (name.equals("")) {
                        name = url.substring(0, url.length() - 1);
                        name = name.substring(name.lastIndexOf('/') + 1);
                    }
                    if (!name.equals("") && !name.equals(originFile.getName())) {
                        File result = new File(originFile.getParent(), name);
                        if (originFile.renameTo(result)) {
                            return result;
                        }
                    }
                }
                return originFile;
            }

            private boolean readStream(Subscriber<? super DownloadMessage> subscriber, InputStream in) throws IOException {
                byte[] buffer = new byte[8192];
                long storedBytes = cache.getStoredBytes();
                long lastBytes = cache.getStoredBytes();
                // Progress is relative to this session's bytes. With 1000 stored and a total of
                // 5000, totals is 4000, and after 2000 new bytes next is 100*2000/4000 = 50. A
                // resumed download therefore restarts its progress at 0.
                long totals = cache.getTotalBytes() - storedBytes;
                int lastProgress = 0;
                int count = 5;
                int len;
                subscriber.onNext(DownloadMessage.progress(0));
                while ((len = in.read(buffer)) != -1) {
                    try {
                        info.getFile().write(buffer, 0, len);
                    } catch (IOException e) {
                        // Rolling stored bytes back to the last fully written count makes the
                        // copier copy exactly the prefix already on disk before this chunk is
                        // retried.
                        cache.setStoredBytes(storedBytes);
                        if (copyOriginIfResumable()) {
                            try {
                                info.getFile().write(buffer, 0, len);
                            } catch (IOException ex) {
                                failed = true;
                                throw ex;
                            }
                        } else {
                            failed = true;
                            throw e;
                        }
                    }

                    storedBytes += len;
                    // With a known total, stored bytes are persisted only when the percentage
                    // changes; with an unknown total, every fifth chunk.
                    if (cache.getTotalBytes() > 0) {
                        int next = (int) (100L * (storedBytes - lastBytes) / totals);
                        if (next != lastProgress) {
                            cache.setStoredBytes(storedBytes);
                            subscriber.onNext(DownloadMessage.progress(next));
                            lastProgress = next;
                        }
                    } else {
                        if(--count <= 0) {
                            cache.setStoredBytes(storedBytes);
                            count = 5;
                        }
                    }

                    // Returning false suppresses the success message. Stored bytes stay recorded
                    // and failed stays unset, so the partial file is kept.
                    if (subscriber.isUnsubscribed()) {
                        return false;
                    }
                }
                cache.setStoredBytes(storedBytes);
                // A negative total means the length was unknown, so no percentage was emitted
                // during the loop and 100 is sent once at the end.
                if (cache.getTotalBytes() < 0) {
                    subscriber.onNext(DownloadMessage.progress(100));
                }

                return true;
            }

            private boolean copyOriginIfResumable() throws IOException {
                // Callers treat false as a failure and rethrow their original error. The cache
                // file name is updated even when nothing was copied.
                if (!request.isResumable()) {
                    return false;
                }
                boolean copied;
                try {
                    copied = copier.copyOrigin(info);
                } catch (IOException e) {
                    failed = true;
                    throw e;
                }
                cache.setFileName(info.getOriginFile().getAbsolutePath());
                return copied;
            }
        });
    }
}
