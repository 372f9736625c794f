package server;

/*
 * Part of the backend replacement (stubs/server): one decoded API request. Form fields and the
 * text parts of a multipart body land in fields; file parts land in files, keyed by part name.
 */

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class Req {

    /** A file part of a multipart body. */
    static final class FilePart {
        final String fileName;
        final byte[] data;

        FilePart(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    final String path;
    final String auth;
    final Map<String, String> fields = new HashMap<>();
    final Map<String, FilePart> files = new HashMap<>();

    Req(String path, String auth) {
        this.path = path;
        this.auth = auth;
    }

    /** The field as sent, or null when the request left it out. */
    String raw(String name) {
        return fields.get(name);
    }

    /** The field, or "" when it is missing. */
    String str(String name) {
        String v = fields.get(name);
        return v == null ? "" : v;
    }

    /** The field as a number, or def when it is missing or not a number. */
    long num(String name, long def) {
        try {
            return Long.parseLong(str(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    int integer(String name, int def) {
        return (int) num(name, def);
    }

    /**
     * The fields joined as the app joins them before hashing: Java string concatenation, where a
     * value the app left out (a null String) reads "null".
     */
    String joined(String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) {
            sb.append(fields.get(n));
        }
        return sb.toString();
    }

    static Req read(String path, String auth, String contentType, InputStream in) throws IOException {
        Req r = new Req(path, auth);
        byte[] body = readAll(in);
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase().startsWith("multipart/")) {
            String boundary = param(ct, "boundary");
            if (boundary != null) {
                r.parseMultipart(body, boundary);
            }
        } else if (body.length > 0) {
            r.parseForm(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private void parseForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" after the delimiter closes the body
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLine(body, start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            // the part ends with CRLF before the next delimiter
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            }
            readPart(body, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] body, int start, int end) {
        String name = null, fileName = null;
        int p = start;
        while (p < end) {
            int lineEnd = indexOf(body, new byte[]{'\r', '\n'}, p);
            if (lineEnd < 0 || lineEnd > end) {
                lineEnd = end;
            }
            String line = new String(body, p, lineEnd - p, StandardCharsets.UTF_8);
            p = lineEnd + 2;
            if (line.isEmpty()) {
                break;
            }
            if (line.toLowerCase().startsWith("content-disposition:")) {
                name = param(line, "name");
                fileName = param(line, "filename");
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, end - p)];
        System.arraycopy(body, Math.min(p, end), data, 0, data.length);
        if (fileName != null) {
            files.put(name, new FilePart(fileName, data));
        } else {
            fields.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    /** A parameter of a header value: key=value or key="value". */
    private static String param(String header, String key) {
        for (String piece : header.split(";")) {
            String s = piece.trim();
            int eq = s.indexOf('=');
            if (eq > 0 && s.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = s.substring(eq + 1).trim();
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLine(byte[] b, int from) {
        int i = indexOf(b, new byte[]{'\r', '\n'}, from);
        return i < 0 ? b.length : i + 2;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
