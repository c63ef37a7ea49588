/* Stand-in for the mtop gateway SDK's MethodEnum (not served by any registry). */
package mtopsdk.mtop.domain;

public enum MethodEnum {
    GET, POST
}
