package app.network;

/**
 * A failed image request, with the loader's result code.
 */
public class ImageFailEvent extends ImageEvent {

    private final int resultCode;

    public ImageFailEvent(String url, int resultCode) {
        super(url, false);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
