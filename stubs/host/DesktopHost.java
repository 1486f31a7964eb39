/*
 * Stand-in for the desktop host, which can't be had here: an HTTP proxy on a port of this machine
 * that answers every request from one folder, whatever the host named in it. A GET gets the file
 * named by the last segment of the path (load, user-info, update.json); a POST stores its body
 * under that name (save).
 * Start: java stubs/host/DesktopHost.java PORT FOLDER
 */
package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class DesktopHost {

    private final HttpServer server;
    private final Path folder;

    public DesktopHost(int port, Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = folder.resolve(path.substring(path.lastIndexOf('/') + 1));
        byte[] body = new byte[0];
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            Files.write(file, exchange.getRequestBody().readAllBytes());
        } else if (Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
        } else {
            body = "Not found".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        DesktopHost host = new DesktopHost(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Desktop host stand-in: proxy on 127.0.0.1:" + host.getPort() + ", answering from " + args[1]);
    }
}
