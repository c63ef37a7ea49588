package app.network;

/**
 * A page (fragment) that its activity asks before going back and tells when it finishes.
 */
public interface PageEventListener {

    /**
     * @return false when the page did not handle the back press and the activity goes back
     */
    boolean onBackPressed();

    void onFinished();
}
