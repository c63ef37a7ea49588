package app.network;

/**
 * A request body given as text with its media type, for example a JSON string with
 * "application/json; charset=UTF-8". It is also a part of a multipart body.
 */
public class TextBody implements BodyPart {

    private final String mediaType;
    private final String value;

    public TextBody(String mediaType, String value) {
        this.mediaType = mediaType;
        this.value = value;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getValue() {
        return value;
    }
}
