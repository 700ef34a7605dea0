/*
 * Adapts a single EventData record to the IPC serializable interface. Both directions go through
 * EventData's static byte helpers, and any exception is reported as a false result instead of
 * being thrown.
 */
package com.gardaria.protocols.MeritSystem;

import com.gardaria.protocols.ComTax5.IPC.IIPCSerializableObject;
import com.gardaria.protocols.Utils.RefArray;

final class DrivingStyleEventData implements IIPCSerializableObject {

    /**
     * Starts as an empty EventData so EventGet and toString have an object before any DeSerialize.
     * If DeSerialize throws, the previous value stays in place.
     */
    EventData _Event = new EventData();

    public int BuffLenGet() {
        return 0;
    }

    public boolean DeSerialize(byte[] buff) {
        try {
            _Event = EventData.DeSerialize(buff);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public EventData EventGet() {
        return _Event;
    }

    public boolean Serialize(RefArray buffRef) {

        try {
            buffRef.V = EventData.Serialize(_Event);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public String toString() {
        return super.toString() + String.format(" %s: %s ms %s max %s",
                _Event.DrivingEventTypeGet(), _Event.EventLengthGet(), _Event.MaxValueGet(), _Event.EventEndingTimeGet());
    }

}
