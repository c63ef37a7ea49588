package app.network;

/** Stand-in for the Pexode image decoder library's image formats (served by no registry). */
public enum ImageFormats {
    JPEG, PNG, GIF, WEBP, WEBP_EXTENDED, BMP, HEIF
}
