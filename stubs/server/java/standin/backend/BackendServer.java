// Stand-in for the maker's backend (www.market-api.example and every other host in stubs/server/hosts), which can't
// be had: it answers the app's requests on this machine, http on port 80 and https on port 443, computing each answer
// from the tables of stubs/server/data and the request. Endpoints come from the classes standin.backend.*Api (found
// by listing this package's class files); images and videos the data names under /files/ come from
// stubs/server/data/files/. /__standin/ is the control path of tests and tries, never called by the app.
// Started once per JVM by StandIn.start() (tests) or by hand:
//   mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=standin.backend.BackendServer
package standin.backend;

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /** JVM-wide mark that the server runs here: the base URL of its control path */
    public static final String PROPERTY = "standin.backend";

    static final Path DATA = Paths.get("stubs/server/data");
    static final Path HOSTS = Paths.get("stubs/server/hosts");
    /** the loopback address it serves on (setting standin.address): several checkouts' test runs each use their own */
    static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");

    private static Routes routes;
    private static Map<String, Object> maintenance;
    private static FileChannel lock;

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("keystore")) {
            sslContext();   // made by the build before the tests' JVM starts, whose trust store it is
            Files.writeString(Paths.get("target/standin-hosts"), Files.readString(HOSTS).replace("127.0.0.1", ADDRESS));
            return;
        }
        start();
        System.out.println("Backend stand-in: http on 80, https on 443, control " + System.getProperty(PROPERTY));
        Thread.currentThread().join();
    }

    /** starts the server unless it already runs in this JVM; waits while another JVM's stand-in holds the ports */
    public static synchronized void start() throws Exception {
        if (System.getProperty(PROPERTY) != null) {
            return;
        }
        Routes found = findApis();
        Table.loadAll(DATA);
        if (lock == null) {
            lock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "standin-backend-" + ADDRESS + ".lock"),
                    StandardOpenOption.CREATE, StandardOpenOption.WRITE);
            if (lock.tryLock() == null) {
                System.err.println("standin: waiting for the backend stand-in of another run to end (ports 80/443)");
                lock.lock();
            }
        }
        routes = found;
        SSLContext ssl = sslContext();
        InetAddress loopback = InetAddress.getByName(ADDRESS);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", BackendServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "standin-backend");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        }
        System.setProperty(PROPERTY, "http://localhost/__standin/");
    }

    private static Routes findApis() throws Exception {
        Routes found = new Routes();
        File dir = new File(BackendServer.class.getResource("BackendServer.class").toURI()).getParentFile();
        String[] names = dir.list((d, name) -> name.endsWith("Api.class") && !name.contains("$"));
        Arrays.sort(names);
        for (String name : names) {
            Class<?> c = Class.forName(BackendServer.class.getPackage().getName() + "." + name.replace(".class", ""));
            if (Api.class.isAssignableFrom(c) && !c.isInterface()) {
                ((Api) c.getDeclaredConstructor().newInstance()).register(found);
            }
        }
        return found;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        String type = "application/json;charset=utf-8";
        try {
            Request request = new Request(exchange);
            String path = request.path();
            synchronized (BackendServer.class) {
                if (path.startsWith("/__standin/")) {
                    body = control(request, path.substring("/__standin/".length()));
                } else if (path.startsWith("/files/")) {
                    Path file = DATA.resolve(path.substring(1)).normalize();
                    if (file.startsWith(DATA.resolve("files")) && Files.isRegularFile(file)) {
                        body = Files.readAllBytes(file);
                        type = URLConnection.guessContentTypeFromName(file.toString());
                    } else {
                        System.err.println("standin: no file for " + request.method() + " " + request.host() + path);
                        status = 404;
                        body = Reply.fail(404, "no such file: " + path);
                    }
                } else if (maintenance != null) {
                    body = Reply.fail(503, "平台升级维护中", maintenance);
                } else if (revoked(request.sid()) != null) {
                    body = revoked(request.sid());
                } else {
                    Handler handler = routes.find(request.method(), request.host(), path);
                    if (handler == null) {
                        System.err.println("standin: no route for " + request.method() + " " + request.host() + path);
                        status = 404;
                        body = Reply.fail(404, "no such path: " + path);
                    } else {
                        body = handler.handle(request);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("standin: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " failed");
            e.printStackTrace();
            status = 500;
            body = Reply.fail(500, String.valueOf(e));
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : Json.GSON.toJson(body instanceof Reply ? body : Reply.ok(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * server-side revocation: a request carrying an auth code that the auth_codes table holds as not assigned (2000)
     * or disabled (3000) fails, whatever it asks; codes the table does not list are not checked
     */
    private static Reply revoked(String sid) {
        Map<String, Object> code = sid == null || sid.isEmpty() ? null : Table.of("auth_codes").find("authCode", sid);
        if (code == null) {
            return null;
        } else if (!Boolean.TRUE.equals(code.get("assigned"))) {
            return Reply.fail(2000, "您的授权码尚未分配");
        } else if (!Boolean.TRUE.equals(code.get("enabled"))) {
            return Reply.fail(3000, "您的授权码已被禁用");
        }
        return null;
    }

    /**
     * reset: reload the data files, maintenance off; maintenance?appCode=&endDateTime=: every app endpoint answers 503;
     * tables/NAME: GET the records, PUT a JSON array to replace them (until the next reset)
     */
    private static Object control(Request request, String command) throws IOException {
        if (command.equals("reset")) {
            Table.loadAll(DATA);
            maintenance = null;
            return null;
        }
        if (command.equals("maintenance")) {
            maintenance = new LinkedHashMap<>();
            maintenance.put("appCode", request.param("appCode"));
            maintenance.put("endDateTime", request.param("endDateTime"));
            return null;
        }
        if (command.startsWith("tables/")) {
            Table table = Table.of(command.substring("tables/".length()));
            if (request.method().equals("PUT")) {
                table.replace(Json.GSON.fromJson(Json.GSON.toJson(request.array()),
                        new TypeToken<List<Map<String, Object>>>() { }.getType()));
            }
            return table.all();
        }
        return Reply.fail(404, "no such control: " + command);
    }

    /** the key and certificate for https: the keystore that is also the JVM's trust store, made by keytool when missing */
    private static SSLContext sslContext() throws Exception {
        Path store = Paths.get(System.getProperty("javax.net.ssl.trustStore", "target/standin-keystore.p12"));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
        if (!Files.exists(store) || Files.getLastModifiedTime(store).compareTo(Files.getLastModifiedTime(HOSTS)) < 0) {
            List<String> names = new ArrayList<>();
            for (String line : Files.readAllLines(HOSTS)) {
                String[] fields = line.replaceFirst("#.*", "").trim().split("\\s+");
                for (int i = 1; i < fields.length; i++) {
                    names.add("dns:" + fields[i]);
                }
            }
            Files.createDirectories(store.toAbsolutePath().getParent());
            Files.deleteIfExists(store);
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=backend stand-in", "-ext", "SAN=" + String.join(",", names),
                    "-storetype", "PKCS12", "-keystore", store.toString(),
                    "-storepass", new String(password), "-keypass", new String(password))
                    .redirectErrorStream(true).start();
            String output = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private BackendServer() {
    }
}
