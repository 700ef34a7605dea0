/*
 * Exposes a boolean enabled flag through a get and set pair.
 */
package com.gardaria.protocols;

public interface IParserEnabler {

	public boolean ParserEnabledGet ();

	public void ParserEnabledSet (boolean enabled);

}
