/*
 * Looks up one attribute value in an X.500 name, using the principal's RFC 2253 string.
 * getValueByKeyword copies that string into chars and walks it attribute by attribute. For each
 * attribute it calls parseKeyword, then one value parser chosen by the value's first character,
 * until a key matches case-insensitively. The value parsers decode escapes in place, writing into
 * chars behind the read cursor. They share the cursor fields, so each must leave pos on the
 * separator or the end. For "CN=a.example,O=Org" and keyword "o", CN's value is skipped and "Org"
 * is returned.
 */
package app.network;

import javax.security.auth.x500.X500Principal;

public final class X500NameParser {

    public final String name;
    public final int length;
    /**
     * Rebuilt from name on every lookup because the value parsers overwrite it.
     */
    public char[] chars;
    /**
     * Read cursor into chars; begin and end bound the current keyword or decoded value, and
     * valueEnd marks where an unquoted value stops before a run of spaces.
     */
    public int pos;
    public int begin;
    public int end;
    public int valueEnd;

    public X500NameParser(X500Principal principal) {
        this.name = principal.getName("RFC2253");
        this.length = this.name.length();
    }

    /**
     * Returns null only when nothing but spaces remains; otherwise it leaves pos on the value's
     * first non-space character, and a keyword with no '=' throws.
     */
    private String parseKeyword() {
        // skip preceding space chars
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
        if (pos == length) {
            return null;
        }
        // mark the beginning
        begin = pos;
        pos++;
        // scan the keyword
        while (pos < length && chars[pos] != '=' && chars[pos] != ' ') {
            pos++;
        }
        if (pos >= length) {
            // unexpected name end
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        // mark the end
        end = pos;
        // Spaces between keyword and '=' are allowed, as in "CN = x"; end was already fixed at the
        // first space, so they stay out of the keyword.
        if (chars[pos] == ' ') {
            while (pos < length && chars[pos] != '=' && chars[pos] == ' ') {
                pos++;
            }
            if (chars[pos] != '=' || pos == length) {
                // unexpected end of name
                throw new IllegalStateException("Unexpected end of DN: " + name);
            }
        }
        pos++; //skip '=' char
        // skip trailing space chars before value
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
        // in case of oid print out its value as well
        if ((end - begin > 4) && (chars[begin + 3] == '.')
                && (chars[begin] == 'O' || chars[begin] == 'o')
                && (chars[begin + 1] == 'I' || chars[begin + 1] == 'i')
                && (chars[begin + 2] == 'D' || chars[begin + 2] == 'd')) {
            begin += 4;
        }
        return new String(chars, begin, end - begin);
    }

    /**
     * Entered with pos on the opening quote. Escapes consume more input than they produce, so end
     * can trail pos; the quoted value "a\,b" decodes to a,b, and a missing closing quote throws.
     */
    private String parseQuotedValue() {
        pos++;
        begin = pos;
        end = begin;

        while (true) {
            if (pos == length) {
                // unexpected name end
                throw new IllegalStateException("Unexpected end of DN: " + name);
            }
            if (chars[pos] == '"') {
                // closing quotation mark
                // get the value string
                pos++;
                break;
            } else if (chars[pos] == '\\') {
                chars[end] = readEscapedChar();
            } else {
                // just add char
                chars[end] = chars[pos];
            }
            pos++;
            end++;
        }
        // skip trailing space chars before comma or semicolon.
        while (pos < length && chars[pos] == ' ') {
            pos++;
        }
        return new String(chars, begin, end - begin);
    }

    private String parseHexValue() {
        // Requires at least five characters from the '#': the hash plus two hex-encoded bytes.
        if (pos + 4 >= length) {
            // encoded BER (always starts with hash) must be at least 4 chars
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        begin = pos;
        pos++;
        while (true) {
            if (pos == length || chars[pos] == '+' || chars[pos] == ','
                    || chars[pos] == ';') {
                end = pos;
                break;
            }
            if (chars[pos] == ' ') {
                end = pos;
                pos++;
                while (pos < length && chars[pos] == ' ') {
                    pos++;
                }
                break;
            } else if ((chars[pos] >= 'A') && (chars[pos] <= 'F')) {
                // Lowercases A to F in place, so the returned text comes out in one case; 32 is
                // the ASCII case offset.
                chars[pos] += 32; //to low case
            }
            pos++;
        }
        // verify length of hex string
        int hexLen = end - begin;
        // A '#' plus an even digit count makes hexLen odd: "#04024869" gives 9 and passes, while
        // "#0402486" gives 8 and throws.
        if (hexLen < 5 || (hexLen & 1) == 0) {
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        // get encoded BER
        byte[] ber = new byte[hexLen / 2];
        // readHexByte throws on any non-hex pair, so this loop rejects bad digits; the method
        // still returns the lowercased '#' text, not decoded bytes.
        for (int i = 0, p = begin + 1; i < ber.length; i++, p += 2) {
            ber[i] = (byte) readHexByte(p);
        }
        return new String(chars, begin, hexLen);
    }

    /**
     * Stops at an unescaped ',', '+' or ';' without consuming it, or at the end of the name.
     */
    private String parseEscapedValue() {
        begin = pos;
        end = pos;

        while (pos < length) {
            switch (chars[pos]) {
                case '\\': {
                    // escaped character
                    chars[end++] = readEscapedChar();
                    // readEscapedChar leaves pos on the escape's last character, so this steps
                    // past it.
                    pos++;
                }
                break;
                case ',':
                case '+':
                case ';':
                    // separator char. Stop parsing.
                    return new String(chars, begin, end - begin);
                case ' ':
                    // Spaces are copied provisionally; if only a separator or the end follows,
                    // valueEnd trims them, so "ab  ,c" yields "ab" while "a b" keeps its inner
                    // space.
                    valueEnd = end;
                    // space char, it can be a separator,
                    // or it can be trailing space char,
                    // or it can be just space char inside the value
                    pos++;
                    chars[end++] = ' ';
                    while (pos < length && chars[pos] == ' ') {
                        chars[end++] = ' ';
                        pos++;
                    }
                    if (pos == length || chars[pos] == ',' || chars[pos] == '+'
                            || chars[pos] == ';') {
                        // separator char or trailing space char.
                        // Stop parsing
                        return new String(chars, begin, valueEnd - begin);
                    }
                    break;
                default:
                    chars[end++] = chars[pos++];
                    break;
            }
        }
        return new String(chars, begin, end - begin);
    }

    /**
     * Called with pos on the backslash. A listed special character such as "\," yields the
     * character itself; anything else is read as hex-encoded UTF-8, so "\41" yields 'A'. Leaves
     * pos on the last consumed character.
     */
    private char readEscapedChar() {
        char ec;
        pos++;
        if (pos == length) {
            throw new IllegalStateException("Unexpected end of DN: " + name);
        }
        switch (chars[pos]) {
            case '"':
            case '\\':
            case ',':
            case '=':
            case '+':
            case '<':
            case '>':
            case '#':
            case ';':
            case ' ':
            case '*':
            case '%':
            case '_':
                ec = chars[pos];
                break;
            default:
                ec = readUtf8Char();
                break;
        }
        return ec;
    }
    /**
     * Decodes UTF-8 written as backslash-separated hex pairs: for "\C3\A9", lead 0xC3 gives r=3
     * and one continuation byte, 0xA9 passes the 10xxxxxx check, and (3<<6)+41 = 233, 'é'. A bad
     * lead, a missing backslash or a bad continuation gives '?'.
     */
    private char readUtf8Char() {
        int count = 1;
        int b = readHexByte(pos);
        pos++;
        if (b < 0x80) {
            return (char) b;
        } else if (b >= 0xC0 && b <= 0xF7) {
            int r = 0;
            if (b <= 0xDF) {
                r = b & 31;
                count = 1;
            } else if (b <= 0xEF) {
                r = b & 15;
                count = 2;
            } else {
                r = b & 7;
                count = 3;
            }
            for (int i = 0; i < count; i++) {
                pos++;
                if (pos == length || chars[pos] != '\\') {
                    return '?';
                }
                pos++;
                b = readHexByte(pos);
                pos++;
                if ((b & 0xC0) != 0x80) {
                    return '?';
                }
                r = (r << 6) + (b & 63);
            }
            return (char) r;
        } else {
            return '?';
        }
    }
    /**
     * Reads the digits at p and p+1 without moving pos; 'a'-87 and 'A'-55 both give 10, so "3F" is
     * 63. Throws unless both are hex and p+1 lies inside the name.
     */
    private int readHexByte(int p) {
        if (p + 1 >= length) {
             throw new IllegalStateException("Malformed DN: " + name);
         }
         int b1, b2;
         if ((chars[p] >= '0') && (chars[p] <= '9')) {
             b1 = chars[p] - '0';
         } else if ((chars[p] >= 'a') && (chars[p] <= 'f')) {
             b1 = chars[p] - 87;
         } else if ((chars[p] >= 'A') && (chars[p] <= 'F')) {
             b1 = chars[p] - 55;
         } else {
             // invalid char
             throw new IllegalStateException("Malformed DN: " + name);
         }
         if ((chars[p + 1] >= '0') && (chars[p + 1] <= '9')) {
             b2 = chars[p + 1] - '0';
         } else if ((chars[p + 1] >= 'a') && (chars[p + 1] <= 'f')) {
             b2 = chars[p + 1] - 87;
         } else if ((chars[p + 1] >= 'A') && (chars[p + 1] <= 'F')) {
             b2 = chars[p + 1] - 55;
         } else {
             // invalid char
             throw new IllegalStateException("Malformed DN: " + name);
         }
         return (b1 << 4) + b2;
     }

    /**
     * Returns the first matching value in string order, or null when nothing matches or the name
     * is empty; the state reset lets one parser be queried repeatedly.
     */
    public String getValueByKeyword(String keyword) {
        String resKey = "";
        String resVal = "";
        pos = 0;
        begin = 0;
        end = 0;
        valueEnd = 0;
        chars = name.toCharArray();

        resKey = parseKeyword();
        if (resKey == null) {
            // empty name
            return null;
        }
        while (true) {
            resVal = "";
            if (pos == length) {
                return null;
            }
            // switch based on the first character of attribute value
            switch (chars[pos]) {
                case '"':
                    resVal = parseQuotedValue();
                    break;
                case '#':
                    resVal = parseHexValue();
                    break;
                case '+':
                case ',':
                case ';':
                    // empty attribute value
                    resVal = "";
                    break;
                default:
                    resVal = parseEscapedValue();
                    break;
            }
            if (keyword.equalsIgnoreCase(resKey)) {
                return resVal;
            }
            if (pos >= length) {
                return null;
            }
            // A multi-valued RDN's '+' is treated like ','; any other character after a value
            // means the name is malformed.
            if (chars[pos] == ',' || chars[pos] == ';' || chars[pos] == '+') {
                pos++;
            } else {
                // unexpected char
                throw new IllegalStateException("Malformed DN: " + name);
            }
            resKey = parseKeyword();
            // A separator with no keyword after it, such as a trailing comma, is malformed.
            if (resKey == null) {
                throw new IllegalStateException("Malformed DN: " + name);
            }
        }
    }
}
