package com.gardaria.protocols.Utils;

/**
 * Manager of LinkedListElements
 */
class LinkedListManager<T>
{
	/**
	 * Initialize and prepare LinkedListElements manager.
	 * This manager can handle multiple virtual lists
	 */
	public LinkedListManager(int listNumbers)
	{
		// Creates a raw generic array, which is an unchecked assignment. Each index gets its own
		// empty list.
		_lists = new LinkedList[listNumbers];
		for (int i = 0; i < listNumbers; i++)  
			_lists[i] = new LinkedList<T>();
	}
	LinkedList<T>[] _lists;
	LinkedList<T> _recycle = new LinkedList<T>();
	
	/**
	 * Get a manageable reusable element
	 */
	public LinkedListElement<T> ElementGet() {
		// Reuses a recycled element when there is one and clears its Value so the old payload is
		// not returned. Otherwise it allocates a new element.
		synchronized (this) 
		{
			if (_recycle._first != null) 
			{
				// FirstRemove clears _next, so the reused element comes back detached.
				LinkedListElement<T> n = _recycle.FirstRemove(); 
				n.Value = null;
				return n;
			}
		}
		return new LinkedListElement<T>();
	}

	public LinkedListElement<T> ElementGet(T value) {
		synchronized (this) 
		{
			if (_recycle._first != null) 
			{
				LinkedListElement<T> n = _recycle.FirstRemove(); 
				n.Value = value;
				return n;
			}
		}
		return new LinkedListElement<T>(value);
	}
	
	/**
	 * Return to the manager an unused element
	 */
	public void ElementRecycle(LinkedListElement<T> e) 
	{
		synchronized (this) 
		{
			// LastAdd does not clear e's _next link, so e should not still be linked to other
			// elements.
			_recycle.LastAdd(e); 
		}
	}

	/**
	 * List for index 0
	 */
	public LinkedList<T> List0() {return _lists[0];}
	public LinkedList<T> List(int index) {return _lists[index];}
}
