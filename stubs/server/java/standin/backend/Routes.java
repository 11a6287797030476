// Stand-in for the maker's backend: the route table the *Api classes fill. A route is a method and a path (the
// host only where two hosts give one path different meanings); a path ending in "*" matches every path it begins.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Routes {

    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    public void get(String path, Handler handler) {
        route("GET", null, path, handler);
    }

    public void post(String path, Handler handler) {
        route("POST", null, path, handler);
    }

    public void get(String host, String path, Handler handler) {
        route("GET", host, path, handler);
    }

    public void post(String host, String path, Handler handler) {
        route("POST", host, path, handler);
    }

    /** method "GET", "POST", "PUT", "DELETE" … or "*" for any; host null for every host */
    public void route(String method, String host, String path, Handler handler) {
        String key = key(method, host, path);
        if (handlers.put(key, handler) != null) {
            throw new IllegalStateException("two stand-in routes for " + key);
        }
    }

    Handler find(String method, String host, String path) {
        for (String m : new String[]{method, "*"}) {
            for (String h : new String[]{host, null}) {
                Handler handler = handlers.get(key(m, h, path));
                if (handler != null) {
                    return handler;
                }
            }
        }
        for (Map.Entry<String, Handler> e : handlers.entrySet()) {
            String[] k = e.getKey().split(" ", 3);
            if (k[2].endsWith("*") && path.startsWith(k[2].substring(0, k[2].length() - 1))
                    && (k[0].equals("*") || k[0].equals(method)) && (k[1].equals("*") || k[1].equals(host))) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String key(String method, String host, String path) {
        return method + " " + (host == null ? "*" : host) + " " + path;
    }
}
