/*
 * Fixed-size ring buffer addressed relative to the newest entry: 0 is the newest, 1 the one before
 * it, and so on. Next advances the position and then writes, so once the buffer is full the oldest
 * slot is overwritten. totalStored counts every advance, which lets GetElements(boolean) return
 * only slots that were written. Arrays come from the initializer because Java cannot create
 * generic arrays directly.
 */
package com.gardaria.protocols.Utils;

import unnamed.Report;

public class RoundList<T> {
    private T[] elements;
    private int totalStored = 0;
    private int elementsNumber;
    private int latestElementIndex;

    IGenericArrayInizializer<T> _initializer;

    public RoundList(int size, IGenericArrayInizializer<T> initializer)
    {
        // Starts at the last slot so the first Next wraps to slot 0. For size 4: (3+1)%4 = 0.
        this.elementsNumber = size; latestElementIndex=size - 1;
        this._initializer = initializer;
        elements = initializer.GetArray(size);
    }

    private void IncrementIndex()
    {
        // totalStored keeps growing past the size; readers cap it with Math.min.
        latestElementIndex = (latestElementIndex + 1) % elementsNumber; totalStored++;
    }

    public T Current() {
        return elements[latestElementIndex];
    }

    public void CurrentSet(T Value) {
        elements[latestElementIndex] = Value;
    }

    public T[] Elements() {
        return elements;
    }

    public int ElementsNumber()  {
        return elementsNumber;
    }

    int tempIndex = 0;
    public T GetElement(int RelativeIndex) {
        if (RelativeIndex < elementsNumber)
            if (RelativeIndex == 0)  {
                return Current();

            } else
            {
                // Steps back from the newest slot and wraps around. For size 4, latest 1 and
                // relative 3: 1-3 = -2, then 4-2 = 2.
                tempIndex = latestElementIndex - RelativeIndex;
                if (tempIndex < 0) {tempIndex = elementsNumber + tempIndex;}
                return elements[tempIndex];
            }
        else
        {Report.t("Index out of range");}
        // Reached only when the relative index is too large; the report is issued and null
        // returned.
        return null;
    }

    public T[] GetElements(boolean Reversed) {

        T[] result;
        int FromIndex;

        // Returns at most the number of writes made. For size 4 after 2 writes, only 2 elements
        // come back.
        result = _initializer.GetArray(FromIndex = Math.min(totalStored, elementsNumber));

        if (Reversed)
        {
            for (int i = 0;i<FromIndex;i++)
            {
                // Reversed gives oldest first: result[0] is relative index n-1.
                result[i] = GetElement(FromIndex - 1 - i);
            }
        }
        else
        {
            for (int i = 0;i<FromIndex;i++)
            {
                result[i] = GetElement(i);
            }
        }
        return result;
    }

    public void InsertArray(T[] value, int offset, int num) {
        // The values go in order, so value[offset+num-1] ends up newest at relative index 0.
        if ((offset + num) <= value.length) {
            for (int i = 0; i < num; i++) {
                Next(value[i + offset]);
            }
        } else
        {Report.t("index out of range");}
    }

    public int LatestElementIndex() {
        return latestElementIndex;
    }

    /**
     * Advances without writing, so it returns whatever the slot held from a lap earlier or from
     * the initializer. This still counts toward totalStored.
     */
    public T Next() {
        IncrementIndex();
        return elements[latestElementIndex];
    }

    public void SetElement(int RelativeIndex, T value) {
        if (RelativeIndex < elementsNumber)
            if (RelativeIndex == 0)  {
                CurrentSet(value);
            } else
            {
                tempIndex = latestElementIndex - RelativeIndex;
                if (tempIndex < 0) {tempIndex = elementsNumber + tempIndex;}
                elements[tempIndex] = value;
            }
        else
        {Report.t("Index out of range");}
    }

    public int TotalStored() {
        return totalStored;
    }

    public void Next(T value) {
        IncrementIndex();
        CurrentSet(value);
    }

    public void InsertArray(T[] value) {
        for (int i = 0; i < value.length; i++) {
            Next(value[i]);
        }
    }

    /**
     * Newest first. Unlike GetElements(boolean), this does not check totalStored, so unwritten
     * slots give the initializer's contents.
     */
    public T[] GetElements(int elems) {
        T[] result;
        if (elems <= elementsNumber)
        {
            result = _initializer.GetArray(elems);

            for (int i = 0;i<elems;i++)
            {
                result[i] = GetElement(i);
            }

            return result;
        } else
        {
            Report.t("elems must not exceed RList Size");return null;
        }
    }

    /**
     * Returns every slot, newest first, however many have been written.
     */
    public T[] GetElements()
    {
        T[] res;
        res = _initializer.GetArray(elementsNumber);
        for (int i = 0; i < elementsNumber; i++) {
            res[i] = GetElement(i);
        }
        return res;
    }
}
