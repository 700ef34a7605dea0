/*
 * Builds request messages for the taximeter device, sends them, and turns the device's incoming
 * messages into events for the application. The constructor fills the inherited _knownTypes map so
 * that each incoming command code names the message class it is decoded into. onFireEvent and
 * shouldFireEvent hand each decoded message back to itself through ITaximeterMessage, and the
 * message chooses what to raise on the public event fields. Almost every public method wraps its
 * arguments in one request object, passes it to onSendComTax2Message and returns at once. Three
 * methods instead wait through the inherited synchronous send methods and return the outcome. A
 * few methods validate, clamp or pack their arguments into bytes first, and some drop the request
 * with a warning when a check fails.
 */
package com.gardaria.android.libcomtax2.taximeter;

import android.content.Context;

import com.gardaria.android.libcomtax2.aitp.objects.TaximeterOutputStatus;
import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.ComTax2LocalManager;
import com.gardaria.android.libcomtax2.protocol.ComTax2ManagerBase;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.MessageTransmissionResult;
import com.gardaria.android.libcomtax2.taximeter.events.BleVersionReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.BlueBirdArgoSettingsResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.BlueBirdPricingSettingsResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.CanFwProgStatusReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.CanFwVersionResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.ClockDataResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.CurrentFareResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.CustomExtendedStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.DeviceIOStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.DiscountCardTransactionFeedbackResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.DisplayExtendedStatusReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.DisplayLedStatusReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.DongleInputsReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.FileDataResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.FirmwareInfoResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.ForceOneButtonsEchoResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.ForfaitTripDynamicResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.FullShiftDetailsResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.FwProgFeedbackEvent;
import com.gardaria.android.libcomtax2.taximeter.events.FwProgVerAnswerEvent;
import com.gardaria.android.libcomtax2.taximeter.events.GPSDataReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.GPSInfoRequestReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.GeneralInfoResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.KeepAliveQueryReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.LastClosedShiftDetailsResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.LockStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.MDTKeysEchoResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.MESDetailsResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.MESExtendedInfoResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.MIDTaximeterDisplayPressedResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.MIDTaximeterDisplayTextResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.OdometerHDResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.OdometerResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.OldTripsShiftsSearchCompleteResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.OnCallStatusClearResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.OnCallStatusSetResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.OpenedShiftDetailsResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.PauseDataResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.PowerOffRecordResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.PrinterSpoolerStatusReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.PrinterTransferDirectResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.SetupFileChecksumResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.SetupFileErrorReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.SmartRoofMessageSentResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.StatisticBlockResponse2ReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.StatisticBlockResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TIMCertificateResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TIMPublicKeyResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TIMReaderExtendedStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TIMReaderStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TIMResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TIMShiftReportResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TIMTransactionResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TamperRecordResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TariffBlockResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TariffColorResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TariffsArrayResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterExtendedStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterExtendedStatusTSEResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterIDResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterQuestionResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TaximeterStatusResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsExtendedResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.TripDetailsResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.UnknownMessageResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.events.VirtualKeystrokesOpResponseReceivedEvent;
import com.gardaria.android.libcomtax2.taximeter.messages.AdditionalDisplayMessageRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.BleVersionAsk;
import com.gardaria.android.libcomtax2.taximeter.messages.BleVersionReceived;
import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdArgoSettingsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdArgoSettingsSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdPricingSettingsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.BlueBirdPricingSettingsSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.CanFwLoad;
import com.gardaria.android.libcomtax2.taximeter.messages.CanFwProgStart;
import com.gardaria.android.libcomtax2.taximeter.messages.CanFwProgStatusReceived;
import com.gardaria.android.libcomtax2.taximeter.messages.CanFwReset;
import com.gardaria.android.libcomtax2.taximeter.messages.CanFwVersionRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.CanFwVersionResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.ChangePaymentModeCashRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.ChangePaymentModeLiteRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.ChangePaymentModeRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.ClockDataRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.ClockDataResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.ClockSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.CloseShift;
import com.gardaria.android.libcomtax2.taximeter.messages.CurrentFareRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.CurrentFareResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.CustomExtendedStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.DeviceIOStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.DeviceIOStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.DiscountCardTransactionAcceptRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.DiscountCardTransactionFailRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.DiscountCardTransactionFeedbackResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.DiscountCardTransactionStartRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.DiscountFixedSet;
import com.gardaria.android.libcomtax2.taximeter.messages.DiscountPercentSet;
import com.gardaria.android.libcomtax2.taximeter.messages.DisplayExtendedStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.DisplayExtendedStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.DisplayLedStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.DisplayLedStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.DisplayMessageRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.DongleInputsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.ExtraChargeSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.ExtraChargeSetRequest2;
import com.gardaria.android.libcomtax2.taximeter.messages.ExtrasChargedRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.FileDataRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.FileDataResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.FirmwareInfoRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.FirmwareInfoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.ForceOneButtonsEchoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.ForfaitTrip;
import com.gardaria.android.libcomtax2.taximeter.messages.ForfaitTripDynamicRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.ForfaitTripDynamicResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.FullShiftDetailsRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.FullShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.FunctionSelectRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.FwProgAskVer;
import com.gardaria.android.libcomtax2.taximeter.messages.FwProgFeedback;
import com.gardaria.android.libcomtax2.taximeter.messages.FwProgLoad;
import com.gardaria.android.libcomtax2.taximeter.messages.FwProgStart;
import com.gardaria.android.libcomtax2.taximeter.messages.FwProgVerAnswer;
import com.gardaria.android.libcomtax2.taximeter.messages.GPSDataReceived;
import com.gardaria.android.libcomtax2.taximeter.messages.GPSDataRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.GPSInfoRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.GPSInfoSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.GeneralInfoRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.GeneralInfoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.GpsInfoRequestAnswer;
import com.gardaria.android.libcomtax2.taximeter.messages.KConstantSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.KeepAliveQuery;
import com.gardaria.android.libcomtax2.taximeter.messages.KeepAliveRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.KeyLock;
import com.gardaria.android.libcomtax2.taximeter.messages.KeyLockWatchdogReload;
import com.gardaria.android.libcomtax2.taximeter.messages.KeyMappingRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.KeyPress;
import com.gardaria.android.libcomtax2.taximeter.messages.KeyUnlock;
import com.gardaria.android.libcomtax2.taximeter.messages.LastClosedShiftDetailsRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.LastClosedShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.LedCommandRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.LockStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.LockStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.LockStatusSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.MDTKeysEchoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.MDTKeysForceDisabledModeRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.MESDetailsRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.MESDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.MESExtendedInfoRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.MESExtendedInfoResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayColorSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayPressSimulationRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayPressedResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.MIDTaximeterDisplayTextResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.MesListDeleteRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OdometerHDEnableRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OdometerHDResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OdometerRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OdometerResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OdometerTriggerSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OldShiftsBackRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OldShiftsRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OldTripsBackRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OldTripsRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OldTripsShiftsSearchCompleteResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusClearRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusClearResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OnCallStatusSetResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.OpenShift;
import com.gardaria.android.libcomtax2.taximeter.messages.OpenedShiftDetailsRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.OpenedShiftDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.PauseDataResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.PaymentCardTransactionAcceptRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PaymentCardTransactionFailRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PaymentCardTransactionStartRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PowerOffRecordResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.PreferredMessagesSet;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintLastShiftReportRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintLastTripTicketRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintSpoolerInsertLineInTicketRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintSpoolerLaunchPrintoutNewRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintSpoolerLaunchPrintoutRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintSpoolerResetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintSpoolerStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintSpoolerTransferNewRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrintSpoolerTransferRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.PrinterStatus_PB;
import com.gardaria.android.libcomtax2.taximeter.messages.PrinterStatus_PO;
import com.gardaria.android.libcomtax2.taximeter.messages.PrinterStatus_PR;
import com.gardaria.android.libcomtax2.taximeter.messages.PrinterTransferDirect;
import com.gardaria.android.libcomtax2.taximeter.messages.PrinterTransferDirectResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.PrinterTransferF4;
import com.gardaria.android.libcomtax2.taximeter.messages.RecordSearchRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.SelectTariffBlock;
import com.gardaria.android.libcomtax2.taximeter.messages.SelectTariffRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.SetCardAdminExtraAmountRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.SetMESValueRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileChecksumRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileChecksumResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.SetupFileError;
import com.gardaria.android.libcomtax2.taximeter.messages.SmartRoofMessageSentResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.SmartRoofSendFreeTextRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.SmartRoofSendRoofNumericCodeRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.SmartRoofSendTaxNumericCodeRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.StartStopPause;
import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockDeleteRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockPrintAllRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.StatisticBlockResponse2;
import com.gardaria.android.libcomtax2.taximeter.messages.StopTransmission;
import com.gardaria.android.libcomtax2.taximeter.messages.SynchroClockRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMAPDURequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMCertificateRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMCertificateResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMGenericAPDUResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMPublicKeyRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMPublicKeyResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderExtendedStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderExtendedStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMReaderStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMSavePairingInfoRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMSelectVatRateRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMShiftReportResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TIMTransactionResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TamperRecordRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TamperRecordResetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TamperRecordResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TariffBlockRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TariffBlockResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TariffColorRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TariffColorResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TariffSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TariffsArrayResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaxiLightControlRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusNewResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusTSERequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterExtendedStatusTSEResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterIDRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterIDResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterOnOff;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterQuestionRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterQuestionResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TaximeterStatusResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TipAmountSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TransferFileDataRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TransferFileDataRequest2;
import com.gardaria.android.libcomtax2.taximeter.messages.TransferFileTypeSetRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsExtendedResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsRequest;
import com.gardaria.android.libcomtax2.taximeter.messages.TripDetailsResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.UnknownMessageResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.VirtualKeystrokesOpResponse;
import com.gardaria.android.libcomtax2.taximeter.messages.VirtualKeystrokesSendOp;
import com.gardaria.android.libcomtax2.taximeter.objects.ChangePaymentModeTicketEnum;
import com.gardaria.android.libcomtax2.taximeter.objects.DiscountCard;
import com.gardaria.android.libcomtax2.taximeter.objects.ForfaitDynamic;
import com.gardaria.android.libcomtax2.taximeter.objects.GPSInfo;
import com.gardaria.android.libcomtax2.taximeter.objects.KeyMapping;
import com.gardaria.android.libcomtax2.taximeter.objects.KeyMask;
import com.gardaria.android.libcomtax2.taximeter.objects.LedCommand;
import com.gardaria.android.libcomtax2.taximeter.objects.MIDTaximeterBlocks;
import com.gardaria.android.libcomtax2.taximeter.objects.OldTripShiftRequest;
import com.gardaria.android.libcomtax2.taximeter.objects.PauseStartStopEnum;
import com.gardaria.android.libcomtax2.taximeter.objects.PaymentTypes;
import com.gardaria.android.libcomtax2.taximeter.objects.PreferredMessagesShiftEnum;
import com.gardaria.android.libcomtax2.taximeter.objects.PreferredMessagesTripEnum;
import com.gardaria.android.libcomtax2.taximeter.objects.RecordSearchTypeEnum;
import com.gardaria.android.libcomtax2.taximeter.objects.StatisticBlock;
import com.gardaria.android.libcomtax2.taximeter.objects.TamperRecordTypes;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterButtons;
import com.gardaria.android.libcomtax2.taximeter.objects.TaximeterOnOffCmdEnum;
import com.gardaria.android.libcomtax2.taximeter.objects.TransferFileTypes;
import com.gardaria.android.libcomtax2.taximeter.objects.VirtualKeyStrokeOperationEnum;
import com.gardaria.android.libutility.conversions.StringUtility;
import com.gardaria.android.libutility.logging.Log;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.Utilities;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import unnamed.Report;

