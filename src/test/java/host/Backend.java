package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import server.BackendServer;
import unnamed.UserManager;

/**
 * Shared test helper, the test's side of the backend stand-in: asks it what it holds with the routes and params the
 * app sends (form POSTs to rest/<route>.json), makes wallet top-ups and investments for the logged-in user where
 * the app's own flow would be too long for a test, reads the share reports it logged, and seeds it with a change.
 */
public final class Backend {

    /** the new card the wallet is charged from (ID and name of the user who binds it) */
    public static final String CARD = "6222020200112233445";
    public static final String ID_NO = "110101199001011237";
    public static final String NAME = "张三";

    private Backend() {
    }

    /** The reply body of a form POST to rest/<route>.json; a null value leaves its key out. */
    public static String ask(BackendServer server, String route, String... keyValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i + 1] == null) {
                    continue;
                }
                form.append(form.length() == 0 ? "" : "&").append(keyValues[i]).append('=')
                        .append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + route + ".json").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    b.write(buf, 0, n);
                }
            }
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The reply envelope of a form POST to rest/<route>.json. */
    public static JsonObject post(BackendServer server, String route, String... keyValues) {
        return JsonParser.parseString(ask(server, route, keyValues)).getAsJsonObject();
    }

    /** Tops the wallet up by amount: a charge of the new card CARD by SMS code, answered paid by the gateway stand-in. */
    public static void fundWallet(BackendServer server, long amount) {
        recharge(server, String.valueOf(amount), CARD, ID_NO);
    }

    /**
     * Tops the wallet up by amount through the backend's own recharge routes: that new card charged as paid,
     * confirmed with the order's pay SMS code, so that card is bound too.
     */
    public static void recharge(BackendServer server, String amount, String card, String idNo) {
        server.setCardChargePaid(true);
        JsonObject o = post(server, "user/walletRecharge", "token", UserManager.getToken(), "amount", amount,
                "bankCardNo", card, "mobile", UserManager.getPhone(), "cardNo", idNo, "realName", NAME, "payWay", "4",
                "requestid", "", "validatecode", "", "rechargeNo", "");
        String rechargeNo = data(o).get("rechargeNo").getAsString();
        data(post(server, "user/walletRecharge", "token", UserManager.getToken(), "rechargeNo", rechargeNo,
                "validatecode", server.lastPayCode(rechargeNo), "payWay", "4", "amount", amount));
        server.setCardChargePaid(false);
    }

    /** One investment in a project paid from the wallet; returns its rechargeNo. */
    public static String invest(BackendServer server, long projectId, long amount, String couponId) {
        JsonObject o = post(server, "project/investV2", "token", UserManager.getToken(), "id", String.valueOf(projectId),
                "payWay", "3", "amount", String.valueOf(amount), "mobile", UserManager.getPhone(),
                "userCouponId", couponId);
        return data(o).get("rechargeNo").getAsString();
    }

    private static JsonObject data(JsonObject envelope) {
        if (!envelope.get("success").getAsBoolean()) {
            throw new AssertionError("backend refused: " + envelope);
        }
        return envelope.getAsJsonObject("data");
    }

    /** The share reports (message/shareCallback forms) the backend stand-in logged. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> shareLog(BackendServer server) {
        try {
            Field store = BackendServer.class.getDeclaredField("store");
            store.setAccessible(true);
            Object st = store.get(server);
            Field log = st.getClass().getDeclaredField("shareLog");
            log.setAccessible(true);
            synchronized (server) {
                return new ArrayList<>((List<Map<String, String>>) log.get(st));
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Makes the next backend stand-in made use the seed with a change (System property backend.seed). */
    public static void seed(Consumer<JsonObject> change) throws Exception {
        JsonObject seed;
        InputStream in = Backend.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            in = new java.io.FileInputStream("stubs/server/seed.json");
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        change.accept(seed);
        File f = File.createTempFile("seed", ".json");
        f.deleteOnExit();
        Files.write(f.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.seed", f.getAbsolutePath());
    }

    /** The next backend stand-in made uses the plain seed again. */
    public static void plainSeed() {
        System.clearProperty("backend.seed");
    }
}
