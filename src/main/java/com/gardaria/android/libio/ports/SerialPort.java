/*
 * Wraps a platform serial manager from SerialManagerFactory and tracks the open state and line
 * settings (baud, flow control, data bits, parity, stop bits) in fields. Nearly every instance
 * operation checks _open and either delegates to the manager or calls Report.throwIllegalState.
 * Signal getters and setters apply named bit masks to the manager's control-signal word.
 * Constructors only create the manager and store settings; open() opens it and pushes framing that
 * differs from the defaults. Static helpers list device paths, filter them and map them to
 * SerialPorts values.
 */
package com.gardaria.android.libio.ports;

import android.content.Context;

import com.gardaria.android.libplatforms.SerialManagerFactory;
import com.gardaria.android.libplatforms.SerialManagerInterface;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import unnamed.Report;

public class SerialPort implements Closeable {

  /**
   * The 8N1 defaults; open() compares the stored framing against these to decide whether to send
   * settings to the manager.
   */
  protected static final int DEFAULT_DATA_BITS = 8;
  protected static final int DEFAULT_PARITY = 0;
  protected static final int DEFAULT_STOP_BITS = 1;
  /**
   * Parity codes; setPortSettings accepts only the range PARITY_NONE to PARITY_ODD, that is 0 to
   * 2.
   */
  public static final int PARITY_EVEN = 1;
  public static final int PARITY_NONE = 0;
  public static final int PARITY_ODD = 2;

  /**
   * Bit masks within the control-signal word. Some names share a value: CAR and CD are both 0x40,
   * RI and RNG are both 0x80.
   */
  private static final int TIOCM_CAR = 0x40;
  private static final int TIOCM_CD = 0x40;
  private static final int TIOCM_CTS = 0x20;
  private static final int TIOCM_DSR = 0x100;
  private static final int TIOCM_DTR = 0x002;
  private static final int TIOCM_LE = 0x001;
  private static final int TIOCM_LOOP = 0x8000;
  private static final int TIOCM_OUT1 = 0x2000;
  private static final int TIOCM_OUT2 = 0x4000;
  private static final int TIOCM_RI = 0x80;
  private static final int TIOCM_RNG = 0x80;
  private static final int TIOCM_RTS = 0x004;
  private static final int TIOCM_SR = 0x010;
  private static final int TIOCM_ST = 0x008;

  /**
   * Shared by all instances; set by getSerialPorts so the constructor triggers the port listing
   * only while it is still false.
   */
  private static boolean _managerInitialized = false;

  protected boolean _flow = true;
  protected int _dataBits = DEFAULT_DATA_BITS;
  protected int _parity = DEFAULT_PARITY;
  protected int _stopBits = DEFAULT_STOP_BITS;
  /**
   * Volatile, so a change made by close() on one thread is seen by a loop polling isOpen() on
   * another.
   */
  protected volatile boolean _open = false;
  protected SerialManagerInterface _manager;
  protected String _name;
  protected int _baud;

  private static SerialManagerInterface getManager(Context context, String name, int baud_rate, boolean enable_flow_control) {
    return SerialManagerFactory.get(context, name, baud_rate, enable_flow_control);
  }

  public static String[] getSerialPorts(Context context) {
    String[] paths = SerialManagerFactory.getSerialPorts(context);
    _managerInitialized = true;
    return paths;
  }

  /**
   * With onlyShowUSB, a path is kept only if its upper-cased form contains "USB", so
   * "/dev/ttyUSB0" passes. _name stays null when no SerialPorts constant maps to that path.
   */
  public static SerialPortData[] getSerialPortsData(Context context, boolean onlyShowUSB) {
    ArrayList<SerialPortData> ports = new ArrayList<>();
    String[] names = getSerialPorts(context);
    for (int i = 0; i < names.length; i++)
      if (!onlyShowUSB || names[i].toUpperCase().contains("USB")) {
        SerialPortData data = new SerialPortData();
        data._path = names[i];
        data._name = SerialPorts.getValue(data._path);
        ports.add(data);
      }
    return ports.toArray(new SerialPortData[0]);
  }

    /**
     * Returns true only when every bit of the mask is set. Unlike most methods here, it throws
     * IllegalStateException directly instead of going through Report.
     */
    private synchronized boolean getSignalState(int mask) {
    if (_open)
      return (_manager.getControlSignals() & mask) == mask;

    throw new IllegalStateException("Cannot get signal state from a closed serial port.");
  }

  /**
   * Exact, case-sensitive match against each listed path.
   */
  public static boolean isAvailable(Context context, String name) {
    String[] ports = getSerialPorts(context);

    for (String port : ports)
      if (port.equals(name))
        return true;

    return false;
  }

