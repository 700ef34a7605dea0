/*
 * Parses a hex-encoded string of shift and trip records from an intent and reports each recognised
 * record. onHandleIntent moves a cursor through the string, reading an 18-character header whose
 * first two characters select the layout, then the body and any optional blocks. Shift starts and
 * ends and eight trip types are queued in pendingEvents, then handed one by one to dispatchRecord
 * with 500 ms pauses. Shift events go to the static DeviceProtocolHandler.callback and trip events
 * go to the listener from the intent. previousHeader, enabled and shiftStartTime keep their values
 * between intents on the same instance.
 */
package gr.quaribex.lib.protocol;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ByteTableOps;
import unnamed.DeviceProtocolHandler;
import unnamed.HexUtil;
import unnamed.MultiRoleHandler;
import unnamed.MultiRoleHolder;
import unnamed.ProtocolCallback;
import unnamed.ShiftRecord;
import unnamed.TripRecord;
import unnamed.TypedHolder2;

/**@brief This IntentService is used to read portions of data
 * @note This service starts with rawData and a {@link DeviceProtocolHandler}.
 */
public class ServiceReadData extends IntentService {

    /**
     * Replaced from the intent extras on each call and used only for trip events; shift events
     * bypass it.
     */
    public DeviceProtocolHandler listener;
    /**
     * Keys are parsed records and values are millisecond times. A HashMap keeps no insertion
     * order. Each intent clears it first, so only its own records are dispatched.
     */
    public final HashMap pendingEvents;
    /**
     * Both holders are recreated per intent, and dispatchRecord stores the matching record into
     * them, so a second start or end in one batch overwrites the first in the same holder.
     */
    public TypedHolder2 shiftStartRecord;
    public MultiRoleHolder shiftEndRecord;
    /**
     * Last valid record of mode "53". Later "45" records copy from it and trip records apply it;
     * it is not reset per intent, so a batch may use a header from an earlier one.
     */
    public ShiftRecord previousHeader = null;
    /**
     * Zero until a Shift Start is queued. While it is non-zero and enabled is true, four trip
     * types are stamped just below it, and each such trip raises it by one.
     */
    public long shiftStartTime;

    public String rawData;
    /**
     * Cursor into rawData and its total length, reset for each intent.
     */
    public int position;
    public int length = 0;
    /**
     * Starts true, is cleared by each valid "53" record and is set again by each valid "45"
     * record.
     */
    public boolean enabled = true;

    /**
     * Shift records go out only for the statuses Shift Start and Shift End, through the static
     * callback, and are skipped when no callback is registered; other statuses are ignored. Trip
     * records of the eight listed types are wrapped in a new MultiRoleHandler(15) and sent to
     * listener; other types and other objects are dropped. String.matches needs the whole text to
     * match, so Free trip and Free trip BS are told apart.
     */
    public final void dispatchRecord(Object record) {
        if (record instanceof ShiftRecord) {
            ShiftRecord shift = (ShiftRecord)record;
            if (shift.status.matches("Shift Start")) {
                shiftStartRecord.first = shift;
                ProtocolCallback callback = DeviceProtocolHandler.callback;
                if (callback != null) {
                    callback.onShiftStartEvent(shiftStartRecord);
                }
                return;
            }
            if (shift.status.matches("Shift End")) {
                shiftEndRecord.primary = shift;
                ProtocolCallback callback = DeviceProtocolHandler.callback;
                if (callback != null) {
                    callback.onShiftEndEvent(shiftEndRecord);
                }
                return;
            }
            return;
        }
        // The placeholder Object and any other non-record value stop here.
        if (!(record instanceof TripRecord)) {
            return;
        }
        TripRecord innerRecord = (TripRecord)record;
        MultiRoleHandler event;
        // Every branch builds the same event, so the chain only limits which trip types are sent.
        if (innerRecord.tripType.matches("Normal Trip")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
            return;
        }
        if (innerRecord.tripType.matches("Break")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
            return;
        }
        if (innerRecord.tripType.matches("Power Failure")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
            return;
        }
        if (innerRecord.tripType.matches("Taximeter Lock")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
            return;
        }
        if (innerRecord.tripType.matches("Shift Off")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
            return;
        }
        if (innerRecord.tripType.matches("Free trip")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
            return;
        }
        if (innerRecord.tripType.matches("Free trip BS")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
            return;
        }
        if (innerRecord.tripType.matches("Special trip")) {
            event = new MultiRoleHandler(15);
            event.target = innerRecord;
            listener.onDataEvent(event);
        }
    }

