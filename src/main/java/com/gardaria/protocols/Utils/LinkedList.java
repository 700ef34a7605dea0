package com.gardaria.protocols.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Generic lightweight thread safe linked list 
 * Based on LinkedListElement
 * 
 */
public class LinkedList<T>
{
	private int _cnt = 0;
	/**
	 * When the list is empty both are null. With one element both point to the same element.
	 * _last.Next() is null.
	 */
	LinkedListElement<T> _first, _last;
	
	
	/**
	 * Remove all elements
	 */
	public void Clear()
	{
		synchronized (this)
		{
			_cnt = 0;
			// Only the list ends are dropped. The removed elements keep their _next links.
			_first = _last = null;
		}
	}
	
	public int Count() {return _cnt;}
	
	/**
	 * Get first element to read data 
	 */
	public LinkedListElement<T> First()
	{
		synchronized (this) {return _first;}
	}
	
	/**
	 * Add first element for set data
	 * @param e ready-to-use instance
	 */
	public void FirstAdd(LinkedListElement<T> e)
	{
		synchronized (this) 
		{
			if (_first == null){
				_first = e;
				_last = e;
			}
			else
			{
				// This overwrites e's own _next, so any successor e had before is lost.
				e.NextSet(_first);
				_first = e;
			}
			_cnt++;
		}
	}

	/**
	 * add first element for copy data
	 */
	public void FirstAdd(T value)
	{
		FirstAdd(new LinkedListElement<T>(value));
	}
	
	/**
	 * remove first element
	 */
	public LinkedListElement<T> FirstRemove()
	{
		synchronized (this) 
		{
			if (_first != null)
			{
				LinkedListElement<T> n = _first; 
				_first = n.Next();
				if (_first == null) _last = null;
				// The returned element is unlinked, so it can be added again without bringing the
				// rest of the list with it.
				n.NextSet(null);
				_cnt--;
				return n;
			}
		}
		return null;
	}
	
	public boolean HasMoreThanOneElement()
	{
		return _first != null && _first != _last;
	}	

	/**
	 * Check if there is only 1 element
	 */
	public boolean HasOnlyOneElement()
	{
		return _first != null &&  _first == _last;
		
	}	
	
	/**
	 * Add new element after given element
	 * */
	public boolean InsertAfter(LinkedListElement<T> n, LinkedListElement<T> e)
	{
		// Returns false for a null anchor or an empty list. In that case e is not added.
		if (n == null || First() == null) return false;
		synchronized (this) 
		{
			// Inserting after the last element goes through LastAdd so that _last moves to e. The
			// monitor is reentrant, so the nested lock is fine.
			if (n != _last)
			{
				LinkedListElement<T> prev = First();					
				while (prev != null)
				{
					if (prev == n){
						n.NextInsert(e); 
						_cnt++;
						return true;
					}
					prev = prev.Next();
				}
				return false;
			}else {LastAdd(e); return true;}
		}
	}
	
	/**
	 * Add new element after given element
	 * */
	public boolean InsertAfter(LinkedListElement<T> n, T value)
	{
		return InsertAfter(n, new LinkedListElement<T>(value));
	}	
	
	/**
	 * Add new element before given element
	 * */
	public boolean InsertBefore(LinkedListElement<T> n, LinkedListElement<T> e)
	{
		if (n == null || First() == null) return false;
		synchronized (this) 
		{
			// Inserting before the first element goes through FirstAdd so that _first moves to e.
			if (n != First())
			{
				LinkedListElement<T> prev = First();					
				while (prev.Next() != null)
				{
					if (prev.Next() == n){
						prev.NextInsert(e); 
						_cnt++;
						return true;
					}
					prev = prev.Next();
				}
				return false;
			}else {FirstAdd(e); return true;}
		}
	}
	
	/**
	 * Add new element before given element
	 * */
	public boolean InsertBefore(LinkedListElement<T> n, T value)
	{
		return InsertBefore(n, new LinkedListElement<T>(value));
	}
	
	/**
	 * Check if list is empty
	 */
	public boolean IsVoid() {return _first == null;}

	/**
	 * Get last element for read data
	 */
	public LinkedListElement<T> Last()
	{
		synchronized (this) {return _last;}
	}
	
	/**
	 * Add new element for set data
	 * @param e element instance
	 */
	public void LastAdd(LinkedListElement<T> e)
	{
		synchronized (this) 
		{		
			if (_last == null){
				_first = e;
				_last = e;
			}
			else
			{
				_last.NextSet(e);
				_last = e;
			}
			_cnt++;
		}
	}

