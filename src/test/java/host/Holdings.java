package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.BackendServer;
import unnamed.UserManager;

/**
 * Shared test helper: makes investments for the logged-in user through the backend stand-in's HTTP API, with
 * the same routes and params the app sends (user/walletRecharge with a new card by SMS, the SMS step, then
 * project/investV2 paid from the wallet balance, payWay 3). Used where the app's own invest flow would be too
 * long for a test.
 */
public final class Holdings {

    /** the new card the wallet is charged from (ID and name of the user who binds it) */
    public static final String CARD = "6222020200112233445";
    public static final String ID_NO = "110101199001011237";
    public static final String NAME = "张三";

    private Holdings() {
    }

    /** Tops the wallet up by amount: a card charge by SMS code, answered paid by the gateway stand-in. */
    public static void fundWallet(BackendServer server, long amount) throws Exception {
        server.setCardChargePaid(true);
        JsonObject o = post(server, "user/walletRecharge", "token", UserManager.getToken(), "amount", String.valueOf(amount),
                "bankCardNo", CARD, "mobile", UserManager.getPhone(), "cardNo", ID_NO, "realName", NAME, "payWay", "4",
                "requestid", "", "validatecode", "", "rechargeNo", "");
        String rechargeNo = data(o).get("rechargeNo").getAsString();
        data(post(server, "user/walletRecharge", "token", UserManager.getToken(), "rechargeNo", rechargeNo,
                "validatecode", server.lastPayCode(rechargeNo), "payWay", "4", "amount", String.valueOf(amount)));
        server.setCardChargePaid(false);
    }

    /** One investment in a project paid from the wallet; returns its rechargeNo. */
    public static String invest(BackendServer server, long projectId, long amount, String couponId) throws Exception {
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

    public static JsonObject post(BackendServer server, String route, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] == null) {
                continue;
            }
            form.append(form.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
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
        return JsonParser.parseString(new String(b.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
