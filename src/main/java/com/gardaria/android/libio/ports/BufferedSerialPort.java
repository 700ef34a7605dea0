/*
 * Puts a byte queue in front of the base port. After open(), a background thread repeatedly reads
 * from the underlying port into a direct 1024-byte buffer, appends the bytes to a queue under the
 * queue's lock, raises an atomic size counter and sets an event. The public read methods wait on
 * that event until bytes are queued or the port closes, then drain as many bytes as fit. close()
 * sets the event so that blocked readers wake up and return 0.
 */
package com.gardaria.android.libio.ports;

import android.content.Context;
import android.util.Log;

import com.gardaria.android.libutility.concurrent.ManualResetEvent;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChangeTask;
import unnamed.Report;

public class BufferedSerialPort extends SerialPort {

  private static final String TAG = BufferedSerialPort.class.getSimpleName();

  /**
   * Guarded by synchronizing on the queue itself, both by the reader thread and by callers
   * draining it.
   */
  private final Queue<Byte> _readBuffer = new ArrayDeque<>();
  /**
   * Tracks the queue size and changes only inside the queue lock, so getBytesToRead() and the wait
   * loop in read() can check it without taking the lock.
   */
  private final AtomicInteger _readBufferSize = new AtomicInteger(0);
  /**
   * Stays set until reset; set after each batch is queued and on close().
   */
  private ManualResetEvent _dataAvailableEvent = new ManualResetEvent(false);

  public BufferedSerialPort(Context context, String port_name, int baud_rate) {
    super(context, port_name, baud_rate);
  }

  public BufferedSerialPort(Context context,
      String port_name, int baud_rate, boolean enable_flow_control)
  {
    super(context, port_name, baud_rate, enable_flow_control);
  }

  public BufferedSerialPort(Context context,
      String port_name, int baud_rate, boolean enable_flow_control,
      int data_bits, int parity, int stop_bits)
  {
    super(context, port_name, baud_rate, enable_flow_control, data_bits, parity, stop_bits);
  }

  public BufferedSerialPort(Context context, SerialPorts port_name, int baud_rate) {
    super(context, port_name, baud_rate);
  }

  public BufferedSerialPort(Context context,
      SerialPorts port_name, int baud_rate, boolean enable_flow_control)
  {
    super(context, port_name, baud_rate, enable_flow_control);
  }

  public BufferedSerialPort(Context context,
      SerialPorts port_name, int baud_rate, boolean enable_flow_control,
      int data_bits, int parity, int stop_bits)
  {
    super(context, port_name, baud_rate, enable_flow_control, data_bits, parity, stop_bits);
  }

  /* Entry point of the reader thread started in open(). */
  public static void runReader(BufferedSerialPort port) { port.readLoop(); }

  /**
   * The inner catch logs and keeps looping, so one failed read does not end the thread. Errors
   * seen after close are not logged.
   */
  private void readLoop() {
    try {
      ByteBuffer buffer = ByteBuffer.allocateDirect(1024);

      while (isOpen()) {
        try {
          buffer.clear();

          // super.read() calls the manager directly; calling this class's override here would make
          // the reader wait on its own empty queue.
          int bytes_read = super.read(buffer);

          // The port may have closed while the read was blocked; bytes from such a read are
          // dropped.
          if (isOpen() && bytes_read > 0) {
            // Sets the limit to the bytes just read and the position to 0, so get() returns them
            // in order.
            buffer.flip();

            synchronized (_readBuffer) {
              for (int i = 0; i < bytes_read; i++)
                _readBuffer.add(buffer.get());

              _readBufferSize.addAndGet(bytes_read);
            }

            _dataAvailableEvent.set();
          }
        } catch (Exception e) {
          if (isOpen())
            Log.e(TAG, "Exception in serial port reader loop: " + e.toString());
        }
      }
    } catch (Exception e) {
      if (isOpen())
        Log.e(TAG, "Exception in serial port reader thread: " + e.toString());
    }
  }

  @Override
  public void close() {
    // _open is cleared before the event is set. A waiting reader that wakes therefore sees the
    // port as closed and leaves its loop instead of resetting the event and waiting again.
    super.close();
    _dataAvailableEvent.set();
  }

  /**
   * Clears the queue and the counter together under the lock. The event is left as it is, so a
   * later read() wakes once, finds 0 bytes and waits again.
   */
  public void discardReadBuffer() {
    synchronized (_readBuffer) {
      _readBuffer.clear();
      _readBufferSize.set(0);
    }
  }

  /**
   * A snapshot taken without the lock; the reader thread may add bytes right after it is taken.
   */
  public int getBytesToRead() {
    return _readBufferSize.get();
  }

  @Override
  public void open() {
    super.open();
    // Started only after super.open() has set _open, since readLoop exits at once while isOpen()
    // is false.
    new Thread(new ChangeTask(11, this)).start();
  }

  @Override
  public int read(byte[] buffer) {
    // Delegates to this class's read(ByteBuffer), so the bytes come from the queue rather than the
    // device.
    if (isOpen())
      return read(ByteBuffer.wrap(buffer));
    else {
      Report.throwIllegalState("Cannot read from a closed serial port.");
      return 0;
    }
  }

  @Override
  public int read(ByteBuffer buffer) {
    if (isOpen()) {
      /* Block until data is available. There are some (rare) race conditions here but nothing
        with that should break the loop - calling read() should return 0 if the port was closed. */
      if (_readBufferSize.get() == 0) {
        try {
          do {
            // Resetting after each wake means the next wait blocks until the reader or close()
            // sets the event again. The loop condition then rechecks both the count and the open
            // state.
            _dataAvailableEvent.waitOne();
            _dataAvailableEvent.reset();
          } while (_readBufferSize.get() == 0 && isOpen());
        }
        catch (InterruptedException e) {
          Log.e(TAG, "Exception in serial port read: " + e.toString());
          // Restores the interrupt flag that the wait cleared, so callers can still see it.
          Thread.currentThread().interrupt();
        }

        // Reached with nothing queued when the port closed or the wait was interrupted.
        if (_readBufferSize.get() == 0)
          return 0;
      }

      // Moves at most the buffer's remaining space; e.g. an empty 1024-byte buffer with 3000 queued
      // takes 1024 and leaves 1976 for the next call.
      int bytes_transferred;

      synchronized (_readBuffer) {
        // Uses the queue's own size under the lock, which matches the counter because both change
        // in the same locked blocks.
        bytes_transferred = Math.min(buffer.remaining(), _readBuffer.size());
        for (int i = 0; i < bytes_transferred; i++)
          buffer.put(_readBuffer.remove());

        _readBufferSize.addAndGet(-bytes_transferred);
      }

      return bytes_transferred;
    }
    else {
      Report.throwIllegalState("Cannot read from a closed serial port.");
      return 0;
    }
  }
}
