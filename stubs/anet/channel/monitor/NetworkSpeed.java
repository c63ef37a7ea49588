package anet.channel.monitor;

/**
 * Stand-in for the Alibaba network SDK's speed grade (anet.channel.monitor), which no registry
 * serves: how fast the network measured, slow or fast.
 */
public enum NetworkSpeed {
    Slow,
    Fast
}