/** class manager for Taximeter device messages and exchange it with Mobile Application
 */

public class TaximeterManager extends ComTax2ManagerBase {   

	/**
	 * Public event fields, one per kind of incoming message, listed through to the BLE version
	 * event below. Each is created when the manager is created, so listeners can subscribe right
	 * after construction. Which field a given message raises is decided by that message's own fire
	 * implementation, which onFireEvent calls. The fields are public and not final, so a caller
	 * can also replace one outright.
	 */
	public ClockDataResponseReceivedEvent OnClockDataResponseReceived =
			new ClockDataResponseReceivedEvent();
	
	public DisplayExtendedStatusReceivedEvent OnDisplayExtendedStatusReceived =
			new DisplayExtendedStatusReceivedEvent();
	
	public GeneralInfoResponseReceivedEvent OnGeneralInfoResponseReceived =
			 new GeneralInfoResponseReceivedEvent();
	
	public LastClosedShiftDetailsResponseReceivedEvent OnLastClosedShiftDetailsResponseReceived =
			 new LastClosedShiftDetailsResponseReceivedEvent();
	
	public OpenedShiftDetailsResponseReceivedEvent OnOpenedShiftDetailsResponseReceived =
			 new OpenedShiftDetailsResponseReceivedEvent();
	
	public FullShiftDetailsResponseReceivedEvent OnFullShiftDetailsResponseReceived =
			 new FullShiftDetailsResponseReceivedEvent();
	
	public OdometerResponseReceivedEvent OnOdometerResponseReceived =
			 new OdometerResponseReceivedEvent();
	
	public MESDetailsResponseReceivedEvent OnMESDetailsResponseReceived =
			 new MESDetailsResponseReceivedEvent();

	public MESExtendedInfoResponseReceivedEvent OnMESExtendedInfoResponseReceived =
			 new MESExtendedInfoResponseReceivedEvent();

	public BlueBirdArgoSettingsResponseReceivedEvent OnBlueBirdArgoSettingsResponseReceived =
			new BlueBirdArgoSettingsResponseReceivedEvent();
	
	public BlueBirdPricingSettingsResponseReceivedEvent OnBlueBirdPricingSettingsResponseReceived =
            new BlueBirdPricingSettingsResponseReceivedEvent();
	
	public OnCallStatusSetResponseReceivedEvent OnOnCallStatusSetResponseReceived =
			 new OnCallStatusSetResponseReceivedEvent();
	
	public OnCallStatusClearResponseReceivedEvent OnOnCallStatusClearResponseReceived =
			 new OnCallStatusClearResponseReceivedEvent();
	
	public SetupFileErrorReceivedEvent OnSetupFileErrorReceived =
			 new SetupFileErrorReceivedEvent();
	
	public CurrentFareResponseReceivedEvent OnCurrentFareResponseReceived =
			 new CurrentFareResponseReceivedEvent();
	
	public TripDetailsResponseReceivedEvent OnTripDetailsResponseReceived =
			 new TripDetailsResponseReceivedEvent();

	public TripDetailsExtendedResponseReceivedEvent OnTripDetailsExtendedResponseReceived =
			 new TripDetailsExtendedResponseReceivedEvent();
	
	public TaximeterStatusResponseReceivedEvent OnTaximeterStatusResponseReceived =
			 new TaximeterStatusResponseReceivedEvent();
	
	public TaximeterExtendedStatusResponseReceivedEvent OnTaximeterExtendedStatusResponseReceived =
			 new TaximeterExtendedStatusResponseReceivedEvent();
	
	public ForfaitTripDynamicResponseReceivedEvent OnForfaitTripDynamicResponseReceived =
			 new ForfaitTripDynamicResponseReceivedEvent();
	
	public TariffBlockResponseReceivedEvent OnTariffBlockResponseReceived =
			 new TariffBlockResponseReceivedEvent();
	
	public VirtualKeystrokesOpResponseReceivedEvent OnVirtualKeystrokesOpResponseReceived =
			 new VirtualKeystrokesOpResponseReceivedEvent();

	public FileDataResponseReceivedEvent OnFileDataResponseReceived =
			 new FileDataResponseReceivedEvent();
	
	public SetupFileChecksumResponseReceivedEvent OnSetupFileChecksumResponseReceived =
			 new SetupFileChecksumResponseReceivedEvent();
	
	public FirmwareInfoResponseReceivedEvent OnFirmwareInfoResponseReceived =
			 new FirmwareInfoResponseReceivedEvent();
	
	public OdometerHDResponseReceivedEvent OnOdometerHDResponseReceived =
			 new OdometerHDResponseReceivedEvent();
	
	public MDTKeysEchoResponseReceivedEvent OnMDTKeysEchoResponseReceived =
			 new MDTKeysEchoResponseReceivedEvent();
	
	public UnknownMessageResponseReceivedEvent OnUnknownMessageResponseReceived =
			 new UnknownMessageResponseReceivedEvent();
	
	public OldTripsShiftsSearchCompleteResponseReceivedEvent OnOldTripsShiftsSearchCompleteResponseReceived =
			 new OldTripsShiftsSearchCompleteResponseReceivedEvent();
	
	public TariffColorResponseReceivedEvent OnTariffColorResponseReceived =
			 new TariffColorResponseReceivedEvent();
	
	public TariffsArrayResponseReceivedEvent OnTariffsArrayResponseReceived =
			 new TariffsArrayResponseReceivedEvent();
	
	public ForceOneButtonsEchoResponseReceivedEvent OnForceOneButtonsEchoResponseReceived =
			 new ForceOneButtonsEchoResponseReceivedEvent();
	
	public StatisticBlockResponseReceivedEvent OnStatisticBlockResponseReceived =
			 new StatisticBlockResponseReceivedEvent();
	
	public StatisticBlockResponse2ReceivedEvent OnStatisticBlockResponse2Received =
			 new StatisticBlockResponse2ReceivedEvent();
	
	public TaximeterQuestionResponseReceivedEvent OnTaximeterQuestionResponseReceived =
			 new TaximeterQuestionResponseReceivedEvent();
	
	public MIDTaximeterDisplayTextResponseReceivedEvent OnMIDTaximeterDisplayTextResponseReceived =
			 new MIDTaximeterDisplayTextResponseReceivedEvent();
	
