package com.gardaria.android.libutility.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogTest {
    /** Keeps each line with its level. */
    static class Recorder extends Logger {
        final List<String> lines = new ArrayList<>();
        boolean closed;
        Recorder(String name) { super(name); }
        private int add(String level, String m) { lines.add(level + " " + m); return m.length(); }
        @Override public void close() { closed = true; }
        @Override public int d(String m) { return add("D", m); }
        @Override public int e(String m) { return add("E", m); }
        @Override public int i(String m) { return add("I", m); }
        @Override public int raw(String c) { return add("RAW", c); }
        @Override public int rawLine(String c) { return add("RAW", c); }
        @Override public int v(String m) { return add("V", m); }
        @Override public int w(String m) { return add("W", m); }
        @Override public int wtf(String m) { return add("F", m); }
    }

    @Test
    public void messagesGoToTheTagsLoggerWithTheirStackTrace() {
        Recorder meter = new Recorder("meter");
        Log.setLogger("meter", meter);
        Log.i("meter", "hired");
        Log.e("meter", "link lost: ", new IOException("cable unplugged"));

        assertEquals("I hired", meter.lines.get(0));
        assertTrue(meter.lines.get(1), meter.lines.get(1).startsWith("E link lost: java.io.IOException: cable unplugged"));

        Recorder replacement = new Recorder("meter");
        Log.setLogger("meter", replacement);
        assertTrue(meter.closed);
        assertSame(replacement, Log.getLogger("meter"));
    }

    @Test
    public void newTagsUseTheDefaultBuilderWhichCannotBeNull() {
        List<Recorder> built = new ArrayList<>();
        Log.setDefaultLogger(new LoggerBuilder() {
            @Override
            public Logger create(String tag) {
                Recorder r = new Recorder(tag);
                built.add(r);
                return r;
            }
        });
        try {
            Log.w("gps-" + System.nanoTime(), "no fix");
            assertEquals("W no fix", built.get(0).lines.get(0));
            assertThrows(IllegalArgumentException.class, () -> Log.setDefaultLogger(null));
        } finally {
            Log.setDefaultLogger(LogcatLogger.BUILDER);
        }
    }
}
