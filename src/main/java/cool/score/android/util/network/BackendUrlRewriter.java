package cool.score.android.util.network;

import android.text.TextUtils;

import com.android.volley.toolbox.HurlStack;

import java.net.URI;

/**
 * Sends every request to the backend named by the system property "score.backend"
 * (e.g. "http://127.0.0.1:18080"): the scheme, host and port of the original URL are replaced,
 * its path and query are kept. Without the property URLs stay as they are.
 * WebSockets go to the same host and port (the backend stand-in serves them there), or to the
 * port in "score.backend.ws" when that is set.
 */
public class BackendUrlRewriter implements HurlStack.UrlRewriter {

    public static final String PROPERTY = "score.backend";

    public static final String PROPERTY_WS_PORT = "score.backend.ws";

    @Override
    public String rewriteUrl(String originalUrl) {
        String backend = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(backend) || originalUrl == null) {
            return originalUrl;
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + pathAndQuery(originalUrl.trim());
    }

    /**
     * ws(s)://host/path?query becomes ws://backend-host:ws-port/path?query.
     */
    public static URI rewriteSocketUri(URI uri) {
        String backend = System.getProperty(PROPERTY);
        if (TextUtils.isEmpty(backend) || uri == null) {
            return uri;
        }
        URI server = URI.create(backend);
        String wsPort = System.getProperty(PROPERTY_WS_PORT);
        int port = !TextUtils.isEmpty(wsPort) ? Integer.parseInt(wsPort.trim())
                : (server.getPort() != -1 ? server.getPort() : 80);
        return URI.create("ws://" + server.getHost() + ":" + port + pathAndQuery(uri.toString()));
    }

    // Everything after scheme://host[:port], "/" when that is empty.
    private static String pathAndQuery(String url) {
        int schemeEnd = url.indexOf("://");
        int hostStart = schemeEnd == -1 ? 0 : schemeEnd + 3;
        int pathStart = hostStart;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) == -1) {
            pathStart++;
        }
        String rest = url.substring(pathStart);
        return rest.startsWith("/") ? rest : "/" + rest;
    }
}