	public MIDTaximeterDisplayPressedResponseReceivedEvent OnMIDTaximeterDisplayPressedResponseReceived =
			 new MIDTaximeterDisplayPressedResponseReceivedEvent();
	
	public SmartRoofMessageSentResponseReceivedEvent OnSmartRoofMessageSentResponseReceived =
			 new SmartRoofMessageSentResponseReceivedEvent();
	
	public TaximeterIDResponseReceivedEvent OnTaximeterIDResponseReceived =
			 new TaximeterIDResponseReceivedEvent();
	
	public TamperRecordResponseReceivedEvent OnTamperRecordResponseReceived =
			 new TamperRecordResponseReceivedEvent();
	
	public DiscountCardTransactionFeedbackResponseReceivedEvent OnDiscountCardTransactionFeedbackResponseReceived =
			 new DiscountCardTransactionFeedbackResponseReceivedEvent();
	
	public LockStatusResponseReceivedEvent OnLockStatusResponseReceived =
			 new LockStatusResponseReceivedEvent();
	
	public PowerOffRecordResponseReceivedEvent OnPowerOffRecordResponseReceived =
			 new PowerOffRecordResponseReceivedEvent();
	
	public TIMReaderExtendedStatusResponseReceivedEvent OnTIMReaderExtendedStatusResponseReceived =
			 new TIMReaderExtendedStatusResponseReceivedEvent();
	
	public TIMReaderStatusResponseReceivedEvent OnTIMReaderStatusResponseReceived =
			 new TIMReaderStatusResponseReceivedEvent();

	public TIMResponseReceivedEvent OnTIMResponseReceived =
			 new TIMResponseReceivedEvent();

	public TIMShiftReportResponseReceivedEvent OnTIMShiftReportResponseReceived =
			 new TIMShiftReportResponseReceivedEvent();

	public TIMTransactionResponseReceivedEvent OnTIMTransactionResponseReceived =
			 new TIMTransactionResponseReceivedEvent();
	
	public TIMPublicKeyResponseReceivedEvent OnTIMPublicKeyResponseReceived =
			 new TIMPublicKeyResponseReceivedEvent();
	
	public TIMCertificateResponseReceivedEvent OnTIMCertificateResponseReceived =
			 new TIMCertificateResponseReceivedEvent();
	
	public PrinterSpoolerStatusReceivedEvent OnPrinterSpoolerStatusReceived =
			 new PrinterSpoolerStatusReceivedEvent();
	
	public PrinterTransferDirectResponseReceivedEvent OnPrinterTransferDirectResponseReceived =
			 new PrinterTransferDirectResponseReceivedEvent();	
	
	public DisplayLedStatusReceivedEvent OnDisplayLedStatusReceived =
			 new DisplayLedStatusReceivedEvent();
	
	public FwProgVerAnswerEvent OnFwProgVerAnswerReceived =
			 new FwProgVerAnswerEvent();
	
	public FwProgFeedbackEvent OnFwProgFeedbackReceived =
			 new FwProgFeedbackEvent();
	
	public CanFwVersionResponseReceivedEvent OnCanFwVersionResponseReceived =
			 new CanFwVersionResponseReceivedEvent();
	
	public CanFwProgStatusReceivedEvent OnCanFwProgStatusReceived =
			 new CanFwProgStatusReceivedEvent();

    public DeviceIOStatusResponseReceivedEvent OnDeviceIOStatusResponseReceived =
            new DeviceIOStatusResponseReceivedEvent();

    public CustomExtendedStatusResponseReceivedEvent OnCustomExtendedStatusResponseReceived =
            new CustomExtendedStatusResponseReceivedEvent();
    
    public DongleInputsReceivedEvent OnDongleInputsReceived =
    		new DongleInputsReceivedEvent();
    
    public GPSDataReceivedEvent OnGPSDataReceived =
    		new GPSDataReceivedEvent();
    
    public GPSInfoRequestReceivedEvent OnGPSInfoRequestReceived =
    		new GPSInfoRequestReceivedEvent();

    public TaximeterExtendedStatusTSEResponseReceivedEvent OnTaximeterExtendedStatusTSEResponseReceived =
            new TaximeterExtendedStatusTSEResponseReceivedEvent();
    
    public PauseDataResponseReceivedEvent OnPauseDataResponseReceived =
            new PauseDataResponseReceivedEvent();

    public KeepAliveQueryReceivedEvent OnKeepAliveQueryReceived =
    		new KeepAliveQueryReceivedEvent();

    public BleVersionReceivedEvent OnBleVersionReceived =
    		new BleVersionReceivedEvent();

	// region - Private fields

		private static final String   TAG = "TaximeterManager";
		/**
		 * Accepts one or more ASCII letters, digits, underscores, dots or spaces and nothing else.
		 * setupSendCarId uses it, so "TX 12.A" passes while "TX-12" or an id with an accented
		 * letter fails. The pattern is compiled once, when the class loads.
		 */
		private static Pattern  _cnum = Pattern.compile("^[a-zA-Z0-9_. ]+$");
		// endregion

	// region - Constructors

	public TaximeterManager() {
		// The cast is required because a bare null would match both the Context and the
		// IComTax2ProtocolManager constructors, which would not compile. This form passes null to
		// the base class as the protocol handler.
		this((IComTax2ProtocolManager) null);
	}
	
	public TaximeterManager(Context context) {
		// Wraps the Android context in a new ComTax2LocalManager and uses that as the protocol
		// handler.
		this(new ComTax2LocalManager(context));
	}

	public TaximeterManager(IComTax2ProtocolManager protocolHandler) {
		// Java runs the base constructor first. The registrations below rely on the inherited
		// _knownTypes map being ready once super returns.
		super(protocolHandler);

		// Each put links an incoming command code to a message class. As with any Map, putting the
		// same key twice keeps only the last class, so every code in this list has to stay
		// distinct.
		_knownTypes.put("CD", ClockDataResponse.class);
		_knownTypes.put("AR", DisplayExtendedStatusResponse.class);
		_knownTypes.put("SG", GeneralInfoResponse.class);
		_knownTypes.put("SS", LastClosedShiftDetailsResponse.class);
		_knownTypes.put("ID", OpenedShiftDetailsResponse.class);
		_knownTypes.put("SF", FullShiftDetailsResponse.class);
		_knownTypes.put("RQ", OdometerResponse.class);
		_knownTypes.put("TM", MESDetailsResponse.class);
		_knownTypes.put("M6", MESExtendedInfoResponse.class);
		_knownTypes.put("B7", BlueBirdArgoSettingsResponse.class);
		_knownTypes.put("B8", BlueBirdPricingSettingsResponse.class);
		// "BO" here ends in the letter O, while "B0" further down ends in the digit zero. They are
		// different keys for different classes, so the two must not be confused when editing.
		_knownTypes.put("BO", OnCallStatusSetResponse.class);
		_knownTypes.put("BU", OnCallStatusClearResponse.class);
		_knownTypes.put("XE", SetupFileError.class);
		_knownTypes.put("MF", CurrentFareResponse.class);
		// Trip details arrive under two codes with separate classes. Both askTripDetails and
		// askTripDetailsExtended send the same TripDetailsRequest class and differ only in the
		// mode byte.
		_knownTypes.put("ST", TripDetailsResponse.class);
		_knownTypes.put("V1", TripDetailsExtendedResponse.class);
		_knownTypes.put("SM", TaximeterStatusResponse.class);
		// "SB" and "SN" map to two different extended-status classes, so both forms of the status
		// are decoded.
		_knownTypes.put("SB", TaximeterExtendedStatusResponse.class);
		_knownTypes.put("SN", TaximeterExtendedStatusNewResponse.class);
		_knownTypes.put("DY", ForfaitTripDynamicResponse.class);
		// This key starts with the digit zero, not the letter O.
		_knownTypes.put("0Y", TariffBlockResponse.class);
		_knownTypes.put("VK", VirtualKeystrokesOpResponse.class);
		_knownTypes.put("SD", FileDataResponse.class);
		_knownTypes.put("TC", SetupFileChecksumResponse.class);
		_knownTypes.put("ZW", FirmwareInfoResponse.class);
		_knownTypes.put("A2", OdometerHDResponse.class);
		_knownTypes.put("KT", MDTKeysEchoResponse.class);
		_knownTypes.put("UK", UnknownMessageResponse.class);
		// "B0" ends in the digit zero; compare "BO" above, which ends in the letter O and maps to
		// the on-call set response.
		_knownTypes.put("B0", OldTripsShiftsSearchCompleteResponse.class);
		_knownTypes.put("YT", TariffColorResponse.class);
		_knownTypes.put("TA", TariffsArrayResponse.class);
		_knownTypes.put("Q1", ForceOneButtonsEchoResponse.class);
		// Statistic blocks also arrive under two codes, "BH" and "BB", each with its own response
		// class.
		_knownTypes.put("BH", StatisticBlockResponse.class);
		_knownTypes.put("BB", StatisticBlockResponse2.class);
		_knownTypes.put("TQ", TaximeterQuestionResponse.class);
		_knownTypes.put("Q9", MIDTaximeterDisplayTextResponse.class);
		_knownTypes.put("Q8", MIDTaximeterDisplayPressedResponse.class);
		_knownTypes.put("AI", SmartRoofMessageSentResponse.class);
		_knownTypes.put("B5", TaximeterIDResponse.class);
		_knownTypes.put("C7", TamperRecordResponse.class);
		// "C0" ends in the digit zero.
		_knownTypes.put("C0", DiscountCardTransactionFeedbackResponse.class);
		_knownTypes.put("V3", LockStatusResponse.class);
		_knownTypes.put("V6", PowerOffRecordResponse.class);
		_knownTypes.put("I1", TIMReaderExtendedStatusResponse.class);
		_knownTypes.put("IS", TIMReaderStatusResponse.class);
		_knownTypes.put("I3", TIMPublicKeyResponse.class);
		_knownTypes.put("I5", TIMCertificateResponse.class);
		_knownTypes.put("I9", TIMGenericAPDUResponse.class);
		_knownTypes.put("IA", TIMShiftReportResponse.class);
		_knownTypes.put("I7", TIMTransactionResponse.class);
		// Printer status comes under three separate codes, each decoded into its own class.
		_knownTypes.put("PB", PrinterStatus_PB.class);
		_knownTypes.put("PO", PrinterStatus_PO.class);
		_knownTypes.put("PR", PrinterStatus_PR.class);
		_knownTypes.put("WP", PrinterTransferDirectResponse.class);
		_knownTypes.put("AT", DisplayLedStatusResponse.class);
		// These keys come from COMMAND constants on the message classes instead of literals, so
		// their values live with those classes. They still share this map and must not clash with
		// any literal code here.
		_knownTypes.put(FwProgVerAnswer.COMMAND, FwProgVerAnswer.class);
		_knownTypes.put(FwProgFeedback.COMMAND, FwProgFeedback.class);
		_knownTypes.put("D4", DeviceIOStatusResponse.class);
		_knownTypes.put(CanFwVersionResponse.COMMAND, CanFwVersionResponse.class);
		_knownTypes.put(CanFwProgStatusReceived.COMMAND, CanFwProgStatusReceived.class);
		_knownTypes.put("E1", CustomExtendedStatusResponse.class);
		_knownTypes.put("IO", DongleInputsResponse.class);
		_knownTypes.put("GG", GPSDataReceived.class);
		// "GR" is registered as an incoming message even though its class is named as a request.
		// sendGpsInfoRequestAnswer is the outgoing answer, carrying a status and two coordinates.
		_knownTypes.put("GR", GPSInfoRequest.class);
		_knownTypes.put("E2", TaximeterExtendedStatusTSEResponse.class);
		_knownTypes.put("PA", PauseDataResponse.class);
		// "G1" is an incoming keep-alive query. sendKeepAlive is the outgoing keep-alive, sent as
		// a separate message class.
		_knownTypes.put("G1", KeepAliveQuery.class);
		_knownTypes.put(BleVersionReceived.COMMAND, BleVersionReceived.class);
	}

