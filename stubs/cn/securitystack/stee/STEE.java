package cn.securitystack.stee;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the marker annotation of an outside code-protection SDK (not served by any
 * registry): it only marks the members that SDK's tooling handles, and carries no behaviour.
 */
@Retention(RetentionPolicy.CLASS)
public @interface STEE {
}
