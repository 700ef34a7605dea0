package com.gardaria.can.Generic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardaria.can.Generic.Iso11992_2.DataTypes.ITyreCanMessage;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.Iso11992ValueDouble;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.OnStatusEnum;
import com.gardaria.can.Generic.Iso11992_2.DataTypes.ValidSignalEnum;
import com.gardaria.can.Generic.J1939.DataTypes.CruiseControlStatusEnum;
import com.gardaria.can.Generic.J1939.DataTypes.FlashingStatusEnum;
import com.gardaria.can.Generic.J1939.DataTypes.FuelTypeEnum;
import com.gardaria.can.Generic.J1939.DataTypes.PressedStatusEnum;
import com.gardaria.can.Generic.J1939.DataTypes.TyreValueFms;
import com.gardaria.can.Generic.J1939.DataTypes.YesNoStatusEnum;
import com.gardaria.can.Generic.J1939.ManagerTyres;
import com.gardaria.can.Generic.J1939.MsgCCVS1_FEF1;
import com.gardaria.can.Generic.J1939.MsgDM1_FECA;
import com.gardaria.can.Generic.J1939.MsgEBC1_F001;
import com.gardaria.can.Generic.J1939.MsgEEC14_FDC2;
import com.gardaria.can.Generic.J1939.MsgEEC1_F004;
import com.gardaria.can.Generic.J1939.MsgETC2_F005;
import com.gardaria.can.Generic.J1939.MsgOI_FEFF;
import com.gardaria.can.Generic.J1939.MsgTIRE1_FEF4;
import com.gardaria.can.Generic.Manager.CanDataGen;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** J1939 frames as the CAN interface packs them (length byte, 4 id bytes little-endian, data) in, decoded values out. */
public class J1939MessagesTest {

    /** Packs and reads back one frame the way the CAN interface delivers it. */
    public static CanData Frame(int id, int... data) {
        byte[] buf = new byte[5 + data.length];
        buf[0] = (byte) (0x80 | data.length);
        for (int i = 0; i < 4; i++) buf[1 + i] = (byte) (id >> (8 * i));
        for (int i = 0; i < data.length; i++) buf[5 + i] = (byte) data[i];
        CanDataGen cd = new CanDataGen();
        assertEquals(buf.length, cd.Init(buf, 0));
        return cd;
    }

    static CanReadings Readings(CanData... frames) {
        CanReadings cr = new CanReadings(frames.length);
        System.arraycopy(frames, 0, cr.Readings(), 0, frames.length);
        return cr;
    }

    @Test
    public void speedAndEngineFramesAreSortedAndScaled() {
        CanReadings cr = Readings(
                Frame(0x18FEF100, 0x10, 0x00, 0x32, 0, 0, 0, 0, 0),        // CCVS1: 12800/256 = 50 km/h
                Frame(0x0CF00400, 0xFF, 0xFF, 225, 0x00, 0x19, 0, 0, 0),   // EEC1: 6400*0.125 = 800 rpm, 100 %
                Frame(0x18FEEE00, 0x64, 0, 0, 0, 0, 0, 0, 0));             // ET1, neither of the two

        List<MsgCCVS1_FEF1> speed = MsgCCVS1_FEF1.GetReadings(cr);
        List<MsgEEC1_F004> engine = MsgEEC1_F004.GetReadings(cr);

        assertEquals(1, speed.size());
        assertEquals(50.0, speed.get(0).WheelBasedSpeed().Value(), 1e-9);
        assertTrue(speed.get(0).BrakeSwitch());          // byte 0 bits 4-5 = 1
        assertFalse(speed.get(0).ParkingBrakeSwitch());
        assertEquals(1, engine.size());
        assertEquals(800.0, engine.get(0).EngineSpeed().Value(), 1e-9);
        assertEquals(100, engine.get(0).EngineTorque().Value());
    }

    @Test
    public void cruiseControlStateIsApartFromTheSwitches() {
        // brake and clutch switches on in byte 0; cruise state Set (5) in bits 5-7 of byte 6
        MsgCCVS1_FEF1 m = new MsgCCVS1_FEF1(Frame(0x18FEF100, 0x50, 0x00, 0x32, 0, 0, 0, 0xA0, 0));

        assertTrue(m.BrakeSwitch());
        assertTrue(m.ClutchSwitch());
        assertEquals(CruiseControlStatusEnum.Set, m.CruiseControlStatus());
    }

    @Test
    public void notAvailableAndErrorCodesGiveNoValue() {
        MsgEEC1_F004 na = new MsgEEC1_F004(Frame(0x0CF00400, 0, 0, 0xFF, 0xFF, 0xFF, 0, 0, 0));
        MsgEEC1_F004 err = new MsgEEC1_F004(Frame(0x0CF00400, 0, 0, 0xFE, 0x12, 0xFE, 0, 0, 0));
        MsgEEC1_F004 high = new MsgEEC1_F004(Frame(0x0CF00400, 0, 0, 0, 0x00, 0xFA, 0, 0, 0));

        assertEquals(ValidSignalEnum.NotAvailable, na.EngineSpeed().Validity());
        assertTrue(Double.isNaN(na.EngineSpeed().Value()));
        assertEquals(ValidSignalEnum.NotAvailable, na.EngineTorque().Validity());
        assertEquals(ValidSignalEnum.Error, err.EngineSpeed().Validity());
        assertEquals(ValidSignalEnum.Error, err.EngineTorque().Validity());
        // 0xFA00 * 0.125 = 8000 rpm: a valid raw code inside the 0..8125 range
        assertEquals(8000.0, high.EngineSpeed().Value(), 1e-9);
    }

