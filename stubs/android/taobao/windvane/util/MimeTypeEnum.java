package android.taobao.windvane.util;

/** Stand-in for WindVane's file-extension to mime-type table (WindVane is served by no registry). */
public enum MimeTypeEnum {
    JS("application/javascript"), CSS("text/css"), HTML("text/html"), HTM("text/html"), JSON("application/json"),
    TXT("text/plain"), XML("text/xml"), PNG("image/png"), JPG("image/jpeg"), JPEG("image/jpeg"), GIF("image/gif"),
    WEBP("image/webp"), SVG("image/svg+xml"), ICO("image/x-icon"), MP3("audio/mpeg"), MP4("video/mp4"),
    WOFF("font/woff"), TTF("font/ttf");

    private final String mimeType;

    MimeTypeEnum(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
