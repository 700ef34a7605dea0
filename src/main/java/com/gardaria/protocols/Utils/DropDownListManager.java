/*
 * Keeps a Spinner's choices in a list that is also the adapter's backing list. Every add, remove
 * or clear edits _elems in place and then calls notifyDataSetChanged to redraw. Elements can be
 * added plainly or with a duplicate check, removed, and read back as the selected item. A
 * replaceable IComparator decides what counts as a match for both the duplicate check and removal.
 * It defaults to equals, and when it is set to null both fall back to plain list operations.
 */
package com.gardaria.protocols.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/*
Classe utilizzate per utilizzare una combo come lista di scelta:
    - permette di aggiungere elementi (list, singolo o array)
    - di verificare se esiste un elemento tramite interfaccia IComparator
    - di eliminare un elemento
    - di recuperare l'oggetto correntemente selezionato
 */

public class DropDownListManager<T>
{
    /**
     * Shared with the adapter, so changes to it must be made through this class or be followed by
     * a notify.
     */
    private List<T> _elems = new ArrayList<>();
    Spinner _sp;
    ArrayAdapter<T> _adapter;
    /**
     * Calls equals on the stored element, so stored elements must be non-null while this default
     * is in place.
     */
    private IComparator<T> _comp = new IComparator<T>() {
        @Override
        public boolean Compare(T cmn, T cmn2) {
            return cmn.equals(cmn2);
        }
    };

    public DropDownListManager(Activity cntx, int idSpinner) {
        this(cntx, (Spinner) cntx.findViewById(idSpinner));
    }
    public DropDownListManager(Activity cntx, int idSpinner, List<T> lst) {
        this(cntx, (Spinner) cntx.findViewById(idSpinner), lst);
    }
    public DropDownListManager(Activity cntx, int idSpinner, T...elems) {
        this(cntx, (Spinner) cntx.findViewById(idSpinner), elems);
    }
    public DropDownListManager(Context cntx, Spinner sp) {
        _sp = sp;
        _adapter = new ArrayAdapter<T>(cntx, android.R.layout.simple_spinner_item, _elems);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp.setAdapter(_adapter);
    }
    public DropDownListManager(Context cntx, Spinner sp, T...elems) {
        _sp = sp;
        // A null array just leaves the list empty.
        if(elems != null)
            for(int i = 0; i < elems.length; i++)
                _elems.add(elems[i]);
        _adapter = new ArrayAdapter<T>(cntx, android.R.layout.simple_spinner_item, _elems);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp.setAdapter(_adapter);
    }
    public DropDownListManager(Context cntx, Spinner sp, List<T> elems) {
        _sp = sp;
        if(elems != null)
            _elems.addAll(elems);
        _adapter = new ArrayAdapter<T>(cntx, android.R.layout.simple_spinner_item, _elems);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp.setAdapter(_adapter);
    }

    /**
     * The notify flag lets the batch overloads add many items and redraw only once.
     */
    private void AddElement(T elem, boolean notify) {
        _elems.add(elem);
        if (notify)
            _adapter.notifyDataSetChanged();
    }
    private void AddElementWithCheck(T elem, boolean notify) {
        if (_comp != null) {
            for (int i = 0; i < _elems.size(); i++) {
                // The first match ends the call, with nothing added and no redraw.
                if(_comp.Compare(_elems.get(i), elem)) return;
            }
            _elems.add(elem);
            if (notify)
                _adapter.notifyDataSetChanged();
        } else {
            AddElement(elem, notify);
        }
    }

    public void AddElement(T elem) {
        AddElement(elem, true);
    }
    public void AddElement(T[] elems) {
        for (int i = 0; i < elems.length; i++)
            AddElement(elems[i], false);
        // Called once after the loop, even when the array was empty or nothing new was added.
        _adapter.notifyDataSetChanged();
    }
    public void AddElement(List<T> elems) {
        for (int i = 0; i < elems.size(); i++)
            AddElement(elems.get(i), false);
        _adapter.notifyDataSetChanged();
    }

    public void AddElementWithCheck(T elem) {
        AddElementWithCheck(elem, true);
    }
    public void AddElementWithCheck(T[] elems) {
        for (int i = 0; i < elems.length; i++)
            AddElementWithCheck(elems[i], false);
        _adapter.notifyDataSetChanged();
    }
    public void AddElementWithCheck(List<T> elems) {
        for (int i = 0; i < elems.size(); i++)
            AddElementWithCheck(elems.get(i), false);
        _adapter.notifyDataSetChanged();
    }

    public void Clear() {
        _elems.clear();
        _adapter.notifyDataSetChanged();
    }

    /**
     * Null turns matching off: AddElementWithCheck then adds every element, and RemoveElement
     * removes only the first equal one.
     */
    public void ComparatorSet(IComparator comp) {
        _comp = comp;
    }

    /**
     * Returns the live list, so edits made through it are not redrawn until another call notifies.
     */
    public List<T> ElementsGet() {
        return _elems;
    }

    public void RemoveElement(T elem) {
        if(_comp == null) {
            _elems.remove(elem);
        }
        else {
            for(int i = 0; i < _elems.size(); i++) {
                if(_comp.Compare(_elems.get(i), elem)) {
                    _elems.remove(i);
                    // Steps back so the element shifted into slot i is tested too; removing b from
                    // [a, b, b, c] takes out both b entries and leaves [a, c].
                    i--;
                }
            }
        }

        _adapter.notifyDataSetChanged();
    }

    public T SelectedItemGet() {
        if (_sp.getSelectedItem() != null) {
            // The unchecked cast holds because the adapter shows only items of _elems.
            return (T) _sp.getSelectedItem();
        }
        else
            return null;
    }

    public ArrayAdapter<T> AdapterGet() {
        return _adapter;
    }

    public Spinner SpinnerGet() {
        return _sp;
    }

    public void TextSizeSet(final int iSize) {
        // Replaces any item-selected listener already on the Spinner; the size is applied to its
        // first child, the shown view, only when a selection event arrives.
        _sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextSize(iSize);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
}
