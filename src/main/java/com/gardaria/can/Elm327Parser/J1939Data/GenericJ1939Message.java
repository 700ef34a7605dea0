/*
 * Concrete subclass of AbstractJ1939Data that declares no members of its own.
 */
package com.gardaria.can.Elm327Parser.J1939Data;

import com.gardaria.can.Elm327Parser.AbstractJ1939Data;

public class GenericJ1939Message extends AbstractJ1939Data
{
}
