/*
 * Reasons written into a log file's footer when that log file ends.
 */
package com.gardaria.android.libutility.logging;

public enum LogEndingReason {
    DateTimeSplit,
    LoggerClose,
    ShutdownDetected
}
