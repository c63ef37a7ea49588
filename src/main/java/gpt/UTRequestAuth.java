package gpt;

/**
 * Signs the user-track requests with the app key.
 */
public class UTRequestAuth extends UTRequestAuthInstance {

    private final String appKey;

    public UTRequestAuth(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String getAppkey() {
        return appKey;
    }
}
