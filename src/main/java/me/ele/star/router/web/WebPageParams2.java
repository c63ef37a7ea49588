/*
 * Holds the settings for opening a web page as strings. They are filled through chained setters
 * that each return this and are read back through getters. WebRouter builds an instance from a
 * URI's query parameters or from fixed defaults and passes it to BridgeWebView. The static string
 * constants are the query parameter names WebRouter reads. Each method forwards to a registered
 * IncrementalChange when one exists.
 */
package me.ele.star.router.web;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class WebPageParams2 {
    public WebPageParams2() {
        InstantFixClassMap.get(2985, 19408);
    }

    public static final int REQUEST_CODE = 100;
    /**
     * Page address. WebRouter.openPage and openPageFromActivity open nothing when it is empty.
     */
    public String url;
    /**
     * WebRouter fills this from the header query parameter. When that is missing, it uses "1" in
     * openWebUrl and "" in openUriPage, and it leaves the field unset in openWebUrlWithTitle.
     */
    public String header;
    /**
     * WebRouter sets "" when no bgColor is given.
     */
    public String bgColor;

    /**
     * WebRouter sets "" when no pageData is given.
     */
    public String pageData;
    /**
     * Among the WebRouter paths, only openWebUrlWithTitle sets this; the others leave it null.
     */
    public String title;
    /**
     * openUriPage reads its own result flag from the setResult query parameter and uses it only to
     * choose the for-result path; it does not store that flag here.
     */
    public String canSetResult;
    /**
     * Every WebRouter path that builds these params uses "1" when no style is given.
     */
    public String statusBarStyle;
    /**
     * Every WebRouter path that builds these params uses "-1" when no value is given.
     */
    public String dialogCloseTop;

    /**
     * openUriPage sets latitude and longitude only when both query parameters are non-empty, so
     * they are either both set or both null there.
     */
    public String latitude;
    public String longitude;

    /**
     * Returns this so it can be chained, as openUriPage does with setLongitude.
     */
    public WebPageParams2 setLatitude(String latitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19409);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19409, this, latitude);
        }
        this.latitude = latitude;
        return this;
    }

    public WebPageParams2 setLongitude(String longitude) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19410);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19410, this, longitude);
        }
        this.longitude = longitude;
        return this;
    }

    /**
     * Query parameter names. WebRouter reads URL, HEADER, BG_COLOR, PAGE_DATA, STATUS_BAR_STYLE
     * and DIALOG_CLOSE_TOP through these constants but uses literal strings for latitude,
     * longitude and setResult.
     */
    public static final String URL = "url";
    public static final String HEADER = "header";
    public static final String TITLE = "title";
    public static final String BG_COLOR = "bgColor";

    public static final String PAGE_DATA = "pageData";

    /**
     * The value "canSetResult" differs from the "setResult" name that openUriPage actually reads.
     */
    public static final String CAN_SET_RESULT = "canSetResult";

    public static final String STATUS_BAR_STYLE = "statusBarStyle";

    public static final String DIALOG_CLOSE_TOP = "dialogCloseTop";

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    /**
     * The value is not checked here; an empty url is caught only when WebRouter tests getUrl
     * before opening.
     */
    public WebPageParams2 setUrl(String url) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19411);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19411, this, url);
        }
        this.url = url;
        return this;
    }

    public WebPageParams2 setHeader(String header) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19412);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19412, this, header);
        }
        this.header = header;
        return this;
    }

    /**
     * Stores the value as given; "" is what WebRouter passes when no colour is supplied.
     */
    public WebPageParams2 setBgColor(final String bgColor) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19413);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19413, this, bgColor);
        }

        this.bgColor = bgColor;
        return this;
    }

    public WebPageParams2 setPageData(final String pageData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19414);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19414, this, pageData);
        }

        this.pageData = pageData;
        return this;
    }

    public WebPageParams2 setTitle(String title) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19415);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19415, this, title);
        }

        this.title = title;
        return this;
    }

    public WebPageParams2 setCanSetResult(final String canSetResult) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19416);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19416, this, canSetResult);
        }

        this.canSetResult = canSetResult;
        return this;
    }

    public WebPageParams2 setStatusBarStyle(final String statusBarStyle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19417);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19417, this, statusBarStyle);
        }

        this.statusBarStyle = statusBarStyle;
        return this;
    }

    public WebPageParams2 setDialogCloseTop(final String dialogCloseTop) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19418);
        if (incrementalChange != null) {
            return (WebPageParams2) incrementalChange._access$dispatch(19418, this, dialogCloseTop);
        }

        this.dialogCloseTop = dialogCloseTop;
        return this;
    }

    /**
     * Like every getter here, this returns the stored field unchanged, which is null when the
     * matching setter was never called, as with title for pages opened by openWebUrl.
     */
    public String getTitle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19419);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19419, this);
        }
        return title;
    }

    public String getUrl() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19420);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19420, this);
        }
        return url;
    }

    public String getHeader() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19421);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19421, this);
        }
        return header;
    }

    public String getBgColor() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19422);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19422, this);
        }
        return bgColor;
    }

    public String getPageData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19423);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19423, this);
        }
        return pageData;
    }

    public String getCanSetResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19424);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19424, this);
        }
        return canSetResult;
    }

    public String getStatusBarStyle() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19425);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19425, this);
        }
        return statusBarStyle;
    }

    public String getDialogCloseTop() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19426);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19426, this);
        }
        return dialogCloseTop;
    }

    /**
     * Non-null only when openUriPage found both coordinates.
     */
    public String getLatitude() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19427);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19427, this);
        }
        return latitude;
    }

    public String getLongitude() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2985, 19428);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19428, this);
        }
        return longitude;
    }
}
