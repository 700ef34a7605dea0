/*
 * Collects the data of one shift report: the report kind, the taximeter sequence number and
 * timestamps, the driver and shift open/close time, the taximeter ID, three checksum strings,
 * summed trip figures, and three byte buffers, each paired with a separate used-size count. Every
 * field is private storage with a setter that assigns the value unchanged, with no validation,
 * copying or derived values. Arrays are kept by reference, so a caller who changes an array after
 * setting it also changes what the getters return.
 */
package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

public class TransactionInfoShift
{
    //region Report info

    private byte            reportType;

    //endregion

    //region Taximeter info

    private int             shiftSequentialNumberOfTheTaximeter;
    /**
     * The report date and time are separate free-form strings; nothing here parses them or checks
     * that they belong together.
     */
    private String          reportDate;
    private String          reportTime;

    //endregion

    //region group A

    private int             driverNumber;
    /**
     * Like the report timestamps, the shift open/close date and time are stored unparsed and
     * independent of each other.
     */
    private String          shiftOpenCloseDatestring;
    private String          shiftOpenCloseTimestring;

    //endregion

    //region group B

    private String          taximeterIDstring;

    //endregion

    //region group C

    private String          timCertificateCRC32;
    /**
     * The checksums are kept as strings, so comparing one with a computed value needs the same
     * text formatting on both sides; no format is enforced here.
     */
    private String          timInvariantStatusCRC32;
    private String          timPublicKeyCRC32;

    //endregion

    //region group D

    private int             totalNumberOfTrips;
    /**
     * The totals are signed 32-bit ints, so the fare sum tops out at 2147483647 cents (21474836.47
     * in the currency unit); any sum computed past that wraps to a negative value before it
     * reaches the setter.
     */
    private int             totalFareAmountCents;
    private int             totalExtraAmountCents;
    /**
     * By their names these distances are in meters, and an int holds up to about 2147483 km; the
     * hired distance is a separate total, and nothing checks that it stays within the total
     * distance.
     */
    private int             totalDistanceMeters;
    private int             totalHiredDistanceMeters;

    //endregion

    //region *ShiftOpen

    private byte[]          timReportRequestBuffer;
    /**
     * Each buffer is paired with a short count that is stored apart from the array, is not checked
     * against the array's length and can be at most 32767.
     */
    private short           timReportRequestBufferUsedDataSize;

    /**
     * By its name this buffer holds TLV-coded response data; this class stores the bytes without
     * parsing them.
     */
    private byte[]          timReportResponseBufferTIM_TLV_coded;
    private short           timReportResponseBufferUsedDataSize;

    /**
     * The taximeter-items buffer follows the same array-plus-count pattern; a null array with a
     * count of 0 is the state before either setter runs.
     */
    private byte[]          timReportTaximeterItemsBuffer;
    private short           timReportTaximeterItemsBufferUsedDataSize;

    //endregion

    //region get

                            public int                  getDriverNumber                                 (){ return driverNumber; }
                            /**
                             * Getters return the fields unchanged, so an unset string reads null
                             * and an unset number reads 0.
                             */
                            public String               getReportDate                                   (){ return reportDate; }
                            public String               getReportTime                                   (){ return reportTime; }
                            /**
                             * The report type is a signed byte, so a type sent as 0x80 or above
                             * reads back negative.
                             */
                            public byte                 getReportType                                   (){ return reportType; }
                            public String               getShiftOpenCloseDatestring                     (){ return shiftOpenCloseDatestring; }
                            public String               getShiftOpenCloseTimestring                     (){ return shiftOpenCloseTimestring; }
                            public int                  getShiftSequentialNumberOfTheTaximeter          (){ return shiftSequentialNumberOfTheTaximeter; }
                            public String               getTaximeterIDstring                            (){ return taximeterIDstring; }
                            public String               getTimCertificateCRC32                          (){ return timCertificateCRC32; }
                            public String               getTimInvariantStatusCRC32                      (){ return timInvariantStatusCRC32; }
                            public String               getTimPublicKeyCRC32                            (){ return timPublicKeyCRC32; }
                            /**
                             * Buffer getters return the stored array itself, the same object the
                             * setter received, so edits to it show through later reads.
                             */
                            public byte[]               getTimReportRequestBuffer                       (){ return timReportRequestBuffer; }
                            /**
                             * Used-size getters return the count exactly as set, with no
                             * recomputation from the array length.
                             */
                            public short                getTimReportRequestBufferUsedDataSize           (){ return timReportRequestBufferUsedDataSize; }
                            public byte[]               getTimReportResponseBufferTIM_TLV_coded         (){ return timReportResponseBufferTIM_TLV_coded; }
                            public short                getTimReportResponseBufferUsedDataSize          (){ return timReportResponseBufferUsedDataSize; }
                            public byte[]               getTimReportTaximeterItemsBuffer                (){ return timReportTaximeterItemsBuffer; }
                            public short                getTimReportTaximeterItemsBufferUsedDataSize    (){ return timReportTaximeterItemsBufferUsedDataSize; }

