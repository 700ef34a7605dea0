package com.gardaria.can.Elm327Parser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.can.Elm327Parser.J1939Data.PGN_F003_ElectronicEngineController2;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEE5_TotalEngineOperatingTime;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF1_VehicleSpeed;
import com.gardaria.can.Elm327Parser.J1939Data.PGN_FEF4_TireCondition;
import com.gardaria.can.Elm327Parser.OBDData.PID_00_PIDSupported_01_20;
import com.gardaria.can.Elm327Parser.OBDData.PID_05_EngineCoolantTemperature;
import com.gardaria.can.Elm327Parser.OBDData.PID_0C_EngineRpm;
import com.gardaria.protocols.IProtocolDataNewByteReceivedHandler;
import com.gardaria.protocols.SendDataResult;

import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;

/** The parser talking to an ELM327 adapter stand-in: commands out, the adapter's answer lines in, decoded values out. */
public class Elm327ParserTest {

    Elm327Device _dev;
    Elm327Parser _par;

    @Before
    public void setUp() {
        _dev = new Elm327Device();
        _dev.ProtocolStart();
        _par = new Elm327Parser(_dev);
        _par.MessageTimeout = 500;
    }

    @Test
    public void initThenEngineReadings() {
        _dev.PidSet(1, 0x0C, 0x1A, 0xF8);
        _dev.PidSet(1, 0x05, 0x7B);

        assertTrue(_par.Init());
        Elm327MessageResultParsed<PID_0C_EngineRpm> rpm = _par.Send_PID_0C_EngineRpm();
        Elm327MessageResultParsed<PID_05_EngineCoolantTemperature> ect = _par.Send_PID_05_EngineCoolantTemperature();

        assertEquals(SendDataResult.OK, rpm.MessageResultGet());
        assertEquals(1726.0, rpm.ObdDataGet().Rpm().ValueGet(), 1e-9);
        assertEquals(83.0, ect.ObdDataGet().Temperature().ValueGet(), 1e-9);
        assertEquals("ATZ", _dev.CommandsReceived().get(0));
        assertEquals("010C", _dev.CommandsReceived().get(_dev.CommandsReceived().size() - 2));
    }

    @Test
    public void unansweredAndWrongLengthAnswers() {
        assertTrue(_par.Init());
        _dev.PidSet(1, 0x0C, 0x1A);     // one byte where two are due

        Elm327MessageResultParsed<PID_05_EngineCoolantTemperature> none = _par.Send_PID_05_EngineCoolantTemperature();
        Elm327MessageResultParsed<PID_0C_EngineRpm> shortAnswer = _par.Send_PID_0C_EngineRpm();

        assertEquals(SendDataResult.DEVICE_ERROR, none.MessageResultGet());
        assertEquals("NO DATA", none.AnswerStringsGet()[0]);
        assertEquals(SendDataResult.DEVICE_ERROR, shortAnswer.MessageResultGet());
        assertEquals(0, shortAnswer.ObdDataGet().RawDataGet().length);
        try {
            _par.SendObdCommand("01G");
            throw new AssertionError("odd-length, non-hex command was sent");
        } catch (Exception expected) {
        }
    }

    @Test
    public void adapterThatNeverAnswersTimesOut() {
        _dev.ProtocolStart();
        Elm327Parser silent = new Elm327Parser(new Elm327Device() {
            @Override
            public SendDataResult SendData(byte[] tx, int off, int len) {
                return SendDataResult.OK;
            }
        });
        silent.MessageTimeout = 50;

        assertEquals(SendDataResult.TIMEOUT, silent.SendAtCommand(ATCommand.EchoOff).MessageResultGet());
        assertEquals(SendDataResult.MESSAGE_FAILED, _par.SendAtCommand("ATXX", "OK").MessageResultGet());
    }

    @Test
    public void refusedCommandAndSearchingStatusLine() {
        // with the protocol on auto, the adapter reports its search on a line before the first OBD answer
        Elm327Device dev = new Elm327Device() {
            IProtocolDataNewByteReceivedHandler _h;

            @Override
            public void NewByteReceivedHandlerAdd(IProtocolDataNewByteReceivedHandler handler) {
                _h = handler;
                super.NewByteReceivedHandlerAdd(handler);
            }

            @Override
            public SendDataResult SendData(byte[] tx, int off, int len) {
                if (new String(tx, off, len, StandardCharsets.US_ASCII).startsWith("01")) {
                    for (byte b : "SEARCHING...\r".getBytes(StandardCharsets.US_ASCII)) {
                        _h.NewByteReceived(b);
                    }
                }
                return super.SendData(tx, off, len);
            }
        };
        dev.ProtocolStart();
        dev.PidSet(1, 0x0C, 0x1A, 0xF8);
        Elm327Parser par = new Elm327Parser(dev);
        par.MessageTimeout = 500;
        assertTrue(par.Init());

        assertEquals(SendDataResult.PARAMETER_ERROR, par.SendAtCommand("ATXX").MessageResultGet());
        Elm327MessageResultParsed<PID_0C_EngineRpm> rpm = par.Send_PID_0C_EngineRpm();
        assertEquals(SendDataResult.OK, rpm.MessageResultGet());
        assertEquals(1726.0, rpm.ObdDataGet().Rpm().ValueGet(), 1e-9);
    }