	// endregion

    @Override
    public DestinationDevices getManagedDestination() {
        // Names DestinationDevices.TAX as the device this manager handles. setCarId uses the same
        // value as one of the two devices in its raw message.
        return DestinationDevices.TAX;
    }

	/**
	 * The function index goes into the request unchanged. There is no range check here, so any
	 * byte value reaches the request, including negative ones.
	 */
	public void selectFunction(byte functionIndex) {
		onSendComTax2Message(new FunctionSelectRequest(functionIndex));				
	}

	/**
	 * Asynchronous form of getGeneralInfo. It returns at once, and the reply arrives later as an
	 * incoming message, decoded through the class registered for "SG", instead of being returned.
	 */
	public void askGeneralInfo() {
		onSendComTax2Message(new GeneralInfoRequest());			
	}
	
	/**
	 * Returns immediately. Details of the last closed shift come back later as an incoming
	 * message, not as a return value.
	 */
	public void askLastClosedShiftDetails() {
		onSendComTax2Message(new LastClosedShiftDetailsRequest());		
	}
	
	/**
	 * Like the other ask methods, this only sends the request. It keeps no record that a reply is
	 * pending, so calling it twice sends two requests.
	 */
	public void askOpenedShiftDetails() {
		onSendComTax2Message(new OpenedShiftDetailsRequest());		
	}
	
	/**
	 * The flag is copied into the request as given. This method does not act on it itself and does
	 * nothing to local state.
	 */
	public void askFullShiftDetails(boolean deleteAllContent) {
		onSendComTax2Message(new FullShiftDetailsRequest(deleteAllContent));		
	}
	
	/**
	 * Single-argument form; the two-argument overload at the end also passes a code to OpenShift.
	 * The shift id is not checked here, so null or empty values go straight into the message.
	 */
	public void openShift(String shiftId) {
		onSendComTax2Message(new OpenShift(shiftId));				
	}
	
	/**
	 * Sends one CloseShift message with no arguments. This class tracks no shift state, so nothing
	 * here checks whether a shift is open.
	 */
	public void closeShift() {
		onSendComTax2Message(new CloseShift());		
	}
	
	public void askTariffBlock() {
		onSendComTax2Message(new TariffBlockRequest());
	}	
	
	public void askTariffColor() {
		onSendComTax2Message(new TariffColorRequest());
	}
	
	/**
	 * The tariff index is passed as a byte with no range check.
	 */
	public void selectTariffBlock(byte tariffIndex) {
		onSendComTax2Message(new SelectTariffBlock(tariffIndex));				
	}	
	
	/**
	 * The int carries a roof number or a phone number, depending on the caller's use. All three
	 * values pass to OnCallStatusSetRequest unchanged.
	 */
	public void setOnCallStatus(byte state, byte options, int roofNumberOrPhoneNumber) {
		onSendComTax2Message(new OnCallStatusSetRequest(state, options, roofNumberOrPhoneNumber));				
	}	
	
	/**
	 * Counterpart of setOnCallStatus. It carries no arguments, so there is nothing here to match
	 * against an earlier set.
	 */
	public void clearOnCallStatus() {
		onSendComTax2Message(new OnCallStatusClearRequest());						
	}
	
	/**
	 * withDate goes into the request unchanged; the clock reply arrives later as an incoming
	 * message.
	 */
	public void askClock(boolean withDate) {
		onSendComTax2Message(new ClockDataRequest(withDate));				
	}	
	
	public void setClock(Calendar date, boolean daylightSaving) {
		// Fills the request through setters instead of a constructor. It is sent only after both
		// the date and the daylight-saving flag are set, so both always travel together.
		ClockSetRequest clockReq = new ClockSetRequest();
		clockReq.setDate(date);
		clockReq.setDaylightSaving(daylightSaving);
		onSendComTax2Message(clockReq);
	}
	
	public void askMESDetails() {
		onSendComTax2Message(new MESDetailsRequest());				
	}		

	/**
	 * Asks about one MES entry by index; the index is a byte and is not range-checked here.
	 */
	public void askMESExtendedInfo(byte mesIdx) {
		onSendComTax2Message(new MESExtendedInfoRequest(mesIdx));
	}
	
	/**
	 * Index and value pass to SetMESValueRequest unchanged, with no check that the index exists.
	 */
	public void setMESValue(byte mesIdx, int value) {
		onSendComTax2Message(new SetMESValueRequest(mesIdx, value));				
	}
	
	/**
	 * The key array is passed to the request as given. There is no null or length check here.
	 */
	public void deleteMESList(byte[] msbKeys) {
		onSendComTax2Message(new MesListDeleteRequest(msbKeys));		
	}
		
	/**
	 * enable is passed straight to OdometerRequest. The same method serves both values of the
	 * flag.
	 */
	public void askOdometerData(boolean enable) {
		onSendComTax2Message(new OdometerRequest(enable));		
	}
	
	/**
	 * The enable flag and the interval always travel together in one request, so turning the
	 * trigger off still sends an interval value.
	 */
	public void setOdometerTrigger(boolean enable, int everyKM) {
		onSendComTax2Message(new OdometerTriggerSetRequest(enable, everyKM));						
	}	

	/**
	 * The long counter goes to OdometerHDEnableRequest unchanged.
	 */
	public void enableOdometerHD(long decimalCounter) {
		onSendComTax2Message(new OdometerHDEnableRequest(decimalCounter));		
	}
	
	public void askDisplayExtendedStatus() {
		onSendComTax2Message(new DisplayExtendedStatusRequest());		
	}

	/**
	 * The status bytes are passed through as given, with no length check here.
	 */
	public void setLockStatus(byte[] statusToSend) {
		onSendComTax2Message(new LockStatusSetRequest(statusToSend));				
	}
	
	/**
	 * Unlike most senders, this one goes through onSendComTax2MessageAndWaitResult with a timeout
	 * in seconds. It returns the MessageTransmissionResult, so the caller can check the transfer
	 * before sending more.
	 */
	public MessageTransmissionResult setupSendFileDataSync(byte[] fileData, int secondsTimeout) {
		// synchronous command
		return onSendComTax2MessageAndWaitResult(new TransferFileDataRequest(fileData), secondsTimeout);
	}
	
