/*
 * Concrete CanData built directly from a given id, payload and extended flag.
 */
package com.gardaria.can.Generic;

class CanDataGeneric extends CanData
{
	public CanDataGeneric (byte[] id, byte[] data, boolean extended) { Init(id, data, extended); }
}