	/**
	 * Add new element at the end of the list
	 * */
	public void LastAdd(T value)
	{
		LastAdd(new LinkedListElement<T>(value));
	}
	
	/**
	 * remove element
	 */
	public LinkedListElement<T> LastRemove()
	{
		// The list is singly linked, so finding the element before _last means walking the whole
		// list.
		synchronized (this) 
		{
			LinkedListElement<T> p = _first;
			if (p != null)
			{
				// With a single element, FirstRemove clears both ends.
				if (p == _last) return FirstRemove();
				while (true)
				{
					LinkedListElement<T> l = p.Next();
					if (l == null) return null;
					if (l == _last)
					{
						_last = p;
						p.NextSet(null);
						_cnt--;
						return l;
					}
					p = l;
				}
			}
		}
		return null;
	}

	/**
	 * Returns false when n is not in the list. Removing the tail goes through LastRemove, which
	 * walks the list a second time.
	 */
	public boolean Remove(LinkedListElement<T> n)
	{
		if (n == null || _first == null) return false;
		synchronized (this) 
		{
			if (n != _first)
			{
				LinkedListElement<T> prev = _first;					
				while (prev.Next() != null)
				{
					if (prev.Next() == n){
						if (n == _last) 
							LastRemove(); 
						else
						{
							prev.NextSet(n.Next());
							n.NextSet(null);
							_cnt--;
						}
						return true;
					}
					prev = prev.Next();
				}
				return false;
			}else {FirstRemove(); return true;}
		}
	}

	
	/**
	 * Perform an operation for all list elements
	 */
	public void PerformOperation(ILinkedListOperation<T> o)
	{
		// The operation runs while the list lock is held.
		synchronized (this) 
		{			
			LinkedListElement<T> e = First();
			while (e != null) 
			{
				o.Perform(e.Value);
				e = e.Next();	
			}
		}
	}
	
	/**
	 * Removes elements from list
	 * @return number of removed elements
	 */
	public int Remove(ILinkedListElementRemoveCheck<T> o)
	{
		if (_cnt == 0) return 0;
		int ret = 0;
		synchronized (this) 
		{
			// Matching elements at the head are removed with FirstRemove so that _first stays
			// correct. After that, each kept element tests its successor.
			while (_first != null)
			{
				if (o.Remove(_first.Value)) 
				{
					ret++;
					FirstRemove();
				}else break;
			}	
			
			LinkedListElement<T> e = First();
			while (e != null && e.Next() != null)
			{
				// e advances only when its successor is kept, so runs of consecutive matches are
				// all tested.
				if (o.Remove(e.Next().Value)) 
				{
					ret++;
					LinkedListElement<T> removed = e.Next();
					if (removed == _last) 
						LastRemove(); 
					else
					{
						e.NextSet(removed.Next());
						removed.NextSet(null);
						_cnt--;
					}
				}else e = e.Next();
			}
		}
		return ret;
	}

	/**
	 * Sort elements with a comparator
	 */
	public void Sort(Comparator<T> c)
	{
		if (_cnt == 0 || _cnt == 1) return;
		synchronized (this) 
		{
			// Only the values are sorted. The elements stay where they are and their Value fields
			// are rewritten, so element references held elsewhere now carry different values.
			T[] ll = ToArray();
			Arrays.sort(ll, c);
			//rearrange
			LinkedListElement<T> e = First();
			for (T i : ll)
			{
				e.Value = i;
				e = e.Next();
			}
		}
	}
	
	/**
	 * Convert the list in a generic array
	 */
	public T[] ToArray()
	{
		// The runtime type is Object[], so assigning the result to a typed array variable such as
		// String[] throws ClassCastException. The i < ret.length bound stops the copy after _cnt
		// entries.
		T[] ret = (T[])new Object[_cnt];
		synchronized (this){
			int i = 0;
			for (LinkedListElement<T> e = First(); e != null && i < ret.length; e = e.Next()){
				ret[i++] = e.Value;
			}
		}
		return ret;
	}
	
	/**
	 * Convert the list in a generic list
	 */
	public List<T> ToList()
	{
		List<T> ret = new ArrayList<T>();
		synchronized (this){
			for (LinkedListElement<T> e = First(); e != null; e = e.Next())
				ret.add(e.Value);
		}
		return ret;
	}

	/**
	 * Interface to perform an absolute operation to an element
	 */
	public interface ILinkedListOperation<T> 
	{
		void Perform(T v);
	}
	

	/**
	 * Interface to get a response for element to be removed from list
	 */
	public interface ILinkedListElementRemoveCheck<T> 
	{
		boolean Remove(T v);
	}
}
