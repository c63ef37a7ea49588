/* Stand-in for the mtop gateway SDK's JsonTypeEnum (not served by any registry). */
package mtopsdk.mtop.domain;

public enum JsonTypeEnum {
    JSON, ORIGINALJSON
}
