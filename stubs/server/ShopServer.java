package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the shop backend behind the app's {@code *.example} hosts, which cannot be had: a
 * JDK HTTP server on the loopback address answering from in-memory {@link State} seeded by
 * {@code seed.json}. Every answer is the envelope {code, message, content}, success 200; a path
 * it does not serve gets HTTP 404 with code 404. Repeated slashes in paths count as one.
 * <p>
 * Run alone: {@code java -cp <classes>:<gson.jar> server.ShopServer PORT}.
 */
public class ShopServer {

    /** Each area registers its paths; an area added later adds its class here. */
    private static final List<Routes> AREAS = List.of(
            new UserRoutes(),
            new CartRoutes(),
            new VipRoutes(),
            new AccountRoutes(),
            new GoodsRoutes(),
            new OrderRoutes(),
            new MineRoutes(),
            new MoneyRoutes(),
            new PayRoutes(),
            new LiveRoutes(),
            new SalesmanRoutes(),
            new WebRoutes(),
            new HomeRoutes(),
            // each area adds its line above; this one stays last
            new CommonRoutes());

    /** One area's paths. */
    interface Routes {
        void register(ShopServer server);
    }

    /** Answers one path; returns the content, or throws ApiError for a failure envelope. */
    interface Handler {
        Object handle(Call call);
    }

    private static final Gson GSON = new Gson();

    final State state = State.seeded();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private HttpServer http;

    public ShopServer() {
        for (Routes area : AREAS) {
            area.register(this);
        }
    }

    void get(String path, Handler handler) {
        handlers.put("GET " + path, handler);
    }

    void post(String path, Handler handler) {
        handlers.put("POST " + path, handler);
    }

    /** The handler of a path so far, for an area that serves more of a path another area serves. */
    Handler handler(String method, String path) {
        return handlers.get(method + " " + path);
    }

    /** Serves a web page (HTML) at the path, for the app's in-app web screens. */
    void page(String path, String html) {
        pages.put(path, html);
    }

    /** Starts serving on the port (0: any free one) and returns the port bound. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The first seeded account (pharmacy1001, whom tests sign in); tests read it. */
    public JsonObject account() {
        return state.accounts.get(0).getAsJsonObject();
    }

    /** Marks an order paid, which the stand-in's payment never does: for tests only. */
    public void markPaid(String orderNumber) {
        state.markPaid(orderNumber);
    }

    /** The SMS code last "sent" to the mobile for the type (1 register, 2 reset), as the log shows it. */
    public String smsCode(String mobile, int type) {
        return state.smsCodes.get(type + ":" + mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = new ShopServer().start(Integer.parseInt(args[0]));
        System.out.println("shop stand-in serving http://127.0.0.1:" + port);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // A target such as //api/x parses as authority "api" and path /x: join them back.
        URI uri = exchange.getRequestURI();
        String raw = uri.getRawAuthority() == null ? uri.getRawPath() : "/" + uri.getRawAuthority() + uri.getRawPath();
        String path = raw.replaceAll("/{2,}", "/");
        String page = "GET".equals(exchange.getRequestMethod()) ? pages.get(path) : null;
        if (page != null) {
            System.out.println("[shop] GET " + path + " -> page");
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        Handler handler = handlers.get(exchange.getRequestMethod() + " " + path);
        int status = 200;
        JsonObject envelope = new JsonObject();
        try {
            if (handler == null) {
                status = 404;
                throw new ApiError(404, "no such path: " + exchange.getRequestMethod() + " " + path);
            }
            Object content = handler.handle(new Call(exchange, state));
            envelope.addProperty("code", 200);
            envelope.addProperty("message", "ok");
            envelope.add("content", GSON.toJsonTree(content));
        } catch (ApiError e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            envelope.addProperty("code", 500);
            envelope.addProperty("message", e.toString());
        }
        System.out.println("[shop] " + exchange.getRequestMethod() + " " + path + " -> " + envelope.get("code"));
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
