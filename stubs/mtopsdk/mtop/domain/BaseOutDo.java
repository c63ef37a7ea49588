/* Stand-in for the mtop gateway SDK's BaseOutDo (not served by any registry): a parsed answer's data. */
package mtopsdk.mtop.domain;

public abstract class BaseOutDo {
    public abstract Object getData();
}
