/*
 * Maps one-byte bus addresses to named vehicle positions and back.
 */
package com.gardaria.can.Generic.Iso11992_2;

public enum VehicleAddressEnum 
{
	/**
	 * The (byte) casts are needed because hex literals such as 0xC8 exceed the signed byte range.
	 * 0xC8 is stored as -56 but still compares equal to an incoming byte cast the same way.
	 */
	Tractor((byte)0x20),
	Trailer1((byte)0xC8), 
    Trailer2((byte)0xC0), 
    Trailer3((byte)0xB8),
    Trailer4((byte)0xB0),
	Trailer5((byte)0xA8),
    Global((byte)0xFF);

	private byte _value;

	VehicleAddressEnum(byte value) {
      this._value = value;
  }

	public static VehicleAddressEnum Value(byte value)
	{
        for (VehicleAddressEnum vae : VehicleAddressEnum.values()) 
		{
            if (vae.Value() == value)
            {
            	return vae;
            }
        }
        // Any byte that matches no constant returns Global, so an unknown address cannot be told
        // apart from 0xFF.
        return Global;
    }
	public byte Value() {
       return this._value;
    }
}
