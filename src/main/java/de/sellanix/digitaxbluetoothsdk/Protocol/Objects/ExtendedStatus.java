package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

public class ExtendedStatus
{
    public String          MainDisplayString;
    public String          SecondaryDisplayString;
    public int             TariffIndexOnDisplay;
    public int             TaximeterStatusCode;

    public String getTaximeterStatusCodeString()
    {
        return String.valueOf(TaximeterStatusCode);
    }
}
