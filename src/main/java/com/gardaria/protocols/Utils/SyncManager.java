/*
 * Pairs requests with their answers across threads. A requester takes a SyncElement from AddSync,
 * a responder passes the same element to SetSync to store the result and wake the waiter, and
 * ClearSync frees the entry. All lookups compare elements by identity while holding the list lock.
 * Entries are reused but never removed.
 */
package com.gardaria.protocols.Utils;

import java.util.ArrayList;
import java.util.List;

public class SyncManager<T, U> {
    List<SyncElement<T, U>> _elemlist = new ArrayList<>();

    public SyncElement<T, U> AddSync(T element, int timeout) {
        synchronized (_elemlist) {
            SyncElement<T, U> res = null;

            for (int i = 0; i < _elemlist.size(); i++) {
                // Adding an element that already has an entry clears that entry first, which sets
                // its event, so each element has at most one entry.
                if (_elemlist.get(i)._element == element) {
                    res = _elemlist.get(i);
                    res.Clear();
                    break;
                }
            }

            if (res == null) {
                // Otherwise an entry freed by Clear is reused before the list grows.
                for (int i = 0; i < _elemlist.size(); i++) {
                    if (!_elemlist.get(i)._used) {
                        res = _elemlist.get(i);
                        break;
                    }
                }
            }

            if (res == null) {
                res = new SyncElement<T, U>();
                _elemlist.add(res);
            }

            // Init does not reset the event, so the caller calls Reset before Wait for the wait to
            // block.
            res.Init(element, timeout);

            return res;
        }
    }

    public void ClearSync(T element) {
    synchronized (_elemlist) {
        for (int i = 0; i < _elemlist.size(); i++) {
            if (_elemlist.get(i)._element == element) {
                _elemlist.get(i).Clear();
                break;
            }
        }
    }
    }

    public void SetSync(T element, U result) {
    synchronized (_elemlist) {
        for (int i = 0; i < _elemlist.size(); i++) {
            if (_elemlist.get(i)._element == element) {
                // The result is written before the event is set so a woken waiter reads it. An
                // element with no entry is ignored.
                _elemlist.get(i)._result = result;
                _elemlist.get(i)._mre.set();
                break;
            }
        }
    }
    }
}
