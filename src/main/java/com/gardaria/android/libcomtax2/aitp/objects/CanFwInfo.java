/*
 * Parses a '|'-separated firmware string into up to two CAN firmware entries, each a type and
 * version pair. The whole string is kept for toString, and each CanFw keeps its own "type|version"
 * text.
 */
package com.gardaria.android.libcomtax2.aitp.objects;

import com.gardaria.protocols.Utils.Utilities;

public class CanFwInfo {
	
	public static final String FW_TYPE_CAN_GEN = "ISO";
	public static final String FW_TYPE_FMS = "FMS";
	public static final String FW_TYPE_OBD2 = "OBD2";
	
	public class CanFw{
		String _fwInfo = "";
		String _type = "";
		String _ver = "";
		
		public String Type(){			
			return _type;
		}
		
		public boolean TypeIsCanGen(){
			return _type.equals(FW_TYPE_CAN_GEN);
		}
		
		public boolean TypeIsFMS(){
			return _type.equals(FW_TYPE_FMS);
		}
		
		public boolean TypeIsOBD2(){
			return _type.equals(FW_TYPE_OBD2);
		}
		
		public String Version(){
			return _ver;			
		}
		
		public String toString(){
			return _fwInfo;
		}
	}
	
	String _fwInfo = "";
	
	CanFw _c1 = new CanFw();
	CanFw _c2 = new CanFw();
	
	
	/**
	 * Null or empty input leaves every string empty. For example, "FMS|1.2|OBD2|3.4" gives Can1
	 * type FMS with version 1.2 and Can2 type OBD2 with version 3.4.
	 */
	public CanFwInfo(String value)
	{
		if (!Utilities.StringIsNullOrEmpty(value))
        {
            _fwInfo = value;
            String[] sep = Utilities.StringSplit(value, new char[] {'|'});
            if (sep.length > 0)
                _c1._type = _c1._fwInfo = sep[0];
            if (sep.length > 1)
            {
                _c1._fwInfo = sep[0] + "|" + sep[1];
                _c1._type = sep[0];
                _c1._ver = sep[1];
            }
            // Can2 needs all four parts, so with only three parts it stays empty.
            if (sep.length > 3)
            {
                _c2._fwInfo = sep[2] + "|" + sep[3];
                _c2._type = sep[2];
                _c2._ver= sep[3];
            }
        }
	}
	
	public CanFw Can1()
	{
		return _c1;
	}
	
	public CanFw Can2()
	{
		return _c2;
	}
	
	public String toString()
	{
		return _fwInfo;
	}
	
	
}
