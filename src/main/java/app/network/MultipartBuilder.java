/*
 * Collects multipart parts in insertion order under one media type, multipart/mixed unless the
 * constructor is given another. Each part keeps a name, an optional file name and its value.
 * getParts returns the list itself, so later addPart calls show up in it.
 */
package app.network;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class MultipartBuilder {

    private String mediaType = "multipart/mixed";
    private List<MultipartPart> parts = new ArrayList<>();

    public MultipartBuilder() {
    }

    public MultipartBuilder(@Nonnull String mixed) {
        this.mediaType = mixed;
    }

    public void addPart(String name, BodyPart requestBody) {
        // Plain parts have no file name.
        MultipartPart part = new MultipartPart(name, null, requestBody);
        parts.add(part);
    }

    public void addPart(String name, String key, FilePart requestBody) {
        // key becomes the part's file name.
        MultipartPart part = new MultipartPart(name, key, requestBody);
        parts.add(part);
    }

    public String getMediaType() {
        return mediaType;
    }

    public List<MultipartPart> getParts() {
        return parts;
    }

    public static class MultipartPart {

        private String name;
        private String fileName;
        /**
         * A BodyPart or a FilePart when the part is made by addPart.
         */
        private Object value;

        public MultipartPart(String name, String fileName, Object value) {
            this.name = name;
            this.fileName = fileName;
            this.value = value;
        }

        public Object getValue() {
            return value;
        }

        public String getFileName() {
            return fileName;
        }

        public String getName() {
            return name;
        }
    }
}
