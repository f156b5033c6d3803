// Stand-in for the app's own backend (https://api.tourapp.example/api/v6/): a small working HTTP
// server that keeps accounts, sign-in tokens and purchases in memory and serves content, tours,
// articles, reviews and tour archives from stubs/server/data.json. Tests start it in-process with
// Server.start(port, dataFile); main() starts it alone.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The replacement backend. Every state change is kept in memory for the life of the server and
 * can be read back by tests through the public getters.
 */
public final class Server {

    /** Path prefix of every Retrofit endpoint. */
    public static final String API = "/api/v6/";
    /** How long a sign-in token stays valid. */
    public static final long TOKEN_TTL_MILLIS = TimeUnit.DAYS.toMillis(30);
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Set<String> LIKE_TYPES = new TreeSet<>(List.of("tourButton", "tourLocation", "tourHighlightItem"));

    // ---- records kept for tests ----

    /** A registered account. */
    public static final class Account {
        public final int id;
        public String email;
        String passwordHash;
        String salt;
        public String firstName;
        public String lastName;
        public String loginType;
        public final Set<String> socialKeys = new LinkedHashSet<>();
        public String lineId;
        public String deviceId;
        public String deviceType;
        public String langCode;
        public int appId;
        public final int dateSigned;

        Account(int id) {
            this.id = id;
            this.dateSigned = (int) (System.currentTimeMillis() / 1000L);
        }

        public boolean checkPassword(String password) {
            return passwordHash != null && password != null && passwordHash.equals(hash(salt, password));
        }
    }

    /** A sign-in token and the account it stands for. */
    public static final class Session {
        public final String token;
        public final int accountId;
        public volatile long expiresAt;

        Session(String token, int accountId, long expiresAt) {
            this.token = token;
            this.accountId = accountId;
            this.expiresAt = expiresAt;
        }
    }

    /** What one owner (an account, "user:ID", or a device, "device:ID") has bought. */
    public static final class Owned {
        /** Tours bought on their own. */
        public final Set<Integer> tours = new LinkedHashSet<>();
        public final Set<Integer> bundles = new LinkedHashSet<>();
    }

    /** One stored purchase, redemption, restore or link. */
    public static final class PurchaseRecord {
        public final int transactionId;
        public final String owner;
        public final String kind;
        public final int itemId;
        public final String via;
        public final JsonObject purchase;

        PurchaseRecord(int transactionId, String owner, String kind, int itemId, String via, JsonObject purchase) {
            this.transactionId = transactionId;
            this.owner = owner;
            this.kind = kind;
            this.itemId = itemId;
            this.via = via;
            this.purchase = purchase;
        }
    }

    /** A file part of a multipart request. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** A problem report sent to app/problem/save. */
    public static final class ProblemReport {
        public final String owner;
        public final Map<String, String> fields;
        public final Map<String, Upload> files;

        ProblemReport(String owner, Map<String, String> fields, Map<String, Upload> files) {
            this.owner = owner;
            this.fields = fields;
            this.files = files;
        }
    }

    /** A checkpoint reached on a tour. */
    public static final class Checkpoint {
        public final String owner;
        public final int tourId;
        public final int locationId;

        Checkpoint(String owner, int tourId, int locationId) {
            this.owner = owner;
            this.tourId = tourId;
            this.locationId = locationId;
        }
    }

    /** A like or unlike sent through like/offline. */
    public static final class Like {
        public final String owner;
        public final String type;
        public final int objectId;
        public final boolean liked;

        Like(String owner, String type, int objectId, boolean liked) {
            this.owner = owner;
            this.type = type;
            this.objectId = objectId;
            this.liked = liked;
        }
    }

    /** A push token sent through fcm/token. */
    public static final class PushToken {
        public final String owner;
        public final String token;

        PushToken(String owner, String token) {
            this.owner = owner;
            this.token = token;
        }
    }

    /** A password reset mail the server would have sent. */
    public static final class ResetMail {
        public final String email;
        public final String resetToken;

        ResetMail(String email, String resetToken) {
            this.email = email;
            this.resetToken = resetToken;
        }
    }

    /** An HTTP error answer, thrown by handlers. */
    static final class HttpError extends RuntimeException {
        final int status;
        final JsonObject body;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
            this.body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("status_code", status);
            body.addProperty("message", message);
        }

