/*
 * Keeps a fixed set of objects, built once by the creator, and lends them out under the pool's own
 * lock. Index i of _objs, _available and _tags describes the same object. ItemGet claims a free
 * slot, ItemTagSet labels a claimed object so ItemGetByTag can find it, and ItemRelease returns
 * it. Objects are matched by identity.
 */
package com.gardaria.protocols.Utils;

import java.util.ArrayList;

public class ResourcePool<T> {
    ArrayList<T> _objs;
    boolean[] _available;
    Object[] _tags;

    public ResourcePool(int num, ICreator<T> creator)
    {
        _objs = new ArrayList<>(num);
        _available = new boolean[num];
        _tags = new Object[num];
        for(int i=0;i<_available.length;i++)
        {
            _objs.add(creator.Create());
            _available[i] = true;
        }
    }

    public T ItemGet()
    {
        synchronized (this) {
            for (int i = 0; i < _available.length; i++) {
                if (_available[i]) {
                    _available[i] = false;
                    _tags[i] = null;
                    // Scans from index 0, so the lowest free slot is handed out. Null is returned
                    // when all num objects are out, because the pool never grows.
                    return _objs.get(i);
                }
            }
            return null;
        }
    }

    public T ItemGetByTag(Object tag)
    {
        if(tag == null) {return null;}
        synchronized (this) {
            for (int i = 0; i < _available.length; i++) {
                // Only claimed slots are searched, with the tag compared by equals. If two slots
                // share a tag, the lower index wins.
                if (!_available[i] && tag.equals(_tags[i])) {
                    return _objs.get(i);
                }
            }
            return null;
        }
    }

    public void ItemRelease(T item)
    {
        synchronized (this) {
            for (int i = 0; i < _available.length; i++) {
                // Matched by identity, so releasing an object that is not from this pool changes
                // nothing.
                if (_objs.get(i) == item) {
                    _available[i] = true;
                    _tags[i] = null;
                    break;
                }
            }
        }
    }

    public void ItemTagSet(T item, Object tag)
    {
        synchronized (this) {
            for (int i = 0; i < _available.length; i++) {
                if (_objs.get(i) == item) {
                    // A tag is stored only while the object is lent out, and release clears it.
                    if(!_available[i]) {
                        _tags[i] = tag;
                    }
                    break;
                }
            }
        }
    }
}
