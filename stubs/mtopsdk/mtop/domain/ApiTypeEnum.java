/* Stand-in for the mtop gateway SDK's ApiTypeEnum (not served by any registry). */
package mtopsdk.mtop.domain;

public enum ApiTypeEnum {
    ISV_OPEN_API
}
