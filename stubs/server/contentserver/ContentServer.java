/*
 * Replacement for the app's content server, which can't be had here: a small HTTP server
 * that serves the folder stubs/content. A request for a list endpoint (a path ending in .php)
 * answers from the table file beside it, <path>.tsv: its first line names the JSON key (or
 * keys, comma-separated) the rows go under, the second holds the column names, each further
 * line a row. The answer is {"success":1,"<key>":[{column: value, ...}, ...]}; {BASE} in a
 * value becomes this server's own address. Any other path is a file, sent with its exact
 * Content-Length.
 *
 * Start it with: java stubs/server/contentserver/ContentServer.java [port] [folder]
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class ContentServer {
    private final HttpServer server;
    private final File root;

    private ContentServer(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server for the folder on the port (0 for a free one). */
    public static ContentServer start(int port, File root) throws IOException {
        return new ContentServer(port, root);
    }

    /** The address the app is pointed at, such as http://127.0.0.1:8080. */
    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            File file = new File(root, ex.getRequestURI().getPath()).getCanonicalFile();
            File table = new File(file.getPath() + ".tsv");
            if (file.getName().endsWith(".php") && table.isFile()) {
                send(ex, 200, list(table).getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (file.isFile()) {
                send(ex, 200, Files.readAllBytes(file.toPath()), "application/octet-stream");
            } else {
                send(ex, 404, new byte[0], "text/plain");
            }
        } finally {
            ex.close();
        }
    }

    private String list(File table) throws IOException {
        List<String> lines = Files.readAllLines(table.toPath(), StandardCharsets.UTF_8);
        String[] columns = lines.get(1).split("\t");
        StringBuilder rows = new StringBuilder("[");
        for (String line : lines.subList(2, lines.size())) {
            if (line.isEmpty())
                continue;
            String[] cells = line.split("\t", -1);
            rows.append(rows.length() > 1 ? "," : "").append('{');
            for (int i = 0; i < columns.length; i++) {
                rows.append(i > 0 ? "," : "").append(quote(columns[i])).append(':')
                        .append(quote(cells[i].replace("{BASE}", base())));
            }
            rows.append('}');
        }
        rows.append(']');
        StringBuilder json = new StringBuilder("{\"success\":1");
        for (String key : lines.get(0).split(","))
            json.append(',').append(quote(key.trim())).append(':').append(rows);
        return json.append('}').toString();
    }

    private static String quote(String s) {
        return '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File folder = new File(args.length > 1 ? args[1] : "stubs/content");
        ContentServer s = start(port, folder);
        System.out.println("Content server for " + folder + " at " + s.base());
    }
}
