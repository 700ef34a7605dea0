/*
 * An RxJava function that ignores its input and returns the value given at construction.
 */
package unnamed;

import io.reactivex.functions.Function;

public final class ObjectFunction implements Function
{

	public final Object value;

	public ObjectFunction(Object obj) 
	{
		this.value = obj;
	}

	@Override
	public Object apply(Object t)
	{
		return value;
	}
}
