/*
 * Stand-in for the app's backend server, which can't be had here. It answers every endpoint the
 * app calls, in the reply shapes the app reads, and does the work for real: it keeps users,
 * balances, credits, redemptions, referrals and support messages in memory, and reads its
 * catalogue (apps, offers, notifications, gift cards, tasks and their points) from
 * stubs/server/catalogue.json. It also serves the offer pictures that the catalogue names, from the
 * catalogue's folder. It listens on loopback only.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {
    static final String AUTHORIZATION = "Basic " + Base64.getEncoder().encodeToString(
            "API_USERNAME_PLACEHOLDER:API_SECRET_PLACEHOLDER".getBytes(StandardCharsets.UTF_8));
    static final String[] FLAGS = {"video_ad1", "video_ad2", "view_ad1", "view_ad2", "click_ad", "daily_check_in",
            "rating_done", "fb_share", "whats_app_share", "parent_code_verify", "app_install_verify", "todays_task",
            "you_tube_subscriber"};

    static class User {
        String uniqueId = UUID.randomUUID().toString();
        String token;
        String referCode;
        String parentId;
        JSONObject profile;
        long net, total, redeem;
        int readNotifications, readOffers;
        Map<String, String> flags = new HashMap<>();
        Map<String, String> lastDone = new HashMap<>();
        List<JSONObject> credits = new ArrayList<>();
        List<JSONObject> redemptions = new ArrayList<>();
        List<JSONObject> support = new ArrayList<>();
    }

    final JSONObject catalogue;
    final Path folder;
    final Map<String, User> users = new HashMap<>();
    HttpServer server;
    String pictures = "";

    public BackendServer(String cataloguePath) throws IOException, JSONException {
        catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(cataloguePath)), StandardCharsets.UTF_8));
        folder = Paths.get(cataloguePath).toAbsolutePath().getParent();
    }

    /** Listens on the loopback port given (0: any free one) and gives the app's base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/offers/", this::picture);
        server.start();
        String address = "http://localhost:" + server.getAddress().getPort() + "/";
        pictures = address + "offers/";
        return address + "api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer("stubs/server/catalogue.json");
        System.out.println("Backend stand-in at " + backend.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] reply;
        int status = 200;
        try {
            if (!AUTHORIZATION.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                status = 401;
                reply = new byte[0];
            } else {
                String body = read(exchange.getRequestBody());
                JSONObject answer = answer(path.length > 2 ? path[2] : "", body.isEmpty() ? new JSONObject() : new JSONObject(body));
                if (answer == null) {
                    status = 404;
                    reply = new byte[0];
                } else {
                    reply = answer.toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            status = 400;
            reply = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, status, "application/json; charset=utf-8", reply);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** Answers /offers/NAME with the PNG file NAME of the catalogue's folder. */
    void picture(HttpExchange exchange) throws IOException {
        Path file = folder.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (!file.toString().endsWith(".png") || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", new byte[0]);
        } else {
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public synchronized JSONObject answer(String endpoint, JSONObject request) throws JSONException {
        if (endpoint.equals("userauthentication")) {
            return register(request);
        }
        if (endpoint.equals("moreapp")) {
            return reply(true, "", catalogue.getJSONArray("apps"));
        }
        User user = users.get(request.optString("uniqueId"));
        if (user == null || !user.token.equals(request.optString("token"))) {
            return reply(false, "Your session has expired. Please sign in again.", new JSONArray());
        }
        switch (endpoint) {
            case "notification":
                user.readNotifications = catalogue.getJSONArray("notifications").length();
                return reply(true, "", catalogue.getJSONArray("notifications")).put("flag", flag(user));
            case "offer":
                user.readOffers = catalogue.getJSONArray("offers").length();
                JSONArray offers = new JSONArray();
                JSONArray listed = catalogue.getJSONArray("offers");
                for (int i = 0; i < listed.length(); i++) {
                    String image = listed.getJSONObject(i).getString("Image");
                    offers.put(new JSONObject().put("Image", image.isEmpty() ? "" : pictures + image));
                }
                return reply(true, "", offers).put("flag", flag(user));
            case "tagpoint":
                return tagPoint(user, request.optString("tagId"));
            case "tagpoint_history":
                return reply(true, "", new JSONArray(user.credits));
            case "myfriend":
                JSONArray friends = new JSONArray();
                for (User other : users.values()) {
                    if (user.uniqueId.equals(other.parentId)) {
                        friends.put(new JSONObject().put("mail_id", other.profile.optString("email"))
                                .put("first_name", other.profile.optString("first_name"))
                                .put("last_name", other.profile.optString("last_name")));
                    }
                }
                return reply(true, "", friends);
            case "giftcard":
                return reply(true, "", catalogue.getJSONArray("giftcards"));
            case "redeem":
                return redeem(user, request);
            case "redeemhistory":
                return reply(true, "", new JSONArray(user.redemptions));
            case "support":
                String message = request.optString("message").trim();
                if (message.isEmpty()) {
                    return reply(false, "Please write a message.", null);
                }
                user.support.add(new JSONObject().put("message", message).put("date", LocalDate.now().toString())
                        .put("reply", "Thank you for writing to us. We have received your message and will answer it within a day."));
                return reply(true, "Your message has been sent.", null);
            case "support_history":
                return reply(true, "", new JSONArray(user.support));
            case "parentpoint":
                return parentPoint(user, request.optString("parentCode").trim());
            default:
                return null;
        }
    }

    static JSONObject reply(boolean response, String message, Object data) throws JSONException {
        return new JSONObject().put("response", response).put("message", message).put("data", data);
    }

    JSONObject flag(User user) throws JSONException {
        JSONObject flag = new JSONObject();
        for (String name : FLAGS) {
            flag.put(name, user.flags.containsKey(name) ? user.flags.get(name) : "0");
        }
        flag.put("notification", String.valueOf(catalogue.getJSONArray("notifications").length() - user.readNotifications));
        flag.put("offer", String.valueOf(catalogue.getJSONArray("offers").length() - user.readOffers));
        return flag;
    }

    static JSONObject balance(User user) throws JSONException {
        return new JSONObject().put("net_balance", user.net).put("totalbalance", user.total).put("redeem_balance", user.redeem);
    }

    /** A new email gets a new account; a known one is signed in again with a new token. */
    JSONObject register(JSONObject request) throws JSONException {
        String email = request.optString("email").trim();
        if (email.isEmpty()) {
            return reply(false, "An email address is needed to register.", null);
        }
        User user = null;
        for (User known : users.values()) {
            if (known.profile.optString("email").equalsIgnoreCase(email)) {
                user = known;
            }
        }
        if (user == null) {
            user = new User();
            user.referCode = "SW" + (1000 + users.size());
            user.profile = new JSONObject().put("email", email).put("first_name", request.optString("firstName"))
                    .put("last_name", request.optString("lastName")).put("photo_url", request.optString("photoUrl"));
            users.put(user.uniqueId, user);
        }
        user.token = UUID.randomUUID().toString();
        JSONObject data = new JSONObject(user.profile.toString())
                .put("token", user.token).put("uniqueId", user.uniqueId).put("refer_code", user.referCode)
                .put("balance", balance(user)).put("flag", flag(user))
                .put("setting", new JSONObject().put("app_update_link", catalogue.getString("app_update_link"))
                        .put("install_duration", catalogue.getString("install_duration"))
                        .put("banner", catalogue.getJSONArray("banner")).put("full_screen", catalogue.getJSONArray("full_screen")));
        return reply(true, "Welcome " + user.profile.optString("first_name"), data);
    }

    void credit(User user, String tagName, long points) throws JSONException {
        user.net += points;
        user.total += points;
        user.credits.add(new JSONObject().put("id", user.credits.size() + 1).put("uniqueId", user.uniqueId)
                .put("tagName", tagName).put("tagCredit", points).put("date", LocalDate.now().toString()));
    }

    /** Credits a task's points; a once-a-day task only once a day. */
    JSONObject tagPoint(User user, String tagId) throws JSONException {
        JSONObject tag = catalogue.getJSONObject("tags").optJSONObject(tagId);
        String today = LocalDate.now().toString();
        JSONObject data = new JSONObject();
        JSONObject answer;
        if (tag == null) {
            answer = reply(false, "Unknown task.", data);
        } else if (tag.getBoolean("daily") && today.equals(user.lastDone.get(tagId))) {
            answer = reply(false, "You have already done this task today. Come back tomorrow.", data);
        } else {
            credit(user, tag.getString("name"), tag.getLong("points"));
            user.lastDone.put(tagId, today);
            user.flags.put(tag.getString("flag"), "1");
            answer = reply(true, "You earned " + tag.getLong("points") + " points.", data);
        }
        data.put("balance", balance(user)).put("flag", flag(user));
        return answer;
    }

    /** Moves the card's points from the net to the redeemed balance, if the net balance covers them. */
    JSONObject redeem(User user, JSONObject request) throws JSONException {
        JSONObject card = null;
        JSONArray cards = catalogue.getJSONArray("giftcards");
        for (int i = 0; i < cards.length(); i++) {
            if (cards.getJSONObject(i).getString("id").equals(request.optString("giftCardId"))) {
                card = cards.getJSONObject(i);
            }
        }
        if (card == null) {
            return reply(false, "Unknown gift card.", balance(user));
        }
        long points = card.getLong("points");
        if (points > user.net) {
            return reply(false, "You need " + points + " points for this gift card; you have " + user.net + ".", balance(user));
        }
        String payout = "";
        String[][] fields = {{"paytm", "Paytm"}, {"paypal", "PayPal"}, {"UpiId", "UPI"}};
        for (String[] field : fields) {
            if (!request.optString(field[0]).isEmpty()) {
                payout = (payout + " " + field[1] + ": " + request.optString(field[0])).trim();
            }
        }
        if (payout.isEmpty()) {
            return reply(false, "Payout details are missing.", balance(user));
        }
        user.net -= points;
        user.redeem += points;
        user.redemptions.add(new JSONObject().put("name", card.getString("name")).put("points", points)
                .put("payout", payout).put("date", LocalDate.now().toString()));
        return reply(true, "Your " + card.getString("name") + " request has been received.", balance(user));
    }

    /** Credits both users once for a friend's invite code; my own or an unknown code is refused. */
    JSONObject parentPoint(User user, String code) throws JSONException {
        User parent = null;
        for (User other : users.values()) {
            if (other.referCode.equalsIgnoreCase(code)) {
                parent = other;
            }
        }
        if (user.parentId != null) {
            return reply(false, "You have already used a friend's code.", balance(user));
        }
        if (parent == null) {
            return reply(false, "This code is not valid.", balance(user));
        }
        if (parent == user) {
            return reply(false, "You cannot use your own code.", balance(user));
        }
        long points = catalogue.getLong("parent_points");
        user.parentId = parent.uniqueId;
        user.flags.put("parent_code_verify", "1");
        credit(user, "Friend's code", points);
        credit(parent, "Friend joined", points);
        return reply(true, "You and your friend earned " + points + " points.", balance(user));
    }
}
