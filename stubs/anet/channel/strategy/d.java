package anet.channel.strategy;

/**
 * Stand-in for the strategy filter of the Alibaba network SDK (anet.channel.strategy), not served,
 * under the name its callers give it: a(candidate) keeps a strategy or leaves it out.
 */
public interface d {
    boolean a(c candidate);
}
