/*
 * Manages a Spinner like DropDownListManager, but shows each value through an ElemContainer that
 * can carry its own label. It keeps two index-aligned lists: _elems holds the values, and _elemsC
 * holds the containers the adapter displays. Every add appends to both lists, and every removal
 * drops the same position from both. A label comes first from text given with the element, then
 * from the IToString formatter set by ToStringSet, and last from the value's own toString.
 * SelectedItemGet reads the value back from the selected container, and SelectedTextGet reads its
 * explicit label.
 */
package com.gardaria.protocols.Utils;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DropDownListManager2<T>
{
    public interface IToString<T>{
        String ToString(T obj);
    }

    public class ElemContainer {
        T _elem;
        /**
         * Null when no label was given, in which case the formatter or toString supplies the text.
         */
        String _str;

        public ElemContainer(T elem) {
            _elem = elem;
        }
        public ElemContainer(T elem, String str) {
            _elem = elem;
            _str = str;
        }
        public ElemContainer(Pair<T, String> elem) {
            _elem = elem.first;
            _str = elem.second;
        }

        @Override
        public String toString() {
            String str = _str;

            if(str != null) return str;

            // _toStr is read at display time, so a formatter set later also changes the text of
            // containers added earlier.
            if(_toStr == null) return _elem.toString();

            str = _toStr.ToString(_elem);
            return str;
        }
    }

    private List<T> _elems = new ArrayList<>();
    /**
     * Same length and order as _elems; the adapter displays this list, not _elems.
     */
    private List<ElemContainer> _elemsC = new ArrayList<>();
    IToString<T> _toStr;
    Spinner _sp;
    ArrayAdapter<ElemContainer> _adapter;
    /**
     * Compares values rather than containers and calls equals on the stored value, so stored
     * values must be non-null while this default is used.
     */
    private IComparator<T> _comp = new IComparator<T>() {
        @Override
        public boolean Compare(T cmn, T cmn2) {
            return cmn.equals(cmn2);
        }
    };

    public DropDownListManager2(Activity cntx, int idSpinner) {
        this(cntx, (Spinner) cntx.findViewById(idSpinner));
    }
    public DropDownListManager2(Activity cntx, int idSpinner, List<T> lst) {
        this(cntx, (Spinner) cntx.findViewById(idSpinner), lst);
    }
    public DropDownListManager2(Activity cntx, int idSpinner, T...elems) {
        this(cntx, (Spinner) cntx.findViewById(idSpinner), elems);
    }
    public DropDownListManager2(Activity cntxt, int idSpinner, Pair<T, String>...elem) {
        this(cntxt, (Spinner) cntxt.findViewById(idSpinner), elem);
    }
    public DropDownListManager2(Context cntx, Spinner sp) {
        _sp = sp;
        _adapter = new ArrayAdapter<ElemContainer>(cntx, android.R.layout.simple_spinner_item, _elemsC);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp.setAdapter(_adapter);
    }
    public DropDownListManager2(Context cntx, Spinner sp, T...elems) {
        _sp = sp;
        if(elems != null)
            for(int i = 0; i < elems.length; i++) {
                _elems.add(elems[i]);
                _elemsC.add(new ElemContainer(elems[i]));
            }
        _adapter = new ArrayAdapter<ElemContainer>(cntx, android.R.layout.simple_spinner_item, _elemsC);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp.setAdapter(_adapter);
    }
    public DropDownListManager2(Context cntx, Spinner sp, Pair<T, String>...elems) {
        _sp = sp;
        if(elems != null)
            for(int i = 0; i < elems.length; i++) {
                // Only the first of each pair goes into _elems, and the pair's second becomes the
                // label.
                _elems.add(elems[i].first);
                _elemsC.add(new ElemContainer(elems[i]));
            }
        _adapter = new ArrayAdapter<ElemContainer>(cntx, android.R.layout.simple_spinner_item, _elemsC);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp.setAdapter(_adapter);
    }
    public DropDownListManager2(Context cntx, Spinner sp, List<T> elems) {
        _sp = sp;
        // Unlike the array constructors, this one has no null check and needs a non-null list.
        _elems.addAll(elems);
        for (T ss : elems) {
            _elemsC.add(new ElemContainer(ss));
        }
        _adapter = new ArrayAdapter<ElemContainer>(cntx, android.R.layout.simple_spinner_item, _elemsC);
        _adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _sp.setAdapter(_adapter);
    }

    private void AddElement(T elem, boolean notify) {
        _elems.add(elem);
        _elemsC.add(new ElemContainer(elem));
        if (notify)
            _adapter.notifyDataSetChanged();
    }
    private void AddElement(T elem, String str, boolean notify) {
        _elems.add(elem);
        _elemsC.add(new ElemContainer(elem, str));
        if (notify)
            _adapter.notifyDataSetChanged();
    }
    private void AddElement(Pair<T, String> elem, boolean notify) {
        _elems.add(elem.first);
        _elemsC.add(new ElemContainer(elem));
        if (notify)
            _adapter.notifyDataSetChanged();
    }
    private void AddElementWithCheck(T elem, String str, boolean notify) {
        if (_comp != null) {
            for (int i = 0; i < _elems.size(); i++) {
                // Only values are compared, so an element with an equal value but a different
                // label is still rejected.
                if(_comp.Compare(_elems.get(i), elem)) return;
            }
            _elems.add(elem);
            _elemsC.add(new ElemContainer(elem, str));
            if (notify)
                _adapter.notifyDataSetChanged();
        } else {
            // Without a comparator, the element is added even if it is already present.
            AddElement(elem, str, notify);
        }
    }

    public void AddElement(Pair<T, String> elem) {
        AddElement(elem, true);
    }
    public void AddElement(T elem, String str) {
        AddElement(elem, str, true);
    }
    public void AddElement(T elem) {
        AddElement(elem, true);
    }
    public void AddElement(T[] elems) {
        for (int i = 0; i < elems.length; i++)
            AddElement(elems[i], false);
        _adapter.notifyDataSetChanged();
    }
    public void AddElement(Pair<T, String>[] elems) {
        for (int i = 0; i < elems.length; i++)
            AddElement(elems[i], false);
        _adapter.notifyDataSetChanged();
    }
    public void AddElement(List<T> elems) {
        for (int i = 0; i < elems.size(); i++)
            AddElement(elems.get(i), false);
        _adapter.notifyDataSetChanged();
    }

    public void AddElementWithCheck(T elem) {
        // A null label means the shown text comes from the formatter or toString.
        AddElementWithCheck(elem, null, true);
    }
    public void AddElementWithCheck(T elem, String str) {
        AddElementWithCheck(elem, str, true);
    }
    public void AddElementWithCheck(Pair<T, String> elem) {
        AddElementWithCheck(elem.first, elem.second,true);
    }
    public void AddElementWithCheck(T[] elems) {
        for (int i = 0; i < elems.length; i++)
            AddElementWithCheck(elems[i], null, false);
        _adapter.notifyDataSetChanged();
    }
    public void AddElementWithCheck(List<T> elems) {
        for (int i = 0; i < elems.size(); i++)
            AddElementWithCheck(elems.get(i), null, false);
        _adapter.notifyDataSetChanged();
    }

    public void Clear() {
        _elems.clear();
        _elemsC.clear();
        _adapter.notifyDataSetChanged();
    }

    public void ToStringSet(IToString<T> tostr) {
        _toStr = tostr;
        // Notifies so the spinner redraws its labels with the new formatter.
        _adapter.notifyDataSetChanged();
    }

    public void ComparatorSet(IComparator comp) {
        _comp = comp;
    }

    public List<T> ElementsGet() {
        return _elems;
    }

    public void RemoveElement(T elem) {
        if(_comp == null) {
            // Removes the first equal value; the loop below then drops the first container with an
            // equal value, which sits at the same index while the lists stay aligned.
            _elems.remove(elem);
            for(int i = 0; i < _elemsC.size(); i++) {
                // The container is found by equality, and only the first one is removed.
                if (elem == null ? _elemsC.get(i)._elem == null : elem.equals(_elemsC.get(i)._elem)) {
                    _elemsC.remove(i);
                    break;
                }
            }
        }
        else {
            for(int i = 0; i < _elems.size(); i++) {
                if(_comp.Compare(_elems.get(i), elem)) {
                    _elems.remove(i);
                    // Removing the same index from both lists keeps them aligned, and the
                    // post-decrement retests that slot, so all matches go: values [x, y, y] minus
                    // y leave [x].
                    _elemsC.remove(i--);
                }
            }
        }

        _adapter.notifyDataSetChanged();
    }

    public T SelectedItemGet() {
        if (_sp.getSelectedItem() != null) {
            // Returns the stored value, whatever label is shown.
            return ((DropDownListManager2<T>.ElemContainer) _sp.getSelectedItem())._elem;
        }
        else
            return null;
    }

    public String SelectedTextGet() {
        if (_sp.getSelectedItem() != null) {
            // Returns only an explicit label; for an element added without one this is null, even
            // though the spinner shows text from the formatter or toString.
            return ((DropDownListManager2<T>.ElemContainer) _sp.getSelectedItem())._str;
        }
        else
            return null;
    }

    public Spinner SpinnerGet() {
        return _sp;
    }

    public void TextSizeSet(final int iSize) {
        // Replaces any item-selected listener on the Spinner; the size reaches the displayed view
        // only on selection events.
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
