package network;

/** Stand-in for the Alibaba network SDK's response summary (served by no registry): a status and its text. */
public class NetworkResponse {
    private final int code;
    private final String desc;
    private final String error;

    public NetworkResponse(int code, String desc, String error) {
        this.code = code;
        this.desc = desc;
        this.error = error;
    }

    public int getStatusCode() { return code; }

    public String getDesc() { return desc; }

    public String getError() { return error; }
}
