/*
 * Builds plain-text receipts for a 32-column ESC/POS Bluetooth printer and sends them over an
 * RFCOMM socket. The append helpers assemble text in a StringBuilder and wrap and pad every line
 * to lineWidth. storeSection keeps a finished section in one of four slots, which getReceiptText
 * reads back. connectToDevice must succeed before writeString, writeChunk or printQrCode run,
 * because all three write to the socket's outputStream. print, prepare and reset hand work to
 * background tasks through runPrintJob and report back through the printed flag, and several
 * methods are hooks for subclasses.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.gardaria.protocols.Printer.ESCPOS.ESCPOSEncoder;

import de.sellanix.TarisMobile2.MobileService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

public class BluetoothPrinter
{
	/**
	 * Socket from the last successful connectToDevice; it stays null until a connection has been
	 * made.
	 */
	public BluetoothSocket socket;
	/**
	 * Job id that makes a non-waiting print ask for at least three copies.
	 */
	public long lastJobId;
	public String footerText;
	public final AppConfig resources;
	public final MobileService service;
	/**
	 * Job whose QR data printText fetches for a placeholder; reset puts it back to 0.
	 */
	public long jobDetailId;
	public final BluetoothAdapter bluetoothAdapter;
	/**
	 * Set only by connectToDevice, so any write before a successful connection fails on a null
	 * stream.
	 */
	public OutputStream outputStream;
	/**
	 * Passed to every AppLog entry and every runInBackground call made here.
	 */
	public final String tag;
	public final CompatHolder printQueue;
	public String headerText;
	public String currency;
	public String titleText;
	/**
	 * Four finished receipt sections, filled by storeSection and read by getReceiptText; an index
	 * outside 0..3 throws.
	 */
	public String[] sections;
	public boolean qrEnabled;
	public String url;
	public boolean taxiMode;
	public String createDate;
	/**
	 * Every wrap and pad helper works to this width.
	 */
	public int lineWidth;
	/**
	 * Set by the background print tasks; print and prepare clear it before starting and return it
	 * afterwards.
	 */
	public boolean printed;
	public String trailerText;

	public BluetoothPrinter(MobileService service, String tag)
	{
		this.service = service;
		this.tag = tag;
		this.resources = service.settings;
		this.bluetoothAdapter = WirelessStateManager.getBluetoothAdapter(service);
		this.printQueue = new CompatHolder(21);
		this.sections = new String[4];
		this.url = null;
		this.createDate = null;
		this.jobDetailId = 0L;
		// A 58 mm receipt of 32 characters a line, its parts split by a dashed line, amounts in the
		// app's currency; no header text until one is given.
		this.lineWidth = 32;
		this.footerText = "--------------------------------";
		this.currency = service.settings.getString(R.string.currency, R.string.bt_currency_1);
		this.headerText = "";
		// an ESC/POS printer prints the receipt's QR codes itself (printQrCode)
		this.qrEnabled = true;
	}

	/**
	 * Used by printText for the logo bytes; it flushes at once so the image goes out before any
	 * text and, unlike writeAndWait, does not pause.
	 */
	public void writeChunk(byte[] data) throws IOException
	{
		// centered, the raster image (GS v 0), then a line feed
		this.outputStream.write(ESCPOSEncoder.TextAlignSet(ESCPOSEncoder.TextAlign.Center), 0, 3);
		this.outputStream.write(data, 0, data.length);
		this.outputStream.write(ESCPOSEncoder.PrinterSet(ESCPOSEncoder.Command.PRINT_AND_NEWLINE), 0, 1);
		this.outputStream.flush();
	}

	/**
	 * Every write through writeString ends here, so each chunk is followed by a getDelay() pause,
	 * 200 ms unless a subclass overrides it.
	 */
	public void writeAndWait(byte[] data) throws IOException
	{
		this.outputStream.write(data, 0, data.length);
		this.outputStream.flush();
		SystemClock.sleep(this.getDelay());
	}

	/**
	 * Encodes with the given charset and falls back to the platform default when charset is null
	 * or unsupported. It then sends at most 512 bytes per write, so 1300 bytes go out as 512, 512
	 * and 276, with a pause after each.
	 */
	public final void writeString(String text, String charset) throws IOException
	{
		byte[] bytes;
		try {
			if (charset == null) {
				bytes = text.getBytes();
			} else {
				bytes = text.getBytes(charset);
			}
		} catch (UnsupportedEncodingException e) {
			bytes = text.getBytes();
		}

		int end;
		for (int start = 0; start < bytes.length; start = end) {
			int length = bytes.length;
			end = start + 512;
			this.writeAndWait(Arrays.copyOfRange(bytes, start, Math.min(length, end)));
		}

	}

	/**
	 * Cuts exactly lineWidth characters off the front and trims both pieces, so a space at the cut
	 * is dropped. At width 32, 70 characters with no spaces at the cuts give lines of 32, 32 and
	 * 6.
	 */
	public final void appendLine(int alignment, String text, StringBuilder builder)
	{
		while(text.length() > this.lineWidth) {
			this.appendAlignedLine(alignment, text.substring(0, this.lineWidth).trim(), builder);
			text = text.substring(this.lineWidth).trim();
		}

		this.appendAlignedLine(alignment, text, builder);
	}

	/**
	 * Puts the label on the left and the trimmed value flush right, so "Total" and "9.50 EUR" (5 +
	 * 8 characters) get 19 spaces between them at width 32. When the two together are longer than
	 * lineWidth, no padding is added and appendLine wraps the result.
	 */
	public final void appendField(String label, String value, StringBuilder builder)
	{
		String trimmed = value.trim();
		StringBuilder line = new StringBuilder(label);
		int used = label.length() + trimmed.length();
		int padding = this.lineWidth - used;

		for (int i = 0; i < padding; ++i) {
			line.append(' ');
		}

		line.append(trimmed);
		this.appendLine(2, line.toString(), builder);
	}

	/**
	 * Adds each line of text left-aligned, then a blank line. It then stores the whole builder as
	 * section index, including anything appended before this call.
	 */
	public final void storeSection(int index, String text, StringBuilder builder)
	{
		String[] lines = text.split("\n");

		for (String line : lines) {
			this.appendLine(1, line, builder);
		}

		builder.append("\n\n");
		this.sections[index] = builder.toString();
	}

	/**
	 * Starts a receipt with the subclass's buildHeader text, then headerText on its own line. In
	 * taxi mode it adds the custom invoice text, otherwise the configured header, broken at each
	 * pattern match and centred.
	 */
	public final void appendDefaultHeader(Pattern pattern, StringBuilder builder)
	{
		builder.append(this.buildHeader());
		builder.append(this.headerText);
		builder.append('\n');
		AppConfig config = this.resources;
		String header;
		if (this.taxiMode) {
			header = config.getString(R.string.prefkey_printerCustomInvoiceText, R.string.pkey_printerCustomInvoiceDefault);
		} else {
			header = config.getString(R.string.prefkey_printerHeader, R.string.pkey_printerHeaderDefault);
		}

		this.appendWrapped(pattern, builder, header, 0);
	}

	// Alignment 0 centers the text, 1 pads it on the right, 2 pads it on the left
	public final void appendAlignedLine(int alignment, String text, StringBuilder builder)
	{
		int leading;
		if (alignment == 2) {
			int padding = this.lineWidth - text.length();

			for (int i = 0; i < padding; ++i) {
				builder.append(' ');
			}
			leading = 0;
		} else if (alignment == 0) {
			// Centring rounds the left margin down and gives the odd space to the right, so 11
			// characters at width 32 get 10 spaces before and 11 after. Text wider than the line
			// gets no padding, because each loop count is then negative.
			leading = (int)((this.lineWidth - text.length()) / 2.0D);

			for (int i = 0; i < leading; ++i) {
				builder.append(' ');
			}
		} else {
			leading = 0;
		}

		builder.append(text);
		if (alignment == 1) {
			int padding = this.lineWidth - text.length();

			for (int i = 0; i < padding; ++i) {
				builder.append(' ');
			}
		} else if (alignment == 0) {
			int padding = this.lineWidth - (text.length() + leading);

			for (int i = 0; i < padding; ++i) {
				builder.append(' ');
			}
		}

		builder.append('\n');
	}

	/**
	 * Adds a blank line and the label padded to full width. With no details a dashed separator
	 * follows; otherwise each comma-separated part of details.toString() gets its own
	 * left-aligned, wrapped line.
	 */
	public final void appendStop(StringBuilder builder, String label, DetailLine details)
	{
		builder.append('\n');
		this.appendField(label, "", builder);
		if (details == null) {
			this.appendSeparator(builder);
		} else {
			String[] parts = details.toString().split(",");

			for (String part : parts) {
				this.appendLine(1, part.trim(), builder);
			}

		}
	}

	/**
	 * Writes footerText between line breaks; by default that is the dashed line set in the
	 * constructor.
	 */
	public final void appendSeparator(StringBuilder builder)
	{
		builder.append('\n');
		builder.append(this.footerText);
		builder.append('\n');
	}

	// Returns true when no connection could be made
	public boolean connectToDevice(String deviceName)
	{
		BluetoothAdapter adapter = this.bluetoothAdapter;

		// Tries every paired device whose name matches case-insensitively. A failed attempt closes
		// its socket and the loop goes on to the next match, and the connect error itself is not
		// logged.
		for (BluetoothDevice device : adapter.getBondedDevices()) {
			if (deviceName.equalsIgnoreCase(device.getName())) {
				try {
					// Discovery is cancelled first because a running scan slows down RFCOMM
					// connections.
					adapter.cancelDiscovery();
					this.socket = device.createRfcommSocketToServiceRecord(DeviceConnector.SERIAL_PORT);
					this.socket.connect();
					this.outputStream = this.socket.getOutputStream();
					// Subclass hook; it runs only after the socket has connected and the stream is
					// set.
					this.onConnected(this.socket);
					return false;
				} catch (Exception e) {

					try {
						BluetoothSocket socket = this.socket;
						if (socket != null) {
							socket.close();
						}
					} catch (IOException closeError) {
						AppLog.error(this.tag, "canNotConnect (2)", closeError);
					}
				}
			}
		}

		return true;
	}

	/**
	 * A socket that was never opened is null here, so the resulting exception is caught and only
	 * logged.
	 */
	public void closeConnection()
	{
		try {
			this.socket.close();
		} catch (Exception e) {
			AppLog.error(this.tag, "close", e);
		}

	}

	public void onConnected(BluetoothSocket socket)
	{
	}

	/**
	 * Milliseconds that writeAndWait sleeps after each chunk.
	 */
	public long getDelay()
	{
		return 200L;
	}

	/**
	 * Hook for printer-specific text that appendDefaultHeader puts before headerText.
	 */
	public String buildHeader()
	{
		return new String(new byte[]{});
	}

	/**
	 * Hook for printer-specific trailing text, for subclasses to override.
	 */
	public String getTrailer()
	{
		return new String(new byte[]{});
	}

	/**
	 * Formats to two decimals through StringUtils, then appends a space and the configured
	 * currency.
	 */
	public final String formatAmount(double amount)
	{
		String formatted = StringUtils.formatDecimal(2, amount);
		StringBuilder builder = new StringBuilder();
		builder.append(formatted);
		builder.append(" ");
		builder.append(this.currency);
		return builder.toString();
	}

	/** The receipt section's text, without the printer's control codes. */
	public String getSection(int index)
	{
		return getReceiptText(index);
	}

	public String getReceiptText(int index)
	{
		return this.sections[index].replace(new String(new byte[]{}), "").replace(new String(new byte[]{}), "").replace(new String(new byte[]{}), "").replace(new String(new byte[]{}), "").replace(new String(new byte[]{}), "").replace(new String(new byte[]{}), "").replace(new String(new byte[]{}), "");
	}

	public int getCopyCount()
	{
		return this.resources.getInt(R.string.prefkey_printerName, R.string.pkey_printerNameDefault);
	}

	/**
	 * Picks one of three line endings by the configured printer type: 1, 2, or any other value.
	 */
	public String getLineEnding()
	{
		int mode = this.resources.getInt(R.string.prefkey_printerType, R.string.pkey_printerTypeDefault);
		String lineEnding;
		if (mode != 1) {
			if (mode != 2) {
				lineEnding = new String(new byte[]{});
			} else {
				lineEnding = new String(new byte[]{});
			}
		} else {
			lineEnding = new String(new byte[]{});
		}

		return lineEnding;
	}

	/**
	 * Runs print in waiting mode to render the job, then returns that section's text, or an empty
	 * string if nothing printed. Every [TSEQRCODE] is replaced by the job's QR data between
	 * <TSEQR> tags when withQrCode is set, and removed otherwise.
	 */
	public final String buildReceiptText(long jobId, int section, boolean withQrCode)
	{
		String text;
		if (this.print(jobId, true)) {
			text = this.getReceiptText(section);
		} else {
			text = "";
		}

		String empty = "";
		text = text.replace("[TSEQRCODE]", withQrCode && text.contains("[TSEQRCODE]") ? "<TSEQR>" + this.service.taxameterManager.manager.getQrData(jobId) + "</TSEQR>" : empty);
		return text;
	}

	/**
	 * Runs the task on a background ActionRunner and passes the wait flag along with it.
	 */
	public final void runPrintJob(boolean wait, LocationTarget target)
	{
		StringUtils.runInBackground(new ActionRunner(this, wait, target, 4), this.tag, "printJob");
	}

	public final boolean print(long jobId, boolean wait)
	{
		// An unsaved job is refused with false, and nothing is queued.
		JobRecord job = this.service.positionTracker.getJob(jobId);
		if (job.isUnsaved()) {
			return false;
		} else {
			this.printed = false;
			this.runPrintJob(wait, new LoginTask(0, this, job));
			this.printQueue.releaseSemaphore();
			// In waiting mode the flag is returned as it stands, and no extra copies are
			// scheduled.
			if (wait) {
				return this.printed;
			} else {
				if (this.printed) {
					// The configured copy count, raised to at least 3 when this is lastJobId. A
					// setting of 1 for the last job gives max(1, 3) = 3; a setting of -1 for
					// another job stays -1, so no copy task runs.
					int copies = this.resources.getInt(R.string.prefkey_printerReceiptCopies, R.string.pkey_printerReceiptCopiesDefault);
					int lastJobCopies = -1;
					if (job.id == this.lastJobId) {
						lastJobCopies = 3;
					}

					copies = Math.max(copies, lastJobCopies);
					if (copies > -1) {
						StringUtils.runInBackground(new PrintJobTask(this, copies), this.tag, "printJob");
					}
				}

				return this.printed;
			}
		}
	}

	/**
	 * Writes the before text, then the QR set-up, store and print commands, then the after text,
	 * both texts in the same charset.
	 */
	public void printQrCode(String before, String data, String after, String charset) throws IOException
	{
		this.writeString(before, charset);
		// The store command's size field is data's character count plus 3, written low byte then
		// high byte: 300 characters give 303 = 1 × 256 + 47, so the bytes are 47 and 1.
		int length = data.length() + 3;
		// GS ( k command that stores the QR code data
		byte[] storeCommand = new byte[]{29, 40, 107, (byte)(length % 256), (byte)(length / 256), 49, 80, 48};
		byte[] dataBytes = data.getBytes();
		// GS ( k of the QR symbol (cn 49), as the store: model 2, module size 6, error correction M
		this.outputStream.write(new byte[]{29, 40, 107, 4, 0, 49, 65, 50, 0});
		this.outputStream.write(new byte[]{29, 40, 107, 3, 0, 49, 67, 6});
		this.outputStream.write(new byte[]{29, 40, 107, 3, 0, 49, 69, 49});
		this.outputStream.write(storeCommand);
		this.outputStream.write(dataBytes);
		// GS ( k: print the stored QR code
		this.outputStream.write(new byte[]{29, 40, 107, 3, 0, 49, 81, 48});
		this.outputStream.flush();
		this.writeString(after, charset);
	}

	/**
	 * Prints what ActionDispatcher2.find returns for 44, if anything, through a TaskRunner. Any
	 * failure is logged and returns false; otherwise the printed flag is returned.
	 */
	public final boolean prepare(boolean wait)
	{
		this.printed = false;

		try {
			EventSource shift = (EventSource) ActionDispatcher2.find(this.service, 44);
			if (shift != null) {
				this.runPrintJob(wait, new TaskRunner(29, this, shift));
			}

			this.printQueue.releaseSemaphore();
		} catch (Exception e) {
			AppLog.error(this.tag, "printTaximeterShift", e);
			return false;
		}

		return this.printed;
	}

	/**
	 * Queues a ResetTask without waiting, then sets sections, url, createDate and jobDetailId back
	 * to their constructor values.
	 */
	public void reset()
	{
		this.runPrintJob(false, new ResetTask(this));
		this.printQueue.releaseSemaphore();
		this.sections = new String[4];
		this.url = null;
		this.createDate = null;
		this.jobDetailId = 0L;
	}

	/**
	 * Returns the charset for writeString: "UTF-8" for mode 2, and null (the platform default) for
	 * any mode other than 1 or 2. Modes 1 and 2 also append a setting to builder.
	 */
	public String appendCharsetLine(StringBuilder builder)
	{
		int mode = this.resources.getInt(R.string.prefkey_printerCopies, R.string.pkey_printerCharsetDefault);
		String charset;
		if (mode != 1) {
			if (mode != 2) {
				charset = null;
			} else {
				builder.append(new String(new byte[]{}));
				charset = "UTF-8";
			}
		} else {
			builder.append(new String(new byte[]{}));
			charset = "";
		}

		return charset;
	}

	/**
	 * Turns every pattern match into a line break, then trims, wraps and aligns each piece with
	 * appendLine.
	 */
	public final void appendWrapped(Pattern pattern, StringBuilder builder, String text, int alignment)
	{
		String[] lines = pattern.matcher(text).replaceAll("\n").split("\n");

		for (String line : lines) {
			this.appendLine(alignment, line.trim(), builder);
		}

	}

	/**
	 * Prints the configured logo first, if there is one, then the text.
	 */
	public void printText(String text, String charset)
	{
		try {
			Bitmap logo = this.resources.getBitmap(R.string.prefkey_printerLogo, R.string.pkey_printerLogoDefault);
			if (logo != null) {
				byte[] logoBytes = ActionDispatcher2.toBytes(logo);
				// The bitmap is recycled right after conversion, since only its bytes are used
				// from here on.
				logo.recycle();
				this.writeChunk(logoBytes);
			}

			if (this.qrEnabled) {
				// Only the first placeholder is replaced, and only when at least one character
				// comes before it (index > 0). [TSEQRCODE] is checked first, so a text holding
				// both never has its [QRCODE] printed as a code, and the text after the
				// placeholder is written as it is.
				int index = text.indexOf("[TSEQRCODE]");
				String before;
				String data;
				if (index > 0) {
					before = text.substring(0, index);
					data = this.service.taxameterManager.manager.getQrData(this.jobDetailId);
					text = text.substring(index + "[TSEQRCODE]".length());
					this.printQrCode(before, data, text, charset);
					return;
				}

				index = text.indexOf("[QRCODE]");
				if (index > 0) {
					before = text.substring(0, index);
					// the job's digital receipt, as its QR code screen has it drawn
					JobRecord job = this.service.positionTracker.getJob(this.jobDetailId);
					data = ClassNames.buildReceiptJson(job.digitalReceiptGuid, (String) AppContext.instance.session.value, job.id, job.digitalReceiptGuid) + "\"}";
					text = text.substring(index + "[QRCODE]".length());
					this.printQrCode(before, data, text, charset);
					return;
				}
			}

			// With no usable placeholder, or with qrEnabled off, the whole text goes out in
			// 512-byte chunks.
			this.writeString(text, charset);
		} catch (IOException e) {
		}

	}
}
