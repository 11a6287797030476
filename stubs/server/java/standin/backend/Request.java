// Stand-in for the maker's backend: one request as the handlers see it. Query parameters, urlencoded form fields,
// the top-level fields of a JSON object body and multipart fields are merged into one set of parameters; a JSON
// array body is array(); multipart files are file(name).
package standin.backend;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {

    /** an uploaded file of a multipart body */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final HttpExchange exchange;
    private final String host;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, Part> files = new LinkedHashMap<>();
    private List<Object> array;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        String h = exchange.getRequestHeaders().getFirst("Host");
        host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase();
        addForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = header("Content-Type") == null ? "" : header("Content-Type").toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("multipart/")) {
            addMultipart(body, header("Content-Type").replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            addForm(text);
        } else if (text.startsWith("{")) {
            Map<?, ?> object = Json.GSON.fromJson(text, Map.class);
            object.forEach((k, v) -> params.put((String) k, v));
        } else if (text.startsWith("[")) {
            array = Json.GSON.fromJson(text, new TypeToken<List<Object>>() { }.getType());
        } else {
            addForm(text);
        }
    }

    public String method() {
        return exchange.getRequestMethod();
    }

    public String host() {
        return host;
    }

    public String path() {
        return exchange.getRequestURI().getPath();
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** a parameter as text (numbers without ".0", objects and arrays as JSON), null when not sent */
    public String param(String name) {
        return Json.text(params.get(name));
    }

    /** a parameter as text, or def when it is not sent or empty */
    public String param(String name, String def) {
        String value = param(name);
        return value == null || value.isEmpty() ? def : value;
    }

    public int intParam(String name, int def) {
        String value = param(name);
        return value == null || value.isEmpty() ? def : (int) Double.parseDouble(value);
    }

    public long longParam(String name, long def) {
        String value = param(name);
        return value == null || value.isEmpty() ? def : (long) Double.parseDouble(value);
    }

    /** a parameter as sent: String, Long, Double, Boolean, Map (JSON object), List (JSON array) or null */
    public Object value(String name) {
        return params.get(name);
    }

    /** every parameter (query, form, JSON object fields, multipart fields) */
    public Map<String, Object> params() {
        return params;
    }

    /** the body when it is a JSON array, else null */
    public List<Object> array() {
        return array;
    }

    public Part file(String name) {
        return files.get(name);
    }

    public Collection<Part> files() {
        return files.values();
    }

    /** the terminal's auth code (授权码) the request carries: parameter sid, authCode or authcode, or header sid */
    public String sid() {
        for (String name : new String[]{"sid", "authCode", "authcode"}) {
            if (param(name, null) != null) {
                return param(name);
            }
        }
        return header("sid");
    }

    private void addForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!name.isEmpty()) {
                params.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> starts = new ArrayList<>();
        for (int i = indexOf(body, delimiter, 0); i >= 0; i = indexOf(body, delimiter, i + delimiter.length)) {
            starts.add(i);
        }
        for (int n = 0; n + 1 < starts.size(); n++) {
            int from = starts.get(n) + delimiter.length + 2;
            int to = starts.get(n + 1) - 2;
            int split = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (split < 0 || split > to) {
                continue;
            }
            String head = new String(body, from, split - from, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, split + 4, to);
            String name = headerValue(head, "name");
            String filename = headerValue(head, "filename");
            if (filename == null) {
                params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
            } else {
                String type = head.replaceFirst("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                // several files under one name (a list of files) are all kept: the later ones as name#n
                files.put(files.containsKey(name) ? name + "#" + files.size() : name,
                        new Part(name, filename, type.equals(head) ? null : type.trim(), data));
            }
        }
    }

    private static String headerValue(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
