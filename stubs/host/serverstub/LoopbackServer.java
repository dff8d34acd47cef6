/*
 * Stand-in for the game's HTTP servers (welcome pages, news, REST, downloads): a small server on
 * 127.0.0.1 that serves the files of one folder and records each request. A request for /a/b is
 * answered with the file a/b under the folder (200), or 404 when there is none; where a file
 * a/b.redirect exists instead, its text is the Location of a 302, a file a/b.chunked is
 * sent without a length, and a file a/b.cut is sent with twice its length announced, the
 * connection closing after its bytes. The code's URL settings are pointed at url().
 */
package serverstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LoopbackServer implements AutoCloseable {
    /** One request as the server saw it. */
    public static final class Request {
        public final String method;
        public final String uri;
        public final String body;

        Request(String method, String uri, String body) {
            this.method = method;
            this.uri = uri;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + uri + (body.isEmpty() ? "" : " " + body);
        }
    }

    public final File root;
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpServer server;

    public LoopbackServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The server's base URL, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Writes a file that the server then serves at path (which starts with "/"). */
    public File put(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().toString(), body));
        File file = new File(root, exchange.getRequestURI().getPath());
        File redirect = new File(file.getPath() + ".redirect");
        File chunked = new File(file.getPath() + ".chunked");
        File cut = new File(file.getPath() + ".cut");
        try {
            if (redirect.isFile()) {
                exchange.getResponseHeaders().set("Location",
                        new String(Files.readAllBytes(redirect.toPath()), StandardCharsets.UTF_8).trim());
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_MOVED_TEMP, -1);
            } else if (file.isFile() || chunked.isFile()) {
                byte[] data = Files.readAllBytes((file.isFile() ? file : chunked).toPath());
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, file.isFile() ? (data.length == 0 ? -1 : data.length) : 0);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(data);
                }
            } else if (cut.isFile()) {
                byte[] data = Files.readAllBytes(cut.toPath());
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, 2 * data.length);
                OutputStream out = exchange.getResponseBody();
                out.write(data);
                out.flush();
                // A handler that throws makes the server close the connection.
                throw new IOException("connection cut");
            } else {
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
