/*
 * Holds one command for each of five LEDs plus a dimmer level, and derives the byte mask of the
 * LEDs a command applies to.
 */
package com.gardaria.android.libcomtax2.taximeter.objects;

import unnamed.Report;

public class LedCommand {
    /**
     * The constructor fills every slot with a fresh command, so no slot is null.
     */
    public LedSingleCommand[] LEDS = new LedSingleCommand[5];
    private byte _ledDimmer;

    public LedCommand() {
        for (int i = 0; i < LEDS.length; i++) {
            LEDS[i] = new LedSingleCommand();
        }
    }
    public byte getLedDimmerValue() {
        return _ledDimmer;
    }

    public byte getLedMask() {
        return EvaluateLedMask();
    }

    public void setLedDimmerValue(byte dim) {
        // Values above 3 are only reported and leave the previous level unchanged; negative bytes
        // pass this check.
        if (dim <= 3) {
            _ledDimmer = dim;
        }
        else {
            Report.warn("Led dimmer value must be not greater than 3");
        }
    }

    /**
     * Bit i is set when LEDS[i].ApplyCommand is true; for example, LEDS[0] and LEDS[2] applying
     * give 0x05. Bits 5 to 7 always stay clear.
     */
    private byte EvaluateLedMask() {
        byte ans = 0;
        ans |= ((LEDS[0].ApplyCommand) ? ( (byte) 0x01 << 0) : (byte) 0x00);
        ans |= ((LEDS[1].ApplyCommand) ? ( (byte) 0x01 << 1) : (byte) 0x00);
        ans |= ((LEDS[2].ApplyCommand) ? ( (byte) 0x01 << 2) : (byte) 0x00);
        ans |= ((LEDS[3].ApplyCommand) ? ( (byte) 0x01 << 3) : (byte) 0x00);
        ans |= ((LEDS[4].ApplyCommand) ? ( (byte) 0x01 << 4) : (byte) 0x00);

        return ans;
    }
}
