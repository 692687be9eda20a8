// Stand-in host helper: reads the small JSON files the loader needs (lang file, mixin config).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoaderJson {
    private final String text;
    private int pos;

    private LoaderJson(String text) {
        this.text = text;
    }

    // The parsed value of a classpath resource: Map, List, String, Double, Boolean or null.
    static Object read(String resource) {
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Missing resource " + resource);
            }
            LoaderJson json = new LoaderJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return json.value();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    private Object value() {
        skipSpace();
        char c = text.charAt(pos);
        switch (c) {
            case '{':
                Map<String, Object> map = new LinkedHashMap<>();
                pos++;
                while (!next('}')) {
                    String key = string();
                    expect(':');
                    map.put(key, value());
                    next(',');
                }
                return map;
            case '[':
                List<Object> list = new ArrayList<>();
                pos++;
                while (!next(']')) {
                    list.add(value());
                    next(',');
                }
                return list;
            case '"':
                return string();
            default:
                int start = pos;
                while (pos < text.length() && ",}] \t\r\n".indexOf(text.charAt(pos)) < 0) {
                    pos++;
                }
                String word = text.substring(start, pos);
                return switch (word) {
                    case "true" -> Boolean.TRUE;
                    case "false" -> Boolean.FALSE;
                    case "null" -> null;
                    default -> Double.valueOf(word);
                };
        }
    }

    private String string() {
        expect('"');
        StringBuilder out = new StringBuilder();
        for (char c = text.charAt(pos++); c != '"'; c = text.charAt(pos++)) {
            if (c == '\\') {
                char e = text.charAt(pos++);
                switch (e) {
                    case 'n' -> out.append('\n');
                    case 't' -> out.append('\t');
                    case 'r' -> out.append('\r');
                    case 'b' -> out.append('\b');
                    case 'f' -> out.append('\f');
                    case 'u' -> {
                        out.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                        pos += 4;
                    }
                    default -> out.append(e);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private boolean next(char c) {
        skipSpace();
        if (text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) {
        if (!next(c)) {
            throw new IllegalStateException("Expected '" + c + "' at " + pos);
        }
    }

    private void skipSpace() {
        while (Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }
}
