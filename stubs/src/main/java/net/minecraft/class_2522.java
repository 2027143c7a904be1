// Stand-in for Minecraft's StringNbtReader, written from hac_remaster's calls; not the real thing.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Reads the SNBT that NbtElement.toString() writes (compounds, lists, int arrays, strings, suffixed numbers). */
public final class class_2522 {
    private final String text;
    private int pos;

    private class_2522(String text) { this.text = text; }

    public static class_2487 method_67315(String snbt) {
        class_2522 reader = new class_2522(snbt);
        reader.skip();
        if (reader.peek() != '{') throw reader.error("Expected '{'");
        class_2520 value = reader.value();
        reader.skip();
        if (reader.pos < snbt.length()) throw reader.error("Trailing data");
        return (class_2487) value;
    }

    private class_2520 value() {
        skip();
        char c = peek();
        if (c == '{') return compound();
        if (c == '[') return list();
        if (c == '"' || c == '\'') return new class_2519(quoted());
        String token = token();
        if (token.isEmpty()) throw error("Expected a value");
        return scalar(token);
    }

    private class_2487 compound() {
        pos++;
        class_2487 compound = new class_2487();
        skip();
        if (peek() == '}') { pos++; return compound; }
        while (true) {
            skip();
            boolean quotedKey = peek() == '"' || peek() == '\'';
            String key = quotedKey ? quoted() : token();
            if (key.isEmpty() && !quotedKey) throw error("Expected a key");
            skip();
            expect(':');
            compound.method_10566(key, value());
            skip();
            if (peek() == ',') { pos++; continue; }
            expect('}');
            return compound;
        }
    }

    private class_2520 list() {
        pos++;
        if (text.startsWith("I;", pos)) {
            pos += 2;
            List<Integer> ints = new ArrayList<>();
            skip();
            if (peek() != ']') {
                do {
                    skip();
                    ints.add(Integer.parseInt(token()));
                    skip();
                } while (peek() == ',' && ++pos > 0);
            }
            expect(']');
            return new class_2495(ints.stream().mapToInt(Integer::intValue).toArray());
        }
        class_2499 list = new class_2499();
        skip();
        if (peek() == ']') { pos++; return list; }
        while (true) {
            list.add(value());
            skip();
            if (peek() == ',') { pos++; continue; }
            expect(']');
            return list;
        }
    }

    private static class_2520 scalar(String s) {
        if (s.equals("true") || s.equals("false")) return new class_2481((byte) (s.equals("true") ? 1 : 0));
        String body = s.substring(0, s.length() - 1);
        try {
            switch (s.charAt(s.length() - 1)) {
                case 'b', 'B': return new class_2481(Byte.parseByte(body));
                case 's', 'S': return new class_2516(Short.parseShort(body));
                case 'l', 'L': return new class_2503(Long.parseLong(body));
                case 'f', 'F': return new class_2494(Float.parseFloat(body));
                case 'd', 'D': return class_2489.method_23241(Double.parseDouble(body));
                default:
            }
            if (s.matches("[-+]?[0-9]+")) return new class_2497(Integer.parseInt(s));
            if (s.matches("[-+]?[0-9]*\\.?[0-9]*([eE][-+]?[0-9]+)?")) return class_2489.method_23241(Double.parseDouble(s));
        } catch (NumberFormatException ignored) {
        }
        return new class_2519(s);
    }

    private String quoted() {
        char quote = text.charAt(pos++);
        StringBuilder b = new StringBuilder();
        while (pos < text.length()) {
            char c = text.charAt(pos++);
            if (c == quote) return b.toString();
            if (c != '\\') { b.append(c); continue; }
            if (pos >= text.length()) break;
            char e = text.charAt(pos++);
            switch (e) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 's' -> b.append(' ');
                case 'u' -> {
                    if (pos + 4 > text.length()) throw error("Bad escape");
                    b.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                }
                case '\\', '"', '\'' -> b.append(e);
                default -> throw error("Bad escape \\" + e);
            }
        }
        throw error("Unterminated string");
    }

    private String token() {
        int start = pos;
        while (pos < text.length()) {
            char c = text.charAt(pos);
            if (!(Character.isLetterOrDigit(c) || c == '.' || c == '_' || c == '+' || c == '-')) break;
            pos++;
        }
        return text.substring(start, pos);
    }

    private void skip() { while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++; }
    private char peek() { return pos < text.length() ? text.charAt(pos) : '\0'; }
    private void expect(char c) { if (peek() != c) throw error("Expected '" + c + "'"); pos++; }
    private IllegalArgumentException error(String message) { return new IllegalArgumentException(message + " at position " + pos + ": " + text); }
}
