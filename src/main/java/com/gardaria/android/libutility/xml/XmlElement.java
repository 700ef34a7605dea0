package com.gardaria.android.libutility.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a class or field which is mapped to an XML element.
 */
@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlElement
{
	/**
	 * Set the name of the element that should be mapped to the annotated class or field.
	 * @return The name of the element.
	 */
	String	value()	default "";
	
	// Defaults to 0, so elements that set no order share the same value. It is retained at runtime
	// and readable by reflection with the name.
	int		order()	default 0;
	
	/**
	 * Set the format of the element
	 * @return The format of the element.
	 */
	String	format	()				default "";
	
	/**
	 * Set if the child elements should be wrapped in a parent element.
	 * Example:
	 * <pre><code>
	 * &lt;parent&gt;
	 *     &lt;childs&gt;
	 *         &lt;child /&gt;
	 *         &lt;child /&gt;
	 *     &lt;/childs&gt;
	 * &lt;/parent&gt;
	 * </code></pre>
	 * @return true if wrap child elements; false if not.
	 */
	boolean	wrapChild()				default false;
}
