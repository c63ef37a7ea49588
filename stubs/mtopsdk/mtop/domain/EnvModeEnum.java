/* Stand-in for the mtop gateway SDK's EnvModeEnum (not served by any registry). */
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE, PREPARE, TEST
}
