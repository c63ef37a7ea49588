/*
 * Wraps a required source file name constant as a named item called "SourceFile"; the constructor
 * throws NullPointerException on null, and getTag always returns 8.
 */
package app.dialog;

/**
 * The {@code SourceFile} attribute.
 */
public final class SourceFileAttribute extends NamedItem {
    private final Utf8Constant sourceFile;

    public SourceFileAttribute(Utf8Constant sourceFile) {
        super("SourceFile");
        if (sourceFile == null) {
            throw new NullPointerException("sourceFile == null");
        }
        this.sourceFile = sourceFile;
    }

    @Override
    public final int getTag() {return 8;}

    public final Utf8Constant getSourceFile(){return sourceFile;}
}
