/* Stand-in for the mtop gateway SDK's ProtocolEnum (not served by any registry). */
package mtopsdk.mtop.domain;

public enum ProtocolEnum {
    HTTP, HTTPSECURE
}
