package android.taobao.windvane.extra.uc;

/**
 * Stand-in for WindVane's decider of which requests UC's core hands to the third-party network
 * (WindVane is served by no registry); UC's core, which would ask it, is not here.
 */
public class b {
}
