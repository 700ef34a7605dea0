/*
 * Enumerates cryptographic purposes, from agreement through PRF, plus ANY.
 */
package unnamed;

public enum CryptoPurpose {

	AGREEMENT,
	ENCRYPTION,
	DECRYPTION,
	KEYGEN,
	SIGNING,
	VERIFYING,
	AUTHENTICATION,
	VERIFICATION,
	PRF,
	ANY;
}
