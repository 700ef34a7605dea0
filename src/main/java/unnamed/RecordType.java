/*
 * Lists six named record kinds plus UNKNOWN, with no data or behavior.
 */
package unnamed;

public enum RecordType
{
	PERIODIC_AC_A4,
	PERIODIC_AC_AA,
	TRIP_DATA_040B,
	TRIP_DATA_040C,
	TRIP_DATA_05D3,
	TRIP_DATA_05D9,
	UNKNOWN;
}
