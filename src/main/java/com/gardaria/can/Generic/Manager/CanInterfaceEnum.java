/*
 * Names the two CAN interfaces a manager can be given as its default.
 */
package com.gardaria.can.Generic.Manager;

public enum CanInterfaceEnum {
	CAN1,
	CAN2
}