  /**
   * Same matching as isAvailable, but returns false when the list is null or empty.
   */
  public static boolean isSerialPortAvailable(Context context, String portPath) {
    String[] availablePorts = getSerialPorts(context);
    if (availablePorts == null || availablePorts.length == 0)
      return false;

    for (String port : availablePorts) {
      if (port.equals(portPath)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Read-modify-write on the signal word: with signals 0x026, clearing RTS (0x004) writes 0x022.
   * Being synchronized keeps two setters on the same port from losing each other's bit.
   */
  private synchronized void setSignalState(int mask, boolean state) {
    if (_open) {
      int signal_states = _manager.getControlSignals();
      _manager.setControlSignals(state ? signal_states | mask : signal_states & ~mask);
    }
    else
      throw new IllegalStateException("Cannot set signal state to a closed serial port.");
  }

  public SerialPort(Context context, String name, int baud_rate) {
    this(context, name, baud_rate, true);
  }

  public SerialPort(Context context, String name, int baud_rate, boolean enable_flow_control) {
    this(context, name, baud_rate, enable_flow_control, DEFAULT_DATA_BITS, DEFAULT_PARITY, DEFAULT_STOP_BITS);
  }

  /**
   * Validates only the name; data bits, parity and stop bits are stored as given and forwarded
   * later by open(). Nothing is opened here.
   */
  public SerialPort(Context context, String name, int baud_rate, boolean enable_flow_control, int data_bits, int parity, int stop_bits) {
    if (name == null || name.isEmpty()) {
      Report.throwIllegalArgument("Invalid serial port specified");
      // If Report.throwIllegalArgument returns, throw null raises a NullPointerException, so
      // construction never continues with a bad name.
      throw null;
    }

    _manager = getManager(context, name, baud_rate, enable_flow_control);
    _name = name;
    _baud = baud_rate;
    _flow = enable_flow_control;
    _dataBits = data_bits;
    _parity = parity;
    _stopBits = stop_bits;
    _open = false;
    // Makes sure the factory's port listing has run at least once in this process.
    if (!_managerInitialized)
      getSerialPorts(context);
  }

  /**
   * The enum overloads resolve the path through SerialPorts.getPath(); a null path is then
   * rejected by the main constructor.
   */
  public SerialPort(Context context, SerialPorts name, int baud_rate) {
    this(context, name.getPath(), baud_rate);
  }

  public SerialPort(Context context, SerialPorts name, int baud_rate, boolean enable_flow_control) {
    this(context, name.getPath(), baud_rate, enable_flow_control);
  }

  public SerialPort(Context context, SerialPorts name, int baud_rate, boolean enable_flow_control, int data_bits, int parity, int stop_bits) {
    this(context, name.getPath(), baud_rate, enable_flow_control, data_bits, parity, stop_bits);
  }

  /**
   * Does nothing when already closed. _open is cleared before the manager closes, so polling
   * threads stop.
   */
  @Override public void close() {
    if (_open) {
      _open = false;
      _manager.close();
    }
  }

  public int getBaudRate() {
    return _baud;
  }

  public boolean getCDState() {
    return getSignalState(TIOCM_CD);
  }

  public boolean getCTSState() {
    return getSignalState(TIOCM_CTS);
  }

  /**
   * Returns the raw control-signal word, for callers testing bits other than the named ones.
   */
  public int getControlSignals() {
    if (_open)
      return _manager.getControlSignals();
    else {
      Report.throwIllegalState("Cannot get signal state from a closed serial port.");
      return 0;
    }
  }

  public boolean getDSRState() {
    return getSignalState(TIOCM_DSR);
  }

  public boolean getDTRState() {
    return getSignalState(TIOCM_DTR);
  }

  public int getDataBits() {
    return _dataBits;
  }

  public boolean getLEState() {
    return getSignalState(TIOCM_LE);
  }

  public int getParity() {
    return _parity;
  }

  public String getPortName() {
    return _name;
  }

  public boolean getRNGState() {
    return getSignalState(TIOCM_RNG);
  }

  public boolean getRTSState() {
    return getSignalState(TIOCM_RTS);
  }

  public int getStopBits() {
    return _stopBits;
  }

  public boolean isFlowControlEnabled() {
    return _flow;
  }

  public boolean isOpen() {
    return _open;
  }

  /**
   * _open becomes true only after openSerialPort() returns. Baud and flow control went to the
   * factory at construction, so only non-8N1 framing triggers setPortSettings. The manager call
   * takes stop bits before parity.
   */
  public void open() {
    if (!_open) {
      _manager.openSerialPort();
      _open = true;
      if (_dataBits != DEFAULT_DATA_BITS || _parity != DEFAULT_PARITY || _stopBits != DEFAULT_STOP_BITS)
        _manager.setPortSettings(_baud, _flow, _dataBits, _stopBits, _parity);
    }
    else
      Report.throwIllegalState("Cannot open a serial port that is already open.");
  }

  public int read(byte[] buffer) {
    if (_open)
      return _manager.read(ByteBuffer.wrap(buffer));
    else {
      Report.throwIllegalState("Cannot read from a closed serial port.");
      return 0;
    }
  }

  public int read(ByteBuffer buffer) {
    if (_open)
      return _manager.read(buffer);
    else {
      Report.throwIllegalState("Cannot read from a closed serial port.");
      return 0;
    }
  }

  public void sendBreak() {
    if (_open)
      _manager.sendBreak();
    else
      Report.throwIllegalState("Cannot send break to a closed serial port.");
  }

  /**
   * The field changes only after the manager call; while closed, neither the field nor the device
   * is changed.
   */
  public void setBaudRate(int rate) {
    if (_open) {
      _manager.setBaudRate(rate);
      _baud = rate;
    }
    else
      Report.throwIllegalState("Cannot set baud rate of a closed serial port.");
  }

  public void setCDState(boolean state) {
    setSignalState(TIOCM_CD, state);
  }

  public void setCTSState(boolean state) {
    setSignalState(TIOCM_CTS, state);
  }

  public void setControlSignals(int signal_states) {
    if (_open)
      _manager.setControlSignals(signal_states);
    else
      Report.throwIllegalState("Cannot set signal state to a closed serial port.");
  }

  public void setDSRState(boolean state) {
    setSignalState(TIOCM_DSR, state);
  }

  public void setDTRState(boolean state) {
    setSignalState(TIOCM_DTR, state);
  }

  /**
   * Routed through setPortSettings so the value is range-checked, for example 9 is rejected.
   */
  public void setDataBits(int data_bits) {
      setPortSettings(_baud, _flow, data_bits, _parity, _stopBits);
  }

  public void setFlowControlEnabled(boolean enable) {
      setPortSettings(_baud, enable, _dataBits, _parity, _stopBits);
  }

  public void setLEState(boolean state) {
    setSignalState(TIOCM_LE, state);
  }

  public void setParity(int parity) {
    setPortSettings(_baud, _flow, _dataBits, parity, _stopBits);
  }

  /**
   * Accepts data bits 5 to 8, parity 0 to 2 and stop bits 1 or 2. While open, the manager is
   * updated first, with stop bits before parity. While closed, only the fields change, and open()
   * forwards them only when data bits, parity or stop bits differ from the defaults.
   */
  public void setPortSettings(int baud_rate, boolean flow_control, int data_bits, int parity, int stop_bits) {
    if (data_bits < 5 || data_bits > 8)
      Report.throwIllegalArgument("Serial port data bits can only be included between 5 and 8");
    else if (parity < PARITY_NONE || parity > PARITY_ODD)
      Report.throwIllegalArgument("Serial port parity can only be 0 (None), 1 (Even) or 2 (Odd)");
    else if (stop_bits < 1 || stop_bits > 2)
      Report.throwIllegalArgument("Serial port stop bits can only be 1 or 2");
    else {
      if (_open)
        _manager.setPortSettings(baud_rate, flow_control, data_bits, stop_bits, parity);

      _baud = baud_rate;
      _flow = flow_control;
      _dataBits = data_bits;
      _parity = parity;
      _stopBits = stop_bits;
    }
  }

  public void setRNGState(boolean state) {
    setSignalState(TIOCM_RNG, state);
  }

  public void setRTSState(boolean state) {
    setSignalState(TIOCM_RTS, state);
  }

  public void setStopBits(int stop_bits) {
    setPortSettings(_baud, _flow, _dataBits, _parity, stop_bits);
  }

  /**
   * bytes_written is the count to send, taken from index 0 of the array; it is passed to the
   * manager as both the wrap length and the count.
   */
  public void write(byte[] buffer, int bytes_written) {
    if (_open)
      _manager.write(ByteBuffer.wrap(buffer, 0, bytes_written), bytes_written);
    else
      Report.throwIllegalState("Cannot write to a closed serial port.");
  }

  public void write(ByteBuffer buffer, int bytes_written) {
    if (_open)
      _manager.write(buffer, bytes_written);
    else
      Report.throwIllegalState("Cannot write to a closed serial port.");
  }
  /**
   * Enum overloads; they resolve the path on each call through SerialPorts.getPath().
   */
  public static boolean isAvailable(Context context, SerialPorts name) {
    return isAvailable(context, name.getPath());
  }

  public static boolean isSerialPortAvailable(Context context, SerialPorts portName) {
    return isSerialPortAvailable(context, portName.getPath());
  }

}
