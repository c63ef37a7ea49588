package app.network;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Alibaba network SDK's request callbacks (no registry serves the SDK): a
 * listener implements the kinds it wants to hear.
 */
public interface NetworkCallback {

    interface ResponseCodeListener extends NetworkCallback {
        boolean onResponseCode(int httpCode, Map<String, List<String>> headers, Object context);
    }

    interface ProgressListener extends NetworkCallback {
        void onDataReceived(NetworkEvent.ProgressEvent event, Object context);
    }

    interface FinishListener extends NetworkCallback {
        void onFinished(NetworkEvent.FinishEvent event, Object context);
    }
}
