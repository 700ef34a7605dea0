/*
 * Single-method callback that hands a DataRecord to a listener.
 */
package unnamed;

public interface DataRecordListener {
	void onRecord(DataRecord record);
}
