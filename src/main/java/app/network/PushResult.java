package app.network;

/**
 * One entry of the result lists (aliases, tags, accounts) that the Oppo push service reports to
 * OPushManager's callback.
 */
public class PushResult {
}
