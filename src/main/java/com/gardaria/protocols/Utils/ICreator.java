package com.gardaria.protocols.Utils;

/*
Interfaccia creatore di oggetti
 */

public interface ICreator<T>
{
    /**
     * Returns a new T for generic code that cannot construct T itself.
     */
    T Create();
}
