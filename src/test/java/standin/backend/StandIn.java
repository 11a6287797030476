// Test support for the stand-in of the maker's backend (stubs/server): start it, reset it, switch maintenance on,
// read or replace a table, wait for the app's requests to land, and store what a successful activation leaves.
package standin.backend;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.renrerio.market.lib.utils.Configurations;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class StandIn {

    /** the auth code (授权码) of the activated test terminal: its rows are in stubs/server/data (users.json …) */
    public static final String SID = "60000000001";

    /**
     * starts the server once per JVM. Robolectric loads test classes anew in each sandbox, so the server is started
     * through the system class loader (outside the sandboxes) and marked by a JVM-wide property; later sandboxes
     * reach the running server over HTTP.
     */
    public static void start() {
        // The check and the start share one lock, so two callers here cannot both start the
        // server.
        synchronized (BackendServer.PROPERTY) {
            if (System.getProperty(BackendServer.PROPERTY) == null) {
                try {
                    // control() appends its commands to this property's value, so starting the
                    // server has to set it to the server's base URL.
                    ClassLoader.getSystemClassLoader().loadClass("standin.backend.BackendServer")
                            .getMethod("start").invoke(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("the backend stand-in did not start", e);
                }
            }
        }
    }

    /** starts the server if needed and reloads its data files (what earlier tests saved is gone), maintenance off */
    public static void reset() {
        control("POST", "reset", null);
    }

    /** from now until reset every app endpoint answers code 503 with {appCode, endDateTime} */
    public static void maintenance(String appCode, String endDateTime) {
        // Both values are URL-encoded, so spaces, "&" or "=" in them stay inside their own
        // parameter.
        control("POST", "maintenance?appCode=" + URLEncoder.encode(appCode, StandardCharsets.UTF_8)
                + "&endDateTime=" + URLEncoder.encode(endDateTime, StandardCharsets.UTF_8), null);
    }

    /** the records of a table as the server holds them now */
    public static List<Map<String, Object>> table(String name) {
        // The name goes into the path as given, without encoding.
        return control("GET", "tables/" + name, null);
    }

    /** replaces the records of a table until the next reset */
    public static void table(String name, List<Map<String, Object>> records) {
        control("PUT", "tables/" + name, Json.GSON.toJson(records));
    }

    /** idles the main looper until the condition holds (the app's request answered and handled), else fails */
    public static void await(String what, BooleanSupplier condition) {
        // 1000 rounds with a 20 ms sleep give the 20 s in the message. The time spent idling comes
        // on top of that.
        for (int i = 0; i < 1000; i++) {
            // Idling runs what the app posted to the main thread, such as handling an answer,
            // before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt for the caller and stops waiting. The timeout error follows
                // even if less than 20 s passed.
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("timed out after 20 s waiting for " + what);
    }

    public static void await(BooleanSupplier condition) {
        await("the condition", condition);
    }

    /**
     * stores what a successful activation (AuthActivity) leaves: the auth code and the terminal's user row from the
     * stand-in's users table, through the same Configurations setters. It passes no check: it only writes those values.
     */
    public static void activate(Context context) {
        Map<String, Object> user = null;
        // There is no break: if several rows hold the auth code, the last one is used.
        for (Map<String, Object> row : table("users")) {
            if (SID.equals(Json.text(row.get("authCode")))) {
                user = row;
            }
        }
        if (user == null) {
            throw new IllegalStateException("no row for auth code " + SID + " in the stand-in's users table");
        }
        Configurations.setSerialNumber(context, SID);
        // The keys are spelt as in the users table ("menberId", "menberName").
        Configurations.setMemberId(context, Json.text(user.get("menberId")));
        Configurations.setAREACODE(context, Json.text(user.get("districtCode")));
        Configurations.setUSER_GMCODE(context, Json.text(user.get("gmCode")));
        Configurations.setUSER_GMNAME(context, Json.text(user.get("gmName")));
        Configurations.setUSER_MENBERNAME(context, Json.text(user.get("menberName")));
        Configurations.setUSER_SELLER(context, Json.text(user.get("sellerCode")));
    }

    private static <T> T control(String method, String command, String body) {
        // Starts the server first, so any control call also works in a fresh JVM.
        start();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(BackendServer.PROPERTY) + command)
                    .openConnection();
            c.setRequestMethod(method);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Any status other than 200 fails here, before the body is read.
            if (c.getResponseCode() != 200) {
                throw new IllegalStateException("stand-in control " + command + ": HTTP " + c.getResponseCode());
            }
            try (InputStream in = c.getInputStream()) {
                Map<String, Object> reply = Json.GSON.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() { }.getType());
                // Every reply is an envelope: success must be the boolean true, or else errorMsg
                // is reported.
                if (!Boolean.TRUE.equals(reply.get("success"))) {
                    throw new IllegalStateException("stand-in control " + command + ": " + reply.get("errorMsg"));
                }
                @SuppressWarnings("unchecked")
                T data = (T) reply.get("data");
                return data;
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in control " + command + " failed", e);
        }
    }

    private StandIn() {
    }
}