	/**
	 * Only asks for the checksums; any answer comes back as an incoming message.
	 */
	public void askSetupFilesChecksum() {
		onSendComTax2Message(new SetupFileChecksumRequest());
	}
	
	/**
	 * Shortcut for mode 0. Both overloads without the flag send 0 as the second byte of the
	 * request.
	 */
	public void askTaximeterExtendedStatus() {
		askTaximeterExtendedStatus((byte)0);
	}
	
	public void askTaximeterExtendedStatus(byte mode) {
		// The second byte is fixed at 0. That matches setCanBuffered false in the overload below.
		onSendComTax2Message(new TaximeterExtendedStatusRequest(mode, (byte)0));
	}

    public void askTaximeterExtendedStatus(byte mode, boolean setCanBuffered) {
        // true sends 1 and false sends 0 as the second byte. So askTaximeterExtendedStatus(m,
        // false) builds the same request as askTaximeterExtendedStatus(m).
        onSendComTax2Message(new TaximeterExtendedStatusRequest(mode, (byte)(setCanBuffered ? 1: 0)));
    }

    public void askTripDetails() {
        // Mode 0 is the default, so this is the same as askTripDetails((byte) 0).
        onSendComTax2Message(new TripDetailsRequest((byte)0));
    }

    public void askTripDetails(byte mode) {
        onSendComTax2Message(new TripDetailsRequest(mode));
    }
	
	public void askTripDetailsExtended() {
		// Sends the ordinary TripDetailsRequest with mode 0xFF, which is -1 as a Java byte.
		// askTripDetails((byte) 0xFF) therefore builds exactly the same request.
		onSendComTax2Message(new TripDetailsRequest((byte)0xFF));
	}
	
	public void startForfaitTrip(String forfaitNumber) {
		// Defaults enablePauseButton to false. That takes the branch below that sends a
		// ForfaitTrip carrying the forfait number.
		startForfaitTrip(forfaitNumber, false);
	}
	
	public void startForfaitTrip(String forfaitNumber, boolean enablePauseButton) {
		// With enablePauseButton false, the forfait number goes out unchanged in a ForfaitTrip
		// message.
		if (!enablePauseButton)
			onSendComTax2Message(new ForfaitTrip(forfaitNumber));
		else
			Report.info("Not implemented");	
	}	
	
	public void startForfaitTripDynamic(ForfaitDynamic forfaitSettings) {
		// The settings object is handed to ForfaitTripDynamicRequest whole. Nothing here checks
		// it, including for null.
		onSendComTax2Message(new ForfaitTripDynamicRequest(forfaitSettings));		
	}
	
	public void changePaymentMode(PaymentTypes paymentType, boolean isPaying, boolean ticket, ChangePaymentModeTicketEnum printMode) {
		// Flattens the arguments to bytes for the lite request: isPaying and ticket become 1 or 0,
		// and the two enums contribute their own values. For example, isPaying true with ticket
		// false sends 1 then 0. A null enum throws NullPointerException before anything is sent.
		onSendComTax2Message(new ChangePaymentModeLiteRequest(
				paymentType.getValue(), (byte)(isPaying? 1 : 0), (byte)(ticket? 1 : 0), printMode.Value()));		
	}

    public void changePaymentMode(String paymentTypeCode, String value, String currency, String error) {
        // Full form: all four values are strings and go to ChangePaymentModeRequest as given. No
        // null or format check is made here.
        onSendComTax2Message(new ChangePaymentModeRequest(
                paymentTypeCode, value, currency, error));
    }

    public void setPaymentModeCash() {
        // Cash has its own request class and needs no arguments, unlike the two changePaymentMode
        // overloads.
        onSendComTax2Message(new ChangePaymentModeCashRequest());
    }

    public MessageTransmissionResult setupSetFileTypeForTransferSync(TransferFileTypes type, int secondsTimeout) {
		// Waits through the same mechanism as setupSendFileDataSync and returns the result. Only
		// type.getValue() is sent, not the enum itself.
		return onSendComTax2MessageAndWaitResult(new TransferFileTypeSetRequest(type.getValue()), secondsTimeout);
	}

	public void setupRequestFileData(TransferFileTypes type) {
		// Passes the enum itself to FileDataRequest, unlike setupSetFileTypeForTransferSync, which
		// sends only its numeric value.
		onSendComTax2Message(new FileDataRequest(type));
	}
	
	public void askTaximeterStatus() {
		// The status reply comes back as an incoming message; this call returns nothing.
		onSendComTax2Message(new TaximeterStatusRequest());
	}
	
	public void askTaximeterID() {
		// Fire-and-forget request for the device identifier; the answer is not returned here.
		onSendComTax2Message(new TaximeterIDRequest());
	}
	
	public void setTaximeterOnOffStatus(TaximeterOnOffCmdEnum command) {
		// Only the command's getValue() is sent. A null command throws NullPointerException before
		// sending.
		onSendComTax2Message(new TaximeterOnOff(command.getValue()));
	}
	
	public void selectTariffAndStartTaximeter(int tariffIndex) {
		// Passes null for the preset and for both tracking values, so only the tariff index is
		// supplied.
		onSendComTax2Message(new SelectTariffRequest(tariffIndex, null, null, null));
	}

    public void selectTariffAndStartTaximeter(int tariffIndex, long amountInCents) {
        // amountInCents is boxed and passed as the preset, with both tracking values null. For
        // example, 1250 sends a preset of 1250.
        onSendComTax2Message(new SelectTariffRequest(tariffIndex, amountInCents, null, null));
    }

	public void selectTariffAndStartTaximeter(int tariffIndex, Long preset, long trackingDistance, byte trackingType) {
		// The preset is a Long and may be null, while tracking distance and type are always given.
		// The primitives are boxed for the request.
		onSendComTax2Message(new SelectTariffRequest(tariffIndex, preset, trackingDistance, trackingType));
	}
	
	public void setKConstant(int kConstant) {
		// The constant is passed as an int with no range check here.
		onSendComTax2Message(new KConstantSetRequest(kConstant));		
	}
	
	public void setCurrentTariff(byte tariffIndex) {
		// Uses TariffSetRequest, a different message from SelectTariffBlock and
		// SelectTariffRequest. It takes a byte index, where selectTariffAndStartTaximeter takes an
		// int.
		onSendComTax2Message(new TariffSetRequest(tariffIndex));		
	}
	
	public void setDiscountAmount(long amount) {
		// The amount goes out unchanged. Unlike setDiscountPercent, no clamping is applied.
		onSendComTax2Message(new DiscountFixedSet(amount));
	}
	
	public void setDiscountPercent(byte percent) {
		// Clamps the percentage to 0..99 before sending. Any value below 1 becomes 0, so -5 and 0
		// both send 0. 120 sends 99, and 45 stays 45.
		if (percent < 1) {
			percent = 0;
		} else if (percent > 99) {
			percent = 99;
		}
		onSendComTax2Message(new DiscountPercentSet(percent));
	}
	
	public void resetTamperRecord(TamperRecordTypes recordType) {
		// Reset passes the enum itself, while askTamperRecord below passes only
		// recordType.getValue().
		onSendComTax2Message(new TamperRecordResetRequest(recordType));
	}
	
	public void askTamperRecord(TamperRecordTypes recordType) {
		// getValue() on a null record type throws NullPointerException before sending.
		onSendComTax2Message(new TamperRecordRequest(recordType.getValue()));		
	}
		
	public void setupSendSerialNumber(int serialNumber) {
		// Accepts 0 through 999999999 inclusive. Anything else, such as -1 or 1000000000, is
		// reported through Report.warn and nothing is sent.
		if (serialNumber < 0 || serialNumber > 999999999) {
			Report.warn("Serial Number must be positive and less than 1.000.000.000");
			return;
		}
		
		// The number is serialized to bytes and sent as SerialNum file data through
		// TransferFileDataRequest2. It does not go through the synchronous setupSendFileDataSync
		// path.
		onSendComTax2Message(new TransferFileDataRequest2(TransferFileTypes.SerialNum.getValue(), 
				SerializeData.ToByteArray(serialNumber)));		
	}

	public void setupSendCarId(String carId) {
		// Length must be 1 to 10 characters inclusive. Null and empty ids are rejected before the
		// regex runs, so the matcher never sees null.
		if (carId == null || carId.length() == 0 || carId.length() > 10) {
			Report.warn("Car Number must be shorter than 10 chars and at least of 1 char");
			return;
		}
		
		// Rejects any character outside letters, digits, underscore, dot and space. A rejected id
		// is reported through Report.warn and nothing is sent.
		if (!_cnum.matcher(carId).matches()) {
			Report.warn("Car Number must match regex: ^[a-zA-Z0-9_. ]+$");
			return;
		}
			
		// The car id field is always 10 bytes long, whatever the length of the id.
		byte numberOfByte = 10;
		byte[] carIdBytes = new byte[numberOfByte];		
		// Pre-filling with 0x20 pads a shorter id. Writing "AB1" at offset 0 leaves the bytes the
		// string does not overwrite, here the last seven, as spaces.
		Utilities.ArraySet(carIdBytes, 0, numberOfByte, (byte) 0x20); //space
		SerializeData.ToByteArray(carId, carIdBytes, 0);
		
		// Sent as CarID file data. Compare setCarId, which sends the id in a raw "SI" message
		// instead.
		onSendComTax2Message(new TransferFileDataRequest2(TransferFileTypes.CarID.getValue(), carIdBytes));		
	}
	
