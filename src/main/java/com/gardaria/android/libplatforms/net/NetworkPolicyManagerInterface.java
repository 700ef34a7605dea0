package com.gardaria.android.libplatforms.net;

/**
 * Platform specific network policy management interface
 */
public interface NetworkPolicyManagerInterface {

    /**
     * Sets the network policy limit and warning bytes for a specific uid (application)
     * @param uid application uid
     * @param limitBytes limit in bytes
     * @param warningBytes warning threshold in bytes
     */
    void setPolicyBytes(int uid, Long limitBytes, Long warningBytes);

    /**
     * Unlike setPolicyBytes, which takes boxed Longs that may be null, these take primitive
     * values.
     */
    void setPolicyLimitBytes(int uid, long limitBytes);

    void setPolicyWarningBytes(int uid, long warningBytes);
}
