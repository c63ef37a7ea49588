package app.network;

/**
 * The {@link SafeHandler} under the names that some callers use.
 */
public class WeakHandler {

    private final SafeHandler handler;

    public WeakHandler(MessageListener listener) {
        this.handler = new SafeHandler(listener);
    }

    public SafeHandler getHandler() {
        return handler;
    }

    public static class SafeHandler extends app.network.SafeHandler.WeakHandler {

        public SafeHandler(MessageListener listener) {
            super(listener);
        }
    }
}