	public void setCarId(String carId) {
		// Unlike setupSendCarId, nothing is validated here. Null becomes an empty string, which is
		// passed to StringUtility.padRight with width 10.
		String paddedCarId = StringUtility.padRight(carId == null ? "" : carId, 10);
		// Caps the copy at 10 characters, so an id longer than 10 is cut to its first 10. Had the
		// padded string been shorter, the unused payload bytes would stay 0 from array creation.
		int length = Math.min(paddedCarId.length(), 10);
		// leading byte 15, then the car id padded to 10 ASCII chars
		byte[] payload = new byte[11];
		payload[0] = 15;
		// Encoding as US-ASCII replaces any character with no ASCII form by '?', since
		// String.getBytes substitutes unmappable characters. The character rule of setupSendCarId
		// is not applied here.
		byte[] carIdBytes = paddedCarId.substring(0, length).getBytes(StandardCharsets.US_ASCII);
		// Copies into payload offsets 1 to 10, leaving offset 0 for the leading byte.
		for (int i = 0; i < carIdBytes.length; i++) {
			payload[i + 1] = carIdBytes[i];
		}
		// Built as a raw ComTax2Message with code "SI" and the devices PC and TAX, instead of
		// through a dedicated request class.
		onSendComTax2Message(new ComTax2Message("SI", payload, DestinationDevices.PC, DestinationDevices.TAX));
	}
	
	public void discountCardTransactionStart(byte smartCard1Byte) {
		// First of three discount-card messages. The class keeps no state about which step was
		// sent last, so nothing here enforces their order.
		onSendComTax2Message(new DiscountCardTransactionStartRequest(smartCard1Byte));				
	}
	
	public void discountCardTransactionAccept(DiscountCard discountCard) {
		// The discount card object is passed whole to the accept request, with no null check here.
		onSendComTax2Message(new DiscountCardTransactionAcceptRequest(discountCard));						
	}
	
	public void discountCardTransactionFail() {
		// The fail step carries no data and can be sent at any time, since no transaction state is
		// kept here.
		onSendComTax2Message(new DiscountCardTransactionFailRequest());						
	}
	
	public void paymentCardTransactionStart(byte smartCard1Byte) {
		// Payment-card counterpart of discountCardTransactionStart. It also keeps no transaction
		// state.
		onSendComTax2Message(new PaymentCardTransactionStartRequest(smartCard1Byte));		
	}
	
	public void paymentCardTransactionAccept(String transactionId, String terminalId, String cardId) {
		// The three identifiers pass to the accept request unchanged. None is checked for null or
		// length here.
		onSendComTax2Message(new PaymentCardTransactionAcceptRequest(transactionId, terminalId, cardId));		
	}
	
	public void paymentCardTransactionFail() {
		// Like the discount fail step, this carries no data and does not depend on a prior start.
		onSendComTax2Message(new PaymentCardTransactionFailRequest());		
	}	
	
	public void askExtrasCharged() {
		// Asks for the extras charged. The reply, if any, arrives as an incoming message.
		onSendComTax2Message(new ExtrasChargedRequest());				
	}	
	
	public void askCurrentFareAmount() {
		// Asynchronous fare query; the amount is not returned by this method.
		onSendComTax2Message(new CurrentFareRequest());				
	}	
	
	public void lockKeys(int keys) {
		// The int is cast to byte, keeping only its low 8 bits. 0x1FF sends 0xFF and 0x100 sends
		// 0, so bits above bit 7 are dropped.
		onSendComTax2Message(new KeyLock((byte)keys));						
	}
	
	public void lockKeys(int keys, KeyMask mask, boolean unlockAferTimeout) {
		// Adds the mask from mask.MaskGet() and a timeout flag sent as 1 for true and 0 for false.
		// keys is truncated to a byte, as in the one-argument form.
		onSendComTax2Message(new KeyLock((byte)keys, mask.MaskGet(), (byte)(unlockAferTimeout? 1 : 0)));						
	}
	
	public void lockKeysWatchdogReload() {
		// Sends a single reload message. This class schedules nothing, so any repeated reloads are
		// up to the caller.
		onSendComTax2Message(new KeyLockWatchdogReload());		
	}
	
	public void unlockKeys() {
		// Takes no arguments, so it does not target the specific keys an earlier lockKeys call
		// named.
		onSendComTax2Message(new KeyUnlock());						
	}
	
	public void pressKeys(TaximeterButtons buttons) {
		// The buttons object goes into KeyPress unchanged.
		onSendComTax2Message(new KeyPress(buttons));								
	}

    public void forceDisableMDTKeys() {
		// Takes no arguments; the request class alone defines the message.
		onSendComTax2Message(new MDTKeysForceDisabledModeRequest());								
	}
	
	public void askDeviceIOStatus(boolean setCanBuffered) {
		// true sends 0x01 and false sends 0x00.
		onSendComTax2Message(new DeviceIOStatusRequest((byte) (setCanBuffered ? 0x01 : 0x00)));
	}
		/**
		 * Synchronous counterpart of askGeneralInfo. sendComTax2MessageAndWaitAnswer waits up to
		 * timeoutsecond for a reply with code "SG". The result is cast to GeneralInfoResponse, the
		 * class the constructor registers for "SG", so the two must stay in step.
		 */
		public GeneralInfoResponse getGeneralInfo(int timeoutsecond){
	  return (GeneralInfoResponse)sendComTax2MessageAndWaitAnswer(new GeneralInfoRequest(),"SG",timeoutsecond);
	}
	
	public void askStatisticBlock(byte blockType) {
		// Both askStatisticBlock overloads pass true as the second request argument. This one
		// sends the raw block type byte.
		onSendComTax2Message(new StatisticBlockRequest(blockType, true));
	}

	public void askStatisticBlock(StatisticBlock block) {
		// Sends block.getValue() with the same true flag, so both overloads build the same request
		// for the same block.
		onSendComTax2Message(new StatisticBlockRequest(block.getValue(), true));
	}
	
	public void resetStatisticBlock(byte blockType) {
		// Delete counterpart of askStatisticBlock. It also passes true as the second argument.
		onSendComTax2Message(new StatisticBlockDeleteRequest(blockType, true));
	}

	public void resetStatisticBlock(StatisticBlock block) {
		// Enum form of resetStatisticBlock, sending block.getValue().
		onSendComTax2Message(new StatisticBlockDeleteRequest(block.getValue(), true));
	}
	
	public void printAllStatisticBlock() {
		// Takes no block argument; the request class alone defines what is printed.
		onSendComTax2Message(new StatisticBlockPrintAllRequest());		
	}
	
	public void askFirmwareInfo() {
		// The firmware information reply arrives as an incoming message.
		onSendComTax2Message(new FirmwareInfoRequest());
	}

	public void askTaximeterQuestion(int questionCode, int value) {
		// Question code and value pass to TaximeterQuestionRequest unchanged.
		onSendComTax2Message(new TaximeterQuestionRequest(questionCode, value));
	}

    public void fwProgLoadFirmware(int fw_src, int fw_dst, byte[] sw_data) {
        // Source, destination and data pass through unchanged. No size or null check happens here.
        onSendComTax2Message(new FwProgLoad(fw_src, fw_dst, sw_data));
    }

    public void fwProgAskVersion() {
        // Only asks for the version; the answer comes back as an incoming message under a code
        // registered from FwProgVerAnswer.COMMAND.
        onSendComTax2Message(new FwProgAskVer());
    }

    public void fwProgStart(int fw_new_size, short fw_new_version_2bytesext, int CRC32)
    {
        // Size, a 2-byte version and a CRC32 value go into FwProgStart as given. This method
        // computes nothing, so the caller supplies the checksum.
        onSendComTax2Message(new FwProgStart(fw_new_size, fw_new_version_2bytesext, CRC32));
    }

    public void askCanFwVersion() {
        // CAN firmware counterpart of fwProgAskVersion, whose reply class is registered from
        // CanFwVersionResponse.COMMAND.
        onSendComTax2Message(new CanFwVersionRequest());
    }

    public void sendCanFw(int fw_src, int fw_dst, byte[] sw_data) {
        // Mirrors fwProgLoadFirmware for CAN firmware, with its own request class and the same
        // unchecked arguments.
        onSendComTax2Message(new CanFwLoad(fw_src, fw_dst, sw_data));
    }

    public void sendCanFwReset() {
        // Carries no arguments and is sent at once, whatever CAN programming step came before.
        onSendComTax2Message(new CanFwReset());
    }

    public void sendCanFwProgramStart(int fw_size, short version) {
        // Unlike fwProgStart, this takes no checksum, only the size and a short version.
        onSendComTax2Message(new CanFwProgStart(fw_size, version));
    }


