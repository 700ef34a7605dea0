/*
 * Factory that `Log` calls to create a `Logger` for a tag.
 */
package com.gardaria.android.libutility.logging;

public abstract class LoggerBuilder {

    public abstract Logger create(String tag);

}
