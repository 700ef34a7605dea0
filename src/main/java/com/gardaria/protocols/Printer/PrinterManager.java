package com.gardaria.protocols.Printer;

import com.gardaria.android.libcomtax2.messages.ComTax2Message;
import com.gardaria.android.libcomtax2.messages.DestinationDevices;
import com.gardaria.android.libcomtax2.protocol.IComTax2ProtocolManager;
import com.gardaria.android.libcomtax2.protocol.NewComTax2MessageListener;
import com.gardaria.protocols.DataSource.SerialPortDataSource;
import com.gardaria.protocols.IDisposable;
import com.gardaria.protocols.ProtocolChannelType;
import com.gardaria.protocols.SendDataResult;
import com.gardaria.protocols.SerializeData;
import com.gardaria.protocols.Utils.ByteAccumulator;
import com.gardaria.protocols.Utils.ManualResetEvent;
import com.gardaria.protocols.Utils.RefArray;
import com.gardaria.protocols.Utils.RefInt;
import com.gardaria.protocols.Utils.RefType;
import com.gardaria.protocols.Utils.TimerEx;
import com.gardaria.protocols.Utils.Utilities;
import com.gardaria.protocols.Utils.UtilitiesAndroid;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseEquality;

public class PrinterManager implements IDisposable
{
	public interface IPrinterManagerListener
	{
		void OnPrintSmartTextEnded(PrintSmartTextEventArgs args);

		void OnBusyStatusChanged(boolean busyStatus);
	}

	private static final byte CHAR_NL = 0x0D;

	//region private fields

	private IRawProtocol _printerProtocol;

	private IComTax2ProtocolManager _taximeter;

	TimerEx _tmrClose = new TimerEx();

	private boolean _usingTaximeter;

	protected List<IPrinterManagerListener> _listBusy = new ArrayList<>();

	private boolean _busy = false;

	Object _busyLck = new Object();

	NewComTax2MessageListener _ct2List = new Ct2List();

	ManualResetEvent _mre = new ManualResetEvent(false);

	ByteAccumulator answer = null;

	RawDataRxHnd _hndRawRx = new RawDataRxHnd();

	private PrinterEncoder _defaultEncoder;

	//endregion private fields

	//region constructors

	/**
	 * Crea una nuova istanza di PrinterManager, implementa IDisposable
	 * @param printerProtocol il protocollo IRawProtocol usato per la comunicazione verso la stampante
	 * @param taximeter il protocollo IComTax2ProtocolManager del tassametro, dal quale estrarre i dati dalla seriale "packed" con codifica ComTax2
	 * @param defaultEncoder l'encoder di default per la traduzione dei caratteri in codifica stampante.
	 */
	public PrinterManager(IRawProtocol printerProtocol, IComTax2ProtocolManager taximeter, PrinterEncoder defaultEncoder)
	{
		_defaultEncoder = defaultEncoder;

		_printerProtocol = printerProtocol;


		if (taximeter == null)
		{
			_usingTaximeter = false;
		}
		else
		{
			_usingTaximeter = true;

			_taximeter = taximeter;

			_tmrClose.TickListenerAdd(new TimerEx.ITimerExTick()
			{
				@Override
				public void OnTimerTick(Object state)
				{
					if (_printerProtocol.DataSourceGet().ProtocolChannelGet() == ProtocolChannelType.LocalManager)
					{
						_printerProtocol.ParserEnabledSet(false);
						synchronized (_busyLck)
						{
							BusySet(false);
						}
					}
				}
			});
			InitTax();
		}
		InitPrinter();
	}

	/**
	 * Crea una nuova istanza di PrinterManager, implementa IDisposable
	 * @param printerProtocol il protocollo IRawProtocol usato per la comunicazione verso la stampante
	 * @param taximeter il protocollo IComTax2ProtocolManager del tassametro, dal quale estrarre i dati dalla seriale "packed" con codifica ComTax2
	 */
	public PrinterManager(IRawProtocol printerProtocol, IComTax2ProtocolManager taximeter)
	{
		this(printerProtocol, taximeter, PrinterEncoder.PrinterEncoderStandard());
	}

