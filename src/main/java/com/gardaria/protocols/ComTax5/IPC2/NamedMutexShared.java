/*
 * Creates its named mutex at construction from the subclass's MutexName().
 */
package com.gardaria.protocols.ComTax5.IPC2;

abstract class NamedMutexShared extends NamedMutexBase
{
    public abstract String MutexName();

    public NamedMutexShared()
    {
        Init(MutexName());
    }
}
