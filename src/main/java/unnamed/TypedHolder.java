/*
 * Holds one value together with a flag for FlaggedBase; each as- method casts the value to one
 * type and throws ClassCastException if it is another.
 */
package unnamed;

public abstract class TypedHolder extends FlaggedBase
{
	public final Object value;

	/**
	 * Always passes a true flag.
	 */
	public TypedHolder(HeldItem value)
	{
		super(true);
		this.value = value;
	}

	public TypedHolder(boolean flag, Object value)
	{
		super(flag);
		this.value = value;
	}

	public TypedHolder(boolean flag, HeldPayload value)
	{
		super(flag);
		this.value = value;
		// Throws NullPointerException on a null value.
		value.getClass();
	}

	public HeldRecord asRecord()
	{
		return (HeldRecord) value;
	}

	public HeldEntry asEntry()
	{
		return (HeldEntry) value;
	}

	public HeldItem asItem()
	{
		return (HeldItem) value;
	}

	public HeldElement asElement()
	{
		return (HeldElement) value;
	}

	public HeldNode asNode()
	{
		return (HeldNode) value;
	}

	public HeldPayload asPayload()
	{
		return (HeldPayload) value;
	}

	public HeldSubject asSubject()
	{
		return (HeldSubject) value;
	}
}
