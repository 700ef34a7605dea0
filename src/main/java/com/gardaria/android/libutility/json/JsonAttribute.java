package com.gardaria.android.libutility.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used on object fields to establish their JSON property name mappings. It also provides optional format and
 * allowed values settings.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonAttribute
{
    /**
     * JSON property name mapping to the object's field name
     */
    String value() default "";

    /**
     * Set to true to force output of null value fields.
     */
    boolean outputNullValue() default false;

    /**
     * Optional formatting pattern for Date and Calendar fields. See java.text.SimpleDateFormat for the list
     * of available patterns. For other types, see java.lang.String.format and java.util.Formatter
     */
    String format() default "";

    /**
     * Optional pattern of allowed field values.
     */
    String[] allowedValues() default {};
}
