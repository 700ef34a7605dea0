package com.gardaria.can.Generic.Iso11992_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardaria.can.Generic.CanReadings;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ActiveStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ValidSignalEnum;
import com.gardaria.can.Generic.J1939MessagesTest;
import com.gardaria.protocols.Utils.MeasureUnitEnum;

import org.junit.Test;

import java.util.List;

/** ISO 11992-2 frames between tractor (0x20) and trailer (0xC8) in, decoded values out. */
public class Iso11992MessagesTest {

    @Test
    public void brakeFramesAreSortedByCodeAndScaled() {
        CanReadings cr = new CanReadings(3);
        // EBS11 from tractor to trailer: ABS active, ASR off; service brake demand 0x2800*0.01953125 = 200 kPa
        cr.Readings()[0] = J1939MessagesTest.Frame(0x0C02C820, 0x01, 0, 0x00, 0x28, 250, 125, 0, 0);
        // EBS22 from the trailer: ABS passive; axle load sum 0x2710 * 2 = 20000 kg
        cr.Readings()[1] = J1939MessagesTest.Frame(0x18FEC4C8, 0x00, 0, 0, 0, 0x10, 0x27, 0xFF, 0xFF);
        // a J1939 frame that is neither
        cr.Readings()[2] = J1939MessagesTest.Frame(0x18FEF100, 0, 0, 0x32, 0, 0, 0, 0, 0);

        List<MsgEBS11> ebs11 = Iso11992Readings.GetMsgEBS11(cr);
        List<MsgEBS22> ebs22 = Iso11992Readings.GetMsgEBS22(cr);

        assertEquals(1, ebs11.size());
        assertEquals(ActiveStatusEnum.Active, ebs11.get(0).Abs());
        assertEquals(ActiveStatusEnum.Passive, ebs11.get(0).AsrEngineControl());
        assertEquals(200.0, ebs11.get(0).ServiceBrakeDemand().Value(), 1e-9);
        assertEquals(100.0, ebs11.get(0).ParkBrakeDemand().Value(), 1e-9);
        assertEquals(0, ebs11.get(0).RetarderDemand().Value());
        assertEquals(1, ebs22.size());
        assertEquals(ActiveStatusEnum.Passive, ebs22.get(0).Abs());
        assertEquals(20000, ebs22.get(0).AxleLoadSum().Value());
        assertEquals(ValidSignalEnum.NotAvailable, ebs22.get(0).ReferenceRetarderTorque().Validity());
    }

    @Test
    public void timeDateScalingAndRange() {
        // 30 s (120 * 0.25), 15 min, 10 h, month 6, day 12 (48 * 0.25), year 2024 (39 + 1985)
        MsgTimeDate td = new MsgTimeDate(J1939MessagesTest.Frame(0x18FEE6EE, 120, 15, 10, 6, 48, 39, 125, 126));
        // month 13 is a valid raw code outside the calendar range
        MsgTimeDate bad = new MsgTimeDate(J1939MessagesTest.Frame(0x18FEE6EE, 0, 0, 0, 13, 0, 0, 125, 125));

        assertEquals(30.0, td.Seconds().Value(), 1e-9);
        assertEquals(15, td.Minutes().Value());
        assertEquals(10, td.Hours().Value());
        assertEquals(6, td.Month().Value());
        assertEquals(12.0, td.Day().Value(), 1e-9);
        assertEquals(2024, td.Year().Value());
        assertEquals(1, td.LocalHourOffset().Value());
        assertEquals(ValidSignalEnum.ValueOutOfRange, bad.Month().Validity());
        assertTrue(td.toString().endsWith(":TD11 "));
    }

    @Test
    public void roadCurvatureSpansTwoBytes() {
        // EBS12 from the tractor: bytes 4-5 = 0x8200 = 33280, * 1/128 - 250 = 10 1/km
        MsgEBS12 ebs12 = new MsgEBS12(J1939MessagesTest.Frame(0x18FEC920, 0, 0, 0, 0, 0x00, 0x82, 0, 0));

        assertEquals(10.0, ebs12.RoadCurvature().Value(), 1e-9);
    }

    @Test
    public void senderAddressIsTheLowIdentifierByte() {
        MsgEBS22 fromTrailer = new MsgEBS22(J1939MessagesTest.Frame(0x18FEC4C8, 0, 0, 0, 0, 0, 0, 0, 0));
        MsgEBS11 fromTractor = new MsgEBS11(J1939MessagesTest.Frame(0x0C02C820, 0, 0, 0, 0, 0, 0, 0, 0));

        assertEquals(VehicleAddressEnum.Trailer1, fromTrailer.Address());
        assertEquals(VehicleAddressEnum.Tractor, fromTractor.Address());
    }

    @Test
    public void referenceRetarderTorqueIsInNewtonMetres() {
        // EBS22 bytes 6-7 = 0x0BB8 = 3000 Nm
        MsgEBS22 ebs22 = new MsgEBS22(J1939MessagesTest.Frame(0x18FEC4C8, 0, 0, 0, 0, 0, 0, 0xB8, 0x0B));

        assertEquals(3000, ebs22.ReferenceRetarderTorque().Value());
        assertEquals(MeasureUnitEnum.NewtonMeters, ebs22.ReferenceRetarderTorque().MeasureUnit());
    }
}
