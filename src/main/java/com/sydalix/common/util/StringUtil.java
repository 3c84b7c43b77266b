/*
 * Stateless string helpers: quoting and unquoting, whitespace cleanup, lenient number parsing that
 * falls back to 0, one-decimal rounding, hex encoding, and reading a zero-terminated UTF-8 string
 * out of a ByteBuffer. removeDoubleQuote is also used by NetworkUtil to clean saved Wi-Fi names.
 */
package com.sydalix.common.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * Digit table indexed by a nibble value from 0 to 15 in toHexString.
     */
    private static final String HEXES = "0123456789ABCDEF";

    private static String convert(byte[] bytes) {
        if (bytes != null) {
            try {
                return new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so the checked exception is
                // only wrapped as an Error.
                throw new Error(e);
            }
        }
        return null;
    }

    /**
     * add Double Quote for string
     *
     * @param string target string
     * @return the added string
     */
    public static String doubleQuote(String string) {
        if (string == null) {
            return null;
        }
        // A string that already starts and ends with a quote is returned as is, so quoting twice
        // gives the same result as quoting once.
        if (string.startsWith("\"") && string.endsWith("\"")) {
            return string;
        }
        return String.format("\"%s\"", string);
    }

    /**
     * Consumes bytes from the buffer's position up to a zero byte or its limit; the zero is
     * consumed but not kept, so the position ends just past it, and an empty run gives "".
     */
    public static String readStringByByteArray(ByteBuffer data) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (data.position() < data.limit()) {
            byte b = data.get();
            if (b == 0) {
                break;
            }
            output.write(b);

        }
        return convert(output.toByteArray());
    }


    /**
     * remove Double Quote for string
     *
     * @param string target string
     * @return the removed string
     */
    public static String removeDoubleQuote(String string) {
        if (string == null) {
            return null;
        }
        // The length > 1 test keeps a lone quote character from counting as both ends; a quoted ab
        // becomes ab.
        if (string.length() > 1 && string.startsWith("\"") && string.endsWith("\"")) {
            return string.substring(1, string.length() - 1);
        }
        return string;
    }

    public static String removeSpace(String str) {
        // Each space becomes a line break, while tabs and other whitespace are kept.
        return str.replace(" ", "\n");
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // The \s* branch matches every whitespace run, so all spaces, tabs and line breaks are
            // removed; null gives "".
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    public static String roundToOneDecimal(String src) {
        // Only strings longer than three characters are rounded, so "2.25" becomes "2.3" while
        // "1.5" is returned untouched; text that does not parse rounds as 0 to "0.0".
        if (src != null && src.length() > 3) {
            double number = 0;
            try {
                number = Double.parseDouble(src);
            } catch (NumberFormatException e) {
                number = 0;
            }

            BigDecimal bd = new BigDecimal(number);
            bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP);
            src = String.valueOf(bd.doubleValue());
        }
        return src;
    }

    public static int stringHexToInt(String source) {
        int resultInt;
        try {
            // Accepts plain hex digits only, so "ff" gives 255 while "0xff" or null fails and
            // gives 0.
            resultInt = Integer.parseInt(source, 16);
        } catch (NumberFormatException e) {
            resultInt = 0;
            e.printStackTrace();
        }
        return resultInt;
    }

    /**
     * string to float
     *
     * @param source string
     * @return target float value ,if exception return 0
     */
    public static float stringToFloat(String source) {
        float resultFloat;
        try {
            // Float.parseFloat throws NullPointerException for null, which is why that is caught
            // too.
            resultFloat = Float.parseFloat(source);
        } catch (NumberFormatException | NullPointerException e) {
            resultFloat = 0;
            e.printStackTrace();
        }
        return resultFloat;
    }

    /**
     * string to int
     *
     * @param source string
     * @return target int, if exception return 0
     */
    public static int stringToInt(String source) {
        int resultInt;
        try {
            // Integer.parseInt reports null as a NumberFormatException, so null also gives 0.
            resultInt = Integer.parseInt(source);
        } catch (NumberFormatException e) {
            resultInt = 0;
            e.printStackTrace();
        }
        return resultInt;
    }

    /**
     * string to long
     *
     * @param source string
     * @return target long, if exception return 0
     */
    public static long stringToLong(String source) {
        long resultLong;
        try {
            resultLong = Long.parseLong(source);
        } catch (NumberFormatException e) {
            resultLong = 0;
            e.printStackTrace();
        }
        return resultLong;
    }

    /**
     * Convert byte array to hex string
     *
     * @param bytes
     * @return toHexString
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (final byte b : bytes) {
            // Masking with 0xF0 before shifting drops the sign extension of negative bytes, so
            // {0x1F, (byte) 0xA0} gives "1FA0".
            sb.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return sb.toString();
    }
}
