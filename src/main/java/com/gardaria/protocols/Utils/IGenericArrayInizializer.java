package com.gardaria.protocols.Utils;

/*
Interfaccia utilizzata per inizializzare array generici
 */

public interface IGenericArrayInizializer<T>
{
    /**
     * Returns a T[] of the given length, since generic code cannot write new T[].
     */
    T[] GetArray(int capacity);
}
