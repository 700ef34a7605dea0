/*
 * Lets an inbound message decide whether to dispatch, then push itself to the manager's handlers.
 */
package com.gardaria.can.Generic.Manager;

public interface ICanGenericMessageCt2 {
	
	public void fire(CanGenericManagerCt2 ctm);
	public boolean shouldFire(CanGenericManagerCt2 ctm);
	
}
