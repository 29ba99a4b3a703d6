/* Stand-in for the watch cloud: its HTTP(S) side. One route table for every host that stubs/hosts
   points here; route("/path"), route("host/path") or a prefix ending in "*". The TLS certificate
   is made at start with the JDK's keytool, for every name in the hosts file, and the trust store
   holding it is written to -Dwatchcloud.truststore (else -Djavax.net.ssl.trustStore, else
   java.io.tmpdir/watchcloud-truststore.p12, password "changeit") for the app's JVM to trust. */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Web {

    public interface Route {
        void handle(Req r) throws Exception;
    }

    private static SSLContext sslContext;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    public void route(String pattern, Route r) {
        routes.put(pattern, r);
    }

    /** Starts the HTTPS listener on port. */
    public void start(int port) throws Exception {
        listen(port, true);
    }

    /** Serves the same routes on another port, with or without TLS (e.g. host:8080 URLs). */
    public synchronized void listen(int port, boolean tls) throws Exception {
        InetSocketAddress at = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer s;
        if (tls) {
            HttpsServer hs = HttpsServer.create(at, 0);
            hs.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            s = hs;
        } else {
            s = HttpServer.create(at, 0);
        }
        s.createContext("/", this::serve);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "watchcloud-http");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        servers.add(s);
    }

    public synchronized void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    private Route find(String host, String path) {
        Route r = routes.get(host + path);
        if (r == null) r = routes.get(path);
        String best = "";
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String p = e.getKey();
            if (r == null && p.endsWith("*") && p.length() > best.length()) {
                String prefix = p.substring(0, p.length() - 1);
                if ((host + path).startsWith(prefix) || path.startsWith(prefix)) {
                    best = p;
                }
            }
        }
        return r != null ? r : routes.get(best);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(ex);
            Route r = find(req.host, req.path);
            WatchCloud.log(req.method + " " + req.host + req.path + " " + req.params.keySet());
            if (r == null) {
                req.send(404, "text/plain", ("no route " + req.host + req.path).getBytes(StandardCharsets.UTF_8));
            } else {
                r.handle(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    /** One request: query, url-encoded and multipart fields in params, uploaded files in files. */
    public static final class Req {
        public final HttpExchange ex;
        public final String method, host, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final byte[] body;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            path = ex.getRequestURI().getPath();
            form(ex.getRequestURI().getRawQuery());
            body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/")) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
                if (m.find()) multipart(m.group(1));
            }
        }

        public String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public void json(JsonElement answer) throws IOException {
            send(200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }

        public void send(int status, String type, byte[] data) throws IOException {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length + 2;
                int next = indexOf(body, delim, start);
                int headEnd = indexOf(body, blank, start);
                if (next < 0 || headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                Matcher n = name.matcher(head), f = file.matcher(head);
                String field = n.find() ? n.group(1) : "file";
                if (f.find()) {
                    files.put(field, content);
                    fileNames.put(field, f.group(1));
                } else {
                    params.put(field, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** The names that the hosts file maps here: -Djdk.net.hosts.file, else stubs/hosts. */
    static Set<String> hostNames() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        names.add("localhost");
        File f = new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts"));
        if (f.isFile()) {
            for (String line : Files.readAllLines(f.toPath())) {
                String[] parts = line.replaceFirst("#.*", "").trim().split("\\s+");
                names.addAll(Arrays.asList(parts).subList(Math.min(1, parts.length), parts.length));
            }
        }
        names.remove("");
        return names;
    }

    /** A self-signed certificate for the hosts' names, made once per run, and its trust store. */
    static synchronized SSLContext sslContext() throws Exception {
        if (sslContext != null) return sslContext;
        char[] pw = "changeit".toCharArray();
        File ks = new File(Files.createTempDirectory("watchcloud").toFile(), "server.p12");
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String h : hostNames()) san.append(",dns:").append(h);
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "watchcloud", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=watchcloud stand-in", "-ext", san.toString(), "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        KeyStore key = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(ks)) {
            key.load(in, pw);
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("watchcloud", key.getCertificate("watchcloud"));
        String trustPath = System.getProperty("watchcloud.truststore", System.getProperty("javax.net.ssl.trustStore",
                new File(System.getProperty("java.io.tmpdir"), "watchcloud-truststore.p12").getPath()));
        File trustFile = new File(trustPath).getAbsoluteFile();
        trustFile.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(trustFile)) {
            trust.store(o, pw);
        }
        WatchCloud.log("certificate for " + san + "; trust store " + trustFile);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(key, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        sslContext = ctx;
        return ctx;
    }
}
