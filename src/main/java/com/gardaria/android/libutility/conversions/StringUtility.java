/*
 * Static string helpers: null-tolerant comparison, hex conversion in both directions, integer
 * checks and parsing, padding, trimming of chosen characters, joining, splitting and tokenizing
 * with escapes, and backslash-style escaping. Most overloads fill in defaults such as a space
 * separator, a double-quote qualifier, a ", " separator or a backslash escape, then delegate to
 * one full implementation. The only shared state is the constant hexArray table used by
 * toHexString. isInteger screens input for both tryParse methods, and charEquals serves
 * trimStartAny and trimEndAny.
 */
package com.gardaria.android.libutility.conversions;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class StringUtility {
    /**
     * Indexed by a 4-bit value from 0 to 15 to give its uppercase hex digit.
     */
    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static boolean equals(String a, String b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null) {
            return false;
        }

        return a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        if (a == null && b == null) {
            return true;
        } else if (a == null || b == null) {
            return false;
        }

        return a.equalsIgnoreCase(b);
    }

    /**
     * Skips an optional 0x or 0X prefix, then reads two characters per byte, high nibble first, so
     * "0x1A2B" gives {0x1A, 0x2B}. With an odd count of digits the last one is ignored, because
     * the array size rounds down and the loop needs i + 1 < len.
     */
    public static byte[] hexStringToByteArray(CharSequence s) {
        int startIndex = 0;
        if (s.length() > 1 && s.charAt(0) == '0' && (s.charAt(1) == 'x' || s.charAt(1) == 'X')) {
            startIndex = 2;
        }
        int len = s.length();
        byte[] data = new byte[(len - startIndex) / 2];
        for (int i = startIndex; i + 1 < len; i += 2) {
            data[(i - startIndex) / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static String ensureNonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * Accepts an optional leading minus followed by one or more ASCII digits only, so a plus sign,
     * spaces or a lone "-" fail. It does not check range, so "99999999999" passes.
     */
    public static boolean isInteger(String s) {
        if(s == null) return false;

        int len = s.length();
        if(len == 0) return false;

        int i = 0;
        if (s.charAt(0) == '-') {
            if (len == 1) return false;
            i = 1;
        }
        for (; i < len; i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') return false;
        }
        return true;
    }

    public interface StringConverter<T> { CharSequence getString(T value); }

    /**
     * The separator is added only once the builder holds text, so leading items that convert to
     * empty strings produce no separator: joining "", "a", "b" with "," gives "a,b".
     */
    public static <T> CharSequence join(StringConverter<T> interfaceImpl, CharSequence separator, T... args) {
        StringBuilder stringBuilder = new StringBuilder();
        for (T obj : args) {
            if (stringBuilder.length() > 0) {
                stringBuilder.append(separator);
            }
            stringBuilder.append(interfaceImpl.getString(obj));
        }
        return stringBuilder.toString();
    }

    public static <T> CharSequence join(StringConverter<T> interfaceImpl, T... args) {
        return join(interfaceImpl, ", ", args);
    }

    public static CharSequence join(CharSequence separator, CharSequence... args) {
        return join(
            new StringConverter<CharSequence>(){
                public CharSequence getString(CharSequence value){ return value; } },
            separator,
            args);
    }

    public static CharSequence join(CharSequence... args) {
        return join(", ", args);
    }

    /**
     * A null input is treated as empty, and input already at size or longer comes back unchanged;
     * "7" padded left to 3 with '0' gives "007".
     */
    private static String padString(String input, int size, char c, boolean left) {
        if (input == null) {
            input = "";
        }
        if (input.length() >= size) {
            return input;
        }

        int charactersToAdd = size - input.length();
        char[] paddingChars = new char[size - input.length()];

        for (int i = 0; i < charactersToAdd; i++) {
            paddingChars[i] = c;
        }
        String padding = new String(paddingChars);

        return left ? padding.concat(input) : input.concat(padding);
    }

    public static String padLeft(String input, int size) {
        return padString(input, size, ' ', true);
    }

    public static String padLeft(String input, int size, char c) {
        return padString(input, size, c, true);
    }

    public static String padRight(String input, int size) {
        return padString(input, size, ' ', false);
    }

    public static String padRight(String input, int size, char c) {
        return padString(input, size, c, false);
    }

    /**
     * The negative lookbehind splits only on a splitCharacter that does not directly follow
     * escapeCharacter, and each piece then has escape-plus-split pairs collapsed, so "a,b\,c" with
     * "," and "\" gives ["a", "b,c"]. String.split drops trailing empty pieces.
     */
    public static String[] splitWithEscape(String input, String splitCharacter, String escapeCharacter) {
        String splitRegex = "(?<!"+Pattern.quote(escapeCharacter)+")"+Pattern.quote(splitCharacter);
        String[] values = input.split(splitRegex);
        for(int i = 0; i < values.length; i++) {
            values[i] = values[i].replace(escapeCharacter + splitCharacter, splitCharacter);
        }
        return values;
    }

    public static String[] tokenize(String input, char separator, char textQualifier) {
        return tokenize(input, separator, textQualifier, '\\');
    }

    public static String[] tokenize(String input) {
        return tokenize(input, ' ', '"', '\\');
    }

    /**
     * Walks the characters with three flags: isQualified marks text inside a qualifier pair, where
     * the separator counts as text; isEscaped marks an unpaired escape just seen; isJustEscaped
     * makes the current character be skipped rather than appended. With the defaults, a "b c" d
     * yields "a", "b c", "d".
     */
    public static String[] tokenize(String input, char separator, char textQualifier, char escapeCharacter) {
        ArrayList<String> output = new ArrayList<String>();
        StringBuilder valueBuffer = new StringBuilder();
        char[] charBuffer = input.toCharArray();
        boolean isEscaped = false;
        boolean isQualified = false;
        boolean isJustEscaped = false;
        for (char c : charBuffer) {
            // A first escape character is swallowed, and a second in a row clears the flag and is
            // appended, so a doubled escape yields one.
            if(c == escapeCharacter) {
                isEscaped = !isEscaped;
                isJustEscaped = isEscaped;
            } else if(c == textQualifier) {
                // An escaped qualifier is kept as a literal, while an unescaped one toggles
                // quoting and is itself dropped.
                if(isEscaped) {
                    isEscaped = false;
                } else {
                    isQualified = !isQualified;
                    isJustEscaped = true;
                }
            }

            if (c ==  separator && !isQualified) {
                // Runs of separators produce no empty tokens between them.
                if (valueBuffer.length() > 0) {
                    output.add(valueBuffer.toString());
                    valueBuffer.delete(0, valueBuffer.length());
                }
            } else {
                if(isJustEscaped) {
                    isJustEscaped = false;
                    continue;
                }
                valueBuffer.append(c);
            }
        }

        // The last buffer is always added, so empty input yields one empty string and a trailing
        // separator yields a trailing empty token.
        output.add(valueBuffer.toString());
        return output.toArray(new String[]{});
    }

    public static String escape(String input) {
        return escape(input, '\\');
    }

    /**
     * Backslash, backspace, form feed, newline, carriage return and tab each become
     * escapeCharacter followed by a letter, with backslash kept as itself. With the default
     * escape, a newline becomes the two characters \ and n, and unescape turns them back.
     */
    public static String escape(String input, char escapeCharacter) {
        StringBuilder sb = new StringBuilder();
        char[] charBuffer = input.toCharArray();
        for (char c : charBuffer) {
            switch (c) {
                case '\\':
                    sb.append(escapeCharacter).append('\\');
                    break;
                case '\b':
                    sb.append(escapeCharacter).append('b');
                    break;
                case '\f':
                    sb.append(escapeCharacter).append('f');
                    break;
                case '\n':
                    sb.append(escapeCharacter).append('n');
                    break;
                case '\r':
                    sb.append(escapeCharacter).append('r');
                    break;
                case '\t':
                    sb.append(escapeCharacter).append('t');
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String unescape(String input) {
        return unescape(input, '\\');
    }

    /**
     * Treats escapeCharacter as a prefix. Doubled, it gives one escapeCharacter; followed by b, f,
     * n, r or t, it gives that control character; followed by anything else, it throws
     * RuntimeException. A lone escapeCharacter at the very end is dropped without error.
     */
    public static String unescape(String input, char escapeCharacter) {
        StringBuilder sb = new StringBuilder();
        char[] charBuffer = input.toCharArray();
        boolean isEscaped = false;
        for (char c : charBuffer) {
            if (c == escapeCharacter) {
                if (!isEscaped) {
                    isEscaped = true;
                } else {
                    sb.append(escapeCharacter);
                    isEscaped = false;
                }
            } else {
                if (!isEscaped) {
                    sb.append(c);
                } else {
                    switch (c) {
                        case 'b':
                            sb.append('\b');
                            break;
                        case 'f':
                            sb.append('\f');
                            break;
                        case 'n':
                            sb.append('\n');
                            break;
                        case 'r':
                            sb.append('\r');
                            break;
                        case 't':
                            sb.append('\t');
                            break;
                        default:
                            throw new RuntimeException("Unrecognized character escape sequence: " + escapeCharacter + c);
                    }

                    isEscaped = false;
                }
            }
        }

        return sb.toString();
    }

    public static Integer tryParseInt(String value) {
        return tryParseInt(value, null);
    }

    /**
     * isInteger rejects malformed text first, and the catch covers values outside int range, so
     * "3000000000" returns defaultValue.
     */
    public static Integer tryParseInt(String value, Integer defaultValue) {
        if (isInteger(value)) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static Long tryParseLong(String value) {
        return tryParseLong(value, null);
    }

    /**
     * Same steps as the int version, but against the long range.
     */
    public static Long tryParseLong(String value, Long defaultValue) {
        if (isInteger(value)) {
            try {
                return Long.parseLong(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Callers keep index within bounds; the emptiness check only guards against a null or empty s.
     */
    private static boolean charEquals(String s, int index, char ...characters){
        if(s == null || s.isEmpty()) {
            return false;
        }

        char value = s.charAt(index);
        for(char c : characters) {
            if(value == c) {
                return true;
            }
        }

        return false;
    }

    public static String trimStart(String s, char ch){
        if(s == null || s.isEmpty()) {
            return s;
        }

        int startIndex = 0;
        while(startIndex < s.length() && s.charAt(startIndex) == ch) {
            ++startIndex;
        }
        return s.substring(startIndex);
    }

    public static String trimStart(String s) {
        return trimStart(s, ' ');
    }

    public static String trimStartAny(String s, char ... characters){
        if(s == null || s.isEmpty()) {
            return s;
        }

        int startIndex = 0;
        while(startIndex < s.length() && charEquals(s, startIndex, characters)) {
            ++startIndex;
        }
        return s.substring(startIndex);
    }

    public static String trim(String s, char ch) {
        if(s == null || s.isEmpty()) {
            return s;
        }

        String chAsString = Character.toString(ch);
        // Skips the scan when neither end holds ch.
        if(s.startsWith(chAsString) || s.endsWith(chAsString)) {
            int startIndex = 0;
            while(startIndex < s.length() && s.charAt(startIndex) == ch) {
                ++startIndex;
            }
            int endIndex = s.length() - 1;
            // Stopping at startIndex keeps the range valid. For a string made only of ch,
            // startIndex reaches the length, the loop never runs and the result is empty.
            while(endIndex > startIndex && s.charAt(endIndex) == ch) {
                --endIndex;
            }
            s = s.substring(startIndex, endIndex+1);
        }
        return s;
    }

    public static String trim(String s) {
        return trim(s, ' ');
    }

    public static String trimEnd(String s, char ch){
        if(s == null || s.isEmpty()) {
            return s;
        }

        int lastIndex = s.length() - 1;
        // Input made only of ch leaves lastIndex at -1, which gives the empty string.
        while(lastIndex >= 0 && s.charAt(lastIndex) == ch) {
            --lastIndex;
        }
        return s.substring(0, lastIndex+1);
    }

    public static String trimEndAny(String s, char ... characters){
        if(s == null || s.isEmpty()) {
            return s;
        }

        int lastIndex = s.length() - 1;
        while(lastIndex >= 0 && charEquals(s, lastIndex, characters)) {
            --lastIndex;
        }
        return s.substring(0, lastIndex+1);
    }

    public static String toHexString(int i) {
        // ByteBuffer writes big-endian, so 0x1234 gives "00001234" with the most significant byte
        // first; the long version gives 16 digits.
        ByteBuffer bb = ByteBuffer.allocate(Integer.SIZE/Byte.SIZE);
        bb.putInt(i);
        return toHexString(bb.array());
    }

    public static String toHexString(long l) {
        ByteBuffer bb = ByteBuffer.allocate(Long.SIZE/Byte.SIZE);
        bb.putLong(l);
        return toHexString(bb.array());
    }

    public static String toHexString(byte value) {
        byte[] bytes = new byte[1];
        bytes[0] = value;
        return toHexString(bytes, 1);
    }

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, bytes.length);
    }

    public static String toHexString (byte[] bytes, int length) {
        return toHexString(bytes, length, null);
    }

    /**
     * Writes the first length bytes as two digits each, with a separator between bytes but not
     * after the last, so {0xAB, 0xCD} with ':' fills a 5-char buffer as "AB:CD". length must not
     * exceed bytes.length. With length 0 and a separator, Math.max keeps the buffer size at 0
     * instead of -1.
     */
    public static String toHexString (byte[] bytes, int length, Character separator) {
        int characterCount = 2;
        if(separator != null) {
            characterCount = 3;
        }
        int bufferLength = Math.max(0, length * characterCount - (separator == null ? 0 : 1));
        char[] hexChars = new char[bufferLength];
        int j;
        for (int i = 0; i < length; ++i) {
            j = bytes[i];
            int b = (i * characterCount);
            // Masking with 0xFF before the shift removes the sign extension of negative bytes:
            // byte -1 becomes 255, so both nibbles are 15 and print as "FF".
            hexChars[b] = hexArray[(j & 0xFF) >>> 4];
            hexChars[b + 1] = hexArray[j & 0xF];
            // The bound check stops a separator after the final byte, where b + 2 equals
            // bufferLength.
            if(separator != null && (b+2) < bufferLength) {
                hexChars[b + 2] = separator;
            }
        }
        return new String(hexChars);
    }
}
