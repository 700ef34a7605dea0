/*
 * Decodes one FMS output message sent by a device into two views: a text view that keeps each
 * field as received, and a typed view with numbers, three-state flags and enumerations. Decode
 * splits the raw bytes into positional fields and picks a layout from the second raw byte. It then
 * fills the text view group by group. A second pass converts those strings into the typed view,
 * re-testing the same raw fields so that only groups that were split get converted. A parse error
 * inside a group is printed and skipped, so the rest of the message is still decoded.
 */
package com.gardaria.can.FMS;

import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Holds one raw output message as received from a device, together with the text and typed views
 * that Decode builds from it.
 */
class FMSMessage_OutputMessage_F extends FMSMessage
{
    /**
     * Keeps a reference to the given bytes without checking them and marks the message as coming
     * from the device and already encoded; the decoded views exist only after Decode runs.
     */
    public FMSMessage_OutputMessage_F(byte[] rawMessage)
    {
        _rawMessage = rawMessage;
        _fromDevice = true;
        _encoded = true;
    }

    /**
     * Typed view built in the second pass of Decode; null until Decode completes.
     */
    private OutputMsg _outputObject;

    /**
     * Text view holding every field as its received string; it is assigned before the typed
     * conversion starts, so it is set even if that conversion throws.
     */
    private OutputMsgStr _outputObjectStr;

    /**
     * Maps a numeric text flag to a three-state value: 0 gives False, any positive number gives
     * True, and a negative result from TryParseInt gives NotAvailable. For example "0" gives False
     * and "3" gives True.
     */
    private OutputMsg.OutputMsgBool TryParseFMSBool(String strValue)
    {
        OutputMsg.OutputMsgBool output = OutputMsg.OutputMsgBool.NotAvailable;
        int intVal = FMSMessage.TryParseInt(strValue);
        if (intVal == 0)
            output = OutputMsg.OutputMsgBool.False;
        else if (intVal > 0)
            output = OutputMsg.OutputMsgBool.True;
        return output;
    }


