/*
 * Holds object identifiers as shared constants, each built once from its dotted string when the
 * interface is initialised.
 */
package unnamed;

public interface OidConstants {

	/**
	 * Built through initOid and not directly, unlike the constants below.
	 */
	ObjectIdentifier OID_1_3_14_3_2_6 = initOid();

	// the first three identifiers are created but not kept
	static ObjectIdentifier initOid() {
		new ObjectIdentifier("1.3.14.3.2.2");
		new ObjectIdentifier("1.3.14.3.2.3");
		new ObjectIdentifier("1.3.14.3.2.4");
		// Only this last identifier becomes the value of the constant.
		return new ObjectIdentifier("1.3.14.3.2.6");
	}

	ObjectIdentifier OID_1_3_14_3_2_7 = new ObjectIdentifier("1.3.14.3.2.7");
	ObjectIdentifier OID_1_3_14_3_2_8 = new ObjectIdentifier("1.3.14.3.2.8");
	ObjectIdentifier OID_1_3_14_3_2_9 = new ObjectIdentifier("1.3.14.3.2.9");
	ObjectIdentifier OID_1_3_14_3_2_17 = new ObjectIdentifier("1.3.14.3.2.17");
	ObjectIdentifier OID_1_3_14_3_2_26 = new ObjectIdentifier("1.3.14.3.2.26");
	ObjectIdentifier OID_1_3_14_3_2_27 = new ObjectIdentifier("1.3.14.3.2.27");
	ObjectIdentifier OID_1_3_14_3_2_29 = new ObjectIdentifier("1.3.14.3.2.29");
	ObjectIdentifier OID_1_3_14_7_2_1_1 = new ObjectIdentifier("1.3.14.7.2.1.1");

}
