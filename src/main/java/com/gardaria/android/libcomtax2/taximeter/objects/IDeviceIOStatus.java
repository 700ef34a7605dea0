package com.gardaria.android.libcomtax2.taximeter.objects;

/**
 * The interface Device io status.
 */
public interface IDeviceIOStatus {

    /**
     * Ignition boolean.
     *
     * @return the boolean
     */
    boolean InIgnition();

    /**
     * Panic boolean.
     *
     * @return the boolean
     */
    boolean InPanic();

    /**
     * Get analogs int [ ].
     *
     * @return the int [ ]
     */
    int[] Analogs();

    /**
     * Passenger boolean.
     *
     * @return the boolean
     */
    boolean InPassenger();

    /**
     * Car lights boolean.
     *
     * @return the boolean
     */
    boolean InCarLights();

    /**
     * Aux 2 boolean.
     *
     * @return the boolean
     */
    boolean InAux2();

    /**
     * Aux 1 boolean.
     *
     * @return the boolean
     */
    boolean InAux1();

    /**
     * Pio 1 boolean.
     *
     * @return the boolean
     */
    boolean InPio1();

    /**
     * Pio 0 boolean.
     *
     * @return the boolean
     */
    boolean InPio0();

    /**
     * Power button boolean.
     *
     * @return the boolean
     */
    boolean InPowerButton();

    /**
     * Anti tamper boolean.
     *
     * @return the boolean
     */
    boolean InAntiTamper();

    /**
     * Generic 1 boolean.
     *
     * @return the boolean
     */
    boolean InGeneric1();

    /**
     * Generic 2 boolean.
     *
     * @return the boolean
     */
    boolean InGeneric2();

    /**
     * Generic 3 boolean.
     *
     * @return the boolean
     */
    boolean InGeneric3();

    /**
     * Generic 4 boolean.
     *
     * @return the boolean
     */
    boolean InGeneric4();

    /**
     * Out light taxi boolean.
     *
     * @return the boolean
     */
    boolean OutLightTaxi();

    /**
     * Out light 1 boolean.
     *
     * @return the boolean
     */
    boolean OutLight1();

    /**
     * Out light 2 boolean.
     *
     * @return the boolean
     */
    boolean OutLight2();

    /**
     * Out light 3 boolean.
     *
     * @return the boolean
     */
    boolean OutLight3();

    /**
     * Out light 4 boolean.
     *
     * @return the boolean
     */
    boolean OutLight4();

    /**
     * Key inserted boolean.
     *
     * @return the boolean
     */
    boolean KeyInserted();

    /**
     * Analogue is available boolean.
     *
     * @param index the index
     * @return the boolean
     */
    boolean AnalogueIsAvailable(int index);

}
