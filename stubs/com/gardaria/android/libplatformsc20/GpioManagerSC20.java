package com.gardaria.android.libplatformsc20;

import android.content.Context;

import com.gardaria.android.libplatforms.GpioManagerInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the SC20 platform library's GPIO manager, which drives the kernel's GPIO lines.
 * Here the board's lines live in memory, shared by every manager, and behave as the kernel's do:
 * a line must be opened (exported) before use, starts as an input reading 0, takes writes only
 * while it is an output, and reports its direction as "in" or "out". Unknown pins fail to open.
 */
public class GpioManagerSC20 implements GpioManagerInterface {
    private static final Map<Integer, Line> BOARD = new HashMap<>();

    private static final class Line {
        int value;
        String direction = "in";
        int activeLow;
    }

    private final int _pin;
    private Line _line;

    public GpioManagerSC20(Context context, int pin) {
        _pin = pin;
    }

    @Override
    public int openGpio() {
        Integer kernelLine = DigitalsSC20.fromID(_pin);
        if (kernelLine == null) {
            return -1;
        }
        synchronized (BOARD) {
            Line line = BOARD.get(kernelLine);
            if (line == null) {
                line = new Line();
                BOARD.put(kernelLine, line);
            }
            _line = line;
        }
        return 0;
    }

    @Override
    public void closeGpio() {
        _line = null;
    }

    @Override
    public void writeGpio(int value) {
        Line line = _line;
        if (line != null && line.direction.equals("out")) {
            line.value = value != 0 ? 1 : 0;
        }
    }

    @Override
    public int readGpio() {
        Line line = _line;
        return line == null ? -1 : line.value;
    }

    @Override
    public void setDirGpio(String value) {
        Line line = _line;
        if (line != null && (value.equals("in") || value.equals("out"))) {
            line.direction = value;
        }
    }

    @Override
    public String getDirGpio() {
        Line line = _line;
        return line == null ? "error" : line.direction;
    }

    @Override
    public void setActiveLow(int value) {
        Line line = _line;
        if (line != null) {
            line.activeLow = value != 0 ? 1 : 0;
        }
    }

    @Override
    public int getActiveLow() {
        Line line = _line;
        return line == null ? -1 : line.activeLow;
    }
}