    /**
     * shiftStartTime begins at zero, so until a Shift Start is parsed every trip is stamped with
     * the current time.
     */
    public ServiceReadData() {
        super("ServiceReadData");
        new SimpleDateFormat("yyyyMMddHHmmss");
        new SimpleDateFormat("yyyy/MM/dd - HH:mm");
        pendingEvents = new HashMap();
        Log.d("ServiceReadData", "ServiceReadData Constructor called");
        shiftStartTime = 0;
        pendingEvents.clear();
    }

    /**
     * IntentService handles intents one at a time on its worker thread, so the sleeps here also
     * delay later intents.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        Object record = null;
        Bundle bundle = intent.getExtras();
        rawData = bundle.getString("All_Lib_Raw_Data");
        listener = (DeviceProtocolHandler) bundle.getSerializable("PROTOCOL_LISTENER");
        position = 0;
        length = rawData.length();
        pendingEvents.clear();

        try {
            // New holders per intent, so events from an earlier batch are not reused.
            shiftStartRecord = new TypedHolder2(17);
            this.shiftEndRecord = new MultiRoleHolder(16);

            // Every pass consumes at least 18 characters, so the loop ends. A substring past the
            // end throws into the catch after the loop, and the records parsed before it are
            // still dispatched below.
            while (position < this.length) {
                // Placeholder kept when a record fails validation, so that record is neither
                // queued nor dispatched.
                record = new Object();

                String header = rawData.substring(position, position + 18);
                String modeStr = header.substring(0, 2);

                    // Shift record made of the header and a 126-character body. If it is invalid,
                    // only the header has been consumed, so the next pass starts at the body. With
                    // the detail block it uses 18 + 126 + 270 = 414 characters.
                    if (modeStr.matches("53")) {
                        position += 18;
                        ShiftRecord shiftRecord = new ShiftRecord(header + rawData.substring(position, position + 126));
                        if (shiftRecord.valid) {
                            position += 126;
                            // The length test runs first, so a missing detail block cannot throw
                            // here. The block is taken only when its first two hex characters
                            // convert to d and parseDetail accepts it.
                            if (rawData.length() >= position + 270 && HexUtil.hexToAscii(rawData.substring(position, position + 2)).matches("d") && shiftRecord.parseDetail(rawData.substring(position, position + 270))) {
                                position += 270;
                            }

                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            new SimpleDateFormat("yyyy/MM/dd");
                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            new SimpleDateFormat("yyyy/MM/dd");

                            // Remembered for later "45" and trip records.
                            previousHeader = shiftRecord;
                            enabled = false;
                            record = shiftRecord;
                        }
                    } else if (modeStr.matches("45")) {
                        // Pauses the worker thread for one second before each such record.
                        Thread.sleep(1000);
                        position += 18;
                        ShiftRecord shiftRecord = new ShiftRecord(header + rawData.substring(position, position + 126));
                        if (shiftRecord.valid) {
                            position += 126;
                            // Fills this record from the last "53" header; if none has been seen
                            // on this instance, previousHeader is still null.
                            shiftRecord.copyFrom(previousHeader);
                            // Optional 162-character note block, guarded the same way and keyed on
                            // n; with it the record uses 18 + 126 + 162 = 306 characters.
                            if (rawData.length() >= position + 162 && HexUtil.hexToAscii(rawData.substring(position, position + 2)).matches("n") && shiftRecord.parseNoteRecord(rawData.substring(position, position + 162))) {
                                position += 162;
                            }

                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            new SimpleDateFormat("yyyy/MM/dd");
                            enabled = true;
                            record = shiftRecord;
                        }
                    } else if (modeStr.matches("4E")) {
                        position += 18;
                        // Trip record made of the header and an 18-character body.
                        TripRecord tripRecord = new TripRecord(header + rawData.substring(position, position + 18));
                        if (tripRecord.valid) {
                            position += 18;
                            // The next 18 characters are parsed as a summary when the trip is
                            // locked or paid, or when verifyBlock accepts them; otherwise they are
                            // left for the following steps.
                            if (tripRecord.isLocked() || tripRecord.isPaid() || tripRecord.verifyBlock(rawData.substring(position, position + 18))) {
                                tripRecord.parseSummary(rawData.substring(position, position + 18));
                                position += 18;
                            }
                            tripRecord.applyTo(previousHeader);
                            if (tripRecord.isHidden()) {
                                // The next four characters give the number of 18-character fare
                                // blocks, and those blocks include the four count characters. For
                                // example, a count of 3 consumes 54 characters.
                                int blockCount = TripRecord.blocksFor(rawData.substring(position, position + 4));
                                tripRecord.parseFares(rawData.substring(position, position + (blockCount * 18)));
                                position = blockCount * 18 + position;
                            }
                            if (tripRecord.isChecked()) {
                                // Card block of 54 characters, read only for checked trips.
                                tripRecord.parseCard(rawData.substring(position, position + 54));
                                position += 54;
                            }
                            // The 18-character status block is consumed only if parseStatus
                            // accepts it.
                            if (tripRecord.parseStatus(rawData.substring(position, position + 18))) {
                                position += 18;
                            }
                            // Readings block of 180 characters, guarded like the detail block but
                            // keyed on h.
                            if (rawData.length() >= position + 180 && HexUtil.hexToAscii(rawData.substring(position, position + 2)).matches("h") && tripRecord.parseReadings(rawData.substring(position, position + 180))) {
                                position += 180;
                            }
                            // Only a trip that is still valid after all its blocks is kept.
                            if (tripRecord.valid) {
                                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                                new DecimalFormat("0.00");
                                record = tripRecord;
                            }
                        }
                    } else if (modeStr.matches("46") || modeStr.matches("50") || modeStr.matches("42") || modeStr.matches("57") || modeStr.matches("4C") || modeStr.matches("5A")) {
                        position += 18;
                        TripRecord tripRecord = new TripRecord(header);
                        if (tripRecord.valid) {
                            tripRecord.applyTo(previousHeader);
                            // A failure reading the adjustment block is caught here, so the trip
                            // is still kept and parsing continues.
                            try {
                                if (tripRecord.parseAdjust(rawData.substring(position, position + 18))) {
                                    position += 18;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                            new DecimalFormat("0.00");
                            record = tripRecord;
                        }
                    } else {
                        // Unknown mode: skip its header and try the next 18 characters.
                        position += 18;
                    }

                    // Shift Start stamps set shiftStartTime to now. Shift End, Normal Trip, Break,
                    // Taximeter Lock and Shift Off are stamped with the current time.
                    if (record instanceof ShiftRecord) {
                        if (((ShiftRecord) record).getStatus().matches("Shift Start")) {
                            shiftStartTime = System.currentTimeMillis();
                            pendingEvents.put((ShiftRecord) record, shiftStartTime);

                        } else if (((ShiftRecord) record).getStatus().matches("Shift End")) {
                            this.pendingEvents.put((ShiftRecord) record, System.currentTimeMillis());
                        }
                    } else if (record instanceof TripRecord) {
                        if (((TripRecord) record).getTripType().matches("Normal Trip")) {
                            this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                        } else if (((TripRecord) record).getTripType().matches("Break")) {
                            this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                        } else if (((TripRecord) record).getTripType().matches("Power Failure")) {
                            // Stamped with the current time when the last shift record was a "53"
                            // or no Shift Start has been seen. Otherwise the trip is placed before
                            // the shift start: with shiftStartTime 10000 it gets 9500 and
                            // shiftStartTime becomes 10001, so the next such trip gets 9501.
                            if (!this.enabled || shiftStartTime == 0) {
                                this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                            } else {

                                pendingEvents.put((TripRecord) record, (shiftStartTime - 500));

                                shiftStartTime++;

                                //Find start time record and update pending event queue
                                Iterator inIterator = pendingEvents.entrySet().iterator();
                                while (inIterator.hasNext()) {
                                    Map.Entry inM = (Map.Entry) inIterator.next();

                                    //look for a Shift Start
                                    if (inM.getKey() instanceof ShiftRecord && ((ShiftRecord) inM.getKey()).getStatus().matches("Shift Start")) {

                                        //remove for old time stamp to re-calculate
                                        pendingEvents.remove(inM);

                                        //set new time stamp for shift start
                                        ((ShiftRecord) inM.getKey()).timestamp = ((ShiftRecord) inM.getKey()).timestamp + Long.valueOf(((TripRecord) record).cardNumber);

                                        //re-put with updated time stamp
                                        pendingEvents.put(inM.getKey(), inM.getValue());
                                        // Stops after the first match, so each trip adjusts one
                                        // shift start at most.
                                        break;
                                    }
                                }
                            }
                        } else if (((TripRecord) record).getTripType().matches("Taximeter Lock")) {
                            this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                        } else if (((TripRecord) record).getTripType().matches("Shift Off")) {
                            this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                        } else if (((TripRecord) record).getTripType().matches("Free trip")) {

                            // Same stamping and shift-start adjustment as Power Failure.
                            if (!this.enabled || shiftStartTime == 0) {
                                this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                            } else {

                                pendingEvents.put((TripRecord) record, (shiftStartTime - 500));

                                shiftStartTime++;

                                //Find start time record and update pending event queue
                                Iterator inIterator = pendingEvents.entrySet().iterator();
                                while (inIterator.hasNext()) {
                                    Map.Entry inM = (Map.Entry) inIterator.next();

                                    //look for a Shift Start
                                    if (inM.getKey() instanceof ShiftRecord && ((ShiftRecord) inM.getKey()).getStatus().matches("Shift Start")) {

                                        //remove for old time stamp to re-calculate
                                        pendingEvents.remove(inM);

                                        //set new time stamp for shift start
                                        ((ShiftRecord) inM.getKey()).timestamp = ((ShiftRecord) inM.getKey()).timestamp + Long.valueOf(((TripRecord) record).cardNumber);

                                        //re-put with updated time stamp
                                        pendingEvents.put(inM.getKey(), inM.getValue());
                                        break;
                                    }
                                }
                            }
                        } else if (((TripRecord) record).getTripType().matches("Free trip BS")) {

                            // Reached only for this exact text, because matching Free trip above
                            // needs the whole string.
                            if (!this.enabled || shiftStartTime == 0) {
                                this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                            } else {

                                pendingEvents.put((TripRecord) record, (shiftStartTime - 500));

                                shiftStartTime++;

                                //Find start time record and update pending event queue
                                Iterator inIterator = pendingEvents.entrySet().iterator();
                                while (inIterator.hasNext()) {
                                    Map.Entry inM = (Map.Entry) inIterator.next();

                                    //look for a Shift Start
                                    if (inM.getKey() instanceof ShiftRecord && ((ShiftRecord) inM.getKey()).getStatus().matches("Shift Start")) {

                                        //remove for old time stamp to re-calculate
                                        pendingEvents.remove(inM);

                                        //set new time stamp for shift start
                                        ((ShiftRecord) inM.getKey()).timestamp = ((ShiftRecord) inM.getKey()).timestamp + Long.valueOf(((TripRecord) record).cardNumber);

                                        //re-put with updated time stamp
                                        pendingEvents.put(inM.getKey(), inM.getValue());
                                        break;
                                    }
                                }
                            }
                        } else if (((TripRecord) record).getTripType().matches("Special trip")) {
                            // Same stamping and shift-start adjustment as Power Failure.
                            if (!this.enabled || shiftStartTime == 0) {
                                this.pendingEvents.put((TripRecord) record, System.currentTimeMillis());
                            } else {

                                pendingEvents.put((TripRecord) record, (shiftStartTime - 500));

                                shiftStartTime++;

                                //Find start time record and update pending event queue
                                Iterator inIterator = pendingEvents.entrySet().iterator();
                                while (inIterator.hasNext()) {
                                    Map.Entry inM = (Map.Entry) inIterator.next();

                                    //look for a Shift Start
                                    if (inM.getKey() instanceof ShiftRecord && ((ShiftRecord) inM.getKey()).getStatus().matches("Shift Start")) {

                                        //remove for old time stamp to re-calculate
                                        pendingEvents.remove(inM);

                                        //set new time stamp for shift start
                                        ((ShiftRecord) inM.getKey()).timestamp = ((ShiftRecord) inM.getKey()).timestamp + Long.valueOf(((TripRecord) record).cardNumber);

                                        //re-put with updated time stamp
                                        pendingEvents.put(inM.getKey(), inM.getValue());
                                        break;
                                    }
                                }

                            }
                        }
                    }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dispatch runs even if parsing stopped early. Keys are sent in the order of the list
        // built by ByteTableOps.toEntryList, with a 500 ms pause after each, and a dispatch that
        // throws ends the remaining ones.
        try {
            if (this.pendingEvents.size() > 0) {
                ArrayList entries = ByteTableOps.toEntryList(this.pendingEvents);
                for (int i = 0; i < this.pendingEvents.size(); i++) {
                    dispatchRecord(((Map.Entry) entries.get(i)).getKey());
                    Thread.sleep(500);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
