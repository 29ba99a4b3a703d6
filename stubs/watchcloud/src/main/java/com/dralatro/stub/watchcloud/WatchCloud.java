/* Stand-in for the watch cloud (the vendor's servers, not reachable from here): one program on this
   machine that speaks the app's push protocol (JSON objects, one per text line, on port 8866 =
   ServerConfig.PORT) and serves its HTTPS calls, keeps what it is sent in memory and answers from
   that. It also plays the watches' part. Commands are looked up by name: command("q.k", handler)
   or command("q", handler); route("/path", handler) for HTTP. The app's hosts reach it through
   -Djdk.net.hosts.file (stubs/hosts). */
package com.dralatro.stub.watchcloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class WatchCloud {

    /** ServerConfig.PORT. */
    public static final int PUSH_PORT = 8866;
    /** The https:// URLs of the app name no port. */
    public static final int HTTPS_PORT = 443;
    /** ServerConfig.PING_MESSAGE and PONG_MESSAGE. */
    public static final String PING = "{\"q\":\"h\"}", PONG = "{\"r\":\"h\"}";
    static final int MAX_LINE = 8 * 1024 * 1024;

    /** A push command: answers req on c, or pushes to others through the cloud. */
    public interface Command {
        void handle(Conn c, JsonObject req) throws Exception;
    }

    public final Store store = new Store();
    public final Web web = new Web();
    private final Map<String, Command> commands = new ConcurrentHashMap<>();
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private NioSocketAcceptor acceptor;
    private ExecutorFilter executor;

    public WatchCloud() {
        Accounts.install(this);
        MainFeature.install(this);
        ChatFeature.install(this);
        RepairFeature.install(this);
        VideoCallFeature.install(this);
        LocationFeature.install(this);
        DiscoveryFeature.install(this);
        XiaoXunFeature.install(this);
        SettingsFeature.install(this);
        BindFeature.install(this);
        OtaFeature.install(this);
        StoreFeature.install(this);
    }

    /**
     * Registers a push command. Keys are tried in this order: "q.k@user" (only for requests without
     * "id", which address the account rather than a watch), "q.k", then "q".
     */
    public void command(String key, Command c) {
        commands.put(key, c);
    }

    public void route(String pattern, Web.Route r) {
        web.route(pattern, r);
    }

    public WatchCloud start(int pushPort, int httpsPort) throws Exception {
        TextLineCodecFactory codec = new TextLineCodecFactory(StandardCharsets.UTF_8, LineDelimiter.UNIX, LineDelimiter.AUTO);
        codec.setDecoderMaxLineLength(MAX_LINE);
        codec.setEncoderMaxLineLength(MAX_LINE);
        acceptor = new NioSocketAcceptor();
        acceptor.setReuseAddress(true);
        acceptor.getFilterChain().addLast("codec", new ProtocolCodecFilter(codec));
        executor = new ExecutorFilter();
        acceptor.getFilterChain().addLast("exec", executor);
        acceptor.setHandler(new IoHandlerAdapter() {
            @Override
            public void sessionOpened(IoSession s) {
                Conn c = new Conn(s);
                s.setAttribute(Conn.class, c);
                conns.add(c);
            }

            @Override
            public void sessionClosed(IoSession s) {
                conns.remove(s.getAttribute(Conn.class));
            }

            @Override
            public void messageReceived(IoSession s, Object message) {
                received((Conn) s.getAttribute(Conn.class), message.toString().trim());
            }

            @Override
            public void exceptionCaught(IoSession s, Throwable cause) {
                log("push session " + s.getId() + ": " + cause);
                s.closeNow();
            }
        });
        acceptor.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), pushPort));
        web.start(httpsPort);
        web.listen(8080, false);
        web.listen(80, false);
        log("push on port " + pushPort + ", https on port " + httpsPort);
        return this;
    }

    public void stop() {
        if (acceptor != null) acceptor.dispose(true);
        if (executor != null) executor.destroy();
        web.stop();
    }

    private void received(Conn c, String line) {
        if (line.isEmpty()) return;
        if (PING.equals(line)) {
            c.send(PONG);
            return;
        }
        JsonObject req;
        try {
            req = JsonParser.parseString(line).getAsJsonObject();
        } catch (RuntimeException e) {
            log("not a JSON object: " + line);
            return;
        }
        String q = str(req, "q"), k = str(req, "k");
        Command cmd = null;
        if (!req.has("id")) cmd = commands.get(q + "." + k + "@user");
        if (cmd == null) cmd = commands.get(q + "." + k);
        if (cmd == null) cmd = commands.get(q);
        try {
            if (cmd == null) {
                c.reply(req, -11, "未知命令 " + q + (k.isEmpty() ? "" : "/" + k));
            } else if (c.account == null && !"login".equals(q) && !"logout".equals(q)) {
                c.reply(req, -10, "未登录");
            } else {
                cmd.handle(c, req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            c.reply(req, -1, "服务器内部异常");
        }
    }

    /** Sends msg to every session that the account with userId has open; false when there is none. */
    public boolean push(String userId, JsonObject msg) {
        boolean sent = false;
        for (Conn c : conns) {
            if (c.account != null && c.account.id.equals(userId)) {
                c.send(msg.toString());
                sent = true;
            }
        }
        return sent;
    }

    /** Closes every session of the account with userId (password changed, account removed). */
    public void closeSessions(String userId) {
        for (Conn c : conns) {
            if (c.account != null && c.account.id.equals(userId)) c.session.closeNow();
        }
    }

    /** One app connection and the account signed in on it. */
    public static final class Conn {
        public final IoSession session;
        public volatile Store.Account account;

        Conn(IoSession session) {
            this.session = session;
        }

        public void send(String line) {
            session.write(line);
        }

        /** The reply PushService.executePushReceived reads: "r" = the request's "q", "o", "n", "data". */
        public JsonObject answer(JsonObject req, int code, Object data) {
            JsonObject r = new JsonObject();
            r.addProperty("r", str(req, "q"));
            if (req.has("o")) r.add("o", req.get("o"));
            r.addProperty("n", code);
            if (data instanceof JsonElement) r.add("data", (JsonElement) data);
            else if (data instanceof Number) r.addProperty("data", (Number) data);
            else if (data != null) r.addProperty("data", data.toString());
            return r;
        }

        public void reply(JsonObject req, int code, Object data) {
            send(answer(req, code, data).toString());
        }
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static void log(String s) {
        System.out.println("[watchcloud] " + s);
    }

    /**
     * Starts the stand-in: args [pushPort [httpsPort]], or the system properties watchcloud.pushPort
     * and watchcloud.httpsPort; defaults 8866 and 443.
     */
    public static void main(String[] args) throws Exception {
        int push = Integer.getInteger("watchcloud.pushPort", PUSH_PORT);
        int https = Integer.getInteger("watchcloud.httpsPort", HTTPS_PORT);
        if (args.length > 0) push = Integer.parseInt(args[0]);
        if (args.length > 1) https = Integer.parseInt(args[1]);
        new WatchCloud().start(push, https);
    }
}