        HttpError(int status, JsonObject body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    /** One parsed request. */
    final class Req {
        final HttpExchange ex;
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        Matcher m;
        private JsonElement json;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            this.path = ex.getRequestURI().getRawPath();
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            try (InputStream in = ex.getRequestBody()) {
                this.body = in.readAllBytes();
            }
        }

        String group(int i) {
            return URLDecoder.decode(m.group(i), StandardCharsets.UTF_8);
        }

        int intGroup(int i) {
            try {
                return Integer.parseInt(m.group(i));
            } catch (NumberFormatException e) {
                throw new HttpError(404, "Not found");
            }
        }

        /** The JSON body as an object; an empty body gives an empty object. */
        JsonObject json() {
            if (json == null) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                try {
                    json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    throw new HttpError(400, "Malformed JSON body");
                }
            }
            if (!json.isJsonObject()) throw new HttpError(400, "JSON object expected");
            return json.getAsJsonObject();
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? null : v.trim();
        }
    }

    /** One answer. */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] bytes;

        Resp(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String regex, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.handler = handler;
        }
    }

    // ---- fields ----

    private volatile HttpServer http;
    private final int port;
    private final ExecutorService pool;
    /** Each archive is sent spread over this many milliseconds (0: at once); see slowArchives. */
    private volatile long archiveMillis;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<Route> routes = new ArrayList<>();
    private final Object lock = new Object();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger nextAccountId = new AtomicInteger(1);
    private final AtomicInteger nextTransactionId = new AtomicInteger(1000);
    private final Set<String> mediaNames = new TreeSet<>();
    private final Map<String, byte[]> mediaCache = new ConcurrentHashMap<>();
    private final Map<String, byte[]> archiveCache = new ConcurrentHashMap<>();

    private final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Owned> owned = new LinkedHashMap<>();
    private final List<PurchaseRecord> purchaseRecords = new ArrayList<>();
    private final List<ProblemReport> problemReports = new ArrayList<>();
    private final List<Checkpoint> checkpoints = new ArrayList<>();
    private final List<Like> likes = new ArrayList<>();
    private final Map<String, Set<String>> likedBy = new HashMap<>();
    private final Map<String, Integer> anonymousLikes = new HashMap<>();
    private final List<PushToken> pushTokens = new ArrayList<>();
    private final List<JsonObject> surveyRequests = new ArrayList<>();
    private final List<JsonObject> surveyAnswers = new ArrayList<>();
    private final List<ResetMail> resetMails = new ArrayList<>();
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final List<byte[]> analyticsUploads = new ArrayList<>();
    private final Map<String, JsonObject> facebookProfiles = new HashMap<>();
    private final Map<String, String> branchDevices = new HashMap<>();
    private HttpsServer graph;
    private X509TrustManager graphTrust;

    private Server(int port, Path dataFile) throws IOException {
        this.data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        collectMedia(data);
        registerRoutes();
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        this.port = http.getAddress().getPort();
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static Server start(int port, Path dataFile) throws IOException {
        Server server = new Server(port, dataFile);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        if (graph != null) graph.stop(0);
        pool.shutdownNow();
    }

    /** Goes off line as a stopped server does: the port refuses connections and open ones are cut; the data stays for restart(). */
    public void halt() {
        http.stop(0);
    }

    /** Answers again on the same port after halt(). */
    public void restart() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::dispatch);
        http.start();
    }

    /** Sends each archive spread over this many milliseconds (0: at once), as a slow connection does. */
    public void slowArchives(long millis) {
        archiveMillis = millis;
    }

    public int port() {
        return port;
    }

    /** The Retrofit base URL, e.g. http://127.0.0.1:8080/api/v6/ */
    public String baseUrl() {
        return rootUrl() + "api/v6/";
    }

    /** The server root, e.g. http://127.0.0.1:8080/ (files, archives, articles, directions). */
    public String rootUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = args.length > 1 ? Paths.get(args[1]) : Paths.get("stubs/server/data.json");
        Server server = start(port, dataFile);
        System.out.println("Stand-in backend listening at " + server.baseUrl());
    }

    // ---- public getters for tests ----

    public List<Account> accounts() {
        synchronized (lock) {
            return new ArrayList<>(accounts.values());
        }
    }

    public Account accountByEmail(String email) {
        synchronized (lock) {
            return findByEmail(email);
        }
    }

    /** The live tokens of an account. */
    public List<String> tokensOf(int accountId) {
        synchronized (lock) {
            List<String> out = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Session s : sessions.values()) {
                if (s.accountId == accountId && s.expiresAt > now) out.add(s.token);
            }
            return out;
        }
    }

    /** A Facebook user whose login hands the app this access token; Graph's /me answers with the profile. */
    public void facebookUser(String accessToken, String id, String email, String firstName, String lastName) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("email", email);
        p.addProperty("first_name", firstName);
        p.addProperty("last_name", lastName);
        p.addProperty("name", firstName + " " + lastName);
        synchronized (lock) {
            facebookProfiles.put(accessToken, p);
        }
    }

    /**
     * The domain to give FacebookSdk.setFacebookDomain. The SDK calls https://graph.DOMAIN/; this
     * domain begins with "@", which makes "graph." the URL's user part and this server's TLS port
     * (started on first use, with a certificate made for it) the host. graphTrust() trusts it.
     */
    public synchronized String graphDomain() throws IOException, GeneralSecurityException, InterruptedException {
        InetSocketAddress at = new InetSocketAddress(http.getAddress().getAddress(), 0);
        if (graphTrust == null) {
            Path store = Files.createTempDirectory("graph").resolve("graph.p12");
            String pass = Long.toHexString(random.nextLong());
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", store.toString(), "-storetype", "PKCS12", "-storepass", pass, "-alias", "graph",
                    "-keyalg", "EC", "-dname", "CN=graph", "-ext", "SAN=ip:" + at.getAddress().getHostAddress(), "-validity", "2")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) throw new IOException("keytool failed");
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, pass.toCharArray());
            }
            Files.delete(store);
            Files.delete(store.getParent());
            KeyManagerFactory km = KeyManagerFactory.getInstance("PKIX");
            km.init(keys, pass.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), null, null);
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            trusted.load(null, null);
            trusted.setCertificateEntry("graph", keys.getCertificate("graph"));
            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX");
            tm.init(trusted);
            graphTrust = (X509TrustManager) tm.getTrustManagers()[0];
            if (graph == null) graph = HttpsServer.create(at, 0);
            graph.setHttpsConfigurator(new HttpsConfigurator(tls));
            graph.setExecutor(pool);
            graph.createContext("/", this::dispatch);
            graph.start();
        }
        return "@" + at.getAddress().getHostAddress() + ":" + graph.getAddress().getPort();
    }

    /**
     * The base URL to give Branch.setAPIUrl (the SDK takes only https): graphDomain()'s TLS port,
     * taken now; it answers once graphDomain() has started it.
     */
    public synchronized String branchUrl() throws IOException {
        if (graph == null) graph = HttpsServer.create(new InetSocketAddress(http.getAddress().getAddress(), 0), 0);
        return "https://" + graph.getAddress().getAddress().getHostAddress() + ":" + graph.getAddress().getPort() + "/";
    }

    /** Trusts the certificate of graphDomain()'s port (null before it is started). */
    public synchronized X509TrustManager graphTrust() {
        return graphTrust;
    }

    /** Makes a token expire now, so later calls carrying it get 401. */
    public void expireToken(String token) {
        synchronized (lock) {
            Session s = sessions.get(token);
            if (s != null) s.expiresAt = 0L;
        }
    }

    /** Purchases of an account (a copy). */
    public Owned purchasesOfAccount(int accountId) {
        return copyOwned("user:" + accountId);
    }

    /** Purchases made through the guest endpoints for a device (a copy). */
    public Owned purchasesOfDevice(String deviceId) {
        return copyOwned("device:" + deviceId);
    }

    /** True when the account owns the tour, alone or through a bundle. */
    public boolean accountOwnsTour(int accountId, int tourId) {
        synchronized (lock) {
            return ownsTour("user:" + accountId, tourId);
        }
    }

    public List<PurchaseRecord> purchaseRecords() {
        synchronized (lock) {
            return new ArrayList<>(purchaseRecords);
        }
    }

    /** Bodies of the analytics uploads (POST /aap.do), in arrival order. */
    public List<byte[]> analyticsUploads() {
        synchronized (lock) {
            return new ArrayList<>(analyticsUploads);
        }
    }

    public List<ProblemReport> problemReports() {
        synchronized (lock) {
            return new ArrayList<>(problemReports);
        }
    }

    public List<Checkpoint> checkpoints() {
        synchronized (lock) {
            return new ArrayList<>(checkpoints);
        }
    }

    public List<Like> likes() {
        synchronized (lock) {
            return new ArrayList<>(likes);
        }
    }

    /** The like count the server now serves for an object (type is tourButton, tourLocation or tourHighlightItem). */
    public int likeCount(String type, int objectId) {
        synchronized (lock) {
            JsonObject obj = findLikeable(type, objectId);
            return obj == null ? 0 : likesOf(type, objectId, intOf(obj, "likes", 0));
        }
    }

    public List<PushToken> pushTokens() {
        synchronized (lock) {
            return new ArrayList<>(pushTokens);
        }
    }

    public List<JsonObject> surveyRequests() {
        synchronized (lock) {
            return new ArrayList<>(surveyRequests);
        }
    }

    public List<JsonObject> surveyAnswers() {
        synchronized (lock) {
            return new ArrayList<>(surveyAnswers);
        }
    }

    public List<ResetMail> resetMails() {
        synchronized (lock) {
            return new ArrayList<>(resetMails);
        }
    }

    /** Every request seen, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    /** The data file as loaded. */
    public JsonObject data() {
        return data.deepCopy();
    }

    // ---- dispatch ----

    private void registerRoutes() {
        String a = "^" + API;
        // the analytics library's session-report upload (binary body, kept as received)
        routes.add(new Route("POST", "^/aap\\.do$", r -> { analyticsUploads.add(r.body); return null; }));
        routes.add(new Route("POST", a + "user/auth$", this::signIn));
        routes.add(new Route("PUT", a + "user/auth$", this::signUp));
        // Facebook's Graph API (https://graph.facebook.com/v11.0/me), reached through graphDomain()
        routes.add(new Route("GET", "^/v[0-9.]+/me$", this::facebookMe));
        // the Branch SDK's session requests (Branch.setAPIUrl(branchUrl()))
        routes.add(new Route("POST", "^/v1/(install|open)$", this::branchSession));
        routes.add(new Route("POST", a + "user/resetPassword$", this::resetPassword));
        routes.add(new Route("GET", a + "user/user_purchases/([^/]+)/([^/]+)$", this::userPurchases));
        routes.add(new Route("POST", a + "tour/(\\d+)/purchase$", r -> purchase(r, "tour", false)));
        routes.add(new Route("POST", a + "tour/(\\d+)/guestPurchase$", r -> purchase(r, "tour", true)));
        routes.add(new Route("POST", a + "bundle/(\\d+)/purchase$", r -> purchase(r, "bundle", false)));
        routes.add(new Route("POST", a + "bundle/(\\d+)/guestpurchase$", r -> purchase(r, "bundle", true)));
        routes.add(new Route("POST", a + "purchases/link$", this::linkPurchases));
        routes.add(new Route("POST", a + "purchases/restore$", this::restorePurchases));
        routes.add(new Route("POST", a + "tour/(\\d+)/checkpoint$", this::checkpoint));
        routes.add(new Route("POST", a + "tour/(\\d+)/preview$", this::tourPreview));
        routes.add(new Route("POST", a + "like/offline$", this::offlineLikes));
        routes.add(new Route("POST", a + "fcm/token$", this::fcmToken));
        routes.add(new Route("POST", a + "app/problem/types$", r -> render(data.getAsJsonArray("problemTypes"), "en")));
        routes.add(new Route("POST", a + "app/problem/save$", this::saveProblem));
        routes.add(new Route("(GET|POST)", a + "article/list$", this::articleList));
        routes.add(new Route("GET", a + "article/filter/list$", this::articleFilters));
        routes.add(new Route("POST", a + "app/version/update$", this::appVersion));
        routes.add(new Route("POST", a + "app/survey$", this::survey));
        routes.add(new Route("POST", a + "app/survey/answer$", this::surveyAnswer));
        routes.add(new Route("POST", a + "app/([^/]+)/exploretab$", this::exploreTab));
        routes.add(new Route("POST", a + "app/([^/]+)/reviews$", this::reviews));
        routes.add(new Route("GET", a + "redeem/validate/([^/]+)$", this::redeemValidate));
        routes.add(new Route("POST", a + "redeem/map/([^/]+)$", this::redeemMap));
        routes.add(new Route("POST", a + "redeem$", this::redeemCode));
        routes.add(new Route("POST", a + "content/update/([^/]+)$", this::content));
        routes.add(new Route("GET", "^(?:" + API + "|/datasets/v1/)mapuser/([^/]+)/features$", this::datasetFeatures));
        routes.add(new Route("GET", "^/maps/api/directions/json$", this::directions));
        routes.add(new Route("(GET|HEAD)", "^/files/(.+)$", this::file));
        routes.add(new Route("(GET|HEAD)", "^/archives/tour_(\\d+)\\.zip$", this::tourArchive));
        routes.add(new Route("(GET|HEAD)", "^/archives/bundle_(\\d+)\\.zip$", this::bundleArchive));
        routes.add(new Route("GET", "^/articles/(\\d+)$", this::articlePage));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Resp resp;
        String raw = ex.getRequestURI().getRawQuery();
        try {
            Req r = new Req(ex);
            Object result = null;
            boolean pathMatched = false;
            boolean found = false;
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(r.path);
                if (!m.matches()) continue;
                pathMatched = true;
                if (!r.method.matches(route.method)) continue;
                r.m = m;
                found = true;
                synchronized (lock) {
                    result = route.handler.handle(r);
                }
                break;
            }
            if (!found) throw new HttpError(pathMatched ? 405 : 404, pathMatched ? "Method not allowed" : "Not found");
            resp = result instanceof Resp ? (Resp) result : json(200, result == null ? new JsonObject() : (JsonElement) result);
            if (resp.status == 200 && "GET".equals(r.method) && resp.bytes.length > 0) resp = applyRange(r, resp);
        } catch (HttpError e) {
            resp = json(e.status, e.body);
        } catch (Exception e) {
            resp = json(500, new HttpError(500, "Server error: " + e).body);
        }
        // logged once handled, so a request seen in the log has had its answer worked out
        requestLog.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath() + (raw == null ? "" : "?" + raw));
        send(ex, resp, ex.getRequestURI().getPath().startsWith("/archives/") ? archiveMillis : 0);
    }

    private static void send(HttpExchange ex, Resp resp, long spreadMillis) throws IOException {
        ex.getResponseHeaders().set("Content-Type", resp.contentType);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (resp.status == 206) {
            ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        }
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(resp.bytes.length));
            ex.sendResponseHeaders(resp.status, -1);
        } else {
            ex.sendResponseHeaders(resp.status, resp.bytes.length == 0 ? -1 : resp.bytes.length);
            if (resp.bytes.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    // a slowed answer goes in 20 parts, one every twentieth of spreadMillis
                    int parts = spreadMillis > 0 ? 20 : 1;
                    for (int i = 0; i < parts; i++) {
                        int from = resp.bytes.length * i / parts;
                        if (i > 0) sleep(spreadMillis / parts);
                        out.write(resp.bytes, from, resp.bytes.length * (i + 1) / parts - from);
                        out.flush();
                    }
                }
            }
        }
        ex.close();
    }

    private static void sleep(long millis) throws IOException {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }

    /** Answers "Range: bytes=N-" and "bytes=N-M" with 206, so interrupted downloads can resume. */
    private static Resp applyRange(Req r, Resp resp) {
        String range = r.header("Range");
        if (range == null || !range.startsWith("bytes=") || resp.contentType.startsWith("application/json")) return resp;
        // A suffix range such as "bytes=-500", or a list such as "bytes=0-10,20-30", fails to
        // parse as a number here. The whole body then goes back with 200, which HTTP allows a
        // server to do instead of answering the range.
        String[] parts = range.substring(6).split("-", -1);
        try {
            int len = resp.bytes.length;
            int from = Integer.parseInt(parts[0].trim());
            int to = parts.length > 1 && !parts[1].trim().isEmpty() ? Math.min(len - 1, Integer.parseInt(parts[1].trim())) : len - 1;
            if (from >= len || from > to) return new Resp(416, "text/plain", new byte[0]);
            byte[] slice = new byte[to - from + 1];
            System.arraycopy(resp.bytes, from, slice, 0, slice.length);
            r.ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
            return new Resp(206, resp.contentType, slice);
        } catch (NumberFormatException e) {
            return resp;
        }
    }

    private Resp json(int status, JsonElement body) {
        return new Resp(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    // ---- accounts ----

    private Object signUp(Req r) {
        JsonObject u = r.json();
        String type = loginType(u);
        if (!"email".equals(type)) return socialSignIn(u, type);
        String email = str(u, "email");
        String password = str(u, "password");
        String first = str(u, "firstName");
        String last = str(u, "lastName");
        if (isEmpty(email) || isEmpty(password) || isEmpty(first) || isEmpty(last)) {
            throw new HttpError(400, "email, password, firstName and lastName are required");
        }
        if (!EMAIL.matcher(email.trim()).matches()) throw new HttpError(400, "The email address is not valid");
        if (password.length() < 6) throw new HttpError(400, "The password must be at least 6 characters");
        // The app shows its "email exists" message for 502 (BaseActivity2.handleErrorCode).
        if (findByEmail(email) != null) throw new HttpError(502, "An account with this email already exists");
        Account acc = newAccount(u, "email");
        acc.email = email.trim();
        acc.salt = newToken().substring(0, 16);
        acc.passwordHash = hash(acc.salt, password);
        return loginResponse(acc, u);
    }

    private Object signIn(Req r) {
        JsonObject u = r.json();
        String type = loginType(u);
        if (!"email".equals(type)) return socialSignIn(u, type);
        String email = str(u, "email");
        String password = str(u, "password");
        if (isEmpty(email) || isEmpty(password)) throw new HttpError(400, "email and password are required");
        Account acc = findByEmail(email);
        // 403 is what SignInCallback turns into "wrong email or password".
        if (acc == null || !acc.checkPassword(password)) throw new HttpError(403, "Wrong email or password");
        updateFromRequest(acc, u);
        return loginResponse(acc, u);
    }

    /**
     * Facebook, Google and LINE sign-in: the account is found by the provider's id (the LINE user
     * id, or the "sub" of a JWT idToken, else the idToken itself), then by e-mail, else created.
     */
    private Object socialSignIn(JsonObject u, String type) {
        if (!List.of("facebook", "google", "line").contains(type)) throw new HttpError(400, "Unknown loginType " + type);
        String idToken = str(u, "idToken");
        if (isEmpty(idToken)) throw new HttpError(400, "idToken is required for " + type);
        JsonObject claims = jwtClaims(idToken);
        String subject;
        if ("line".equals(type)) {
            subject = str(u, "lineId");
            if (isEmpty(subject)) throw new HttpError(400, "lineId is required for line");
        } else {
            subject = claims != null && !isEmpty(str(claims, "sub")) ? str(claims, "sub") : idToken;
        }
        String key = type + ":" + subject;
        String email = !isEmpty(str(u, "email")) ? str(u, "email") : claims == null ? null : str(claims, "email");
        Account acc = null;
        for (Account a : accounts.values()) {
            if (a.socialKeys.contains(key)) acc = a;
        }
        if (acc == null && !isEmpty(email)) acc = findByEmail(email);
        if (acc == null) {
            acc = newAccount(u, type);
            acc.email = isEmpty(email) ? null : email.trim();
            if (claims != null) {
                if (isEmpty(acc.firstName)) acc.firstName = firstNonEmpty(str(claims, "given_name"), str(claims, "name"));
                if (isEmpty(acc.lastName)) acc.lastName = str(claims, "family_name");
            }
        } else {
            updateFromRequest(acc, u);
            if (!isEmpty(str(u, "firstName")) && !"GUEST".equals(str(u, "firstName"))) acc.firstName = str(u, "firstName");
        }
        acc.socialKeys.add(key);
        acc.loginType = type;
        if ("line".equals(type)) acc.lineId = subject;
        return loginResponse(acc, u);
    }

    /** Graph's /me: the access token's user, with the fields asked for; an unknown token gets Graph's OAuth error. */
    private Object facebookMe(Req r) {
        // Only tokens registered through facebookUser are known here; any other token gets the
        // OAuth error, whereas Graph accepts any live token that Facebook issued.
        JsonObject profile = facebookProfiles.get(r.query.get("access_token"));
        if (profile == null) {
            JsonObject error = new JsonObject();
            error.addProperty("message", "Invalid OAuth access token.");
            error.addProperty("type", "OAuthException");
            error.addProperty("code", 190);
            JsonObject body = new JsonObject();
            body.add("error", error);
            throw new HttpError(400, body);
        }
        JsonObject out = new JsonObject();
        // A requested field that the stored profile lacks, such as picture, is silently left out.
        // Graph itself answers error #100 for a field that does not exist and returns real data
        // for one that does.
        for (String field : r.query.getOrDefault("fields", "id,name").split(",")) {
            if (profile.has(field.trim())) out.add(field.trim(), profile.get(field.trim()));
        }
        return out;
    }

    private Account newAccount(JsonObject u, String type) {
        Account acc = new Account(nextAccountId.getAndIncrement());
        acc.loginType = type;
        acc.firstName = str(u, "firstName");
        acc.lastName = str(u, "lastName");
        // User's own default first name is "GUEST": it is no name.
        if ("GUEST".equals(acc.firstName)) acc.firstName = null;
        updateFromRequest(acc, u);
        accounts.put(acc.id, acc);
        return acc;
    }

    private static void updateFromRequest(Account acc, JsonObject u) {
        if (!isEmpty(str(u, "deviceId"))) acc.deviceId = str(u, "deviceId");
        if (!isEmpty(str(u, "deviceType"))) acc.deviceType = str(u, "deviceType");
        if (!isEmpty(str(u, "lang_code"))) acc.langCode = str(u, "lang_code");
        int appId = intOf(u, "appId", 0);
        if (appId != 0) acc.appId = appId;
    }

    /**
     * Issues a new token. Purchases the signing-in device made as a guest are copied to the
     * account; transactionId is then set, which tells the app to reload its main screen.
     */
    private JsonObject loginResponse(Account acc, JsonObject u) {
        String token = newToken();
        sessions.put(token, new Session(token, acc.id, System.currentTimeMillis() + TOKEN_TTL_MILLIS));
        String transactionId = null;
        String deviceId = str(u, "deviceId");
        if (!isEmpty(deviceId) && owned.containsKey("device:" + deviceId)) {
            Owned dev = owned.get("device:" + deviceId);
            Owned mine = ownedBy("user:" + acc.id);
            boolean added = false;
            for (int t : dev.tours) added |= mine.tours.add(t);
            for (int b : dev.bundles) added |= mine.bundles.add(b);
            if (added) {
                int tx = nextTransactionId.getAndIncrement();
                purchaseRecords.add(new PurchaseRecord(tx, "user:" + acc.id, "device", 0, "signInLink", u));
                transactionId = String.valueOf(tx);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("accessToken", token);
        out.addProperty("transactionId", transactionId);
        out.add("user", userJson(acc, token));
        return out;
    }

    private static JsonObject userJson(Account acc, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("id", acc.id);
        o.addProperty("firstName", acc.firstName == null ? "" : acc.firstName);
        o.addProperty("lastName", acc.lastName == null ? "" : acc.lastName);
        String name = ((acc.firstName == null ? "" : acc.firstName) + " " + (acc.lastName == null ? "" : acc.lastName)).trim();
        o.addProperty("name", name);
        o.addProperty("email", acc.email);
        o.addProperty("loginType", acc.loginType);
        o.addProperty("lang_code", acc.langCode);
        o.addProperty("language", acc.langCode);
        o.addProperty("lineId", acc.lineId);
        o.addProperty("deviceId", acc.deviceId);
        o.addProperty("deviceType", acc.deviceType);
        o.addProperty("dateSigned", acc.dateSigned);
        o.addProperty("appId", acc.appId);
        o.addProperty("accessToken", token);
        return o;
    }

    private Object resetPassword(Req r) {
        String email = r.query.get("email");
        if (isEmpty(email)) throw new HttpError(400, "email is required");
        Account acc = findByEmail(email);
        // 404 is what ResetPasswordCallback shows as "email not found".
        if (acc == null) throw new HttpError(404, "No account with this email");
        resetMails.add(new ResetMail(acc.email, newToken()));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("message", "A reset link was sent to " + acc.email);
        return out;
    }

    private Account findByEmail(String email) {
        if (isEmpty(email)) return null;
        for (Account a : accounts.values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email.trim())) return a;
        }
        return null;
    }

    private static String loginType(JsonObject u) {
        String type = str(u, "loginType");
        if (isEmpty(type)) {
            if (!isEmpty(str(u, "email")) && !isEmpty(str(u, "password"))) return "email";
            throw new HttpError(400, "loginType is required");
        }
        return type.toLowerCase(Locale.ROOT);
    }

    /**
     * The signed-in account, or null when the request carries no token. A token that is unknown
     * or expired gives 401; required makes a missing token a 401 too.
     */
    private Account user(Req r, boolean required) {
        String token = r.header("Authorization");
        if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        if (isEmpty(token)) {
            if (required) throw new HttpError(401, "Sign-in required");
            return null;
        }
        Session s = sessions.get(token);
        if (s == null || s.expiresAt <= System.currentTimeMillis() || !accounts.containsKey(s.accountId)) {
            throw new HttpError(401, "Token unknown or expired");
        }
        return accounts.get(s.accountId);
    }

    /** Like user(r, false) but never fails: for calls that only personalise their answer. */
    private Account userIfValid(Req r) {
        try {
            return user(r, false);
        } catch (HttpError e) {
            return null;
        }
    }

    // ---- purchases ----

    private Object purchase(Req r, String kind, boolean guest) {
        int id = r.intGroup(1);
        JsonObject item = "tour".equals(kind) ? tourById(id) : bundleById(id);
        if (item == null) throw new HttpError(404, "Unknown " + kind + " " + id);
        JsonObject p = r.json();
        String owner;
        if (guest) {
            String deviceId = str(p, "deviceId");
            if (isEmpty(deviceId)) throw new HttpError(400, "deviceId is required for a guest purchase");
            owner = "device:" + deviceId;
        } else {
            owner = "user:" + user(r, true).id;
        }
        String receipt = str(p, "receiptData");
        if (isEmpty(receipt)) throw new HttpError(400, "receiptData is required");
        String productId = receiptProductId(receipt);
        if (productId != null && !productId.equals(str(item, "purchaseId"))) {
            throw new HttpError(400, "The receipt is for " + productId + ", not " + str(item, "purchaseId"));
        }
        // A store purchase token pays for one owner only: a receipt another owner sent first is refused.
        String token = receiptField(receipt, "purchaseToken");
        for (PurchaseRecord done : purchaseRecords) {
            if (token != null && !done.owner.equals(owner) && token.equals(receiptField(str(done.purchase, "receiptData"), "purchaseToken"))) {
                throw new HttpError(409, "This purchase was already used by another account");
            }
        }
        int tx = grant(owner, kind, id, guest ? "guestPurchase" : "purchase", p);
        String lang = langOf(r, p);
        JsonObject out = new JsonObject();
        if ("tour".equals(kind)) out.add("tour", tourData(id, lang));
        else out.add("bundle", bundleData(id, lang));
        out.addProperty("transactionId", tx);
        return out;
    }

    private Object userPurchases(Req r) {
        checkAppId(r.group(1));
        Account acc = user(r, false);
        String owner = acc != null ? "user:" + acc.id : "device:" + r.group(2);
        String lang = acc != null && acc.langCode != null ? acc.langCode : "en";
        Owned o = owned.getOrDefault(owner, new Owned());
        JsonArray bundles = new JsonArray();
        for (int b : o.bundles) bundles.add(bundleData(b, lang));
        JsonArray tours = new JsonArray();
        for (int t : o.tours) {
            if (!coveredByBundle(o, t)) tours.add(tourData(t, lang));
        }
        JsonObject tp = new JsonObject();
        tp.add("bundle", bundles);
        tp.add("tour", tours);
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("toursPurchased", tp);
        return out;
    }

    /** Links store purchases (and the purchases of their devices) to the signed-in account. */
    private Object linkPurchases(Req r) {
        Account acc = user(r, true);
        return applyPurchases(r, "user:" + acc.id, "link", true);
    }

    /** Restores store purchases to the signed-in account, else to each purchase's device. */
    private Object restorePurchases(Req r) {
        Account acc = user(r, false);
        return applyPurchases(r, acc == null ? null : "user:" + acc.id, "restore", false);
    }

    private Object applyPurchases(Req r, String owner, String via, boolean takeDevices) {
        JsonObject body = r.json();
        JsonArray list = body.has("purchases") && body.get("purchases").isJsonArray() ? body.getAsJsonArray("purchases") : null;
        if (list == null) throw new HttpError(400, "purchases is required");
        String lang = langOf(r, body);
        Set<Integer> tours = new LinkedHashSet<>();
        Set<Integer> bundles = new LinkedHashSet<>();
        for (JsonElement e : list) {
            if (!e.isJsonObject()) continue;
            JsonObject p = e.getAsJsonObject();
            String deviceId = str(p, "deviceId");
            String to = owner != null ? owner : isEmpty(deviceId) ? null : "device:" + deviceId;
            Object[] product = resolveProduct(p);
            if (product != null) {
                if (to != null) grant(to, (String) product[0], (Integer) product[1], via, p);
                ("tour".equals(product[0]) ? tours : bundles).add((Integer) product[1]);
            }
            if (takeDevices && !isEmpty(deviceId) && owned.containsKey("device:" + deviceId)) {
                Owned dev = owned.get("device:" + deviceId);
                for (int t : new ArrayList<>(dev.tours)) {
                    grant(owner, "tour", t, via, p);
                    tours.add(t);
                }
                for (int b : new ArrayList<>(dev.bundles)) {
                    grant(owner, "bundle", b, via, p);
                    bundles.add(b);
                }
            }
        }
        JsonArray bundleArr = new JsonArray();
        for (int b : bundles) bundleArr.add(bundleData(b, lang));
        JsonArray tourArr = new JsonArray();
        for (int t : tours) tourArr.add(tourData(t, lang));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.add("bundles", bundleArr);
        out.add("tours", tourArr);
        return out;
    }

    /** The [kind, id] a purchase is for: its id (a store product id or a numeric id), else the receipt's productId. */
    private Object[] resolveProduct(JsonObject p) {
        List<String> keys = new ArrayList<>();
        if (!isEmpty(str(p, "id"))) keys.add(str(p, "id"));
        String fromReceipt = receiptProductId(str(p, "receiptData"));
        if (fromReceipt != null) keys.add(fromReceipt);
        for (String key : keys) {
            for (JsonElement t : data.getAsJsonArray("tours")) {
                JsonObject o = t.getAsJsonObject();
                if (key.equals(str(o, "purchaseId")) || key.equals(str(o, "id"))) return new Object[]{"tour", intOf(o, "id", 0)};
            }
            for (JsonElement b : data.getAsJsonArray("bundles")) {
                JsonObject o = b.getAsJsonObject();
                if (key.equals(str(o, "purchaseId")) || key.equals(str(o, "id"))) return new Object[]{"bundle", intOf(o, "id", 0)};
            }
        }
        return null;
    }

    private static String receiptProductId(String receipt) {
        return receiptField(receipt, "productId");
    }

    private static String receiptField(String receipt, String key) {
        if (isEmpty(receipt)) return null;
        try {
            JsonElement e = JsonParser.parseString(receipt);
            if (e.isJsonObject() && !isEmpty(str(e.getAsJsonObject(), key))) return str(e.getAsJsonObject(), key);
        } catch (RuntimeException ignored) {
            // a receipt that is not JSON names nothing
        }
        return null;
    }

    private int grant(String owner, String kind, int id, String via, JsonObject purchase) {
        Owned o = ownedBy(owner);
        if ("tour".equals(kind)) o.tours.add(id);
        else o.bundles.add(id);
        int tx = nextTransactionId.getAndIncrement();
        purchaseRecords.add(new PurchaseRecord(tx, owner, kind, id, via, purchase == null ? new JsonObject() : purchase.deepCopy()));
        return tx;
    }

    private Owned ownedBy(String owner) {
        return owned.computeIfAbsent(owner, k -> new Owned());
    }

    private Owned copyOwned(String owner) {
        synchronized (lock) {
            Owned copy = new Owned();
            Owned o = owned.get(owner);
            if (o != null) {
                copy.tours.addAll(o.tours);
                copy.bundles.addAll(o.bundles);
            }
            return copy;
        }
    }

    private boolean ownsTour(String owner, int tourId) {
        Owned o = owned.get(owner);
        return o != null && (o.tours.contains(tourId) || coveredByBundle(o, tourId));
    }

    private boolean coveredByBundle(Owned o, int tourId) {
        for (int b : o.bundles) {
            JsonObject bundle = bundleById(b);
            if (bundle != null && containsInt(bundle.getAsJsonArray("bundleTourIds"), tourId)) return true;
        }
        return false;
    }

    /** TourData: the tour's archive URL, its size and the path of the tour JSON inside it. */
    private JsonObject tourData(int tourId, String lang) {
        JsonObject o = new JsonObject();
        o.addProperty("id", tourId);
        o.addProperty("url", rootUrl() + "archives/tour_" + tourId + ".zip?lang=" + lang);
        o.addProperty("pathToModel", "tour_" + tourId + "/tour.json");
        o.addProperty("size", tourArchive(tourId, lang).length);
        return o;
    }

    /** BundleData: the bundle's shared-data archive and the TourData of each of its tours. */
    private JsonObject bundleData(int bundleId, String lang) {
        JsonObject bundle = bundleById(bundleId);
        JsonObject o = new JsonObject();
        o.addProperty("id", bundleId);
        o.addProperty("url", rootUrl() + "archives/bundle_" + bundleId + ".zip?lang=" + lang);
        o.addProperty("size", bundleArchive(bundleId, lang).length);
        JsonArray tours = new JsonArray();
        for (JsonElement t : bundle.getAsJsonArray("bundleTourIds")) {
            if (tourById(t.getAsInt()) != null) tours.add(tourData(t.getAsInt(), lang));
        }
        o.add("tours", tours);
        return o;
    }

    // ---- content and tours ----

    private Object content(Req r) {
        checkAppId(r.group(1));
        JsonObject body = r.json();
        long lastUpdate = longOf(body, "lastUpdate", 0L);
        int updateTime = intOf(data, "updateTime", 0);
        JsonObject out = new JsonObject();
        out.addProperty("updateTime", updateTime);
        // Nothing newer than what the app holds: no app object, as AppContentCallback expects.
        if (lastUpdate > 0 && lastUpdate >= updateTime) {
            out.add("app", JsonNull.INSTANCE);
            return out;
        }
        String lang = langOf(r, body);
        Account acc = userIfValid(r);
        String owner = acc == null ? null : "user:" + acc.id;
        JsonObject app = data.getAsJsonObject("app").deepCopy();
        JsonArray buttons = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("tours")) buttons.add(tourRaw(t.getAsJsonObject(), owner));
        JsonObject driving = app.has("drivingTab") ? app.getAsJsonObject("drivingTab") : new JsonObject();
        driving.add("tourButtons", buttons);
        app.add("drivingTab", driving);
        if (app.has("tourGuideTab") && data.has("explore")) {
            app.getAsJsonObject("tourGuideTab").add("supportTab", supportTabRaw());
        }
        app.add("bundle", data.getAsJsonArray("bundles").deepCopy());
        app.add("languages", data.getAsJsonArray("languages").deepCopy());
        app.addProperty("updateTime", updateTime);
        out.add("app", render(app, lang));
        return out;
    }

    private Object tourPreview(Req r) {
        int id = r.intGroup(1);
        JsonObject tour = tourById(id);
        if (tour == null) throw new HttpError(404, "Unknown tour " + id);
        Account acc = userIfValid(r);
        JsonObject raw = tourRaw(tour, acc == null ? null : "user:" + acc.id);
        JsonObject out = new JsonObject();
        out.addProperty("updateTime", intOf(data, "updateTime", 0));
        out.add("toursPreview", render(raw.getAsJsonObject("tourMenu").get("tourPreview"), langOf(r, r.json())));
        return out;
    }

    /** A tour with article references turned into article items and like counts applied, not yet localised. */
    private JsonObject tourRaw(JsonObject tour, String owner) {
        JsonObject t = tour.deepCopy();
        JsonObject menu = t.has("tourMenu") ? t.getAsJsonObject("tourMenu") : null;
        JsonObject preview = menu != null && menu.has("tourPreview") && menu.get("tourPreview").isJsonObject() ? menu.getAsJsonObject("tourPreview") : null;
        if (preview != null) {
            if (preview.has("tourKnowBeforeYouGo") && preview.get("tourKnowBeforeYouGo").isJsonPrimitive()) {
                JsonObject art = articleById(preview.get("tourKnowBeforeYouGo").getAsInt());
                preview.add("tourKnowBeforeYouGo", art == null ? JsonNull.INSTANCE : articleItem(art));
            }
            if (preview.has("tourRelatedArticle") && preview.get("tourRelatedArticle").isJsonArray()) {
                preview.add("tourRelatedArticle", articleItems(preview.getAsJsonArray("tourRelatedArticle")));
            }
            if (preview.has("tourDalteNoArticle") && preview.get("tourDalteNoArticle").isJsonArray()) {
                preview.add("tourDalteNoArticle", highlightItems(preview.getAsJsonArray("tourDalteNoArticle")));
            }
        }
        applyLike(t, "tourButton", owner);
        if (preview != null && preview.has("directions")) {
            for (JsonElement d : preview.getAsJsonArray("directions")) {
                JsonObject dir = d.getAsJsonObject();
                if (dir.has("locations")) for (JsonElement l : dir.getAsJsonArray("locations")) applyLike(l.getAsJsonObject(), "tourLocation", owner);
            }
        }
        if (menu != null && menu.has("tourHighlight") && menu.getAsJsonObject("tourHighlight").has("highlights")) {
            for (JsonElement c : menu.getAsJsonObject("tourHighlight").getAsJsonArray("highlights")) {
                JsonObject cat = c.getAsJsonObject();
                if (cat.has("items")) for (JsonElement i : cat.getAsJsonArray("items")) applyLike(i.getAsJsonObject(), "tourHighlightItem", owner);
            }
        }
        return t;
    }

    private JsonObject tourById(int id) {
        for (JsonElement t : data.getAsJsonArray("tours")) {
            if (intOf(t.getAsJsonObject(), "id", -1) == id) return t.getAsJsonObject();
        }
        return null;
    }

    private JsonObject bundleById(int id) {
        for (JsonElement b : data.getAsJsonArray("bundles")) {
            if (intOf(b.getAsJsonObject(), "id", -1) == id) return b.getAsJsonObject();
        }
        return null;
    }

    private void checkAppId(String appId) {
        if (!str(data, "appId").equals(appId)) throw new HttpError(404, "Unknown app " + appId);
    }

    // ---- archives and files ----

    private Object tourArchive(Req r) {
        int id = r.intGroup(1);
        if (tourById(id) == null) throw new HttpError(404, "Unknown tour " + id);
        return new Resp(200, "application/zip", tourArchive(id, langParam(r)));
    }

    private Object bundleArchive(Req r) {
        int id = r.intGroup(1);
        if (bundleById(id) == null) throw new HttpError(404, "Unknown bundle " + id);
        return new Resp(200, "application/zip", bundleArchive(id, langParam(r)));
    }

    /**
     * The tour's download archive: tour_ID/tour.json (the TourButton) and its audio under
     * tour_ID/files/. Audio references in the JSON are paths inside the archive, which
     * App.resolvePath/buildCachePath resolve; images stay URLs of this server, as Glide loads them
     * (the app's image code takes either).
     */
    private byte[] tourArchive(int tourId, String lang) {
        return archiveCache.computeIfAbsent("tour:" + tourId + ":" + lang, k -> {
            String dir = "tour_" + tourId + "/";
            Set<String> media = new TreeSet<>();
            JsonElement tour = render(tourRaw(tourById(tourId), null), lang, name -> archived(name, dir, media));
            return zip(dir, "tour.json", tour, media);
        });
    }

    /** A bundle's shared data: bundle_ID/bundle.json and its media. */
    private byte[] bundleArchive(int bundleId, String lang) {
        return archiveCache.computeIfAbsent("bundle:" + bundleId + ":" + lang, k -> {
            String dir = "bundle_" + bundleId + "/";
            Set<String> media = new TreeSet<>();
            JsonElement bundle = render(bundleById(bundleId), lang, name -> archived(name, dir, media));
            return zip(dir, "bundle.json", bundle, media);
        });
    }

    /** An archive holds the audio it names; other media stay URLs of this server. */
    private String archived(String name, String dir, Set<String> media) {
        if (!Media.contentType(name).startsWith("audio/")) return rootUrl() + "files/" + name;
        media.add(name);
        return dir + "files/" + name;
    }

    private byte[] zip(String dir, String jsonName, JsonElement json, Set<String> media) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(dir + jsonName));
                zip.write(gson.toJson(json).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
                for (String name : media) {
                    zip.putNextEntry(new ZipEntry(dir + "files/" + name));
                    zip.write(mediaBytes(name));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object file(Req r) {
        String name = r.group(1);
        if (!mediaNames.contains(name)) throw new HttpError(404, "No file " + name);
        return new Resp(200, Media.contentType(name), mediaBytes(name));
    }

    private byte[] mediaBytes(String name) {
        return mediaCache.computeIfAbsent(name, Media::generate);
    }

    private void collectMedia(JsonElement e) {
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) collectMedia(en.getValue());
        else if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) collectMedia(c);
        else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            mediaNames.add(e.getAsString().substring(6));
        }
    }

    /** Localises and makes media references absolute URLs of this server. */
    private JsonElement render(JsonElement e, String lang) {
        return render(e, lang, name -> rootUrl() + "files/" + name);
    }

    /**
     * A copy of e where every {"en": .., "ja": ..} object becomes the string for lang (else en)
     * and every "files/NAME" string becomes media.apply(NAME).
     */
    private JsonElement render(JsonElement e, String lang, Function<String, String> media) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) out.add(render(c, lang, media));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (isLocalized(o)) {
                JsonElement v = o.has(lang) ? o.get(lang) : o.has("en") ? o.get("en") : o.entrySet().iterator().next().getValue();
                return v.deepCopy();
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) out.add(en.getKey(), render(en.getValue(), lang, media));
            return out;
        }
        if (e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("files/")) {
            return new JsonPrimitive(media.apply(e.getAsString().substring(6)));
        }
        return e.deepCopy();
    }

    private boolean isLocalized(JsonObject o) {
        if (o.size() == 0) return false;
        Set<String> codes = new TreeSet<>();
        for (JsonElement l : data.getAsJsonArray("languages")) codes.add(str(l.getAsJsonObject(), "code"));
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (!codes.contains(en.getKey()) || !en.getValue().isJsonPrimitive()) return false;
        }
        return true;
    }

    // ---- articles, explore, reviews ----

    private JsonObject articleById(int id) {
        for (JsonElement a : data.getAsJsonArray("articles")) {
            if (intOf(a.getAsJsonObject(), "id", -1) == id) return a.getAsJsonObject();
        }
        return null;
    }

    /** An article as ExploreTabArticleGroupItem reads it; url is its page on this server. */
    private JsonObject articleItem(JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        o.add("title", a.get("title"));
        o.add("subTitle", a.get("subTitle"));
        o.add("image", a.get("image"));
        o.addProperty("is_podcast", a.has("is_podcast") && a.get("is_podcast").getAsBoolean());
        o.add("order", a.get("order"));
        JsonObject sub = subcategory(str(a, "category"), str(a, "subcategory"));
        o.add("subcategory", sub == null ? a.get("subcategory") : sub.get("title"));
        o.addProperty("url", rootUrl() + "articles/" + str(a, "id"));
        return o;
    }

    private JsonArray articleItems(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject a = articleById(id.getAsInt());
            if (a != null) out.add(articleItem(a));
        }
        return out;
    }

    /** Hand-picked lists hold the tours' highlight categories (by catId) as article items: id, title and image of the category. */
    private JsonArray highlightItems(JsonArray catIds) {
        JsonArray out = new JsonArray();
        for (JsonElement id : catIds) {
            for (JsonElement t : data.getAsJsonArray("tours")) {
                JsonObject menu = t.getAsJsonObject().getAsJsonObject("tourMenu");
                if (menu == null || !menu.has("tourHighlight")) continue;
                for (JsonElement c : menu.getAsJsonObject("tourHighlight").getAsJsonArray("highlights")) {
                    JsonObject cat = c.getAsJsonObject();
                    if (intOf(cat, "catId", -1) != id.getAsInt()) continue;
                    JsonObject o = new JsonObject();
                    o.add("id", cat.get("catId"));
                    o.add("title", cat.get("catTitle"));
                    o.add("image", cat.get("catImage"));
                    o.add("order", cat.get("order"));
                    out.add(o);
                }
            }
        }
        return out;
    }

    private JsonObject category(String key) {
        for (JsonElement c : data.getAsJsonArray("articleFilters")) {
            if (matches(c.getAsJsonObject(), key)) return c.getAsJsonObject();
        }
        return null;
    }

    private JsonObject subcategory(String categoryKey, String key) {
        JsonObject cat = category(categoryKey);
        if (cat == null || !cat.has("subcategories")) return null;
        for (JsonElement s : cat.getAsJsonArray("subcategories")) {
            if (matches(s.getAsJsonObject(), key)) return s.getAsJsonObject();
        }
        return null;
    }

    /** True when key is the object's id, slug or title in any language (case ignored). */
    private static boolean matches(JsonObject o, String key) {
        if (key == null) return false;
        if (key.equalsIgnoreCase(str(o, "slug")) || key.equalsIgnoreCase(str(o, "id"))) return true;
        JsonElement title = o.get("title");
        if (title == null) return false;
        if (title.isJsonPrimitive()) return key.equalsIgnoreCase(title.getAsString());
        for (Map.Entry<String, JsonElement> en : title.getAsJsonObject().entrySet()) {
            if (key.equalsIgnoreCase(en.getValue().getAsString())) return true;
        }
        return false;
    }

    /**
     * article/list: by category and subcategory (slug, id or title; empty means all), or by a
     * search text q over title, subtitle and body; paged by per_page from the data file.
     */
    private Object articleList(Req r) {
        String q = r.query.get("q");
        String cat = r.query.get("category");
        String sub = r.query.get("subcategory");
        int page = Math.max(1, parseInt(r.query.get("page"), 1));
        int perPage = intOf(data, "articlesPerPage", 10);
        String lang = isEmpty(r.query.get("lang")) ? "en" : r.query.get("lang");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (q != null) {
                String needle = q.trim().toLowerCase(Locale.ROOT);
                String hay = (gson.toJson(a.get("title")) + " " + gson.toJson(a.get("subTitle")) + " " + str(a, "body")).toLowerCase(Locale.ROOT);
                if (needle.isEmpty() || !hay.contains(needle)) continue;
            } else {
                if (!isEmpty(cat)) {
                    JsonObject c = category(cat);
                    if (c == null || !str(c, "slug").equals(str(a, "category"))) continue;
                }
                if (!isEmpty(sub)) {
                    JsonObject s = subcategory(str(a, "category"), sub);
                    if (s == null || !str(s, "slug").equals(str(a, "subcategory"))) continue;
                }
            }
            hits.add(a);
        }
        hits.sort((x, y) -> intOf(x, "order", 0) != intOf(y, "order", 0) ? Integer.compare(intOf(x, "order", 0), intOf(y, "order", 0))
                : Integer.compare(intOf(x, "id", 0), intOf(y, "id", 0)));
        int total = hits.size();
        int lastPage = Math.max(1, (total + perPage - 1) / perPage);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) items.add(articleItem(hits.get(i)));
        JsonObject out = new JsonObject();
        out.add("articles", render(items, lang));
        out.addProperty("current_page", page);
        out.addProperty("last_page", lastPage);
        out.addProperty("per_page", perPage);
        out.addProperty("total", total);
        out.addProperty("on_first_page", page <= 1);
        out.addProperty("on_last_page", page >= lastPage);
        out.addProperty("next_page", page < lastPage ? pageUrl(r, page + 1) : null);
        out.addProperty("prev_page", page > 1 ? pageUrl(r, page - 1) : null);
        return out;
    }

    private String pageUrl(Req r, int page) {
        StringBuilder sb = new StringBuilder(rootUrl().replaceAll("/$", "")).append(r.path).append('?');
        Map<String, String> q = new LinkedHashMap<>(r.query);
        q.put("page", String.valueOf(page));
        for (Map.Entry<String, String> en : q.entrySet()) {
            sb.append(URLEncoder.encode(en.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(en.getValue(), StandardCharsets.UTF_8)).append('&');
        }
        return sb.substring(0, sb.length() - 1);
    }

    private Object articleFilters(Req r) {
        JsonArray filters = data.getAsJsonArray("articleFilters").deepCopy();
        for (JsonElement f : filters) {
            JsonObject c = f.getAsJsonObject();
            if (c.has("subcategories")) for (JsonElement s : c.getAsJsonArray("subcategories")) s.getAsJsonObject().add("category_id", c.get("id"));
        }
        JsonObject out = new JsonObject();
        out.add("articleFilters", filters);
        return render(out, isEmpty(r.query.get("lang")) ? "en" : r.query.get("lang"));
    }

    private Object articlePage(Req r) {
        JsonObject a = articleById(r.intGroup(1));
        if (a == null) throw new HttpError(404, "Unknown article");
        JsonObject item = render(a, isEmpty(r.query.get("lang")) ? "en" : r.query.get("lang")).getAsJsonObject();
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(item, "title")) + "</title></head><body><h1>"
                + esc(str(item, "title")) + "</h1><h2>" + esc(str(item, "subTitle")) + "</h2><img src=\"" + esc(str(item, "image"))
                + "\"><p>" + esc(str(item, "body")) + "</p></body></html>";
        return new Resp(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject supportTabRaw() {
        JsonObject support = data.getAsJsonObject("explore").getAsJsonObject("supportTab").deepCopy();
        support.add("supportTabArticles", articleItems(support.has("supportArticleIds") ? support.getAsJsonArray("supportArticleIds") : new JsonArray()));
        support.remove("supportArticleIds");
        return support;
    }

    private Object exploreTab(Req r) {
        checkAppId(r.group(1));
        JsonObject explore = data.getAsJsonObject("explore");
        JsonArray groups = new JsonArray();
        for (JsonElement g : explore.getAsJsonObject("exploreTab").getAsJsonArray("exploreTabArticleGroups")) {
            JsonObject group = g.getAsJsonObject().deepCopy();
            group.add("exploreTabArticleGroupItems", group.has("highlightIds") ? highlightItems(group.getAsJsonArray("highlightIds"))
                    : articleItems(group.has("articleIds") ? group.getAsJsonArray("articleIds") : new JsonArray()));
            group.remove("articleIds");
            group.remove("highlightIds");
            groups.add(group);
        }
        JsonObject tab = new JsonObject();
        tab.add("exploreTabArticleGroups", groups);
        JsonObject out = new JsonObject();
        out.add("exploreTab", tab);
        out.add("supportTab", supportTabRaw());
        return render(out, langOf(r, r.json()));
    }

    /** Reviews newest first, limit per page; averageRating over all reviews. */
    private Object reviews(Req r) {
        checkAppId(r.group(1));
        JsonObject body = r.json();
        int limit = Math.max(1, Math.min(100, intOf(body, "limit", 10)));
        int page = Math.max(1, intOf(body, "page", 1));
        List<JsonObject> all = new ArrayList<>();
        double sum = 0;
        for (JsonElement e : data.getAsJsonArray("reviews")) {
            all.add(e.getAsJsonObject());
            sum += intOf(e.getAsJsonObject(), "rating", 0);
        }
        all.sort((x, y) -> Long.compare(longOf(y, "date", 0L), longOf(x, "date", 0L)));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(all.size(), page * limit); i++) items.add(all.get(i).deepCopy());
        JsonObject out = new JsonObject();
        out.add("reviews", items);
        out.add("otherAppsReviewDetail", data.has("otherAppsReviews") ? data.getAsJsonArray("otherAppsReviews").deepCopy() : new JsonArray());
        out.addProperty("averageRating", all.isEmpty() ? "0.0" : String.format(Locale.US, "%.1f", sum / all.size()));
        out.addProperty("total", all.size());
        out.addProperty("updatedReviewTime", System.currentTimeMillis());
        out.addProperty("on_last_page", page * limit >= all.size());
        return out;
    }

    // ---- reports, likes, checkpoints, push, survey, version ----

    private Object saveProblem(Req r) {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        parseMultipart(r, fields, files);
        int typeId = parseInt(fields.get("problemTypeId"), -1);
        boolean known = false;
        for (JsonElement t : data.getAsJsonArray("problemTypes")) known |= intOf(t.getAsJsonObject(), "id", -2) == typeId;
        JsonObject out = new JsonObject();
        if (!known) {
            out.addProperty("message", "Unknown problem type " + fields.get("problemTypeId"));
            out.addProperty("status", 422);
            throw new HttpError(422, out);
        }
        Account acc = user(r, false);
        problemReports.add(new ProblemReport(acc == null ? null : "user:" + acc.id, fields, files));
        out.addProperty("message", "Thank you, the problem was reported");
        out.addProperty("status", 200);
        return out;
    }

    private Object checkpoint(Req r) {
        int tourId = r.intGroup(1);
        JsonObject tour = tourById(tourId);
        if (tour == null) throw new HttpError(404, "Unknown tour " + tourId);
        Account acc = user(r, false);
        int locationId = intOf(r.json(), "locationId", -1);
        boolean found = false;
        for (JsonElement d : tour.getAsJsonObject("tourMenu").getAsJsonObject("tourPreview").getAsJsonArray("directions")) {
            for (JsonElement l : d.getAsJsonObject().getAsJsonArray("locations")) found |= intOf(l.getAsJsonObject(), "id", -2) == locationId;
        }
        if (!found) throw new HttpError(404, "Location " + locationId + " is not on tour " + tourId);
        checkpoints.add(new Checkpoint(acc == null ? null : "user:" + acc.id, tourId, locationId));
        return new JsonObject();
    }

    private Object offlineLikes(Req r) {
        Account acc = user(r, false);
        JsonObject body = r.json();
        if (!body.has("likes") || !body.get("likes").isJsonArray()) throw new HttpError(400, "likes is required");
        List<Like> batch = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("likes")) {
            JsonObject l = e.getAsJsonObject();
            String type = str(l, "type");
            int id = intOf(l, "objectId", -1);
            if (!LIKE_TYPES.contains(type) || findLikeable(type, id) == null) throw new HttpError(400, "Unknown " + type + " " + id);
            batch.add(new Like(acc == null ? null : "user:" + acc.id, type, id, l.has("isLiked") && l.get("isLiked").getAsBoolean()));
        }
        for (Like like : batch) {
            likes.add(like);
            String key = like.type + ":" + like.objectId;
            if (like.owner != null) {
                Set<String> by = likedBy.computeIfAbsent(key, k -> new TreeSet<>());
                if (like.liked) by.add(like.owner);
                else by.remove(like.owner);
            } else {
                anonymousLikes.merge(key, like.liked ? 1 : -1, Integer::sum);
            }
        }
        return new JsonObject();
    }

    private void applyLike(JsonObject o, String type, String owner) {
        int id = intOf(o, "id", -1);
        o.addProperty("likes", likesOf(type, id, intOf(o, "likes", 0)));
        if (owner != null) o.addProperty("liked", likedBy.getOrDefault(type + ":" + id, Set.of()).contains(owner));
    }

    private int likesOf(String type, int id, int base) {
        String key = type + ":" + id;
        return Math.max(0, base + likedBy.getOrDefault(key, Set.of()).size() + anonymousLikes.getOrDefault(key, 0));
    }

    private JsonObject findLikeable(String type, int id) {
        for (JsonElement te : data.getAsJsonArray("tours")) {
            JsonObject t = te.getAsJsonObject();
            if ("tourButton".equals(type) && intOf(t, "id", -1) == id) return t;
            JsonObject menu = t.getAsJsonObject("tourMenu");
            if ("tourLocation".equals(type)) {
                for (JsonElement d : menu.getAsJsonObject("tourPreview").getAsJsonArray("directions")) {
                    for (JsonElement l : d.getAsJsonObject().getAsJsonArray("locations")) {
                        if (intOf(l.getAsJsonObject(), "id", -1) == id) return l.getAsJsonObject();
                    }
                }
            }
            if ("tourHighlightItem".equals(type)) {
                for (JsonElement c : menu.getAsJsonObject("tourHighlight").getAsJsonArray("highlights")) {
                    for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                        if (intOf(i.getAsJsonObject(), "id", -1) == id) return i.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private Object fcmToken(Req r) {
        Account acc = user(r, false);
        String token = str(r.json(), "fcmToken");
        JsonObject out = new JsonObject();
        if (isEmpty(token)) {
            out.addProperty("status_code", 400);
            out.addProperty("message", "fcmToken is required");
            out.addProperty("success", false);
            throw new HttpError(400, out);
        }
        pushTokens.add(new PushToken(acc == null ? null : "user:" + acc.id, token));
        out.addProperty("status_code", 200);
        out.addProperty("message", "Token saved");
        out.addProperty("success", true);
        return out;
    }

    /** The survey set for the event, unless this device or user already answered it. */
    private Object survey(Req r) {
        JsonObject q = r.json();
        surveyRequests.add(q.deepCopy());
        String event = str(q, "event");
        JsonObject out = new JsonObject();
        for (JsonElement e : data.getAsJsonArray("surveys")) {
            JsonObject s = e.getAsJsonObject();
            if (!str(s, "event").equals(event)) continue;
            if (answered(intOf(s, "surveyId", -1), str(q, "deviceId"), str(q, "userId"))) break;
            JsonObject copy = s.deepCopy();
            copy.remove("event");
            copy.addProperty("success", true);
            return render(copy, "en");
        }
        out.addProperty("success", false);
        return out;
    }

    private boolean answered(int surveyId, String deviceId, String userId) {
        for (JsonObject a : surveyAnswers) {
            if (intOf(a, "surveyId", -2) != surveyId) continue;
            if ((!isEmpty(deviceId) && deviceId.equals(str(a, "deviceId"))) || (!isEmpty(userId) && userId.equals(str(a, "userId")))) return true;
        }
        return false;
    }

    private Object surveyAnswer(Req r) {
        JsonObject a = r.json();
        int surveyId = intOf(a, "surveyId", -1);
        boolean known = false;
        for (JsonElement e : data.getAsJsonArray("surveys")) known |= intOf(e.getAsJsonObject(), "surveyId", -2) == surveyId;
        JsonObject out = new JsonObject();
        out.addProperty("success", known);
        if (known) surveyAnswers.add(a.deepCopy());
        return out;
    }

    private Object appVersion(Req r) {
        String os = r.query.get("os");
        JsonObject versions = data.getAsJsonObject("appVersion");
        if (isEmpty(os) || !versions.has(os)) throw new HttpError(400, "Unknown os " + os);
        return versions.get(os).deepCopy();
    }

    // ---- Branch sessions ----

    /**
     * v1/install and v1/open: a new session for the device (an install gets its identity and
     * fingerprint ids, an open sends them back); when the request names a link this server keeps
     * (link_identifier, the link_click_id of the URI the app was opened with), the session's data
     * is that link's params with +clicked_branch_link true, else +clicked_branch_link is false.
     */
    private Object branchSession(Req r) {
        JsonObject in = r.json();
        String key = str(in, "branch_key");
        // Only the "key_" prefix is checked, so any made-up key is accepted. Branch rejects a key
        // that was not issued to an app.
        if (key == null || !key.startsWith("key_")) throw new HttpError(400, "Invalid or missing app id, Branch key, or secret");
        boolean install = "install".equals(r.group(1));
        String identity = str(in, "identity_id");
        String fingerprint = branchDevices.get(identity);
        if (install || fingerprint == null) {
            identity = String.valueOf(100000 + branchDevices.size());
            fingerprint = newToken().substring(0, 16);
            branchDevices.put(identity, fingerprint);
        }
        JsonObject params = new JsonObject();
        JsonObject link = null;
        for (JsonElement e : data.getAsJsonArray("branchLinks")) {
            if (str(e.getAsJsonObject(), "id").equals(str(in, "link_identifier"))) link = e.getAsJsonObject();
        }
        params.addProperty("+clicked_branch_link", link != null);
        params.addProperty("+is_first_session", install);
        if (link != null) {
            params.addProperty("~id", str(link, "id"));
            params.addProperty("~referring_link", rootUrl() + str(link, "id"));
            for (Map.Entry<String, JsonElement> e : link.getAsJsonObject("data").entrySet()) params.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject out = new JsonObject();
        out.addProperty("session_id", newToken().substring(0, 16));
        out.addProperty("identity_id", identity);
        out.addProperty("device_fingerprint_id", fingerprint);
        out.addProperty("link", rootUrl() + "a/" + key + "?%24identity_id=" + identity);
        if (link != null) out.addProperty("link_click_id", str(link, "id"));
        out.addProperty("data", params.toString());
        return out;
    }

    // ---- redeem ----

    private JsonObject redeemByCode(String code) {
        for (JsonElement e : data.getAsJsonArray("redeemCodes")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code == null ? "" : code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject redeemByTrackId(String trackId) {
        for (JsonElement e : data.getAsJsonArray("redeemCodes")) {
            if (str(e.getAsJsonObject(), "trackId").equals(trackId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** redeem?tinyLinkCode=: a known code answers its track id; an unknown one success false with a message. */
    private Object redeemCode(Req r) {
        JsonObject code = redeemByCode(r.query.get("tinyLinkCode"));
        JsonObject out = new JsonObject();
        out.addProperty("success", code != null);
        out.addProperty("trackId", code == null ? 0 : intOf(code, "trackId", 0));
        out.addProperty("message", code == null ? "This code is not valid" : "Code accepted");
        return out;
    }

    /** redeem/validate/{trackId}: what the link gives; valid false for an unknown one. */
    private Object redeemValidate(Req r) {
        JsonObject code = redeemByTrackId(r.group(1));
        JsonObject out = new JsonObject();
        out.addProperty("success", true);
        out.addProperty("valid", code != null);
        if (code != null) {
            for (String k : List.of("title", "description", "displayText", "ctatext", "image", "islandImage", "entityType")) {
                if (code.has(k)) out.add(k, code.get(k).deepCopy());
            }
        }
        return render(out, "en");
    }

    /** redeem/map/{trackId}: grants the linked tour or bundle to the signed-in account. */
    private Object redeemMap(Req r) {
        Account acc = user(r, true);
        JsonObject code = redeemByTrackId(r.group(1));
        JsonObject out = new JsonObject();
        if (code == null) {
            out.addProperty("success", false);
            return out;
        }
        String kind = "bundle".equals(str(code, "entityType")) ? "bundle" : "tour";
        grant("user:" + acc.id, kind, intOf(code, "entityId", 0), "redeem", code);
        out.addProperty("success", true);
        return out;
    }

    // ---- maps ----

    /** A FeatureCollection with the bounding box of the tour or island that uses the dataset id. */
    private Object datasetFeatures(Req r) {
        // The access_token query parameter is never read, and the answer is one rectangle built
        // from a bounding box in the data file. Mapbox's datasets API refuses a request without a
        // valid token and returns the features stored in the dataset.
        String dataset = r.group(1);
        JsonObject box = null;
        JsonObject settings = data.getAsJsonObject("app").getAsJsonObject("settings");
        if (dataset.equals(str(settings, "dataset_id_app"))) box = settings.getAsJsonObject("islandBoundingBox");
        for (JsonElement t : data.getAsJsonArray("tours")) {
            if (dataset.equals(str(t.getAsJsonObject(), "dataset_id_tour"))) box = t.getAsJsonObject().getAsJsonObject("tourBoundingBox");
        }
        if (box == null) throw new HttpError(404, "Unknown dataset " + dataset);
        double top = box.getAsJsonObject("topLeft").get("lat").getAsDouble();
        double left = box.getAsJsonObject("topLeft").get("lng").getAsDouble();
        double bottom = box.getAsJsonObject("bottomRight").get("lat").getAsDouble();
        double right = box.getAsJsonObject("bottomRight").get("lng").getAsDouble();
        JsonArray ring = new JsonArray();
        double[][] corners = {{left, top}, {right, top}, {right, bottom}, {left, bottom}, {left, top}};
        for (double[] c : corners) {
            JsonArray p = new JsonArray();
            p.add(c[0]);
            p.add(c[1]);
            ring.add(p);
        }
        JsonArray rings = new JsonArray();
        rings.add(ring);
        JsonObject geometry = new JsonObject();
        geometry.addProperty("type", "Polygon");
        geometry.add("coordinates", rings);
        JsonObject feature = new JsonObject();
        feature.addProperty("type", "Feature");
        feature.addProperty("id", dataset);
        feature.add("properties", new JsonObject());
        feature.add("geometry", geometry);
        JsonArray features = new JsonArray();
        features.add(feature);
        JsonObject out = new JsonObject();
        out.addProperty("type", "FeatureCollection");
        out.add("features", features);
        return out;
    }

    /** Google Directions shape, one route with one leg, from the straight-line distance. */
    private Object directions(Req r) {
        // No API key is read, and origin and destination must be "lat,lng". Google's Directions
        // API refuses a request without a key and also takes addresses and place ids, which give
        // INVALID_REQUEST here.
        double[] from = latLng(r.query.get("origin"));
        double[] to = latLng(r.query.get("destination"));
        JsonObject out = new JsonObject();
        if (from == null || to == null) {
            out.addProperty("status", "INVALID_REQUEST");
            out.add("routes", new JsonArray());
            return out;
        }
        double meters = haversine(from, to);
        boolean walking = "walking".equals(r.query.get("mode"));
        // The duration comes from a fixed speed rather than real travel time: 1.4 m/s when walking
        // and 13.9 m/s for every other mode, including bicycling and transit. For example, 700 m
        // walking gives 500 s, shown as "700 m" and "8 mins". 60 km driving gives 4317 s, shown as
        // "1 hours 12 mins".
        long seconds = Math.round(meters / (walking ? 1.4 : 13.9));
        boolean imperial = "imperial".equals(r.query.get("units"));
        JsonObject distance = new JsonObject();
        distance.addProperty("value", Math.round(meters));
        distance.addProperty("text", imperial ? String.format(Locale.US, "%.1f mi", meters / 1609.344)
                : meters < 1000 ? Math.round(meters) + " m" : String.format(Locale.US, "%.1f km", meters / 1000));
        JsonObject duration = new JsonObject();
        duration.addProperty("value", seconds);
        duration.addProperty("text", seconds < 3600 ? Math.max(1, Math.round(seconds / 60.0)) + " mins"
                : (seconds / 3600) + " hours " + Math.round((seconds % 3600) / 60.0) + " mins");
        JsonObject leg = new JsonObject();
        leg.add("distance", distance);
        leg.add("duration", duration);
        leg.add("start_location", point(from));
        leg.add("end_location", point(to));
        // The leg never has turn-by-turn steps, and the route has no polyline or bounds, unlike
        // the routes Google returns.
        leg.add("steps", new JsonArray());
        JsonArray legs = new JsonArray();
        legs.add(leg);
        JsonObject route = new JsonObject();
        route.add("legs", legs);
        route.addProperty("summary", "Direct");
        JsonArray routesArr = new JsonArray();
        routesArr.add(route);
        out.add("routes", routesArr);
        // Any two points get an OK route, even with open sea between them, where Google answers
        // ZERO_RESULTS when it finds no route.
        out.addProperty("status", "OK");
        return out;
    }

    private static JsonObject point(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("lat", p[0]);
        o.addProperty("lng", p[1]);
        return o;
    }

    private static double[] latLng(String s) {
        if (isEmpty(s)) return null;
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double haversine(double[] a, double[] b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    // ---- multipart ----

    /** Splits a multipart/form-data body into text fields and file parts. */
    private static void parseMultipart(Req r, Map<String, String> fields, Map<String, Upload> files) {
        String boundary = null;
        List<String> types = r.ex.getRequestHeaders().get("Content-Type");
        if (types != null) {
            for (String t : types) {
                Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(t);
                if (m.find()) boundary = m.group(1);
            }
        }
        byte[] body = r.body;
        if (boundary == null) {
            // The app's interceptor also adds "Content-Type: application/json": take the boundary from the body.
            String head = new String(body, 0, Math.min(body.length, 200), StandardCharsets.ISO_8859_1);
            if (!head.startsWith("--")) throw new HttpError(400, "multipart/form-data body expected");
            boundary = head.substring(2, head.indexOf("\r\n") > 0 ? head.indexOf("\r\n") : head.length());
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new HttpError(400, "multipart boundary not found");
        while (true) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int contentEnd = next - 2; // CRLF before the delimiter
            byte[] content = new byte[Math.max(0, contentEnd - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, content, 0, content.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            String type = null;
            for (String line : headers.split("\r\n")) {
                if (line.toLowerCase(Locale.ROOT).startsWith("content-type:")) type = line.substring(13).trim();
            }
            if (name != null) {
                if (fileName != null) files.put(name, new Upload(fileName, type, content));
                else fields.put(name, unquote(new String(content, StandardCharsets.UTF_8)));
            }
            pos = next;
        }
    }

    /** Retrofit sends int parts through Gson, so they arrive JSON-encoded; strings arrive raw. */
    private static String unquote(String s) {
        String t = s.trim();
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"")) {
            try {
                return JsonParser.parseString(t).getAsString();
            } catch (RuntimeException ignored) {
                return t;
            }
        }
        return s;
    }

    private static String headerParam(String headers, String param) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + param + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    // ---- small helpers ----

    private String langOf(Req r, JsonObject body) {
        if (body != null && !isEmpty(str(body, "lang_code"))) return str(body, "lang_code");
        return langParam(r);
    }

    private static String langParam(Req r) {
        String lang = r.query.get("lang");
        return isEmpty(lang) ? "en" : lang;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.put(k, v);
        }
        return out;
    }

    private static JsonObject jwtClaims(String token) {
        String[] parts = token.split("\\.");
        if (parts.length != 3) return null;
        try {
            String json = new String(Base64.getUrlDecoder().decode(parts[1].replace("=", "")), StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String key, int def) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static long longOf(JsonObject o, String key, long def) {
        try {
            return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean containsInt(JsonArray arr, int v) {
        if (arr == null) return false;
        for (JsonElement e : arr) if (e.getAsInt() == v) return true;
        return false;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String firstNonEmpty(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
