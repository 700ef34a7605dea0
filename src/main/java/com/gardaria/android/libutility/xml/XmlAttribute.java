package com.gardaria.android.libutility.xml;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for a field which should be exposed as an XML attribute.
 * @see XmlElement
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XmlAttribute
{
	/**
	 * Set the name of the attribute that should be mapped to the annotated field.
	 * @return The name of the attribute.
	 */
	String	value	() default "";
	
	/**
	 * Set the format for the attribute, in which it is de-/serialized.
	 * @return The format of the attribute.
	 */
	String	format	() default "";
	
	/**
	 * Set if the attribute should be added to the resulting XML if the value is null.
	 * @return true if serialize null values; false if not
	 */
	boolean	outputNullValue	() default false;
	
	/**
	 * Defaults to an empty array. Like the other members, it is readable through reflection at
	 * runtime because of the RUNTIME retention.
	 */
	String[]	allowedValues	() default {};
}
