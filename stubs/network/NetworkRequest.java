package network;

/** Stand-in for the Alibaba network SDK's request as its web-socket API takes it (served by no registry). */
public interface NetworkRequest extends app.network.NetworkRequest {
}
