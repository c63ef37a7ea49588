/*
 * Base for named items that hold a non-mutable AnnotationSet and report an offset six past their
 * slot. The constructor rejects a null or mutable annotation set.
 */
package app.dialog;

public abstract class AnnotatedDescriptor extends NamedItem
{

	private final AnnotationSet annotations;

	private final int slot;

	public AnnotatedDescriptor(String name, AnnotationSet annotations, int slot)
	{
		super(name);
		try
		{
			// A null set makes isMutable throw, and the catch rethrows it as a
			// NullPointerException that names the argument.
			if (annotations.isMutable()) throw new MutableAnnotationException("annotations.isMutable()");
		}
		catch (NullPointerException npe)
		{
			throw new NullPointerException("annotations == null");
		}
		this.annotations = annotations;
		this.slot = slot;
	}

	@Override
	public final int getOffset()
	{
		// For example, slot 3 gives offset 9.
		return slot + 6;
	}

	public final AnnotationSet getAnnotations()
	{
		return this.annotations;
	}
}
