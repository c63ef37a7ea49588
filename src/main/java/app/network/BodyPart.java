package app.network;

/**
 * One part of a multipart request body, as MultipartBuilder keeps it.
 */
public interface BodyPart {
}