    @Test
    public void supportedPidBitmap() {
        assertTrue(_par.Init());
        _dev.PidSet(1, 0x00, 0xBE, 0x1F, 0xA8, 0x13);

        PID_00_PIDSupported_01_20 sup = _par.Send_PID_00_PIDSupported_01_20().ObdDataGet();

        assertArrayEquals(new int[] { 0x01, 0x03, 0x04, 0x05, 0x06, 0x07, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, 0x11,
                0x13, 0x15, 0x1C, 0x1F, 0x20 }, sup.SupportedPids());
        assertEquals("01,03,04,05,06,07,0C,0D,0E,0F,10,11,13,15,1C,1F,20", sup.toString());
    }

    @Test
    public void j1939FramesFromTheBus() {
        _dev.FrameSet(0x18FEF100, 0x00, 0x00, 0x50, 0, 0, 0, 0, 0);   // 0x5000/256 = 80 km/h
        _dev.FrameSet(0x18FEF433, 0x12, 100, 0x00, 0x26, 0x14, 0, 0, 0);
        assertTrue(_par.Init());
        assertTrue(_par.ProtocolSetJ1939());

        Elm327MessageResultJ1939Parsed<PGN_FEF1_VehicleSpeed> spd = _par.Send_PGN_FEF1_VehicleSpeed();
        Elm327MessageResultJ1939Parsed<PGN_FEF4_TireCondition> tyre = _par.Send_PGN_FEF4_TireCondition(1);

        assertEquals(SendDataResult.OK, spd.MessageResultGet());
        PGN_FEF1_VehicleSpeed s = spd.ResultDataParsed()[0];
        assertEquals(80.0, s.Speed().ValueGet(), 1e-9);
        assertEquals("18FEF100", s.HeaderGet());
        assertArrayEquals(new byte[] { 0x18, (byte) 0xFE, (byte) 0xF1, 0x00 }, s.HeaderBinaryGet());
        assertEquals(8, s.BodyBinaryGet().length);
        PGN_FEF4_TireCondition t = tyre.ResultDataParsed()[0];
        assertEquals(1, t.PositionShaft());
        assertEquals(2, t.PositionTire());
        assertEquals(400.0, t.Pressure().ValueGet(), 1e-9);          // 100 * 4 kPa
        assertEquals(31.0, t.Temperature().ValueGet(), 1e-9);        // 0x2600 * 0.03125 - 273
        assertEquals(PGN_FEF4_TireCondition.TireStatus_RAPIDLEAKAGE, t.TyreStatus());
        assertTrue(t.HighTemperatureWarning());
        assertNull(_par.Send_PGN_FEF2_FuelEconomy().ResultDataParsed());   // no such frame: NO DATA
    }

    @Test
    public void engineController2PedalAndLoadAreTheirOwnBytes() {
        _dev.FrameSet(0x0CF00300, 0x00, 125, 40, 0, 0, 0, 0, 0);   // pedal 125 * 0.4 = 50 %, load 40 %
        assertTrue(_par.Init());
        assertTrue(_par.ProtocolSetJ1939());

        PGN_F003_ElectronicEngineController2 e = _par.Send_PGN_F003_ElectronicEngineController2().ResultDataParsed()[0];

        assertEquals(50.0, e.AcceleratorPedalPosition().ValueGet(), 1e-9);
        assertEquals(40.0, e.EnginePercentLoad().ValueGet(), 1e-9);
    }

    @Test
    public void engineHoursAreReadFromTheBody() {
        _dev.FrameSet(0x18FEE500, 0x10, 0x27, 0x00, 0x00, 0xFF, 0xFF, 0xFF, 0xFF);   // 10000 * 0.05 = 500 h
        assertTrue(_par.Init());
        assertTrue(_par.ProtocolSetJ1939());

        PGN_FEE5_TotalEngineOperatingTime t = _par.Send_PGN_FEE5_TotalEngineOperatingTime().ResultDataParsed()[0];

        assertEquals(500.0, t.OperatingTime().ValueGet(), 1e-9);
    }
}
