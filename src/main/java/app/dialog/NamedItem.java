/*
 * Base for items with a fixed, non-null name. The constructor rejects null with a
 * NullPointerException, and getName cannot be overridden.
 */
package app.dialog;

public abstract class NamedItem implements Named {
    private final String name;

    public NamedItem(String name) {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
