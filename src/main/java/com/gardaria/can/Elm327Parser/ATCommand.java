package com.gardaria.can.Elm327Parser;

/**
 * Fixed set of commands for the adapter. Both constructors are private, so the constants below are
 * the only instances.
 */
public class ATCommand {
    //Repeat the latest command
    public static final ATCommand RepeatLastCommand = new ATCommand("\r");
    //Reset all the device
    public static final ATCommand ResetDevice = new ATCommand("ATZ");
    //Read voltage
    public static final ATCommand ReadVoltage = new ATCommand("ATRV");
    //Turn echo on
    public static final ATCommand EchoOn = new ATCommand("ATE1", "OK");
    //Turn echo off
    public static final ATCommand EchoOff = new ATCommand("ATE0", "OK");
    //Turn headers on
    public static final ATCommand HeadersOn = new ATCommand("ATH1", "OK");
    //Turn headers off
    public static final ATCommand HeadersOff = new ATCommand("ATH0", "OK");
    //Turn spaces on
    public static final ATCommand PrintSpacesOn = new ATCommand("ATS1", "OK");
    //Turn spaces off
    public static final ATCommand PrintSpacesOff = new ATCommand("ATS0", "OK");
    //Turn linefeeds on
    public static final ATCommand LinefeedsOn = new ATCommand("ATL1", "OK");
    //Turn linefeeds off
    public static final ATCommand LinefeedsOff = new ATCommand("ATL0", "OK");
    //Set Protocol Auto
    public static final ATCommand SetProtocolAuto = new ATCommand("ATSP0", "OK");
    //Read Device Version
    public static final ATCommand PrintVersion = new ATCommand("ATI", "ELM327.");
    //Close protocol
    public static final ATCommand CloseProtocol = new ATCommand("ATPC");
    //Set protocol J1939
    public static final ATCommand SetProtocolJ1939 = new ATCommand("ATSPA", "OK");
    //Disable monitoring
    public static final ATCommand CANMonitoringOff = new ATCommand("ATCSM0", "OK");
    //Enable monitoring
    public static final ATCommand CANMonitoringOn = new ATCommand("ATCSM1", "OK");
    //Enable standard J1939 header
    public static final ATCommand HeaderJ1939Standard = new ATCommand("ATJHF0", "OK");

    String _command;
    /**
     * Reply text to match. Null means the command has no single fixed reply to check.
     */
    String _expectedResult;

    private ATCommand(final String pCommand, final String pExpectedResult) {
        _command = pCommand;
        _expectedResult = pExpectedResult;
    }

    /**
     * For commands whose reply varies, such as a bare carriage return or a voltage read.
     */
    private ATCommand(final String pCommand) {
        _command = pCommand;
        _expectedResult = null;
    }
    public String CommandGet() {
        return _command;
    }
    public String ExpectedResultGet() {
        return _expectedResult;
    }

    @Override
    public String toString() {
        return _command;
    }
}
