// Backend stand-in: maps request paths to handlers (see stubs/server/README.md).
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Path -> handler table shared by the HTTP and HTTPS listeners. Every host of stubs/server/hosts
 * reaches the same table, so paths are registered without a host and without the leading "/".
 */
public final class Router implements HttpHandler {
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();

    /** Registers a handler for one path, e.g. "normal/account/sendCode.json". */
    public Router add(String path, Handler handler) {
        exact.put(path, handler);
        return this;
    }

    /** Registers a handler for every path that starts with the prefix, e.g. "uploads/". */
    public Router addPrefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
        return this;
    }

    @Override
    public void handle(HttpExchange exchange) {
        Call call = null;
        try {
            call = new Call(exchange);
            Handler handler = exact.get(call.path);
            if (handler == null) {
                for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
                    if (call.path.startsWith(e.getKey())) {
                        handler = e.getValue();
                        break;
                    }
                }
            }
            if (handler == null) {
                call.send(404, "text/plain", ("no stand-in endpoint for " + call.path).getBytes("UTF-8"));
            } else if (Store.get().remove("outages", Store.get().find("outages", "path", call.path))) {
                // taken down for this one request (stub/outage.json)
                call.send(503, "text/plain", ("stand-in endpoint down: " + call.path).getBytes("UTF-8"));
            } else {
                handler.handle(call);
                MemberApi.credit(call.user());
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                if (call != null && !call.answered()) {
                    call.send(500, "text/plain", String.valueOf(t).getBytes("UTF-8"));
                }
            } catch (Exception ignored) {
                // the client went away
            }
        } finally {
            exchange.close();
        }
    }
}
