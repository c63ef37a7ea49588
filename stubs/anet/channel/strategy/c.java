package anet.channel.strategy;

/**
 * Stand-in for one connection strategy of the Alibaba network SDK (anet.channel.strategy), not
 * served, under the name its callers give it: an address, its protocol and where the address came
 * from (0 for the dispatch service).
 */
public interface c {
    String getIp();

    int getIpSource();

    Protocol getProtocol();

    /** The protocol a strategy speaks, such as "http" or "https". */
    final class Protocol {
        public final String protocol;

        public Protocol(String protocol) {
            this.protocol = protocol;
        }
    }
}
