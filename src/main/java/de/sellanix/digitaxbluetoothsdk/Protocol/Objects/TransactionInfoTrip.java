/*
 * Holds the data of one trip: the taximeter sequence number, start and end date and time, the
 * driver, turnover, VAT amount, rate and class, hired distance, a training flag, three checksum
 * strings, and three byte buffers, each with a separate used-size count. Setters store values
 * exactly as given, with no validation, copying or computed values. Arrays are kept by reference,
 * so later changes to an array that was passed in show through the getters.
 */
package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

public class TransactionInfoTrip
{
    //region Taximeter info

    private int             tripSequentialNumberOfTheTaximeter;
    /**
     * Start and end are four separate strings; nothing here parses them or checks that the end
     * follows the start.
     */
    private String          tripStartDate;
    private String          tripStartTime;
    private String          tripEndDate;
    private String          tripEndTime;

    //endregion

    //region group A

    private int             driverNumber;
    /**
     * Turnover, VAT amount and VAT rate are independent ints; the VAT amount is not computed here
     * from the turnover and rate, so callers must keep the three consistent themselves.
     */
    private int             turnoverAmount;
    private int             vatAmount;
    private int             vatRate;
    /**
     * The VAT class is a signed byte, so a value of 128 or more, cast from an int, reads back
     * negative.
     */
    private byte            vatClassNumber;
    /**
     * The hired distance is a plain int with no unit conversion or range check.
     */
    private int             tripHiredDistance;

    //endregion

    //region group B

    private boolean          training;

    //endregion

    //region group C

    private String          timCertificateCRC32;
    /**
     * The checksum strings are stored as given and can only be compared as text, so both sides
     * need the same formatting, such as letter case and leading zeros.
     */
    private String          timInvariantStatusCRC32;
    private String          timPublicKeyCRC32;

    //endregion

    //region *ShiftOpen

    private short           timTransactionRequestBufferUsedDataSize;
    private byte[]          timTransactionRequestBuffer;

    /**
     * The response buffer and its count are set by two separate setters, and updating one does not
     * touch the other.
     */
    private short           timTransactionResponseBuffeUsedDataSize;
    private byte[]          timTransactionResponseBuffer;

    /**
     * Before any setter runs, each buffer is null and its count is 0.
     */
    private short           timTransactionTaximeterItemsBufferUsedDataSize;
    private byte[]          timTransactionTaximeterItemsBuffer;

    //endregion

//region get
                        public String               getTimCertificateCRC32                          (){ return timCertificateCRC32; }
                        public String               getTimInvariantStatusCRC32                      (){ return timInvariantStatusCRC32; }
                        public String               getTimPublicKeyCRC32                            (){ return timPublicKeyCRC32; }
                        /**
                         * Buffer getters return the stored array itself, so writes to it change
                         * this object's data.
                         */
                        public byte[]               getTimTransactionRequestBuffer                       (){ return timTransactionRequestBuffer; }
                        public short                getTimTransactionRequestBufferUsedDataSize           (){ return timTransactionRequestBufferUsedDataSize; }
                        public byte[]               getTimTransactionResponseBuffer         (){ return timTransactionResponseBuffer; }
                        public short                getTimTransactionResponseBuffeUsedDataSize          (){ return timTransactionResponseBuffeUsedDataSize; }
                        public byte[]               getTimTransactionTaximeterItemsBuffer                (){ return timTransactionTaximeterItemsBuffer; }
                        public short                getTimTransactionTaximeterItemsBufferUsedDataSize    (){ return timTransactionTaximeterItemsBufferUsedDataSize; }

