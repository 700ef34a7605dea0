package com.gardaria.android.libcomtax2.taximeter.objects;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

/**
 * class DeviceIOStatus
 */
public class DeviceIOStatus implements IDeviceIOStatus {
    /**
     * Raw layout: byte 0 holds the output lights and byte 1 the key flag (0x80). Bytes 2 and 3
     * hold inputs. Byte 4 holds ignition, panic, anti-tamper and power. Byte 5 is the analog mask,
     * byte 6 the analog count, and two bytes per analog follow from offset 7.
     */
    byte[] _rawData;

    /**
     * Holds one entry per analog, sized by byte 6 of the raw data.
     */
    int[] _analogs;
    @Override
    public int[] Analogs() {return _analogs;}

    /**
     *DeviceIOStatus(constructor)
     *Sets the class buffer
     * @param rawData
     */
    public DeviceIOStatus(byte[] rawData) {
        // The buffer is kept by reference, not copied. Every getter reads it live, so changes to
        // the caller's array show through.
        _rawData = rawData;

        // The count is a signed byte. A value above 127 gives a negative size and a
        // NegativeArraySizeException. The buffer must hold at least 7 + 2 * count bytes.
        this._analogs = new int[_rawData[6]];
        for(int i = 0; i < _analogs.length; i++) {
            // Each analog is a two-byte unsigned value at offset 7 + 2 * i. With a count of 3, the
            // values are read at offsets 7, 9 and 11.
            _analogs[i] = SerializeData.UshortDeSer(_rawData,7+(i*2));
        }
    }

    /**
     *AnalogueIsAvailable()
     *Check if Analog pin is active
     * @param analogNumber
     * @return
     */
    @Override
    public boolean AnalogueIsAvailable(int analogNumber) {
        // analogNumber is a bit index into byte 5. Analog1Is16bit and Analog2Is16bit test bits
        // 0x01 and 0x02 of the same byte.
        return Utilities.MaskFlagCheckByIndex(_rawData[5], analogNumber);
    }

    /**
     *Analog1Is16bit()
     *Check Analog 16bit of Analog 1
     * @return
     */
    public boolean Analog1Is16bit() {return Utilities.MaskFlagCheck(_rawData[5],(byte)0x01);}

    /**
     *Analog2Is16bit()
     *Check Analog 16bit of Analog 2
     * @return
     */
    public boolean Analog2Is16bit() {return Utilities.MaskFlagCheck(_rawData[5],(byte)0x02);}

    /**
     *InPio0()
     *Check First Input
     * @return
     */
    @Override
    public boolean InPio0() {return Utilities.MaskFlagCheck(_rawData[2],(byte)0x01);}

    /**
     *InPio1()
     *Check 2nd Input
     * @return
     */
    @Override
    public boolean InPio1() {return Utilities.MaskFlagCheck(_rawData[2],(byte)0x02);}

    /**
     *InAux1()
     *Check 3rd Input
     * @return
     */
    @Override
    public boolean InAux1() {return Utilities.MaskFlagCheck(_rawData[2],(byte)0x04);}

    /**
     *InAux2()
     *Check 4th Input
     * @return
     */
    @Override
    public boolean InAux2() {return Utilities.MaskFlagCheck(_rawData[2],(byte)0x08);}

    /**
     *InPassenger()
     *Check 5th Input
     * @return
     */
    @Override
    public boolean InPassenger() {return Utilities.MaskFlagCheck(_rawData[2],(byte)0x10);}

    /**
     * InCarLights()
     *Check 6th Input
     * @return
     */
    @Override
    public boolean InCarLights() {return Utilities.MaskFlagCheck(_rawData[2],(byte)0x20);}

    /**
     *InGeneric1()
     *Check 1st Input
     * @return
     */
    @Override
    public boolean InGeneric1() {return Utilities.MaskFlagCheck(_rawData[3],(byte)0x01);}

    /**
     *InGeneric2()
     *Check 2nd Input
     * @return
     */
    @Override
    public boolean InGeneric2() {return Utilities.MaskFlagCheck(_rawData[3],(byte)0x02);}

    /**
     *InGeneric3()
     *Check 3rd Input
     * @return
     */
    @Override
    public boolean InGeneric3() {return Utilities.MaskFlagCheck(_rawData[3],(byte)0x04);}

    /**
     *InGeneric4()
     *Check 4th Input
     * @return
     */
    @Override
    public boolean InGeneric4() {return Utilities.MaskFlagCheck(_rawData[3],(byte)0x08);}

    /**
     *InIgnition()
     *Check Ignition Input
     * @return
     */
    @Override
    public boolean InIgnition() {return Utilities.MaskFlagCheck(_rawData[4],(byte)0x01);}

    /**
     *InPanic()
     *Check Panic Input
     * @return
     */
    @Override
    public boolean InPanic() {return Utilities.MaskFlagCheck(_rawData[4],(byte)0x02);}

    /**
     *InPowerButton()
     *Check Power Button Input
     * @return
     */
    @Override
    public boolean InPowerButton() {return Utilities.MaskFlagCheck(_rawData[4],(byte)0x08);}

    /**
     *InAntiTamper()
     *Check AntiTamper Input
     * @return
     */
    @Override
    public boolean InAntiTamper() {return Utilities.MaskFlagCheck(_rawData[4],(byte)0x04);}

    /**
     *KeyInserted()
     *Check if Key is inserted
     * @return
     */
    @Override
    public boolean KeyInserted() {return Utilities.MaskFlagCheck(_rawData[1],(byte)0x80);}

    /**
     *OutLightTaxi()
     *Check LightTaxi Output
     * @return
     */
    @Override
    public boolean OutLightTaxi() {return Utilities.MaskFlagCheck(_rawData[0],(byte)0x01);}

    /**
     *OutLight1()
     *Check First Output
     * @return
     */
    @Override
    public boolean OutLight1() {return Utilities.MaskFlagCheck(_rawData[0],(byte)0x02);}

    /**
     *OutLight2()
     *Check 2nd Output
     * @return
     */
    @Override
    public boolean OutLight2() {return Utilities.MaskFlagCheck(_rawData[0],(byte)0x04);}

    /**
     *OutLight3()
     *Check 3rd Output
     * @return
     */
    @Override
    public boolean OutLight3() {return Utilities.MaskFlagCheck(_rawData[0],(byte)0x08);}

    /**
     *OutLight4()
     *Check 4th Output
     * @return
     */
    @Override
    public boolean OutLight4() {return Utilities.MaskFlagCheck(_rawData[0],(byte)0x10);}
}