    @Test
    public void twoBitStatusFields() {
        MsgEBC1_F001 ebc = new MsgEBC1_F001(Frame(0x18F00100, 0x50, 250, 0, 0, 0, 0, 0, 0));
        MsgOI_FEFF oi = new MsgOI_FEFF(Frame(0x18FEFF00, 0x03, 0, 0xB0, 0x04, 0, 0, 0, 0));
        MsgEEC14_FDC2 eec14 = new MsgEEC14_FDC2(Frame(0x18FDC200, 0, 0, 0, 0, 0, 0, 4, 0));

        assertEquals(PressedStatusEnum.Pressed, ebc.BrakePedalStatus());       // bits 6-7 = 01
        assertEquals(100.0, ebc.BrakePedalPosition().Value(), 1e-9);           // 250 * 0.4
        assertEquals(YesNoStatusEnum.NotAvailable, oi.WaterInFuel());
        assertEquals(1200, oi.HigResolutionVehicleDistance().Value());
        assertEquals(FuelTypeEnum.Diesel, eec14.FuelType());
        assertEquals(FuelTypeEnum.NotAvailable, FuelTypeEnum.Value((byte) 0xFF));
    }

    @Test
    public void diagnosticMessageLampsAndTroubleCode() {
        // MIL on (bits 6-7 = 01), red stop off; MIL fast flash (01), others "do not flash" (11);
        // SPN 520 = 0x0208, FMI 3, occurrence count 1.
        MsgDM1_FECA dm1 = new MsgDM1_FECA(Frame(0x18FECA00, 0x40, 0x7F, 0x08, 0x02, 0x03, 0x01, 0, 0));

        assertEquals(OnStatusEnum.On, dm1.LampMalfunctionIndicatorStatus());
        assertEquals(OnStatusEnum.Off, dm1.LampRedStopStatus());
        assertEquals(FlashingStatusEnum.FlashingFast, dm1.LampMalfunctionIndicatorFlashingStatus());
        assertEquals(FlashingStatusEnum.NotFlashing, dm1.LampRedStopFlashingStatus());
        assertEquals(520, dm1.SPN());
        assertEquals("520-3[0]:1\r\nMIL:ON-FAST - RED:OFF-FIX - AMB:OFF-FIX - PR:OFF-FIX", dm1.toString(true));
    }

    @Test
    public void pedalPositionAndNeutralGear() {
        // EBC1: brake pedal 100 * 0.4 = 40 % in byte 1, byte 2 set as well;
        // ETC2: selected gear raw 125 - 125 = neutral, current gear raw 0 = reverse 125
        MsgEBC1_F001 ebc = new MsgEBC1_F001(Frame(0x18F00100, 0x50, 100, 0x20, 0, 0, 0, 0, 0));
        MsgETC2_F005 etc = new MsgETC2_F005(Frame(0x18F00500, 125, 0, 0, 0, 0, 0, 0, 0));

        assertEquals(40.0, ebc.BrakePedalPosition().Value(), 1e-9);
        assertTrue(etc.SelectedGear().IsNeutral());
        assertEquals("N", etc.SelectedGear().toString());
        assertFalse(etc.CurrentGear().IsNeutral());
        assertEquals(-125, etc.CurrentGear().Gear());
    }

    @Test
    public void tyreManagerKeepsTheLatestPerPosition() {
        ManagerTyres<TyreValueFms> tyres = new ManagerTyres<>();
        List<ITyreCanMessage> msgs = new ArrayList<>();
        msgs.addAll(MsgTIRE1_FEF4.GetReadings(Readings(
                Frame(0x18FEF433, 0x12, 200, 0, 0, 0, 0, 0, 0),
                Frame(0x18FEF433, 0x13, 0xFF, 0, 0, 0, 0, 0, 0),
                Frame(0x18FEF433, 0x12, 210, 0, 0, 0, 0, 0, 0))));
        tyres.Update(msgs);

        assertEquals(2, tyres.Tyres().size());
        Iso11992ValueDouble p = tyres.Tyre((byte) 0x10, (byte) 2).Value();
        assertEquals(840.0, p.Value(), 1e-9);                       // 210 * 4 kPa
        assertEquals(ValidSignalEnum.NotAvailable, tyres.Tyre((byte) 0x10, (byte) 3).Value().Validity());
        assertNull(tyres.Tyre((byte) 0x20, (byte) 1));
    }

    @Test
    public void packedFramesKeepTheirOwnLengths() {
        // two frames back to back: a 3-byte standard frame, then an 8-byte extended one
        byte[] buf = { 0x03, (byte) 0xE8, 0x07, 0, 0, 1, 2, 3,
                (byte) 0x88, 0x00, (byte) 0xF1, (byte) 0xFE, 0x18, 0, 0, 0x32, 0, 0, 0, 0, 0 };
        CanDataGen a = new CanDataGen();
        CanDataGen b = new CanDataGen();
        int used = a.Init(buf, 0);
        b.Init(buf, used);

        assertEquals(8, used);
        assertFalse(a.IsExtended());
        assertEquals(0x7E8, a.IdShort());
        assertEquals(3, a.Data().length);
        assertTrue(b.IsExtended());
        assertEquals(1, MsgCCVS1_FEF1.GetReadings(Readings(a, b)).size());
        // a value wider than the ISO 11992/J1939 widths (3 bytes) cannot be read
        assertEquals(ValidSignalEnum.Error, new Iso11992ValueDouble(b.Data(), 0, 3, 0, 1, 1, 0,
                com.gardaria.protocols.Utils.MeasureUnitEnum.None).Validity());
    }
}
