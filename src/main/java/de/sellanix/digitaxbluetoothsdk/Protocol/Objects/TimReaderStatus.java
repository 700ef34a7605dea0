/*
 * Holds the reported state of a card reader and its card application as plain fields filled
 * through setters, with no checks, conversion or derived values. Link flags, a lifecycle byte,
 * identity strings, a numeric taxpayer ID, a currency code and two sequence counters are each
 * stored exactly as passed.
 */
package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

//region TimReaderStatus

public class TimReaderStatus
{
    /**
     * The connection, ATR and initialization flags start false, so an instance that was never
     * filled reports every step as not done.
     */
    private boolean         gemPlusReaderConnection;
    private boolean         cardAtrReceived;
    private boolean         timApplicationInitialized;
    /**
     * The lifecycle value is a signed Java byte: a raw 0xFF is stored as -1, so mask it with 0xFF
     * before comparing it as unsigned.
     */
    private byte            timLifeCycle;
    /**
     * Text fields stay null until set, so callers reading them must handle null.
     */
    private String          timTaxPayerID;
    private String          timVersion;
    private String          timExpiryDate;
    /**
     * Defaults to 0 when never set, which reads the same as a value of 0 that was set; it is kept
     * apart from the string ID, and nothing here keeps the two in step.
     */
    private int             timTaxPayerIdNumber;
    private String          timCurrencyCode;
    /**
     * The sequence counters are held as text, so they must be parsed before they can be
     * incremented or compared numerically.
     */
    private String          timTransactionsSequence;
    private String          timReportsSequence;

    //region get

                            public String               getTimTaxPayerID                (){ return timTaxPayerID; }
                            public String               getTimVersion                   (){ return timVersion; }
                            public String               getTimExpiryDate                (){ return timExpiryDate; }
                            public int                  getTimTaxPayerIdNumber          (){ return timTaxPayerIdNumber; }
                            public String               getTimCurrencyCode              (){ return timCurrencyCode; }
                            public String               getTimReportsSequence           (){ return timReportsSequence; }

    //endregion

    //region set
                            public void                 setCardAtrReceived              (boolean cardAtrReceived){ this.cardAtrReceived = cardAtrReceived; }
                            public void                 setGemPlusReaderConnection      (boolean gemPlusReaderConnection){ this.gemPlusReaderConnection = gemPlusReaderConnection; }
                            public void                 setTimApplicationInitialized    (boolean timApplicationInitialized){ this.timApplicationInitialized = timApplicationInitialized; }
                            public void                 setTimLifeCycle                 (byte timLifeCycle){ this.timLifeCycle = timLifeCycle; }

                            public void                 setTimTaxPayerID                (String timTaxPayerID){ this.timTaxPayerID = timTaxPayerID; }
                            public void                 setTimVersion                   (String timVersion) { this.timVersion = timVersion; }
                            public void                 setTimExpiryDate                (String timExpiryDate){ this.timExpiryDate = timExpiryDate; }
                            public void                 setTimTaxPayerIdNumber          (int timTaxPayerIdNumber){ this.timTaxPayerIdNumber = timTaxPayerIdNumber; }
                            public void                 setTimCurrencyCode              (String timCurrencyCode){ this.timCurrencyCode = timCurrencyCode; }
                            public void                 setTimTransactionsSequence      (String timTransactionsSequence){ this.timTransactionsSequence = timTransactionsSequence; }
                            public void                 setTimReportsSequence           (String timReportsSequence){ this.timReportsSequence = timReportsSequence; }
    //endregion
}

//endregion