    public void simulateMIDTaximeterDisplayPress(MIDTaximeterBlocks pressedButton) {		
		// The chosen display block is passed as an enum to the simulation request.
		onSendComTax2Message(new MIDTaximeterDisplayPressSimulationRequest(pressedButton));			
	}

	public void setMIDTaximeterColorScheme(byte useStoredData) {
		// The byte goes to the color request unchanged.
		onSendComTax2Message(new MIDTaximeterDisplayColorSetRequest(useStoredData));			
	}

	public void synchronizeClock(boolean checkDST) {		
		// checkDST is passed straight to SynchroClockRequest.
		onSendComTax2Message(new SynchroClockRequest(checkDST));			
	}

	public void taxiLightControl(boolean isTaxi) {		
		// true sends 1 and false 0. The enum overloads below set the output states one by one
		// instead.
		onSendComTax2Message(new TaxiLightControlRequest((byte)(isTaxi? 1 : 0)));			
	}

	public void taxiLightControl(TaximeterOutputStatus taximOutState, TaximeterOutputStatus ritOutState) {
	    // Sets two output states, the taximeter and rit outputs.
	    onSendComTax2Message(new TaxiLightControlRequest(taximOutState, ritOutState));
    }
	
	public void taxiLightControl(TaximeterOutputStatus taximOutState, TaximeterOutputStatus ritOutState, TaximeterOutputStatus posOutState) {
		// Three-output form, adding the pos output state.
		onSendComTax2Message(new TaxiLightControlRequest(taximOutState, ritOutState, posOutState));
	}
	
	public void setBlueBirdArgoSettings(int tariffGridIndex, int unitLength,	int timeSpeed, int changeSpeed, boolean forceTariffForDistance, boolean forceTariffForTime) {	
		// Fills the request through setters with the message version fixed at 0x01. The parameter
		// names differ from the setters: unitLength becomes distance per unit, timeSpeed time per
		// unit, and changeSpeed the cross speed in km/h.
		final BlueBirdArgoSettingsSetRequest argoReq = new BlueBirdArgoSettingsSetRequest();
		argoReq.setMessageVersion(0x01);
		argoReq.setTariffGridBlock(tariffGridIndex);
		argoReq.setDistancePerUnit(unitLength);
		argoReq.setTimePerUnit(timeSpeed);
		argoReq.setCrossSpeedKmh(changeSpeed);
		argoReq.setAlwaysChargingForDistance(forceTariffForDistance);
		argoReq.setAlwaysChargingForTime(forceTariffForTime);
		
		onSendComTax2Message(argoReq);			
	}
	
	public void setBlueBirdPricingSettings(int tariffGridIndex, int unitsAmount, int initialFare, int minimumFare) {
	    // Same pattern as the Argo settings: version 0x01 is fixed, the rest is set field by
	    // field, and the message is sent only after every setter has run.
	    final BlueBirdPricingSettingsSetRequest pricingReq = new BlueBirdPricingSettingsSetRequest();
	    pricingReq.setMessageVersion(0x01);
	    pricingReq.setTariffGridBlock(tariffGridIndex);
	    pricingReq.setUnitsAmount(unitsAmount);
	    pricingReq.setInitialFareAmount(initialFare);
	    pricingReq.setMinimumFareAmount(minimumFare);
	    
	    onSendComTax2Message(pricingReq);
	}
	
	public void askOldTrips(boolean backOrNext, OldTripShiftRequest typeWithIndex) {
		// true selects OldTripsBackRequest and false the forward OldTripsRequest. The same
		// OldTripShiftRequest object goes to either.
		if (backOrNext) {
			onSendComTax2Message(new OldTripsBackRequest(typeWithIndex));						
		} else {
			onSendComTax2Message(new OldTripsRequest(typeWithIndex));						
		}	
	}
	
	public void askOldShifts(boolean backOrNext, OldTripShiftRequest typeWithIndex) {
		// Same choice as askOldTrips, for shifts: true selects the back request.
		if (backOrNext) {
			onSendComTax2Message(new OldShiftsBackRequest(typeWithIndex));						
		} else {
			onSendComTax2Message(new OldShiftsRequest(typeWithIndex));						
		}		
	}
	
	public void setCardAdminExtraAmountRequest(byte extraId, int extraValue, byte modeId) {
		// All three values pass to SetCardAdminExtraAmountRequest unchanged.
		onSendComTax2Message(new SetCardAdminExtraAmountRequest(extraId, extraValue, modeId));						
	}
	
	public void smartRoofSendTaxNumericCode(int numbericCode) {
		// Only the low 8 bits are sent: 300 & 0xFF is 44, and 256 sends 0.
		onSendComTax2Message(new SmartRoofSendTaxNumericCodeRequest((byte)(0xFF & numbericCode)));							
	}
	
	public void smartRoofSendRoofNumericCode(int numbericCode) {
		// Same one-byte masking as smartRoofSendTaxNumericCode.
		onSendComTax2Message(new SmartRoofSendRoofNumericCodeRequest((byte)(0xFF & numbericCode)));							
	}
	
	public void smartRoofDisplayFreeText(String freeText) {
		// The two byte constants 3 and 0xC6 are the same on every call; only the text varies.
		onSendComTax2Message(new SmartRoofSendFreeTextRequest(freeText, (byte)3, (byte)0xC6));									
	}
	
	public void askOldRecords(boolean oldOrNewer, byte numberOfRecords, int distanceShiftOrTrip,
							  RecordSearchTypeEnum type, Date date) {
		// numberOfRecords is clamped to 1..10, so 0 or a negative value sends 1 and 25 sends 10.
		// The Date is converted to a Calendar through Utilities.DateTimeAndroid2Calendar, a step
		// the Calendar overload skips.
		if (numberOfRecords < 1) {
			numberOfRecords = 1;
		}
		if (numberOfRecords > 10) {
			numberOfRecords = 10;
		}
		// oldOrNewer true sends 1 and false sends 0. The type contributes its Value().
		onSendComTax2Message(new RecordSearchRequest(
				oldOrNewer? (byte)1 : (byte)0, 
				numberOfRecords, distanceShiftOrTrip, type.Value(), Utilities.DateTimeAndroid2Calendar(date)));										
	}

    public void askOldRecords(boolean oldOrNewer, byte numberOfRecords, int distanceShiftOrTrip,
                              RecordSearchTypeEnum type, Calendar date) {
        // Same clamping and flag mapping as the Date overload, with the Calendar passed through
        // unconverted.
        if (numberOfRecords < 1) {
            numberOfRecords = 1;
        }
        if (numberOfRecords > 10) {
            numberOfRecords = 10;
        }
        onSendComTax2Message(new RecordSearchRequest(
                oldOrNewer? (byte)1 : (byte)0,
                numberOfRecords, distanceShiftOrTrip, type.Value(), date));
    }

    public void showDisplayMessage(byte msgTimeout, byte audioMsg, String firstLine, String secondLine) {
		// Timeout, audio code and both lines pass to the request unchanged.
		onSendComTax2Message(new DisplayMessageRequest(msgTimeout, audioMsg, firstLine, secondLine));		
	}
	
	public void showAdditionalDisplayMessage(byte lines, String message) {
		// The line count and message pass to the request unchanged.
		onSendComTax2Message(new AdditionalDisplayMessageRequest(lines, message));		
	}
	
	public void setPreferredMessages(PreferredMessagesShiftEnum startCloseShift,PreferredMessagesTripEnum tripEvent) {
		// Each enum contributes its Value(); a null enum throws NullPointerException before
		// sending.
		onSendComTax2Message(new PreferredMessagesSet(startCloseShift.Value(), tripEvent.Value()));								
	}
	
	public void askLockStatus() {
		// The lock status reply arrives as an incoming message.
		onSendComTax2Message(new LockStatusRequest());										
	}
	
	public void askTIMCertificate() {
		// The certificate is not returned here; it arrives as an incoming message.
		onSendComTax2Message(new TIMCertificateRequest());			
	}
	
	public void askTIMPublicKey() {
		// Fire-and-forget request for the public key.
		onSendComTax2Message(new TIMPublicKeyRequest());				
	}
	
	public void askTIMReaderExtendedStatus() {
		// The extended reader status arrives as an incoming message.
		onSendComTax2Message(new TIMReaderExtendedStatusRequest());				
	}
	
	public void sendKeepAlive(int counter) {
		// The counter wraps into one byte: 255 sends 0xFF, 256 sends 0 and 257 sends 1. So a
		// caller may keep incrementing an int without range checks.
		onSendComTax2Message(new KeepAliveRequest((byte)(0xFF & counter)));					
	}
	
	public void saveTIMPairingInfo(String payerId, long amount) {
		// Rejects null and ids longer than 16 characters with a warning and sends nothing. An
		// empty id passes, and the amount is not checked.
		if (payerId == null || payerId.length() > 16) {
			Report.warn("payer ID can't be null or with length greater then 16 chars");
			return;
		}
		onSendComTax2Message(new TIMSavePairingInfoRequest(payerId, amount));					
	}
	
	public void selectTIMVatRate(byte vatCode) {
		// The VAT code goes to the request unchanged.
		onSendComTax2Message(new TIMSelectVatRateRequest(vatCode));											
	}
	
