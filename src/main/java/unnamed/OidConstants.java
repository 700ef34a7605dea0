package unnamed;

/**
 * Interface fields are implicitly static and final, so each identifier is created once, when the
 * interface is initialized.
 */
public interface OidConstants {

	/**
	 * initOid runs during that initialization, before the fields declared below it are assigned.
	 */
	AlgorithmIdentifier2 OID_1_3_14_3_2_6 = initOid();

	// the first three identifiers are created but not kept
	static AlgorithmIdentifier2 initOid() {
		new AlgorithmIdentifier2("1.3.14.3.2.2");
		new AlgorithmIdentifier2("1.3.14.3.2.3");
		new AlgorithmIdentifier2("1.3.14.3.2.4");
		return new AlgorithmIdentifier2("1.3.14.3.2.6");
	}

	AlgorithmIdentifier2 OID_1_3_14_3_2_7 = new AlgorithmIdentifier2("1.3.14.3.2.7");
	AlgorithmIdentifier2 OID_1_3_14_3_2_8 = new AlgorithmIdentifier2("1.3.14.3.2.8");
	AlgorithmIdentifier2 OID_1_3_14_3_2_9 = new AlgorithmIdentifier2("1.3.14.3.2.9");
	AlgorithmIdentifier2 OID_1_3_14_3_2_17 = new AlgorithmIdentifier2("1.3.14.3.2.17");
	AlgorithmIdentifier2 OID_1_3_14_3_2_26 = new AlgorithmIdentifier2("1.3.14.3.2.26");
	AlgorithmIdentifier2 OID_1_3_14_3_2_27 = new AlgorithmIdentifier2("1.3.14.3.2.27");
	AlgorithmIdentifier2 OID_1_3_14_3_2_29 = new AlgorithmIdentifier2("1.3.14.3.2.29");
	AlgorithmIdentifier2 OID_1_3_14_7_2_1_1 = new AlgorithmIdentifier2("1.3.14.7.2.1.1");

}
