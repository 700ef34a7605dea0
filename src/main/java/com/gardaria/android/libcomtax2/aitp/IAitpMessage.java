package com.gardaria.android.libcomtax2.aitp;

/**
 * Both methods receive the AitpManager the message acts on. shouldFire reports whether fire
 * applies.
 */
public interface IAitpMessage
{
    public void fire(AitpManager manager);

    public boolean shouldFire(AitpManager manager);
}
