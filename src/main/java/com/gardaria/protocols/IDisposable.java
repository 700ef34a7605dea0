/*
 * Single cleanup method for objects that hold releasable resources.
 */
package com.gardaria.protocols;

public interface IDisposable {

	public void Dispose ();

}
