package de.sellanix.digitaxbluetoothsdk.Protocol.Objects;

public class PauseData
{
    public boolean         IsOpen;
}
