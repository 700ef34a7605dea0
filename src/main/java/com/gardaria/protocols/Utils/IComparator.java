/*
 * Match test that the drop-down managers use for duplicate checks and removal.
 */
package com.gardaria.protocols.Utils;

public interface IComparator<T>
{
    boolean Compare(T cmn, T cmn2);
}