    /**
     * An unset int reads 0 and an unset string reads null, so a value never received looks like
     * one that was set to 0 or null.
     */
    public int          getDriverNumber                                 () { return driverNumber; }
    public String       getTripStartDate                                () { return tripStartDate; }
    public String       getTripStartTime                                () { return tripStartTime; }
    public String       getTripEndDate                                  () { return tripEndDate; }
    public String       getTripEndTime                                  () { return tripEndTime; }
    public int          getTripSequentialNumberOfTheTaximeter           (){ return tripSequentialNumberOfTheTaximeter; }
    public int          getVatAmount                                    () { return vatAmount; }
    public int          getVatRate                                      () { return vatRate; }

//endregion

//region set
    public void          setDriverNumber                              (int driverNumber){ this.driverNumber = driverNumber; }
    public void          setTimCertificateCRC32                       (String timCertificateCRC32){ this.timCertificateCRC32 = timCertificateCRC32; }
    public void          setTimInvariantStatusCRC32                   (String timInvariantStatusCRC32){ this.timInvariantStatusCRC32 = timInvariantStatusCRC32; }
    public void          setTimPublicKeyCRC32                         (String timPublicKeyCRC32){ this.timPublicKeyCRC32 = timPublicKeyCRC32; }
    /**
     * Buffer setters keep the caller's array rather than a copy.
     */
    public void          setTimTransactionRequestBuffer                    (byte[] timTransactionRequestBuffer) { this.timTransactionRequestBuffer = timTransactionRequestBuffer; }
    /**
     * Set the count together with its buffer; nothing here keeps the count at or below the array's
     * length.
     */
    public void          setTimTransactionRequestBufferUsedDataSize        (short timTransactionRequestBufferUsedDataSize) { this.timTransactionRequestBufferUsedDataSize = timTransactionRequestBufferUsedDataSize; }
    public void          setTimTransactionResponseBuffer                   (byte[] timTransactionResponseBuffer) { this.timTransactionResponseBuffer = timTransactionResponseBuffer; }
    public void          setTimTransactionResponseBuffeUsedDataSize        (short timTransactionResponseBuffeUsedDataSize) { this.timTransactionResponseBuffeUsedDataSize = timTransactionResponseBuffeUsedDataSize; }
    public void          setTimTransactionTaximeterItemsBuffer             (byte[] timTransactionTaximeterItemsBuffer) { this.timTransactionTaximeterItemsBuffer = timTransactionTaximeterItemsBuffer; }
    public void          setTimTransactionTaximeterItemsBufferUsedDataSize (short timTransactionTaximeterItemsBufferUsedDataSize) { this.timTransactionTaximeterItemsBufferUsedDataSize = timTransactionTaximeterItemsBufferUsedDataSize; }
    /**
     * The training flag stays false until this setter runs.
     */
    public void          setTraining                                       (boolean training) { this.training = training; }
    public void          setTripEndDate                                    (String tripEndDate) { this.tripEndDate = tripEndDate; }
    public void          setTripEndTime                                    (String tripEndTime) { this.tripEndTime = tripEndTime; }
    public void          setTripHiredDistance                              (int tripHiredDistance) { this.tripHiredDistance = tripHiredDistance; }
    public void          setTripSequentialNumberOfTheTaximeter             (int tripSequentialNumberOfTheTaximeter) { this.tripSequentialNumberOfTheTaximeter = tripSequentialNumberOfTheTaximeter; }
    public void          setTripStartDate                                  (String tripStartDate) { this.tripStartDate = tripStartDate; }
    public void          setTripStartTime                                  (String tripStartTime) { this.tripStartTime = tripStartTime; }
    /**
     * The money and rate setters accept any int, negative values included, without checks.
     */
    public void          setTurnoverAmount                                 (int turnoverAmount) { this.turnoverAmount = turnoverAmount; }
    public void          setVatAmount                                      (int vatAmount) { this.vatAmount = vatAmount; }
    /**
     * Any byte value is accepted as the VAT class.
     */
    public void          setVatClassNumber                                 (byte vatClassNumber) { this.vatClassNumber = vatClassNumber; }
    public void          setVatRate                                        (int vatRate) { this.vatRate = vatRate; }

//endregion
}
