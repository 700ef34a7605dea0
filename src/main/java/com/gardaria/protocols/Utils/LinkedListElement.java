package com.gardaria.protocols.Utils;

/**
 * Generic linked list element
 */
public class LinkedListElement<T>
{
	
	public LinkedListElement(T value){
		Value = value;
	}
	
	public LinkedListElement(){}
	
	public T Value;

	/**
	 * Null on the last element.
	 */
	LinkedListElement<T> _next;
	
	/**
	 * Get next element
	 */
	public LinkedListElement<T> Next() {return _next;}
	
	/**
	 * Insert after current element
	 * @param newPrev element to insert
	 */
	public void NextInsert(LinkedListElement<T> newPrev)
	{
		// The order matters. newPrev takes the old successor before this element points to
		// newPrev, so the rest of the chain is kept.
		newPrev._next = _next;
		_next = newPrev;
	}
	
	/**
	 * Add a new element after the current element
	 */
	public void NextInsert(T value){NextInsert(new LinkedListElement<T>(value));}

	/**
	 * Replace/set current next element (use NextInsert if do not want to lose current list)
	 * @param next new next element
	 */
	public void NextSet(LinkedListElement<T> next){ _next = next;}
}
