package app.dialog;

import me.ele.star.waimaihostutils.utils.NetworkUtils;

/**
 * The network checks of {@link NetworkUtils} under the name that some callers use.
 */
public class NetworkState extends NetworkUtils {
}
