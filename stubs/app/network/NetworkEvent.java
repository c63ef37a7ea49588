package app.network;

/** Stand-in for the Alibaba network SDK's request events: a block of body data, and the end. */
public interface NetworkEvent {

    interface ProgressEvent extends NetworkEvent {
        byte[] getBytedata();

        int getSize();
    }

    interface FinishEvent extends NetworkEvent {
        int getHttpCode();
    }
}
