/*
 * Fix state of a position: a boolean flag plus a mode whose byte codes are 0, 2, 4 and 8.
 */
package com.gardaria.protocols.Gps;

public interface IFixMode
{
	boolean Fix();
	FixModeEnum FixMode();

	enum FixModeEnum
	{
		NoFix((byte)0),	//данные некорректные
		Fix((byte)2),	//режим 2д
		Fix3D((byte)4),//режим 3д
		DeadReckoning((byte)8);//счисление пути

		FixModeEnum(byte Value)
		{
			_value = Value;
		}

		public byte Value()
		{
			return _value;
		}

		/**
		 * Maps a byte code back to its constant; any unknown code gives NoFix, so 3 becomes NoFix.
		 */
		public static FixModeEnum Value(byte value)
		{
			for (FixModeEnum v : FixModeEnum.values())
			{
				if (v.Value() == value)
					return v;
			}

			return FixModeEnum.NoFix;
		}

		private byte _value;
	}
}
