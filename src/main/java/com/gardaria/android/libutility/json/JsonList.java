package com.gardaria.android.libutility.json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Use this annotation on Collection members of an object to give the element type for their deserialization
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.FIELD})
public @interface JsonList
{
    // Element class used to build each array item; scalar items are converted from their text.
    public Class<?> value();
}
