/*
 * Stores key parameters and passes 256 and the SecureRandom to its base class.
 */
package unnamed;

import java.security.SecureRandom;

public final class SecureKeyGenerator extends AlertDialogBuilder
{
	public final KeyParameters parameters;
	

	public SecureKeyGenerator(SecureRandom sr, KeyParameters dsaParams)
	{
		super(256, sr);
		this.parameters = dsaParams;
	}
}
