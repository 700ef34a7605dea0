/*
 * Holds one pending request. Init stores the element and timeout, SetResult stores the result and
 * sets the event, and Wait blocks on the event for up to the timeout. Clear and SetResult both set
 * the event, so Wait returns at once unless Reset was called after them.
 */
package com.gardaria.protocols.Utils;

public class SyncElement<T, U> {

    boolean _used;
    int _tout;
    ManualResetEvent _mre;
    U _result;
    T _element;
    public SyncElement() { _used = false; _mre = new ManualResetEvent(true); _result = null; _element = null;  _used = true; }

    public void Clear() { _mre.set(); _result = null; _element = null; _used = false; }

    public T ElementGet() { return _element; }

    public boolean InUse() { return _used; }

    public void Init(T element, int timeout) { _element = element; _tout = timeout; _used = true; _result = null; }

    public void Reset() {_mre.reset();}

    public U ResultGet() { return _result;  }

    public void SetResult(U result) { _result = result; _mre.set(); }

    public int TimeoutGet() { return _tout; }

    public boolean Wait() { return _mre.waitOne(_tout); }
}