    /**
     * Precondition: the split array must hold at least 22 fields for the FMS layout, 26 for FMSBUS
     * and 33 for the extended layout. Those positions are read outside any try block, so a shorter
     * array makes Decode throw before either view is stored.
     */
    @Override
    public void Decode()
    {
        OutputMsgStr outputObjectStr = new OutputMsgStr();
        OutputMsg outputObject = new OutputMsg();
        RefInt version = new RefInt();

        // Splits the raw message into its positional fields; the message version is handed back
        // through the RefInt and read from version.V for both views.
        String[] data = GetStringParametersArray(_rawMessage, true, version);
        // Text copy of the whole raw message, later copied unchanged into the typed view.
        outputObjectStr.RawMessage = SerializeData.ToString(_rawMessage);


        // The second raw byte selects the layout: 'B' gives FMSBUS, 'Q' FMS4, 'T' FMS3, and
        // anything else FMS. Only FMS and FMSBUS have their own branches below; FMS4 and FMS3
        // share the extended layout in the final else.
        switch (_rawMessage[1])
        {
            case 'B':
                outputObjectStr.MessageType = OperativeModeEnum.FMSBUS;
                break;
            case 'Q':
                outputObjectStr.MessageType = OperativeModeEnum.FMS4;
                break;
            case 'T':
                outputObjectStr.MessageType = OperativeModeEnum.FMS3;
                break;
            default:
                outputObjectStr.MessageType = OperativeModeEnum.FMS;
                break;
        }
        outputObjectStr.MsgVersion = version.V;
        // The third raw byte is kept as a character here; the typed view turns it into a number
        // later.
        outputObjectStr.MsgIndex = (char) _rawMessage[2];
        outputObjectStr.ConfigurableHeader = data[0];
        outputObjectStr.Uptime = data[1];
        outputObjectStr.OverrunFlag = data[2];
        outputObjectStr.MissingFields = data[3];

        // A composite group is split only when its field contains at least one separator, so a
        // field without one leaves the whole group at its defaults. If trailing items are missing,
        // the index error is caught inside the try and the items already assigned stay in place.
        if (data[4].lastIndexOf(';') >= 0)
        {
            try
            {
                String[] param = Utilities.StringSplit(data[4], new char[]{';'});
                outputObjectStr.CCVS.VehicleSpeed = param[0];
                outputObjectStr.CCVS.ClutchSwitch = param[1];
                outputObjectStr.CCVS.BrakeSwitch = param[2];
                outputObjectStr.CCVS.CruiseControl = param[3];
                outputObjectStr.CCVS.PTO = param[4];
                // The parking brake and cruise control status items are optional, so a five-item
                // field such as "80;0;1;0;0" still fills the first five values.
                if (param.length > 5)
                    outputObjectStr.CCVS.ParkingBrakeSwitch = param[5];
                if (param.length > 6)
                    outputObjectStr.CCVS.CruiseControlStatus = param[6];
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        if (data[5].lastIndexOf(';') >= 0)
        {
            try
            {
                String[] param = Utilities.StringSplit(data[5], new char[]{';'});
                outputObjectStr.EEC2.AcceleratorPedalAngle = param[0];
                outputObjectStr.EEC2.EngineLoad = param[1];
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Single value kept as received; it is converted to a number in the second pass.
        outputObjectStr.LFC = data[6];

        // Unlike most groups, this field is split without first checking for a separator;
        // FuelLevel2 is set only when the split yields a second item.
        try
        {
            String[] param = Utilities.StringSplit(data[7], new char[]{';'});
            outputObjectStr.DD.FuelLevel1 = param[0];
            if (param.length > 1)
                outputObjectStr.DD.FuelLevel2 = param[1];
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        // With a separator the field holds speed and then torque; without one, the whole field is
        // taken as the speed and torque is set to an empty string.
        if (data[8].lastIndexOf(';') >= 0)
        {
            try
            {
                String[] param = Utilities.StringSplit(data[8], new char[]{';'});
                outputObjectStr.EEC1.Speed = param[0];
                outputObjectStr.EEC1.Torque = param[1];
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        else
        {
            outputObjectStr.EEC1.Speed = data[8];
            outputObjectStr.EEC1.Torque = "";
        }

        // Single values kept as text; HOURS is converted to a number later, while VI stays text in
        // both views.
        outputObjectStr.HOURS = data[9];
        outputObjectStr.VI = data[10];

        // Three items: a version string and two flags that become three-state values in the second
        // pass.
        if (data[11].lastIndexOf(';') >= 0)
        {
            try
            {
                String[] param = Utilities.StringSplit(data[11], new char[]{';'});
                outputObjectStr.FMS.FMSVersion = param[0];
                outputObjectStr.FMS.DiagnosticSupport = param[1];
                outputObjectStr.FMS.RequestsSupported = param[2];
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Single value kept as text and converted to a number in the second pass.
        outputObjectStr.VHDR = data[12];

        // Nine ';'-separated items. The last two are driver card blocks, each split again on '/'
        // into card present, working state and time-related status. A card block without '/'
        // leaves that card's values unset, while the other card is still read.
        if (data[13].lastIndexOf(';') >= 0)
        {
            try
            {
                String[] param = Utilities.StringSplit(data[13], new char[]{';'});
                outputObjectStr.TCO.Speed = param[0];
                outputObjectStr.TCO.MotionDetector = param[1];
                outputObjectStr.TCO.OverspeedDetector = param[2];
                outputObjectStr.TCO.DirectionIndicator = param[3];
                outputObjectStr.TCO.Performance = param[4];
                outputObjectStr.TCO.HandlingInformation = param[5];
                outputObjectStr.TCO.SystemEvent = param[6];
                // The inner try means a short first card block does not stop the second card from
                // being parsed.
                if (param[7].lastIndexOf('/') >= 0)
                {
                    try
                    {
                        String[] card = Utilities.StringSplit(param[7], new char[]{'/'});
                        outputObjectStr.TCO.DriverCard1.CardPresent = card[0];
                        outputObjectStr.TCO.DriverCard1.WorkingState = card[1];
                        outputObjectStr.TCO.DriverCard1.TimeRelatedStatus = card[2];
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                if (param[8].lastIndexOf('/') >= 0)
                {
                    try
                    {
                        String[] card = Utilities.StringSplit(param[8], new char[]{'/'});
                        outputObjectStr.TCO.DriverCard2.CardPresent = card[0];
                        outputObjectStr.TCO.DriverCard2.WorkingState = card[1];
                        outputObjectStr.TCO.DriverCard2.TimeRelatedStatus = card[2];
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Single values kept as text and converted to numbers in the second pass.
        outputObjectStr.ET1 = data[14];
        outputObjectStr.AMB = data[15];

        // The two driver identifiers are separated by '*' rather than ';', so the guard tests for
        // '*'.
        if (data[16].lastIndexOf('*') >= 0)
        {
            try
            {
                String[] param = Utilities.StringSplit(data[16], new char[]{'*'});
                outputObjectStr.DI.Driver1ID = param[0];
                outputObjectStr.DI.Driver2ID = param[1];
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        // Two fuel rate items, converted to numbers in the second pass.
        if (data[17].lastIndexOf(';') >= 0)
        {
            try
            {
                String[] param = Utilities.StringSplit(data[17], new char[]{';'});
                outputObjectStr.LFE.FuelRate = param[0];
                outputObjectStr.LFE.InstantaneusFuelRate = param[1];
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        // From position 18 the layout depends on the type. FMS carries axle weights, service, PTO
        // and fuel fields. FMSBUS carries the door, alternator, brake air, gear, axle and
        // tell-tale groups. The extended layout carries both sets plus further single values.
        if (outputObjectStr.MessageType == OperativeModeEnum.FMS)
        {
            // Axle items are gathered in a list first because the number of axles is known only
            // after splitting.
            ArrayList<OutputMsgStr.AxleDataStr> axleData = new ArrayList<OutputMsgStr.AxleDataStr>(16);
            if (data[18].lastIndexOf(';') >= 0)
            {
                String[] param = Utilities.StringSplit(data[18], new char[]{';'});
                // Items must come in triples of location, tire location and weight; if the count
                // is not a multiple of three, no axle is stored. For example "1;2;3000;2;4;4500"
                // yields two axles, while "1;2;3000;2" yields none.
                if (param.length % 3 == 0)
                {
                    for (int i = 0; i < param.length / 3; i++)
                    {
                        try
                        {
                            OutputMsgStr.AxleDataStr item = outputObjectStr.AxleDataStrCreate();
                            item.Location = param[i * 3];
                            item.TireLocation = param[i * 3 + 1];
                            item.Weight = param[i * 3 + 2];
                            axleData.add(item);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // toArray reuses the existing VW array when it has room for every axle, setting the
            // slot after the last axle to null if that array is longer. Otherwise it allocates a
            // new array of the same type.
            outputObjectStr.VW = axleData.toArray(outputObjectStr.VW);

            // Service, PTO and fuel values kept as text; the PTO code is range-checked in the
            // second pass.
            outputObjectStr.SERV = data[19];
            outputObjectStr.PTODE = data[20];
            outputObjectStr.HRLFC = data[21];

            // The date field is optional in this layout and is taken only when a 23rd field
            // exists; it stays text here and becomes a date only in the second pass.
            if (data.length >= 23)
                outputObjectStr.TD = data[22];
        }
        else if (outputObjectStr.MessageType == OperativeModeEnum.FMSBUS)
        {
            // FMSBUS places the door groups at positions 18 and 19, four positions earlier than
            // the extended layout, which uses 22 and 23.
            if (data[18].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[18], new char[]{';'});
                    outputObjectStr.DC1.StatusOfDoors = param[0];
                    outputObjectStr.DC1.RampWheelChairlift = param[1];
                    outputObjectStr.DC1.PositionOfDoors = param[2];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[19].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[19], new char[]{';'});
                    // One door is made per full triple of enable, open and lock, and a leftover of
                    // one or two items is ignored, so seven items give two doors.
                    outputObjectStr.DC2 = new OutputMsgStr.DoorSatusDataStr[param.length / 3];
                    for (int i = 0; i < outputObjectStr.DC2.length; i++)
                    {
                        outputObjectStr.DC2[i] = outputObjectStr.DoorSatusDataStrCreate();
                        outputObjectStr.DC2[i].Enable = param[i * 3];
                        outputObjectStr.DC2[i].Open = param[i * 3 + 1];
                        outputObjectStr.DC2[i].Lock = param[i * 3 + 2];
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // The date field is stored whole, and only when it contains a separator; the second
            // pass splits it again straight from data[20].
            if (data[20].lastIndexOf(';') >= 0)
            {
                outputObjectStr.TD = data[20];
            }

            // Four alternator states in order; a field with fewer than four items stops after the
            // ones present.
            if (data[21].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[21], new char[]{';'});
                    outputObjectStr.AS.AlternatorStatus1 = param[0];
                    outputObjectStr.AS.AlternatorStatus2 = param[1];
                    outputObjectStr.AS.AlternatorStatus3 = param[2];
                    outputObjectStr.AS.AlternatorStatus4 = param[3];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[22].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[22], new char[]{';'});
                    outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit1 = param[0];
                    outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit2 = param[1];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[23].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[23], new char[]{';'});
                    outputObjectStr.ETC2.SelectedGear = param[0];
                    outputObjectStr.ETC2.CurrnetGear = param[1];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }


            if (data[24].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[24], new char[]{';'});
                    outputObjectStr.ASC4.FrontAxleLeft = param[0];
                    outputObjectStr.ASC4.FrontAxleRight = param[1];
                    outputObjectStr.ASC4.RearAxleLeft = param[2];
                    outputObjectStr.ASC4.RearAxleRight = param[3];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // Every tell-tale item is copied in order; the second pass wraps the array in a
            // TellTaleBlock.
            if (data[25].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[25], new char[]{';'});
                    outputObjectStr.FMS1 = new String[param.length];
                    for (int i = 0; i < param.length; i++)
                    {
                        outputObjectStr.FMS1[i] = param[i];
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        else
        {
            // The extended layout is used only for 'Q' and 'T' messages. It repeats the FMS axle,
            // service, PTO and fuel fields at 18 to 21, then the FMSBUS groups shifted by four
            // positions to 22 through 29, followed by further single values.
            ArrayList<OutputMsgStr.AxleDataStr> axleData = new ArrayList<>(16);
            if (data[18].lastIndexOf(';') >= 0)
            {
                String[] param = Utilities.StringSplit(data[18], new char[]{';'});
                if (param.length % 3 == 0)
                {
                    for (int i = 0; i < param.length / 3; i++)
                    {
                        try
                        {
                            OutputMsgStr.AxleDataStr item = outputObjectStr.AxleDataStrCreate();
                            item.Location = param[i * 3];
                            item.TireLocation = param[i * 3 + 1];
                            item.Weight = param[i * 3 + 2];
                            axleData.add(item);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            outputObjectStr.VW = axleData.toArray(outputObjectStr.VW);

            outputObjectStr.SERV = data[19];
            outputObjectStr.PTODE = data[20];
            outputObjectStr.HRLFC = data[21];

            // Door groups start at position 22 in this layout.
            if (data[22].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[22], new char[]{';'});
                    outputObjectStr.DC1.StatusOfDoors = param[0];
                    outputObjectStr.DC1.RampWheelChairlift = param[1];
                    outputObjectStr.DC1.PositionOfDoors = param[2];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[23].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[23], new char[]{';'});
                    outputObjectStr.DC2 = new OutputMsgStr.DoorSatusDataStr[param.length / 3];
                    for (int i = 0; i < outputObjectStr.DC2.length; i++)
                    {
                        outputObjectStr.DC2[i] = outputObjectStr.DoorSatusDataStrCreate();
                        outputObjectStr.DC2[i].Enable = param[i * 3];
                        outputObjectStr.DC2[i].Open = param[i * 3 + 1];
                        outputObjectStr.DC2[i].Lock = param[i * 3 + 2];
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // Date text is stored only when it contains a separator, matching the FMSBUS layout.
            if (data[24].lastIndexOf(';') >= 0)
            {
                outputObjectStr.TD = data[24];
            }

            if (data[25].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[25], new char[]{';'});
                    outputObjectStr.AS.AlternatorStatus1 = param[0];
                    outputObjectStr.AS.AlternatorStatus2 = param[1];
                    outputObjectStr.AS.AlternatorStatus3 = param[2];
                    outputObjectStr.AS.AlternatorStatus4 = param[3];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[26].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[26], new char[]{';'});
                    outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit1 = param[0];
                    outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit2 = param[1];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[27].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[27], new char[]{';'});
                    outputObjectStr.ETC2.SelectedGear = param[0];
                    outputObjectStr.ETC2.CurrnetGear = param[1];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }


            if (data[28].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[28], new char[]{';'});
                    outputObjectStr.ASC4.FrontAxleLeft = param[0];
                    outputObjectStr.ASC4.FrontAxleRight = param[1];
                    outputObjectStr.ASC4.RearAxleLeft = param[2];
                    outputObjectStr.ASC4.RearAxleRight = param[3];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[29].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[29], new char[]{';'});
                    outputObjectStr.FMS1 = new String[param.length];
                    for (int i = 0; i < param.length; i++)
                    {
                        outputObjectStr.FMS1[i] = param[i];
                    }
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // Single-value fields kept as text and converted to numbers in the second pass.
            outputObjectStr.AT1T1I = data[30];
            outputObjectStr.CVW = data[31];

            // Three items: torque state, torque and the non-engine value.
            if (data[32].lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] param = Utilities.StringSplit(data[32], new char[]{';'});
                    outputObjectStr.ERC1.TorqueState = param[0];
                    outputObjectStr.ERC1.Torque = param[1];
                    outputObjectStr.ERC1.NonEngine = param[2];
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // The last five fields are optional, and each is read only when the array is long
            // enough, so a 33-field message leaves all five unset in the text view.
            if (data.length > 33)
                outputObjectStr.EBC1 = data[33];
            if (data.length > 34)
                outputObjectStr.EEC14 = data[34];
            if (data.length > 35)
                outputObjectStr.GFC = data[35];
            if (data.length > 36)
                outputObjectStr.VEP4 = data[36];
            if (data.length > 37)
                outputObjectStr.VDC2 = data[37];
        }

        // The text view is stored before the typed conversion starts, so it stays available even
        // if that conversion throws.
        _outputObjectStr = outputObjectStr;

        outputObject.RawMessage = outputObjectStr.RawMessage;
        outputObject.MsgVersion = version.V;
        outputObject.MessageType = outputObjectStr.MessageType;
        char[] index = {outputObjectStr.MsgIndex};
        // The index character is parsed as a one-character number and narrowed to a byte, so '7'
        // becomes 7.
        outputObject.MsgIndex = (byte) FMSMessage.TryParseInt(new String(index));
        outputObject.ConfigurableHeader = outputObjectStr.ConfigurableHeader;
        outputObject.Uptime = FMSMessage.TryParseInt(outputObjectStr.Uptime);
        outputObject.OverrunFlag = TryParseFMSBool(outputObjectStr.OverrunFlag);

        // The missing-fields text is parsed as a single integer and handed to MaskSet.
        outputObject.MissingFields.MaskSet(FMSMessage.TryParseInt(outputObjectStr.MissingFields));


        // This repeats the first-pass guard, so the typed group is converted only when the text
        // group was split; otherwise it keeps its defaults.
        if (data[4].lastIndexOf(';') >= 0)
        {
            outputObject.CCVS.VehicleSpeed = FMSMessage.TryParseDouble(outputObjectStr.CCVS.VehicleSpeed);
            outputObject.CCVS.ClutchSwitch = TryParseFMSBool(outputObjectStr.CCVS.ClutchSwitch);
            outputObject.CCVS.BrakeSwitch = TryParseFMSBool(outputObjectStr.CCVS.BrakeSwitch);
            outputObject.CCVS.CruiseControl = TryParseFMSBool(outputObjectStr.CCVS.CruiseControl);
            int temp = FMSMessage.TryParseInt(outputObjectStr.CCVS.PTO);
            // A code of 31 or a negative parse gives NotAvailable; other values go through
            // TryParseFMSBool, so 0 gives False and 1 gives True.
            if (temp == 31 || temp < 0)
                outputObject.CCVS.PTO = OutputMsg.OutputMsgBool.NotAvailable;
            else
                outputObject.CCVS.PTO = TryParseFMSBool(outputObjectStr.CCVS.PTO);

            outputObject.CCVS.ParkingBrakeSwitch = TryParseFMSBool(outputObjectStr.CCVS.ParkingBrakeSwitch);
            // Cruise control status is mapped from its integer code through Value.
            outputObject.CCVS.CruiseControlStatus =
                    OutputMsg.CruiseControlStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.CCVS.CruiseControlStatus));
        }


        // Pedal angle and engine load are converted only when the first pass split the field.
        if (data[5].lastIndexOf(';') >= 0)
        {
            outputObject.EEC2.AcceleratorPedalAngle = FMSMessage.TryParseDouble(outputObjectStr.EEC2.AcceleratorPedalAngle);
            outputObject.EEC2.EngineLoad = FMSMessage.TryParseDouble(outputObjectStr.EEC2.EngineLoad);
        }


        // These single-value fields are converted whether or not they were present in the text
        // view.
        outputObject.LFC = FMSMessage.TryParseDouble(outputObjectStr.LFC);
        outputObject.DD.FuelLevel1 = FMSMessage.TryParseDouble(outputObjectStr.DD.FuelLevel1);
        outputObject.DD.FuelLevel2 = FMSMessage.TryParseDouble(outputObjectStr.DD.FuelLevel2);

        outputObject.EEC1.Speed = FMSMessage.TryParseDouble(outputObjectStr.EEC1.Speed);
        outputObject.EEC1.Torque = FMSMessage.TryParseDouble(outputObjectStr.EEC1.Torque);
        // Torque beyond plus or minus 125.1 is replaced by NaN, so 130 becomes NaN while -125 is
        // kept.
        if (outputObject.EEC1.Torque > 125.1 || outputObject.EEC1.Torque < -125.1)
            outputObject.EEC1.Torque = Double.NaN;

        outputObject.HOURS = FMSMessage.TryParseDouble(outputObjectStr.HOURS);
        outputObject.VI = outputObjectStr.VI;

        // The version string is copied as is, and the two support flags become three-state values.
        if (data[11].lastIndexOf(';') >= 0)
        {
            outputObject.FMS.FMSVersion = outputObjectStr.FMS.FMSVersion;
            outputObject.FMS.DiagnosticSupport = TryParseFMSBool(outputObjectStr.FMS.DiagnosticSupport);
            outputObject.FMS.RequestsSupported = TryParseFMSBool(outputObjectStr.FMS.RequestsSupported);
        }

        outputObject.VHDR = FMSMessage.TryParseDouble(outputObjectStr.VHDR);

        // Each TCO code is range-checked before Value is called, and anything outside the accepted
        // set becomes NotAvailable.
        if (data[13].lastIndexOf(';') >= 0)
        {
            outputObject.TCO.Speed = FMSMessage.TryParseDouble(outputObjectStr.TCO.Speed);
            outputObject.TCO.MotionDetector = TryParseFMSBool(outputObjectStr.TCO.MotionDetector);
            outputObject.TCO.OverspeedDetector = TryParseFMSBool(outputObjectStr.TCO.OverspeedDetector);
            int temp = FMSMessage.TryParseInt(outputObjectStr.TCO.DirectionIndicator);
            // Only 0 and 1 are accepted for direction and performance; 2 or a negative parse gives
            // NotAvailable.
            if (temp != 0 && temp != 1)
                outputObject.TCO.DirectionIndicator = OutputMsg.DirectionIndicatorEnum.NotAvailable;
            else
                outputObject.TCO.DirectionIndicator =
                        OutputMsg.DirectionIndicatorEnum.Value(temp);
            temp = FMSMessage.TryParseInt(outputObjectStr.TCO.Performance);
            if (temp != 0 && temp != 1)
                outputObject.TCO.Performance = OutputMsg.PerformanceEnum.NotAvailable;
            else
                outputObject.TCO.Performance =
                        OutputMsg.PerformanceEnum.Value(temp);
            outputObject.TCO.HandlingInformation = TryParseFMSBool(outputObjectStr.TCO.HandlingInformation);
            outputObject.TCO.SystemEvent = TryParseFMSBool(outputObjectStr.TCO.SystemEvent);
            outputObject.TCO.DriverCard1.CardPresent = TryParseFMSBool(outputObjectStr.TCO.DriverCard1.CardPresent);
            int temp2 = FMSMessage.TryParseInt(outputObjectStr.TCO.DriverCard1.WorkingState);
            // Accepted working states are 0 to 3, 6 and 7; 4, 5, negatives and anything above 7
            // give NotAvailable. For example 6 is mapped through Value while 5 is not.
            if (temp2 < 0 || temp2 == 4 || temp2 == 5 || temp2 > 7)
                outputObject.TCO.DriverCard1.WorkingState = OutputMsg.WorkingStateEnum.NotAvailable;
            else
                outputObject.TCO.DriverCard1.WorkingState = OutputMsg.WorkingStateEnum.Value(temp2);
            int temp3 = FMSMessage.TryParseInt(outputObjectStr.TCO.DriverCard1.TimeRelatedStatus);
            // Accepted time-related codes are 0 to 6, 14 and 15; 7 through 13, negatives and
            // anything above 15 give NotAvailable.
            if (temp3 < 0 || (temp3 > 6 && temp3 < 14) || temp3 > 15)
                outputObject.TCO.DriverCard1.TimeRelatedStatus = OutputMsg.TimeRelatedStatusEnum.NotAvailable;
            else
                outputObject.TCO.DriverCard1.TimeRelatedStatus = OutputMsg.TimeRelatedStatusEnum.Value(temp3);

            outputObject.TCO.DriverCard2.CardPresent = TryParseFMSBool(outputObjectStr.TCO.DriverCard2.CardPresent);
            // The second card uses the same accepted ranges as the first.
            int temp4 = FMSMessage.TryParseInt(outputObjectStr.TCO.DriverCard2.WorkingState);
            if (temp4 < 0 || temp4 == 4 || temp4 == 5 || temp4 > 7)
                outputObject.TCO.DriverCard2.WorkingState = OutputMsg.WorkingStateEnum.NotAvailable;
            else
                outputObject.TCO.DriverCard2.WorkingState = OutputMsg.WorkingStateEnum.Value(temp4);
            int temp5 = FMSMessage.TryParseInt(outputObjectStr.TCO.DriverCard2.TimeRelatedStatus);
            if (temp5 < 0 || (temp5 > 6 && temp5 < 14) || temp5 > 15)
                outputObject.TCO.DriverCard2.TimeRelatedStatus = OutputMsg.TimeRelatedStatusEnum.NotAvailable;
            else
                outputObject.TCO.DriverCard2.TimeRelatedStatus = OutputMsg.TimeRelatedStatusEnum.Value(temp5);
        }


        outputObject.ET1 = FMSMessage.TryParseDouble(outputObjectStr.ET1);
        outputObject.AMB = FMSMessage.TryParseDouble(outputObjectStr.AMB);

        // Driver identifiers are copied as text when the '*' field was split.
        if (data[16].lastIndexOf('*') >= 0)
        {
            outputObject.DI.Driver1ID = outputObjectStr.DI.Driver1ID;
            outputObject.DI.Driver2ID = outputObjectStr.DI.Driver2ID;
        }

        if (data[17].lastIndexOf(';') >= 0)
        {
            outputObject.LFE.FuelRate = FMSMessage.TryParseDouble(outputObjectStr.LFE.FuelRate);
            outputObject.LFE.InstantaneusFuelRate = FMSMessage.TryParseDouble(outputObjectStr.LFE.InstantaneusFuelRate);
        }

        // The second pass follows the same three-way layout split as the first.
        if (outputObjectStr.MessageType == OperativeModeEnum.FMS)
        {
            if (data[18].lastIndexOf(';') >= 0)
            {
                // The typed array is sized from the text array filled in the first pass. Each
                // entry becomes an integer location, an integer tire location and a numeric
                // weight.
                outputObject.VW = new OutputMsg.AxleData[outputObjectStr.VW.length];
                for (int i = 0; i < outputObjectStr.VW.length; i++)
                {
                    outputObject.VW[i] = outputObject.AxleDataCreate();
                    outputObject.VW[i].Location = FMSMessage.TryParseInt(outputObjectStr.VW[i].Location);
                    outputObject.VW[i].TireLocation = FMSMessage.TryParseInt(outputObjectStr.VW[i].TireLocation);
                    outputObject.VW[i].Weight = FMSMessage.TryParseDouble(outputObjectStr.VW[i].Weight);
                }
            }
            outputObject.SERV = FMSMessage.TryParseDouble(outputObjectStr.SERV);
            int temp = FMSMessage.TryParseInt(outputObjectStr.PTODE);
            // PTO codes 0 to 2 are mapped through Value; 3 and above, or a negative parse, give
            // NotAvailable.
            if (temp < 0 || temp >= 3)
                outputObject.PTODE = OutputMsg.PTODEEnum.NotAvailable;
            else
                outputObject.PTODE = OutputMsg.PTODEEnum.Value(temp);
            outputObject.HRLFC = FMSMessage.TryParseDouble(outputObjectStr.HRLFC);
            // In this layout the date comes from the stored text rather than from data[], because
            // it sits in the optional 23rd field that may be absent.
            if (!Utilities.StringIsNullOrEmpty(outputObjectStr.TD) && outputObjectStr.TD.lastIndexOf(';') >= 0)
            {
                try
                {
                    String[] timeArray = Utilities.StringSplit(outputObjectStr.TD, new char[]{';'});
                    SimpleDateFormat one = new SimpleDateFormat("");
                    Date dtForm = new Date();
                    // Six ';'-separated integers are passed to DateTimeAndroidGet in received
                    // order, and its getTime() result becomes the date. A non-numeric item or
                    // fewer than six items throws, which is caught and leaves TD unset.
                    dtForm = Utilities.DateTimeAndroidGet(Integer.parseInt(timeArray[0]),
                            Integer.parseInt(timeArray[1]),
                            Integer.parseInt(timeArray[2]),
                            Integer.parseInt(timeArray[3]),
                            Integer.parseInt(timeArray[4]),
                            Integer.parseInt(timeArray[5])).getTime();
                    outputObject.TD = dtForm;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        }
        else if (outputObjectStr.MessageType == OperativeModeEnum.FMSBUS)
        {
            // This branch requires a separator after the first character, so a field whose only
            // ';' is at position 0 is not converted here.
            if (data[18].lastIndexOf(';') > 0)
            {
                outputObject.DC1.PositionOfDoors =
                        OutputMsg.PositionOfDoorsEnum.Value(FMSMessage.TryParseInt(outputObjectStr.DC1.PositionOfDoors));
                outputObject.DC1.RampWheelChairlift =
                        OutputMsg.RampWheelChairliftEnum.Value(FMSMessage.TryParseInt(outputObjectStr.DC1.RampWheelChairlift));
                outputObject.DC1.StatusOfDoors = OutputMsg.StatusOfDoorsEnum.Value(FMSMessage.TryParseInt(outputObjectStr.DC1.StatusOfDoors));
            }

            // The typed door array mirrors the length of the text array; each door's enable, lock
            // and open strings become three-state values.
            if (data[19].lastIndexOf(';') > 0)
            {
                outputObject.DC2 = new OutputMsg.DoorSatusData[outputObjectStr.DC2.length];
                for (int i = 0; i < outputObject.DC2.length; i++)
                {
                    outputObject.DC2[i] = outputObject.DoorSatusDataCreate();
                    outputObject.DC2[i].Enable = TryParseFMSBool(outputObjectStr.DC2[i].Enable);
                    outputObject.DC2[i].Lock = TryParseFMSBool(outputObjectStr.DC2[i].Lock);
                    outputObject.DC2[i].Open = TryParseFMSBool(outputObjectStr.DC2[i].Open);
                }
            }

            // The date is split again straight from data[20]; the same six-integer rule applies,
            // and a failure leaves TD unset.
            if (data[20].lastIndexOf(';') > 0)
            {
                try
                {
                    String[] timeArr = Utilities.StringSplit(data[20], new char[]{';'});
                    outputObject.TD = Utilities.DateTimeAndroidGet(Integer.parseInt(timeArr[0]),
                            Integer.parseInt(timeArr[1]),
                            Integer.parseInt(timeArr[2]),
                            Integer.parseInt(timeArr[3]),
                            Integer.parseInt(timeArr[4]),
                            Integer.parseInt(timeArr[5])).getTime();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            // Each alternator code is mapped through AlternatorStatusEnum.Value without a range
            // check here.
            if (data[21].lastIndexOf(';') > 0)
            {
                outputObject.AS.AlternatorStatus1 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus1));
                outputObject.AS.AlternatorStatus2 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus2));
                outputObject.AS.AlternatorStatus3 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus3));
                outputObject.AS.AlternatorStatus4 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus4));
            }

            if (data[22].lastIndexOf(';') > 0)
            {
                outputObject.AIR1.ServiceBrakeAirPressureCircuit1 =
                        FMSMessage.TryParseDouble(outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit1);
                outputObject.AIR1.ServiceBrakeAirPressureCircuit2 =
                        FMSMessage.TryParseDouble(outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit2);
            }

            // In this layout the gears are taken as parsed integers, with no offset.
            if (data[23].lastIndexOf(';') > 0)
            {
                outputObject.ETC2.SelectedGear = FMSMessage.TryParseInt(outputObjectStr.ETC2.SelectedGear);
                outputObject.ETC2.CurrnetGear = FMSMessage.TryParseInt(outputObjectStr.ETC2.CurrnetGear);
            }

            if (data[24].lastIndexOf(';') > 0)
            {
                outputObject.ASC4.FrontAxleLeft = FMSMessage.TryParseDouble(outputObjectStr.ASC4.FrontAxleLeft);
                outputObject.ASC4.FrontAxleRight = FMSMessage.TryParseDouble(outputObjectStr.ASC4.FrontAxleRight);
                outputObject.ASC4.RearAxleLeft = FMSMessage.TryParseDouble(outputObjectStr.ASC4.RearAxleLeft);
                outputObject.ASC4.RearAxleRight = FMSMessage.TryParseDouble(outputObjectStr.ASC4.RearAxleRight);
            }

            if (data[25].lastIndexOf(';') > 0)
            {
                // The copied tell-tale strings are wrapped in a TellTaleBlock.
                outputObject.FMS1 = new TellTaleBlock(outputObjectStr.FMS1);
            }
        }
        else
        {
            // The extended layout converts the FMS fields first, then the FMSBUS-style groups at
            // their positions shifted by four.
            if (data[18].lastIndexOf(';') >= 0)
            {
                outputObject.VW = new OutputMsg.AxleData[outputObjectStr.VW.length];
                for (int i = 0; i < outputObjectStr.VW.length; i++)
                {
                    outputObject.VW[i] = outputObject.AxleDataCreate();
                    outputObject.VW[i].Location = FMSMessage.TryParseInt(outputObjectStr.VW[i].Location);
                    outputObject.VW[i].TireLocation = FMSMessage.TryParseInt(outputObjectStr.VW[i].TireLocation);
                    outputObject.VW[i].Weight = FMSMessage.TryParseDouble(outputObjectStr.VW[i].Weight);
                }
            }
            outputObject.SERV = FMSMessage.TryParseDouble(outputObjectStr.SERV);
            int temp = FMSMessage.TryParseInt(outputObjectStr.PTODE);
            if (temp < 0 || temp >= 3)
                outputObject.PTODE = OutputMsg.PTODEEnum.NotAvailable;
            else
                outputObject.PTODE = OutputMsg.PTODEEnum.Value(temp);
            outputObject.HRLFC = FMSMessage.TryParseDouble(outputObjectStr.HRLFC);
            if (data[22].lastIndexOf(';') > 0)
            {
                outputObject.DC1.PositionOfDoors =
                        OutputMsg.PositionOfDoorsEnum.Value(FMSMessage.TryParseInt(outputObjectStr.DC1.PositionOfDoors));
                outputObject.DC1.RampWheelChairlift =
                        OutputMsg.RampWheelChairliftEnum.Value(FMSMessage.TryParseInt(outputObjectStr.DC1.RampWheelChairlift));
                outputObject.DC1.StatusOfDoors = OutputMsg.StatusOfDoorsEnum.Value(FMSMessage.TryParseInt(outputObjectStr.DC1.StatusOfDoors));
            }

            if (data[23].lastIndexOf(';') > 0)
            {
                outputObject.DC2 = new OutputMsg.DoorSatusData[outputObjectStr.DC2.length];
                for (int i = 0; i < outputObject.DC2.length; i++)
                {
                    outputObject.DC2[i] = outputObject.DoorSatusDataCreate();
                    outputObject.DC2[i].Enable = TryParseFMSBool(outputObjectStr.DC2[i].Enable);
                    outputObject.DC2[i].Lock = TryParseFMSBool(outputObjectStr.DC2[i].Lock);
                    outputObject.DC2[i].Open = TryParseFMSBool(outputObjectStr.DC2[i].Open);
                }
            }

            // The date is split straight from data[24]; the same six-integer rule applies, and a
            // failure leaves TD unset.
            if (data[24].lastIndexOf(';') > 0)
            {
                try
                {
                    String[] timeArr = Utilities.StringSplit(data[24], new char[]{';'});
                    outputObject.TD = Utilities.DateTimeAndroidGet(Integer.parseInt(timeArr[0]),
                            Integer.parseInt(timeArr[1]),
                            Integer.parseInt(timeArr[2]),
                            Integer.parseInt(timeArr[3]),
                            Integer.parseInt(timeArr[4]),
                            Integer.parseInt(timeArr[5])).getTime();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            if (data[25].lastIndexOf(';') > 0)
            {
                outputObject.AS.AlternatorStatus1 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus1));
                outputObject.AS.AlternatorStatus2 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus2));
                outputObject.AS.AlternatorStatus3 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus3));
                outputObject.AS.AlternatorStatus4 =
                        OutputMsg.AlternatorStatusEnum.Value(FMSMessage.TryParseInt(outputObjectStr.AS.AlternatorStatus4));
            }

            if (data[26].lastIndexOf(';') > 0)
            {
                outputObject.AIR1.ServiceBrakeAirPressureCircuit1 =
                        FMSMessage.TryParseDouble(outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit1);
                outputObject.AIR1.ServiceBrakeAirPressureCircuit2 =
                        FMSMessage.TryParseDouble(outputObjectStr.AIR1.ServiceBrakeAirPressureCircuit2);
            }

            if (data[27].lastIndexOf(';') > 0)
            {
                // In this layout both gears are shifted down by 125, so a received 126 becomes 1,
                // 125 becomes 0 and 124 becomes -1.
                outputObject.ETC2.SelectedGear = FMSMessage.TryParseInt(outputObjectStr.ETC2.SelectedGear) - 125;
                outputObject.ETC2.CurrnetGear = FMSMessage.TryParseInt(outputObjectStr.ETC2.CurrnetGear) - 125;
            }

            if (data[28].lastIndexOf(';') > 0)
            {
                outputObject.ASC4.FrontAxleLeft = FMSMessage.TryParseDouble(outputObjectStr.ASC4.FrontAxleLeft);
                outputObject.ASC4.FrontAxleRight = FMSMessage.TryParseDouble(outputObjectStr.ASC4.FrontAxleRight);
                outputObject.ASC4.RearAxleLeft = FMSMessage.TryParseDouble(outputObjectStr.ASC4.RearAxleLeft);
                outputObject.ASC4.RearAxleRight = FMSMessage.TryParseDouble(outputObjectStr.ASC4.RearAxleRight);
            }

            if (data[29].lastIndexOf(';') > 0)
            {
                outputObject.FMS1 = new TellTaleBlock(outputObjectStr.FMS1);
            }

            outputObject.AT1T1I = FMSMessage.TryParseDouble(outputObjectStr.AT1T1I);
            outputObject.CVW = FMSMessage.TryParseDouble(outputObjectStr.CVW);

            // ERC1 conversion sits in a try, so a failure here is printed and the remaining
            // trailing fields are still converted.
            if (data[32].lastIndexOf(';') >= 0)
            {
                try
                {
                    outputObject.ERC1.TorqueState =
                            OutputMsg.TorqueStateEnum.Value(FMSMessage.TryParseInt(outputObjectStr.ERC1.TorqueState));
                    outputObject.ERC1.Torque = FMSMessage.TryParseDouble(outputObjectStr.ERC1.Torque);
                    outputObject.ERC1.NonEngine = FMSMessage.TryParseDouble(outputObjectStr.ERC1.NonEngine);
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
            // The optional trailing fields are converted even when they were absent from the
            // message, in which case the text fields still hold their defaults.
            outputObject.EBC1 = FMSMessage.TryParseDouble(outputObjectStr.EBC1);
            // The fuel type code is mapped through FuelTypeEnum.Value.
            outputObject.EEC14 =
                    OutputMsg.FuelTypeEnum.Value(FMSMessage.TryParseInt(outputObjectStr.EEC14));
            outputObject.GFC = FMSMessage.TryParseDouble(outputObjectStr.GFC);
            outputObject.VEP4 = FMSMessage.TryParseDouble(outputObjectStr.VEP4);
            outputObject.VDC2 = FMSMessage.TryParseDouble(outputObjectStr.VDC2);
        }
        // The typed view and the decoded flag are set last, so an exception anywhere earlier
        // leaves _decoded as it was.
        _outputObject = outputObject;
        _decoded = true;
    }

    /**
     * Returns the typed view, or null if Decode has not completed.
     */
    public OutputMsg OutputObject()
    {
        return  _outputObject;
    }
    /**
     * Returns the text view, or null until Decode has stored it.
     */
    public OutputMsgStr OutputObjectStr()
    {
        return  _outputObjectStr;
    }
}
