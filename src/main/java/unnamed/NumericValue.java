/*
 * Gives one number as an int or as a BigInteger.
 */
package unnamed;

import java.math.BigInteger;

public interface NumericValue
{
    int getIntValue();
    
    BigInteger getBigIntegerValue();
}
