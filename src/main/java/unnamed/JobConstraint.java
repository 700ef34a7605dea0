/*
 * Three conditions a job can require, about the network or the device, in this ordinal order.
 */
package unnamed;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING;
}
