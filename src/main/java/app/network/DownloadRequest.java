/*
 * Holds the state of one HTTP or HTTPS download: its URI, headers, tag, id, destination path,
 * listener, interceptor, owning manager and a cancel flag. The constructor rejects null or
 * non-HTTP(S) URIs and creates the header map, and the setters return this so calls can be
 * chained. Most accessors first ask InstantFixClassMap.get for an IncrementalChange and, when one
 * comes back, forward the call and its arguments to _access$dispatch instead of reading or writing
 * the field. remove() hands the request to whichever manager was last given through setManager.
 */
package app.network;

import android.net.Uri;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.HashMap;

public class DownloadRequest {

    /** The URI target of this request. */
    public Uri uri;

    public String tag;

    /** Local unique identifier for this request. */
    public int id;

    /** Callback interface for delivering response. */
    public DownloadListener3 listener;

    public DownloadInterceptor interceptor;

    /** The Download Manager processing this request. */
    public DownloadManager2 manager;

    /** Whether or not this request has been canceled */
    public volatile boolean canceled = false;

    /**
     * Created empty in the constructor, so it is non-null after construction; addHeader writes
     * into it and getHeaders returns this same map, so a caller's edits to the returned map show
     * up here.
     */
    public HashMap<String, String> headers;

    public DownloadRequest(Uri uri) {
        InstantFixClassMap.get(3325, 21526);
        if (uri == null) {
            throw new NullPointerException("Download URI is null");
        }
        String scheme = uri.getScheme();
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + uri);
        }

        headers = new HashMap<String, String>();
        this.uri = uri;
    }

    public HashMap<String, String> getHeaders() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21527);
        // When a change object exists its result is cast to HashMap and returned, and the headers
        // field is not read.
        return incrementalChange != null ? (HashMap) incrementalChange._access$dispatch(
                21527, new Object[]{this}) : headers;
    }

    public DownloadRequest addHeader(String key, String value) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21528);
        if (incrementalChange != null) {
            return (DownloadRequest) incrementalChange._access$dispatch(21528, new Object[]{this, key, value});
        }
        // HashMap replaces the earlier value for a repeated key, so adding "Range" twice keeps
        // only the second value.
        headers.put(key, value);
        return this;
    }

    public DownloadListener3 getListener() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21529);
        return incrementalChange != null ? (DownloadListener3) incrementalChange._access$dispatch(21529, new Object[]{this})
                : listener;
    }

    public DownloadRequest setListener(DownloadListener3 listener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21530);
        if (incrementalChange != null) {
            return (DownloadRequest) incrementalChange._access$dispatch(21530, new Object[]{this, listener});
        }
        // Stored as given; null is accepted and simply clears the listener.
        this.listener = listener;
        return this;
    }

    public DownloadInterceptor getInterceptor() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21531);
        return incrementalChange != null ? (DownloadInterceptor) incrementalChange._access$dispatch(21531, new Object[]{this})
                : interceptor;
    }

    public DownloadRequest setInterceptor(DownloadInterceptor interceptor) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21532);
        if (incrementalChange != null) {
            return (DownloadRequest) incrementalChange._access$dispatch(21532, new Object[]{this, interceptor});
        }
        this.interceptor = interceptor;
        return this;
    }

    public Uri getUri() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21533);
        return incrementalChange != null ? (Uri) incrementalChange._access$dispatch(21533, new Object[]{this}) : uri;
    }

    public DownloadRequest setUri(Uri uri) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21534);
        if (incrementalChange != null) {
            return (DownloadRequest) incrementalChange._access$dispatch(21534, new Object[]{this, uri});
        }
        this.uri = uri;
        return this;
    }

    public String getTag() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21535);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21535, new Object[]{this}) : tag;
    }

    public DownloadRequest setTag(String tag) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21536);
        if (incrementalChange != null) {
            return (DownloadRequest) incrementalChange._access$dispatch(21536, new Object[]{this, tag});
        }
        this.tag = tag;
        return this;
    }

    /** The file that the download is written to. */
    public String destinationPath;

    /**
     * Unlike the other accessors, these two go straight to the field with no dispatch step; the
     * path stays null until setDestinationPath is called.
     */
    public String getDestinationPath() {
        return destinationPath;
    }

    public DownloadRequest setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
        return this;
    }

    public final int getId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21537);
        // A dispatched result comes back as an Object, so it is cast to Number and unwrapped with
        // intValue.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(21537, new Object[]{this})).intValue() : id;
    }

    public final void setId(int id) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21538);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21538, new Object[]{this, id});
        } else {
            // Until this runs, id keeps Java's default of 0.
            this.id = id;
        }
    }

    public void cancel() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21539);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21539, new Object[]{this});
        } else {
            // The flag is volatile so a thread polling isCanceled sees the write promptly; nothing
            // in this class sets it back to false, so cancellation is one-way.
            canceled = true;
        }
    }

    public boolean isCanceled() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21540);
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(21540, new Object[]{this})).booleanValue()
                : canceled;
    }

    public void setManager(DownloadManager2 manager) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21541);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21541, new Object[]{this, manager});
        } else {
            this.manager = manager;
        }
    }

    public void remove() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3325, 21542);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(21542, new Object[]{this});
        } else if (manager != null) {
            manager.remove(this);
        }
    }
}