    //endregion

    //region set

                            public void                 setDriverNumber                                 (int driverNumber) { this.driverNumber = driverNumber; }
                            public void                 setReportDate                                   (String reportDate){ this.reportDate = reportDate; }
                            public void                 setReportTime                                   (String reportTime){ this.reportTime = reportTime; }
                            /**
                             * Setters assign without validation, so any byte value is accepted as
                             * the report type.
                             */
                            public void                 setReportType                                   (byte reportType)                                                       { this.reportType = reportType; }
                            public void                 setShiftOpenCloseDatestring                     (String shiftOpenCloseDatestring)                                       { this.shiftOpenCloseDatestring = shiftOpenCloseDatestring; }
                            public void                 setShiftOpenCloseTimestring                     (String shiftOpenCloseTimestring)                                       { this.shiftOpenCloseTimestring = shiftOpenCloseTimestring; }
                            public void                 setShiftSequentialNumberOfTheTaximeter          (int shiftSequentialNumberOfTheTaximeter)                               { this.shiftSequentialNumberOfTheTaximeter = shiftSequentialNumberOfTheTaximeter; }
                            public void                 setTaximeterIDstring                            (String taximeterIDstring)                                              { this.taximeterIDstring = taximeterIDstring; }
                            public void                 setTimCertificateCRC32                          (String timCertificateCRC32)                                            { this.timCertificateCRC32 = timCertificateCRC32; }
                            public void                 setTimInvariantStatusCRC32                      (String timInvariantStatusCRC32)                                        { this.timInvariantStatusCRC32 = timInvariantStatusCRC32; }
                            public void                 setTimPublicKeyCRC32                            (String timPublicKeyCRC32)                                              { this.timPublicKeyCRC32 = timPublicKeyCRC32; }
                            /**
                             * Buffer setters keep the caller's array, not a copy, so later writes
                             * by the caller to that array alter this object's contents.
                             */
                            public void                 setTimReportRequestBuffer                       (byte[] timReportRequestBuffer)                                         { this.timReportRequestBuffer = timReportRequestBuffer; }
                            /**
                             * The count is not compared with the array's length, so set it
                             * together with its buffer and keep it at or below that length.
                             */
                            public void                 setTimReportRequestBufferUsedDataSize           (short timReportRequestBufferUsedDataSize)                              { this.timReportRequestBufferUsedDataSize = timReportRequestBufferUsedDataSize; }
                            public void                 setTimReportResponseBufferTIM_TLV_coded         (byte[] timReportResponseBufferTIM_TLV_coded)                           { this.timReportResponseBufferTIM_TLV_coded = timReportResponseBufferTIM_TLV_coded; }
                            public void                 setTimReportResponseBufferUsedDataSize          (short timReportResponseBufferUsedDataSize)                             { this.timReportResponseBufferUsedDataSize = timReportResponseBufferUsedDataSize; }
                            public void                 setTimReportTaximeterItemsBuffer                (byte[] timReportTaximeterItemsBuffer)                                  { this.timReportTaximeterItemsBuffer = timReportTaximeterItemsBuffer; }
                            public void                 setTimReportTaximeterItemsBufferUsedDataSize    (short timReportTaximeterItemsBufferUsedDataSize)                       { this.timReportTaximeterItemsBufferUsedDataSize = timReportTaximeterItemsBufferUsedDataSize; }

                            /**
                             * Totals are stored as given; nothing here sums trips or checks that
                             * the fare, the extra amount or the distances are non-negative.
                             */
                            public void                 setTotalDistanceMeters                          (int totalDistanceMeters)                                               { this.totalDistanceMeters = totalDistanceMeters; }
                            public void                 setTotalExtraAmountCents                        (int totalExtraAmountCents)                                             { this.totalExtraAmountCents = totalExtraAmountCents; }
                            public void                 setTotalFareAmountCents                         (int totalFareAmountCents)                                              { this.totalFareAmountCents = totalFareAmountCents; }
                            public void                 setTotalHiredDistanceMeters                     (int totalHiredDistanceMeters)                                          { this.totalHiredDistanceMeters = totalHiredDistanceMeters; }
                            /**
                             * The trip count is an independent int; it is not derived from any
                             * per-trip data held in this class.
                             */
                            public void                 setTotalNumberOfTrips                           (int totalNumberOfTrips)                                                { this.totalNumberOfTrips = totalNumberOfTrips; }

    //endregion
}