	/**
	 * Crea una nuova istanza di PrinterManager, implementa IDisposable
	 * @param printerProtocol il protocollo IRawProtocol usato per la comunicazione verso la stampante
	 * @param defaultEncoder l'encoder di default per la traduzione dei caratteri in codifica stampante.
	 */
	public PrinterManager(IRawProtocol printerProtocol, PrinterEncoder defaultEncoder)
	{
		_defaultEncoder = defaultEncoder;

		_printerProtocol = printerProtocol;

		_usingTaximeter = false;

		InitPrinter();
	}

	/**
	 * Crea una nuova istanza di PrinterManager, implementa IDisposable
	 * @param printerProtocol il protocollo IRawProtocol usato per la comunicazione verso la stampante
	 */
	public PrinterManager(IRawProtocol printerProtocol)
	{
		this(printerProtocol, PrinterEncoder.PrinterEncoderStandard());
	}

	//endregion constructors

	//region private methods

	private void BusySet(boolean value)
	{
		boolean chg = (_busy != value);
		_busy = value;
		if (chg && _listBusy != null)
		{
			for (IPrinterManagerListener item : _listBusy)
			{
				item.OnBusyStatusChanged(_busy);
			}
		}
	}

	private void FirePrintResult(PrinterStatus prStatus, SendDataResult printResult)
	{
		if (_listBusy != null)
		{
			for (IPrinterManagerListener item : _listBusy)
			{
				try
				{
					item.OnPrintSmartTextEnded(new PrintSmartTextEventArgs(prStatus, printResult));
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * inizializzazione della stampante: definizione dell'ACK e registrazione del listener dei dati ricevuti
	 */
	private void InitPrinter()
	{
		//Su seriale diretta la porta viene fermata; il parametro dipende dall'uso del tassametro
		if (_printerProtocol.DataSourceGet().ProtocolChannelGet() == ProtocolChannelType.SerialPort)
			_printerProtocol.DataSourceGet().ProtocolStop(!_usingTaximeter);

		_printerProtocol.AckDefinitionSet((byte) 0x06);// ACK
		_printerProtocol.RawDataReceivedListenerAdd(_hndRawRx);
	}

	private void InitTax()
	{
		_taximeter.registerOnNewMessageListener(_ct2List);
	}

	private void ResetTmrClose()
	{
		if (_printerProtocol.DataSourceGet().ProtocolChannelGet() == ProtocolChannelType.LocalManager)
			_tmrClose.Restart();
	}
	//endregion private methods

	//region public properties

	/**
	 * Indica se sta stampando, in quel caso tutti i metodi vanno in errore
	 */
	public boolean BusyGet()
	{
		return _busy;
	}

	/**
	 * Riferimento al default encoder usato dalla classe
	 */
	public PrinterEncoder DefaultEncoder()
	{
		return _defaultEncoder;
	}

	/**
	 * Chiusura dell'istanza, ferma il protocollo della stampante
	 */
	@Override
	public void Dispose()
	{
		if (_printerProtocol != null) _printerProtocol.DataSourceGet().ProtocolStop(true);
	}

	/**
	 * Protocollo di comunicazione con la stampante
	 */
	public IRawProtocol PrinterProtocol()
	{
		return _printerProtocol;
	}

	public void PrinterManagerListenerAdd(IPrinterManagerListener value)
	{
		_listBusy.add(value);
	}

	public void PrinterManagerListenerRemove(IPrinterManagerListener value)
	{
		_listBusy.remove(value);
	}

	/**
	 * Protocollo Tassametro associato alla seriale a definizione dei pack di dati.
	 */
	public IComTax2ProtocolManager Taximeter()
	{
		return _taximeter;
	}

	/**
	 * Attributo relativo alla necessita' di usare il modulo di rete Tassametro per l'accensione della Seriale della stampante
	 */
	public boolean UsingTaximeter()
	{
		return _usingTaximeter;
	}

	//endregion public properties

	//region public methods

	/**
	 * Stampa una stringa in formato Smart con l'encoder di default, in un thread separato
	 */
	public boolean PrintSmartTextAsync(String text)
	{
		return PrintSmartTextAsync(text, _defaultEncoder, true);
	}

	/**
	 * Stampa una stringa in formato Smart, in un thread separato
	 */
	public boolean PrintSmartTextAsync(final String text, final PrinterEncoder encoder, final boolean forcePrinterBusy)
	{
		if (BusyGet()) return false;

		Thread t = (new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				RefType<PrinterStatus> pStatus = new RefType<>();
				PrintSmartText(text, pStatus, encoder, forcePrinterBusy);
			}
		}));

		t.start();

		return true;

	}

	public SendDataResult PrintSmartText(String text, RefType<PrinterStatus> pStatus)
	{
		return PrintSmartText(text, pStatus, _defaultEncoder, true);
	}

	public SendDataResult PrintSmartText(String text, RefType<PrinterStatus> pStatus, PrinterEncoder encoder, boolean forcePrinterBusy)
	{
		pStatus.V = null;
		boolean oldForcePWOn = false;

		PrintTask.Encoder = encoder;
		PrintTask.TextAlign = 0;
		SendDataResult res = SendDataResult.OK;

		synchronized (_busyLck)
		{
			if (BusyGet())
			{
				res = SendDataResult.PROTOCOL_BUSY;
				FirePrintResult(pStatus.V, res);
				return res;
			}
			BusySet(true);
		}

		res = PrinterStatusAsk(pStatus, false);
		if (res == SendDataResult.OK && !pStatus.V.PaperPresentGet())
			res = SendDataResult.DEVICE_ERROR;

		if (res == SendDataResult.OK && !pStatus.V.PrinterSwitchOnGet())
		{
			//Se richiesto prova a forzare l'accensione
			if (forcePrinterBusy)
			{
				res = ForcePowerOn(false);
				oldForcePWOn = (res == SendDataResult.OK);
				//Serve per spegnerla alla fine
			}
			else
				res = SendDataResult.DEVICE_ERROR;
		}

		if (res == SendDataResult.OK)
		{

			//Analizza la stringa ...
			ArrayList<PrintTask> booleanList = new ArrayList<PrintTask>();
			boolean cnl;
			booleanList.add(new PrintTask("[@FONT,1,1@]"));
			booleanList.add(new PrintTask("[@PINT,77@]"));
			booleanList.add(new PrintTask(""));
			//Separa il testo dai comandi racchiusi tra "[@" e "@]"
			int end;
			for (int i = 0; i < text.length(); i = end + 2)
			{
				int start = text.indexOf("[@", i);
				if (start < i)
				{
					booleanList.add(new PrintTask(text.substring(i)));
					break;
				}
				end = text.indexOf("@]", i);
				if (end < start)
				{
					booleanList.add(new PrintTask(text.substring(i)));
					break;
				}
				if (start > i)
				{
					booleanList.add(new PrintTask(Utilities.SubString(text, i, start - i)));
				}
				booleanList.add(new PrintTask(Utilities.SubString(text, start, end - start)));
			}
			//Esegue i task
			cnl = false;
			for (int i = 0; i < booleanList.size(); i++)
			{
				if (!(booleanList.get(i).Task == PrintTask.PrintTaskEnum.NewLine && cnl))
				{
					cnl = booleanList.get(i).Task == PrintTask.PrintTaskEnum.PrintText;
					res = booleanList.get(i).ExecuteTask(this);
					if (res != SendDataResult.OK)
					{
						break;
					}
				}
				else
					cnl = false;
			}
		}
		if (res == SendDataResult.OK)
		{
			res = PrinterStatusAsk(pStatus, false);
		}

		if (res == SendDataResult.OK && !pStatus.V.PaperPresentGet())
		{
			res = SendDataResult.DEVICE_ERROR;
		}
		if (res == SendDataResult.OK && !pStatus.V.PrinterSwitchOnGet())
		{
			res = SendDataResult.DEVICE_ERROR;
		}
		if (oldForcePWOn)
		{
			if (res == SendDataResult.OK)
				res = ForcePowerOff(false);
			else
				ForcePowerOff(false);
		}
		synchronized (_busyLck)
		{
			BusySet(false);
		}
		FirePrintResult(pStatus.V, res);
		return res;
	}

	/**
	 * Legge lo stato della stampante
	 * @param pStatus A PrinterStatus reference
	 * @return SendDataResult.OK if the state has been read, otherwise the error condition
	 */
	public SendDataResult PrinterStatusAsk(RefType<PrinterStatus> pStatus)
	{
		return PrinterStatusAsk(pStatus, true);
	}

	public SendDataResult PrinterStatusAsk(RefType<PrinterStatus> pStatus, boolean lockBusy)
	{

		byte[] cmd = new byte[1];
		cmd[0] = 0x1E;

		RefArray ret = new RefArray();
		ret.V = new byte[1];
		pStatus.V = null;
		SendDataResult res = SendGenericMessageAndWaitAnswer(new RawProtocolMessage(cmd, false, 500), ret, lockBusy);
		if (res == SendDataResult.OK && Utilities.Unsigned2Int(ret.V[0]) >= 128)
		{
			try
			{
				pStatus.V = new PrinterStatus(ret.V[0]);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		else if (res == SendDataResult.OK)
		{
			res = SendDataResult.INTERNAL_EXCEPTION;
		}

		return res;
	}

	/**
	 * Sets the printer font size and return the number of chars that can be printed in the entire width of the page.
	 *
	 * @param width if = 0 default font width, if = 1 font double width if = 2 font triple width in size.
	 * @param height if = 0 default font height, if = 1 font double height if = 2 font triple height in size and so on up to 4.
	 * @param charsPerLine receives the number of chars per line for the given width
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 * @return the result of the send, or PARAMETER_ERROR if width or height are out of range
	 */
	public SendDataResult FontSizeSet(byte width, byte height, RefInt charsPerLine, boolean lockBusy)
	{
		charsPerLine.V = 0;
		if (width <= 2 && height <= 4)
		{

			byte[] cmd = {};
			if (width == 0)
			{
				charsPerLine.V = 48;
			}
			else if (width == 1)
			{
				charsPerLine.V = 24;
			}
			else
			{
				charsPerLine.V = 16;
			}

			cmd[6] = (byte) (0x30 + height);
			cmd[7] = (byte) (0x30 + width);

			return SendGenericMessage(new RawProtocolMessage(cmd, false, 0), lockBusy);
		}
		else
		{
			return SendDataResult.PARAMETER_ERROR;
		}
	}

	public SendDataResult FontSizeSet(byte width, byte height, RefInt charsPerLine)
	{
		return FontSizeSet(width, height, charsPerLine, true);
	}

	public SendDataResult FontSizeSet(byte width, byte height)
	{
		return FontSizeSet(width, height, new RefInt());
	}

	public SendDataResult FontSizeSet(FontDefaultStyles defs, RefInt charsPerLine, boolean lockBusy)
	{
		return FontSizeSet((byte) ((defs.Value() >> 4) & 0x0F), (byte) (defs.Value() & 0x0F), charsPerLine, lockBusy);
	}

	public SendDataResult FontSizeSet(FontDefaultStyles defs, RefInt charsPerLine)
	{
		return FontSizeSet((byte) ((defs.Value() >> 4) & 0x0F), (byte) (defs.Value() & 0x0F), charsPerLine);
	}

	public SendDataResult FontSizeSet(FontDefaultStyles defs)
	{
		return FontSizeSet((byte) ((defs.Value() >> 4) & 0x0F), (byte) (defs.Value() & 0x0F));
	}

	public class Ct2List implements NewComTax2MessageListener
	{
		private Ct2List()
		{
		}

		@Override
		public void onNewMessage(ComTax2Message message)
		{
			if (message.Ct2CommandGet() != 0 && message.Ct2SubCommandGet() != 0)
			{
				if (_printerProtocol.DataSourceGet().ProtocolChannelGet() == ProtocolChannelType.SerialPort)
				{
					_printerProtocol.DataSourceGet().ProtocolStop(false);
				}
			}
		}
	}

	public class RawDataRxHnd implements IRawDataReceivedListener
	{
		private RawDataRxHnd()
		{
		}

		@Override
		public void OnRawDataReceived(RawProtocolDataReceivedEventArgs args)
		{
			ByteAccumulator acc = answer;
			//Accumula un byte alla volta finche' la risposta attesa e' completa
			if (acc != null && acc.Buffer().length > 0)
			{
				byte[] data = args.Data;
				if (data != null && data.length == 1)
				{
					answer.Add(data[0]);
					if (answer.IsFull())
					{
						_mre.set();
					}
				}
			}
		}
	}

	/**
	 * Imposta il livello di intensità della stampa, limitato tra 0 e 255
	 *
	 * @param intensity valore da 0 a 255
	 */
	public SendDataResult PrintIntensitySet(short intensity)
	{
		if (intensity > 255)
			intensity = 255;
		else if (intensity < 0)
			intensity = 0;
		return PrintIntensitySet(intensity, true);
	}

	/**
	 * Imposta il livello di intensità della stampa
	 *
	 * @param intensity valore da 0 a 255
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 * @return l'esito dell'invio
	 */
	public SendDataResult PrintIntensitySet(short intensity, boolean lockBusy)
	{
		byte[] cmd = {};
		cmd[7] = (byte) (48 + (intensity / 16));
		cmd[8] = (byte) (48 + (intensity - ((intensity / 16) * 16)));

		RawProtocolMessage request;

		request = new RawProtocolMessage(cmd, true, 500);

		return SendGenericMessage(request, lockBusy);
	}

	public SendDataResult PrintLine(byte[] line)
	{
		return PrintLine(line, true);
	}

	/**
	 * Stampa una serie di caratteri passati come array di byte; se la riga non termina con CR,
	 * il CR viene aggiunto.
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 * @param line Byte array with the content of the line to be printed
	 * @return l'esito dell'invio
	 */
	public SendDataResult PrintLine(byte[] line, boolean lockBusy)
	{
		RawProtocolMessage request;

		//Termina gia' con CR
		if (line[line.length - 1] == CHAR_NL)
		{
			request = new RawProtocolMessage(line, true, 500);
		}
		else
		{
			byte[] buff = new byte[line.length + 1];
			System.arraycopy(line, 0, buff, 0, line.length);
			buff[line.length] = CHAR_NL;
			request = new RawProtocolMessage(buff, true, 500);
		}
		return SendGenericMessage(request, lockBusy);
	}

	/**
	 * Legge il numero di versione della stampante
	 * Lockbusy = default = true
	 */
	public SendDataResult FirmwareVersionAsk(RefType<PrinterVersion> deviceVersion)
	{
		return FirmwareVersionAsk(deviceVersion, true);
	}

	/**
	 * Legge il numero di versione della stampante
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult FirmwareVersionAsk(RefType<PrinterVersion> deviceVersion, boolean lockBusy)
	{

		RefArray ret = new RefArray();
		ret.V = new byte[2];

		deviceVersion.V = null;

		SendDataResult res = SendGenericMessageAndWaitAnswer(new RawProtocolMessage(new byte[0], false, 500), ret, lockBusy);
		if (res == SendDataResult.OK)
		{
			deviceVersion.V = new PrinterVersion(ret.V);
		}

		return res;

	}

	/**
	 * Stampa una riga usando l'encoder standard
	 */
	public SendDataResult PrintLine(String text)
	{
		return PrintLine(text, PrinterEncoder.PrinterEncoderStandard());
	}

	/**
	 * Stampa una riga, traducendo i caratteri con l'encoder indicato
	 */
	public SendDataResult PrintLine(String text, PrinterEncoder encoder)
	{
		return PrintLine(text, encoder, true);
	}

	/**
	 * Stampa una riga, traducendo i caratteri con l'encoder indicato e aggiungendo il CR finale
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult PrintLine(String text, PrinterEncoder encoder, boolean lockBusy)
	{
		byte[] data = new byte[text.length() + 1];
		encoder.GetBytes(text.toCharArray(), 0, text.length(), data, 0);
		data[data.length - 1] = CHAR_NL;
		return PrintLine(data, lockBusy);
	}

	/**
	 * Invia una riga di dati grafici raw (da 1 a 48 byte)
	 */
	public SendDataResult PrintRawLine(byte[] bRaw)
	{
		if (bRaw == null || bRaw.length > 48 || bRaw.length == 0)
		{
			return SendDataResult.PARAMETER_ERROR;
		}
		byte[] cmd = new byte[bRaw.length + 3];
		cmd[0] = 0x1B;
		cmd[1] = 0x2A;
		cmd[2] = (byte) bRaw.length;
		System.arraycopy(bRaw, 0, cmd, 3, bRaw.length);

		RawProtocolMessage request;
		request = new RawProtocolMessage(cmd, false, 500);
		return SendGenericMessage(request, true);
	}

	public SendDataResult SendCarriageReturn()
	{
		return SendCarriageReturn(true);
	}

	/**
	 * Stampa un new line.
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult SendCarriageReturn(boolean lockBusy)
	{
		byte[] list = new byte[1];
		list[0] = CHAR_NL;
		return SendGenericMessage(new RawProtocolMessage(list, true, 500), lockBusy);
	}

	/**
	 * Invia il messaggio alla stampante, abbinato al timer d'autoclose della seriale
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult SendGenericMessage(IRawProtocolMessage msg, boolean lockBusy)
	{
		SendDataResult res = SendDataResult.OK;

		if (!_printerProtocol.DataSourceGet().ProtocolStartedGet())
		{
			return SendDataResult.PROTOCOL_NOT_RUNNING;
		}

		if (lockBusy)
		{
			synchronized (_busyLck)
			{
				if (BusyGet()) return SendDataResult.PROTOCOL_BUSY;
				BusySet(true);
			}
		}

		res = _printerProtocol.SendData(msg);

		ResetTmrClose();

		if (lockBusy)
			synchronized (_busyLck)
			{
				BusySet(false);
			}

		return res;
	}

	/**
	 * Invia il messaggio e attende una risposta della lunghezza di answerArray
	 * @param msg il messaggio da inviare, non deve richiedere ACK; il suo time-out e' il tempo massimo di attesa
	 * @param answerArray riceve la risposta; la sua lunghezza iniziale indica quanti byte attendere
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult SendGenericMessageAndWaitAnswer(IRawProtocolMessage msg, RefArray answerArray, boolean lockBusy)
	{
		if (answerArray == null || answerArray.V.length == 0 || msg.AckRequiredGet())
		{
			return SendDataResult.PARAMETER_ERROR;
		}

		if (lockBusy)
		{
			synchronized (_busyLck)
			{
				if (BusyGet()) return SendDataResult.PROTOCOL_BUSY;
				BusySet(true);
			}
		}

		SendDataResult portRX = SendDataResult.OK;

		answer = new ByteAccumulator(answerArray.V.length);

		_mre.reset();

		portRX = _printerProtocol.SendData(msg);

		ResetTmrClose();

		if (portRX != SendDataResult.OK)
		{
			_mre.set();
		}
		else if (_mre.waitOne(msg.TimeOutGet()))
		{ //Arrivati tutti i byte
			answerArray.V = answer.GetData();
		}
		else
		{
			portRX = SendDataResult.TIMEOUT;
		}

		answer = null;


		if (lockBusy)
			synchronized (_busyLck)
			{
				BusySet(false);
			}
		return portRX;
	}

	/**
	 * Forza l'accensione della stampante
	 */
	public SendDataResult ForcePowerOn()
	{
		return ForcePowerOn(true);
	}

	/**
	 * Forza l'accensione della stampante
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult ForcePowerOn(boolean lockBusy)
	{
		byte[] cmd = new byte[0];

		return SendGenericMessage(new RawProtocolMessage(cmd, true, 500), lockBusy);
	}

	/**
	 * Forza lo spegnimento della stampante
	 */
	public SendDataResult ForcePowerOff()
	{
		return ForcePowerOff(true);
	}

	/**
	 * Forza lo spegnimento della stampante
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult ForcePowerOff(boolean lockBusy)
	{
		byte[] cmd = new byte[0];

		return SendGenericMessage(new RawProtocolMessage(cmd, true, 500), lockBusy);
	}

	/**
	 * Stampa il logo indicato (da 1 a 6) e attende che la stampante torni a rispondere.
	 */
	public SendDataResult PrintLogo(byte logoNr)
	{
		return PrintLogo(logoNr, true);
	}

	/**
	 * Stampa il logo indicato (da 1 a 6) e attende che la stampante torni a rispondere.
	 *
	 * @param lockBusy Default is true. Determines if the class must busy before get the internal lock
	 */
	public SendDataResult PrintLogo(byte logoNr, boolean lockBusy)
	{
		SendDataResult res = SendDataResult.OK;
		if (logoNr < 1 || logoNr > 6)
		{
			return SendDataResult.PARAMETER_ERROR;
		}

		if (lockBusy)
		{
			synchronized (_busyLck)
			{
				if (BusyGet()) return SendDataResult.PROTOCOL_BUSY;
				BusySet(true);
			}
		}

		byte cNr = (byte) (logoNr + 0x30);//L'ascii dello zero

		byte[] cmd = new byte[0];

		res = SendGenericMessage(new RawProtocolMessage(cmd, false, 0), false);
		if (res != SendDataResult.OK)
		{
			if (lockBusy)
				synchronized (_busyLck)
				{
					BusySet(false);
				}
			return res;
		}


		//Attende che la stampante torni a rispondere
		RefType<PrinterStatus> stat = new RefType<PrinterStatus>();
		int i;
		for (i = 0; i < 10; i++)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (PrinterStatusAsk(stat, false) == SendDataResult.OK)
				break;
		}
		if (i >= 10)
			res = SendDataResult.TIMEOUT;

		if (lockBusy)
			synchronized (_busyLck)
			{
				BusySet(false);
			}

		return res;
	}

	/**
	 * Stampa in sequenza i loghi da firstLogo a lastLogo (da 1 a 6) e attende che la stampante torni a rispondere.
	 */
	public SendDataResult PrintLogo(byte firstLogo, byte lastLogo)
	{
		int logoNr = firstLogo;
		SendDataResult res = SendDataResult.OK;
		if (logoNr < 1 || logoNr > 6 || lastLogo < 1 || lastLogo > 6 || lastLogo < logoNr)
		{
			return SendDataResult.PARAMETER_ERROR;
		}

		synchronized (_busyLck)
		{
			if (BusyGet()) return SendDataResult.PROTOCOL_BUSY;
			BusySet(true);
		}

		while (logoNr <= lastLogo)
		{
			byte[] cmd = {};
			res = SendGenericMessage(new RawProtocolMessage(cmd, false, 0), false);
			if (res != SendDataResult.OK)
			{
				synchronized (_busyLck)
				{
					BusySet(false);
				}
				return res;
			}
			logoNr = (byte) (logoNr + 1);
			UtilitiesAndroid.ThreadSleep(20);
		}

		//Attende che la stampante torni a rispondere
		RefType<PrinterStatus> stat = new RefType<PrinterStatus>();
		int i;
		for (i = 0; i < 10; i++)
		{
			try
			{
				Thread.sleep(500);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			if (PrinterStatusAsk(stat, false) == SendDataResult.OK)
				break;
		}
		if (i >= 10)
			res = SendDataResult.TIMEOUT;

		synchronized (_busyLck)
		{
			BusySet(false);
		}

		return res;
	}

	/**
	 * Stampa i caratteri compresi nell'arco di codici specificati con lo stile forzato
	 *
	 * @param styles Il valore dello stile che verrà forzato sulla stampa
	 */
	public SendDataResult PrintCharList(int startCode, int endCode, FontDefaultStyles styles)
	{
		SendDataResult res = SendDataResult.OK;
		if (startCode > endCode || startCode < 0x20 || endCode > 0xFF)
		{
			return SendDataResult.PARAMETER_ERROR;
		}

		synchronized (_busyLck)
		{
			if (BusyGet()) return SendDataResult.PROTOCOL_BUSY;
			BusySet(true);
		}

		RefInt newLenColonne = new RefInt();
		res = FontSizeSet(styles, newLenColonne, false);
		if (res == SendDataResult.OK)
		{
			String numTxt;
			byte[] buff = new byte[7];
			byte[] printBuff;

			byte expanded = 1;

			for (int i = startCode; i <= endCode; i++)
			{
				if (i < 10)
					numTxt = BaseEquality.concat(i, " -   ");
				else if (i < 100)
					numTxt = BaseEquality.concat(i, " -  ");
				else
					numTxt = BaseEquality.concat(i, " - ");

				printBuff = SerializeData.ToByteArray(numTxt, StandardCharsets.US_ASCII);

				System.arraycopy(printBuff, 0, buff, expanded, buff.length - expanded);
				buff[0] = (byte) i;

				res = PrintLine(buff, false);

				UtilitiesAndroid.ThreadSleep(50);

				if (res != SendDataResult.OK) break;
			}
		}
		synchronized (_busyLck)
		{
			BusySet(false);
		}
		return res;
	}
	//endregion public methods

	/**
	 * Stampa i caratteri da 32 a 255.
	 */
	public SendDataResult PrintCharList()
	{
		return PrintCharList(32, 255);
	}

	/**
	 * Stampa i caratteri dal codice passato come primo parametro al codice passato come secondo parametro.
	 */
	public SendDataResult PrintCharList(int startCode, int endCode)
	{
		return PrintCharList(startCode, endCode, FontDefaultStyles.Small);
	}

	/**
	 * Invia il file passato come byte[] al protocollo
	 * @param logoFile Oggetto rappresentante il file da inviare formattato come byte array
	 */
	public SendDataResult LogoFileSend(byte[] logoFile)
	{
		int timeout = 5000;
		//Su seriale il time-out cresce con la dimensione del file e cala con il baud rate
		if (_printerProtocol.DataSourceGet() instanceof SerialPortDataSource)
		{
			timeout += (10000 * logoFile.length) / ((SerialPortDataSource) _printerProtocol.DataSourceGet()).InnerPort().getBaudRate();
		}
		return SendGenericMessage(new RawProtocolMessage(logoFile, true, timeout), true);
	}

	public boolean PrinterCommunicationDisable(byte searchTime)
	{
		if (!_usingTaximeter)
			return false;

		if (BusyGet())
		{
			return false;
		}

		SendDataResult res = _printerProtocol.SendData(new RawProtocolMessage(new byte[]{searchTime}, false, 0));

		if (res != SendDataResult.OK) return false;

		_tmrClose.Disable();

		try
		{
			Thread.sleep(400);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		if (_printerProtocol.DataSourceGet().ProtocolChannelGet() == ProtocolChannelType.LocalManager)
		{
			_printerProtocol.ParserEnabledSet(false);
		}

		return true;
	}

	public boolean PrinterCommunicationDisable()
	{
		return PrinterCommunicationDisable((byte) 0x0F);
	}

	/**
	 * Abilita la comunicazione con la stampante tramite il tassametro
	 *
	 * @param port La porta alla quale è collegata la stampante
	 * @param idlePwrTime Il tempo di inattività della seriale (in decimi di secondo, da 0 a 255), dopo il quale la comunicazione viene chiusa.
	 * @param permanentCmd Se la porta rimarra' accesa indipendentemente da quello che fa la seriale.
	 * @param pwrCmd Il byte di comando accensione.
	 */
	public boolean PrinterCommunicationEnable(PrinterPort port, short idlePwrTime, boolean permanentCmd, byte pwrCmd)
	{

		if (!_usingTaximeter)
			return false;

		String spro = "";

		switch (port)
		{
			case COM1:
				spro = "";
				break;
			case COM2:
				spro = "";
				break;
			default:
			case Default:
				spro = "";
				break;
		}

		byte port300;
		if (idlePwrTime > 255)
			port300 = -1;
		else if (idlePwrTime <= 0)
			port300 = 0;
		else
			port300 = Utilities.ToUnsigned(idlePwrTime);

		byte cmdSend = (byte) (permanentCmd ? 1 : 0);
		byte targaCmd = pwrCmd;

		_taximeter.sendComTax2Message(new ComTax2Message(spro, new byte[]{port300, cmdSend, targaCmd}, DestinationDevices.PC, DestinationDevices.TAX));


		try
		{
			Thread.sleep(300);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		if (_printerProtocol.DataSourceGet().ProtocolChannelGet() == ProtocolChannelType.LocalManager)
		{
			_printerProtocol.ParserEnabledSet(true);
			_tmrClose.Enable(null, Utilities.Unsigned2Int(port300) * 100);
		}

		return true;

	}

	public boolean PrinterCommunicationEnable(short idleTime)
	{
		return PrinterCommunicationEnable(PrinterPort.Default, idleTime, false, (byte) 0x0F);
	}

	public boolean PrinterCommunicationEnable()
	{
		return PrinterCommunicationEnable(PrinterPort.Default, (short) 250, false, (byte) 0x0F);
	}
}
