/*
 * Builds a line of text from strings and numbers, with each number rendered by
 * SerializeData.ToHexString and an optional separator between entries. Every Add returns this for
 * chaining, and toString returns the text built so far.
 */
package com.gardaria.protocols.Utils;

import com.gardaria.protocols.SerializeData;

public class HexPrinter
{
    StringBuilder _sb;
    String _sep;

    public HexPrinter() {
        _sb = new StringBuilder();
        _sep = null;
    }
    public HexPrinter(String separator) {
        _sb = new StringBuilder();
        _sep = separator;
    }

    private void AddSeparator() {
        // The separator goes only before later entries, judged by buffer length: with "-",
        // Add("a").Add("b") gives "a-b", but an empty first string leaves the buffer empty, so the
        // next entry gets no separator.
        if(_sb.length() > 0 && _sep != null) _sb.append(_sep);
    }

    public HexPrinter Add(String str) {
        AddSeparator();
        _sb.append(str);
        return this;
    }
    public HexPrinter Add(byte b) {
        AddSeparator();
        _sb.append(SerializeData.ToHexString(b));
        return this;
    }
    public HexPrinter Add(short sh) {
        AddSeparator();
        _sb.append(SerializeData.ToHexString(sh));
        return this;
    }
    public HexPrinter Add(int c) {
        AddSeparator();
        _sb.append(SerializeData.ToHexString(c));
        return this;
    }
    public HexPrinter Add(long l) {
        AddSeparator();
        _sb.append(SerializeData.ToHexString(l));
        return this;
    }
    public HexPrinter Add(byte[] b) {
        AddSeparator();
        _sb.append(SerializeData.ToHexString(b));
        return this;
    }

    @Override
    public String toString() {
        return _sb.toString();
    }
}
