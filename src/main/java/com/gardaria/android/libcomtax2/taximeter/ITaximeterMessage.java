/*
 * Lets a message decide through shouldFire whether to act on a TaximeterManager, and act through
 * fire.
 */
package com.gardaria.android.libcomtax2.taximeter;

public interface ITaximeterMessage
{
    public void fire(TaximeterManager manager);

    public boolean shouldFire(TaximeterManager manager);
}
