/*
 * Default factory that prepends "[prefix] " to every tag: prefix net and tag Api give "[net] Api".
 */
package app.network;

public class PrefixedLoggerFactory extends DefaultLoggerFactory {
    private String prefix;

    public PrefixedLoggerFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public Logger create(String tag) {
        return super.create("[" + prefix + "] " + tag);
    }
}
