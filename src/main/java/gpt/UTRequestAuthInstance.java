package gpt;

import com.ut.mini.core.sign.IUTRequestAuthentication;

/**
 * The request signing that the host hands to the user-track SDK (see UTRequestAuth).
 */
public abstract class UTRequestAuthInstance implements IUTRequestAuthentication {
}