	public void sendTIMGenericAPDURequest(byte[] payload) {
		// The raw payload bytes are passed to TIMAPDURequest without inspection.
		onSendComTax2Message(new TIMAPDURequest(payload));
	}

	public void sendPauseStartStop(PauseStartStopEnum startOrStop) {
		// Only the enum's Value() is sent.
		onSendComTax2Message(new StartStopPause(startOrStop.Value()));										
	}
	
	public void sendVirtualKeystrokeOP(byte operationType, byte message) {
		// Core overload; the two enum forms below delegate here.
		onSendComTax2Message(new VirtualKeystrokesSendOp(operationType, message));															
	}
					
	public void sendVirtualKeystrokeOP(VirtualKeyStrokeOperationEnum operation, byte param) {
		// Sends the operation's Value() with the given parameter.
		sendVirtualKeystrokeOP(operation.Value(), param);																	
	}
	
	public void sendVirtualKeystrokeOP(VirtualKeyStrokeOperationEnum operation) {
		// Uses 0xFF as the parameter when none is given.
		sendVirtualKeystrokeOP(operation.Value(), (byte)0xFF);																	
	}
	
	public void setLEDStatus(LedCommand ledCommand) {
		// The LED command object is passed whole to LedCommandRequest.
		onSendComTax2Message(new LedCommandRequest(ledCommand));										
	}
	
	public void askDisplayLedStatus() {
		// Uses the request's no-argument constructor. The overload near the end passes a
		// setCanBuffered flag instead.
		onSendComTax2Message(new DisplayLedStatusRequest());												
	}
	
	public void setExtraCharge(byte extraId, int extraValue) {
		// Two-argument form. The three-argument overload with false builds the same request.
		onSendComTax2Message(new ExtraChargeSetRequest(extraId, extraValue));		
	}
	
	public void setExtraCharge(byte extraId, int extraValue, boolean flagTipOrFixed) {
		// true adds a third constructor argument of true, and false falls back to the two-argument
		// request.
		onSendComTax2Message(flagTipOrFixed
				? new ExtraChargeSetRequest(extraId, extraValue, true)
				: new ExtraChargeSetRequest(extraId, extraValue));		
	}
	
	public void setExtraCharge(byte extraId, boolean Active) {
		// Uses a different request class, which carries an on/off state for the extra instead of a
		// value.
		onSendComTax2Message(new ExtraChargeSetRequest2(extraId, Active));
	}
	
	public void printerSpoolerReset() {
		// Takes no arguments; the reset request class alone defines the message.
		onSendComTax2Message(new PrintSpoolerResetRequest());												
	}

	public void printerSpoolerInsertLineInTicket(byte[] lineToInsert) {
		// The line bytes pass to the request as given.
		onSendComTax2Message(new PrintSpoolerInsertLineInTicketRequest(lineToInsert));														
	}
	
	public void printerTransferDirect(byte[] imageRawData) {
		// The raw image is handed to PrinterTransferDirect unchanged.
		onSendComTax2Message(new PrinterTransferDirect(imageRawData));														
	}
	
	public void printerSpoolerStatusRequest() {
		// The spooler status arrives as an incoming message.
		onSendComTax2Message(new PrintSpoolerStatusRequest());																
	}
	
	/**
	 * Transfers a dynamic logo to the printer spooler, prefixed by offset, width and CRC16 of the image
	 * @param offsetX
	 * @param width
	 * @param logoRawImage
	 */
	public void printerSpoolerTransferDynamicLogo(short offsetX, short width, byte[] logoRawImage) {
		// Six header bytes precede the image. A 100-byte image gives a 106-byte message, and a
		// null image throws NullPointerException here before anything is sent.
		byte messageBytes[] = new byte[logoRawImage.length + 6];
		// offsetX fills bytes 0-1 and width fills bytes 2-3, written by SerializeData.ShortSer.
		SerializeData.ShortSer(offsetX, messageBytes, 0);
		SerializeData.ShortSer(width, messageBytes, 2);
		// The CRC covers the whole image and only the image, so offset and width are not part of
		// it. It fills bytes 4-5.
		SerializeData.ShortSer(Utilities.EvaluateCrc16(logoRawImage, 0, logoRawImage.length), messageBytes, 4);
		// Copies the image after the header, starting at byte 6.
		Utilities.ArrayCopy(logoRawImage,0 ,messageBytes, 6, logoRawImage.length);
				
		// Sent through the same PrintSpoolerTransferNewRequest as
		// printerSpoolerTransferBuffer(byte[]), which sends the raw image with no header.
		onSendComTax2Message(new PrintSpoolerTransferNewRequest(messageBytes));						
	}
	
	public void printerSpoolerTransferBuffer(byte logoId, byte firstCharPosition, byte[] logoRawImage) {
		// Older transfer form, carrying a logo id and first character position beside the image.
		onSendComTax2Message(new PrintSpoolerTransferRequest(logoId, firstCharPosition, logoRawImage));						
	}
	
	public void printerSpoolerTransferBuffer(byte[] logoRawImage) {
		// Sends the image bytes as given, with no offset, width or CRC header.
		onSendComTax2Message(new PrintSpoolerTransferNewRequest(logoRawImage));						
	}

	public void printerSpoolerLaunchPrintout(byte logoId, byte alignement, byte verticalSpacing, byte size) {
		// Parameterized launch through the newer request class.
		onSendComTax2Message(new PrintSpoolerLaunchPrintoutNewRequest(logoId, alignement, verticalSpacing, size));										
	}
	
	public void printerSpoolerLaunchPrintout() {
		// No-argument launch through the older request class.
		onSendComTax2Message(new PrintSpoolerLaunchPrintoutRequest());										
	}
	
	public void printLastTripTicket() {
		// Asks the device to print the last trip ticket.
		onSendComTax2Message(new PrintLastTripTicketRequest());										
	}
	
	public void printLastShiftReport() {
		// Asks the device to print the last shift report.
		onSendComTax2Message(new PrintLastShiftReportRequest());										
	}
	
	public void stopTransmission() {
		// Takes no arguments; the StopTransmission class alone defines the message.
		onSendComTax2Message(new StopTransmission());										
	}
	
	public void printerTransferLogoF4(byte[] imageRawData) {
		// The image bytes go to PrinterTransferF4 unchanged.
		onSendComTax2Message(new PrinterTransferF4(imageRawData));														
	}
	
	public void sendGpsInfoRequestAnswer(byte status, int latitude, int longitude) {
		// Status and coordinates pass as given. This method does not scale or check the latitude
		// and longitude.
		onSendComTax2Message(new GpsInfoRequestAnswer(status, latitude, longitude));
	}

	//region - Override methods

	@Override
	public void onFireEvent(ComTax2Message message) {

		// Logging is gated, so the class-name lookup and string building happen only when debug
		// logging is enabled. The dispatch after it casts the message to ITaximeterMessage and
		// lets it call back into this manager, so each message class picks its event. A message
		// that does not implement the interface throws ClassCastException.
		if (Log.isDebugLogEnabled()) {
			android.util.Log.i(TAG, "Firing event for ComTax2 msg " + message.getClass().getSimpleName());
		}

		((ITaximeterMessage)message).fire(this);
	}

    /**
     * Same double dispatch as onFireEvent: the message itself decides, given this manager, whether
     * it should be fired. The same cast applies, so a non-ITaximeterMessage throws
     * ClassCastException.
     */
    @Override
    public boolean shouldFireEvent(ComTax2Message message) {
        return ((ITaximeterMessage)message).shouldFire(this);
    }

    // endregion

	public void setGPSData(GPSInfo gpsInfo) {
		// The GPS info object is passed whole to GPSInfoSetRequest.
		onSendComTax2Message(new GPSInfoSetRequest(gpsInfo));
	}

    public void setGPSDataTrigger(byte data) {
		// The trigger byte goes to GPSDataRequest unchanged.
		onSendComTax2Message(new GPSDataRequest(data));
	}

	public void setTipAmount(long amount) {
		// The tip amount goes out unchanged, with no clamping.
		onSendComTax2Message(new TipAmountSetRequest(amount));
	}

	public void askTaximeterExtendedStatusTSE(boolean lockTariffSelect)
	{
		// true sends 0x01 and false 0x00.
		onSendComTax2Message(new TaximeterExtendedStatusTSERequest((byte) (lockTariffSelect ? 0x01 : 0x00)));
	}

	public void setKeyMapping(KeyMapping keyMap) {
		// The key map object is passed whole to KeyMappingRequest.
		onSendComTax2Message(new KeyMappingRequest(keyMap));
	}

    public void askBleVersion() {
        // The BLE version reply is registered from BleVersionReceived.COMMAND in the constructor.
        onSendComTax2Message(new BleVersionAsk());
    }

	public void askDisplayLedStatus(boolean setCanBuffered) {
		// Boolean form; the no-argument askDisplayLedStatus uses the request's default constructor
		// instead.
		onSendComTax2Message(new DisplayLedStatusRequest(setCanBuffered));
	}

	public void openShift(String shiftId, String code) {
		// Two-argument form, which also passes a code to OpenShift. Neither value is checked here.
		onSendComTax2Message(new OpenShift(shiftId, code));
	}
}
