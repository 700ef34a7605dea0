package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.protocols.Utils.BitMask;
import com.gardaria.protocols.Utils.FlagContainerInt;
import com.gardaria.protocols.Utils.FlagContainerShort;

import java.util.Map;

/**
 * class DisplayLedStatus (Taximeter Display Leds Status)
 */
public class DisplayLedStatus
{
    /**
     * LEDS_ALL sets all sixteen bits, including 0x0800 and bits above 0x1000 that have no named
     * LED.
     */
    public static final short LEDS_ALL = (short) 0xFFFF;

    public static final short LED_KEYS = 0x0001;
    public static final short LED_FARE = 0x0002;
    public static final short LED_EXTRAS = 0x0004;
    public static final short LED_HIRED = 0x0008;
    public static final short LED_STOPPED = 0x0010;
    public static final short LED_FORHIRE = 0x0020;
    public static final short LED_NIGHT = 0x0040;
    public static final short LED_DAY = 0x0080;
    public static final short LED_WAIT = 0x0100;
    public static final short LED_MOVE = 0x0200;
    public static final short LED_ONBOARD = 0x0400;
    /**
     * LED_TAR skips 0x0800, and no constant here uses that bit.
     */
    public static final short LED_TAR = 0x1000;

    /// <summary>
    /// Taximeter index of the display (zero based value)
    /// </summary>
    public enum DisplayIndexEnum
    {
        /**
         * Tariff takes index 0, so Main is 1, not 0.
         */
        Tariff((byte)0x00),
        /// <summary>
        /// Main taximeter display (e.g. the meters display)
        /// </summary>
        Main((byte)0x01),
        /// <summary>
        /// Extra secondary taximeter display
        /// </summary>
        Second((byte)0x02),
        /// <summary>
        /// Extra secondary taximeter display
        /// </summary>
        Third((byte)0x03),
        /// <summary>
        /// Extra secondary taximeter display
        /// </summary>
        Fourth((byte)0x04),
        /// <summary>
        /// Non valid display, unknown
        /// </summary>
        Unknown((byte)0xFF);

        private byte _value;

        DisplayIndexEnum(byte value) {
            this._value = value;
        }

        /**
         * An unmatched byte returns Unknown (0xFF) rather than null, so callers never receive null
         * here.
         */
        public static DisplayIndexEnum Value(byte value)
        {
            for(DisplayIndexEnum oneVal : values())
            {
                if (oneVal.Value() == value)
                    return oneVal;
            }

            //not in range
            return Unknown;
        }

        public byte Value()
        {
            return this._value;
        }
    }

    /**
     * This is an inner, non-static class, so instances can only be created through a
     * DisplayLedStatus instance.
     */
    public class Display
    {
        /// <summary>
        /// Index of the display this data refers to
        /// </summary>
        public DisplayIndexEnum DisplayIndex;
        /// <summary>
        /// True if the display is visible (lit), false otherwise
        /// </summary>
        public boolean Visible;
        /// <summary>
        /// Duration of one flash cycle (on display -> off display) for flashing displays (in miliseconds)
        /// </summary>
        public int FlashTime_ms;
        /// <summary>
        /// BitMask with on bit corresponding to each chartacter that needs to flash
        /// </summary>
        public BitMask DigitFlash;
        /// <summary>
        /// BitMask with on bit corresponding to each decimal point that needs to be lit
        /// </summary>
        public BitMask DecimalPoints;
        /// <summary>
        /// The text to be displayed
        /// </summary>
        public String Text;
    }

    /**
     * Also a non-static inner class, so it needs an enclosing DisplayLedStatus to be constructed.
     */
    public class LedMask extends FlagContainerShort {
        public LedMask(short newMask) {
            _mask = newMask;
        }

        /**
         *isNoFlagsOn
         *Checks if there are values on Flags
         * @return
         */
        public boolean isNoFlagsOn()
        {
            // Compares the whole 16-bit mask with zero, so any set bit counts, named or not.
            return this._mask == (short)0;
        }

        /**
         *isLedAllOn
         *Checks if Leds are ON
         * @return
         */
        public boolean isLedAllOn()
        {
            // Requires exact equality with 0xFFFF. Lighting every named LED is not enough unless
            // the unnamed bits are set too.
            return this._mask == LEDS_ALL;
        }

        public boolean isLedKeysOn()
        {
            return FlagCheck(LED_KEYS);
        }

        public boolean isLedFareOn()
        {
            return FlagCheck(LED_FARE);
        }

        public boolean isLedExtrasOn()
        {
            return FlagCheck(LED_EXTRAS);
        }

        public boolean isLedHiredOn()
        {
            return FlagCheck(LED_HIRED);
        }

        public boolean isLedStoppedOn()
        {
            return FlagCheck(LED_STOPPED);
        }

        public boolean isLedForHireOn()
        {
            return FlagCheck(LED_FORHIRE);
        }

        public boolean isLedNightOn()
        {
            return FlagCheck(LED_NIGHT);
        }

        public boolean isLedDayOn()
        {
            return FlagCheck(LED_DAY);
        }

        public boolean isLedWaitOn()
        {
            return FlagCheck(LED_WAIT);
        }

        public boolean isLedTarOn()
        {
            return FlagCheck(LED_TAR);
        }

        public boolean isLedOnBoardOn()
        {
            return FlagCheck(LED_ONBOARD);
        }

        public boolean isLedMoveOn()
        {
            return FlagCheck(LED_MOVE);
        }
    }

    public Display[] Displays;
    public Map<DisplayIndexEnum, Display> DisplaysMap;
    public LedMask LedStatus;
    public LedMask LedFlashing;
    public int LedFlashingTime_ms;
    public short ComandVersion;
    public byte ColorSchemaIndex;
    public FlagContainerInt ActiveProgDates;
    public byte TaximeterSubStatus;
    public TaximeterStatusEnum TaximeterStatus;
}
