/*
 * A stand-in for the utility's servers, which can't be had here: one small HTTP server that
 * answers every path the app calls, on any host. The app reaches it through a proxy setting
 * (http.proxyHost/http.proxyPort), so its URLs stay as written. The figures are read from the data
 * file at each request; sums, differences and times are computed here. Registered numbers and
 * suggestions are read once at start, then changed by what the app posts.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PowerStandIn {
    // per station: its key in the data file and allrecord.php, its total's key there, and the
    // prefixes of its capacity and generation keys in plant_performance.php
    private static final String[][] STATIONS = {
            {"Korbaeastbank", "korbaeasttotal", "keb", "keb"},
            {"korbawestbank", "korbawesttotal", "kwb", "kwb"},
            {"dspm", "dspmtotal", "dspm", "dspmtps"},
            {"bango", "bangototal", "bango", "bango"},
            {"marwa", "marwatotal", "marwa", "marwa"}};
    private static final String[] COUNT = {"one", "two", "three", "four", "five", "six"};

    private final Path data;
    private final HttpServer server;
    private final Random random = new SecureRandom();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, JSONObject> suggestions = new LinkedHashMap<>();
    private final Map<String, List<String>> comments = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/power-data.json");
        PowerStandIn standIn = new PowerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080, data);
        System.out.println("Stand-in for the utility's servers on 127.0.0.1:" + standIn.port() + ", figures from " + data);
    }

    /** Starts on the port (0: any free one) with the figures of the data file. */
    public PowerStandIn(int port, Path data) throws IOException, JSONException {
        this.data = data;
        JSONObject figures = read();
        JSONObject users = figures.getJSONObject("users");
        for (Iterator<String> mobiles = users.keys(); mobiles.hasNext(); ) {
            String mobile = mobiles.next();
            passwords.put(mobile, users.getString(mobile));
        }
        JSONArray list = figures.getJSONArray("suggestions");
        for (int i = 0; i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            String id = addSuggestion(s.getString("user"), s.getString("name"), s.getString("remark"), s.getString("created_at"));
            JSONArray texts = s.getJSONArray("comments");
            for (int j = 0; j < texts.length(); j++) {
                comments.get(id).add(texts.getString(j));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public synchronized String password(String mobile) {
        return passwords.get(mobile);
    }

    private JSONObject read() throws IOException, JSONException {
        return new JSONObject(new String(Files.readAllBytes(data), StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        try {
            JSONObject answer = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange));
            if (answer == null) {
                status = 404;
                body = ("no such page: " + path).getBytes(StandardCharsets.UTF_8);
            } else {
                body = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private synchronized JSONObject answer(String page, Map<String, String> form) throws IOException, JSONException {
        switch (page) {
            case "main_dashboard.php":
                return dashboard(read());
            case "cgsystemsummary.php":
                return overview(read());
            case "allrecord.php":
                return allRecord(read());
            case "plant_performance.php":
                return performance(read());
            case "otp_for_forgotpassword.php":
                if (!passwords.containsKey(form.get("mobile"))) {
                    return answer("false", "This mobile number is not registered");
                }
                return answer("true", "OTP sent to " + form.get("mobile")).put("otp", String.format("%06d", random.nextInt(1000000)));
            case "change_password.php":
                if (!passwords.containsKey(form.get("mobile"))) {
                    return answer("false", "This mobile number is not registered");
                }
                passwords.put(form.get("mobile"), form.get("password"));
                return answer("true", "Password changed");
            case "get_suggestion_detail.php":
                JSONArray list = new JSONArray();
                for (JSONObject s : suggestions.values()) {
                    list.put(new JSONObject(s.toString()).put("comments", String.valueOf(comments.get(s.getString("id")).size())));
                }
                return answer("true", "").put("zone_data", list);
            case "add_suggestion.php":
                addSuggestion(form.get("user"), form.get("name"), form.get("remark"), now());
                return answer("true", "Suggestion added");
            case "add_comment.php":
                List<String> texts = comments.get(form.get("suggestion_id"));
                if (texts == null) {
                    return answer("false", "No such suggestion");
                }
                texts.add(form.get("comment"));
                return answer("true", "Comment added");
            default:
                return null;
        }
    }

    private String addSuggestion(String user, String plant, String remark, String createdAt) throws JSONException {
        String id = String.valueOf(suggestions.size() + 1);
        suggestions.put(id, new JSONObject().put("id", id).put("user", user).put("name", plant).put("remark", remark).put("created_at", createdAt));
        comments.put(id, new ArrayList<>());
        return id;
    }

    private static JSONObject answer(String status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static JSONObject row(String text, Object no) throws JSONException {
        return new JSONObject().put("text", text).put("no", String.valueOf(no));
    }

    private static int sum(JSONObject figures, String field, String... stations) throws JSONException {
        int sum = 0;
        for (String station : stations) {
            JSONArray units = figures.getJSONObject("stations").getJSONArray(station);
            for (int i = 0; i < units.length(); i++) {
                sum += units.getJSONObject(i).getInt(field);
            }
        }
        return sum;
    }

    private static String plf(int generation, int capacity) {
        return String.format(Locale.ENGLISH, "%.2f", generation * 100.0 / capacity);
    }

    private static JSONObject dashboard(JSONObject figures) throws JSONException {
        String[] thermal = {"Korbaeastbank", "korbawestbank", "dspm"};
        int otherCap = sum(figures, "capacity", thermal), otherGen = sum(figures, "generation", thermal);
        int marwaCap = sum(figures, "capacity", "marwa"), marwaGen = sum(figures, "generation", "marwa");
        int hydroCap = sum(figures, "capacity", "bango"), hydroGen = sum(figures, "generation", "bango");
        JSONObject schedule = figures.getJSONObject("cg_schedule"), demand = figures.getJSONObject("current_demand");
        int totalCap = otherCap + marwaCap + hydroCap + schedule.getInt("installed");
        int totalGen = otherGen + marwaGen + hydroGen + schedule.getInt("generation");
        return new JSONObject().put("status", "success").put("server_time", now())
                .put("other_marwa_tpp_inst_cap", otherCap).put("other_marwa_tpp_curr_gen", otherGen)
                .put("marwa_tpp_inst_cal", marwaCap).put("marwa_tpp_curr_gen", marwaGen)
                .put("obbedor_other_inst_cal", hydroCap).put("obbedor_other_icurr_gen", hydroGen)
                .put("cg_schedule_inst_cap", schedule.getInt("installed")).put("cg_schedule_curr_gen", schedule.getInt("generation"))
                .put("total_inst_cap", totalCap).put("total_curr_gen", totalGen)
                .put("current_demand_inst_cap", demand.getInt("installed")).put("current_demand_curr_gen", demand.getInt("generation"))
                .put("power_surplus_inst_cap", totalCap - demand.getInt("installed"))
                .put("power_surplus_curr_gen", totalGen - demand.getInt("generation"))
                .put("othermarwaplf", plf(otherGen, otherCap)).put("marwaplf", plf(marwaGen, marwaCap));
    }

    private static JSONObject overview(JSONObject figures) throws JSONException {
        int own = 0;
        for (String[] station : STATIONS) {
            own += sum(figures, "generation", station[0]);
        }
        int schedule = figures.getJSONObject("cg_schedule").getInt("generation");
        int demand = figures.getJSONObject("current_demand").getInt("generation");
        // the app labels the rows by place: price, frequency, then power
        JSONArray rows = new JSONArray().put(row("Average Price", figures.getString("price")))
                .put(row("Frequency", figures.getString("frequency"))).put(row("OBBEDOR Generation", own))
                .put(row("CG Schedule", schedule)).put(row("Current Demand", demand))
                .put(row("Surplus", own + schedule - demand));
        return new JSONObject().put("cgsystemsummary", rows).put("date", now());
    }

    private static JSONObject allRecord(JSONObject figures) throws JSONException {
        JSONObject answer = new JSONObject().put("status", "success").put("date", now());
        int own = 0;
        for (String[] station : STATIONS) {
            JSONArray units = figures.getJSONObject("stations").getJSONArray(station[0]), rows = new JSONArray();
            for (int i = 0; i < units.length(); i++) {
                rows.put(row(units.getJSONObject(i).getString("name"), units.getJSONObject(i).getInt("generation")));
            }
            int total = sum(figures, "generation", station[0]);
            own += total;
            answer.put(station[0], rows).put(station[1], String.valueOf(total));
        }
        return answer.put("grandtotal", new JSONArray().put(row("OBBEDOR", own)).put(row("IPP", figures.getInt("ipp_generation"))));
    }

    private static JSONObject performance(JSONObject figures) throws JSONException {
        JSONObject answer = new JSONObject().put("status", "success").put("servertime", now());
        for (String[] station : STATIONS) {
            JSONArray units = figures.getJSONObject("stations").getJSONArray(station[0]);
            for (int i = 0; i < units.length(); i++) {
                answer.put(station[2] + "unit" + COUNT[i], String.valueOf(units.getJSONObject(i).getInt("capacity")))
                        .put(station[3] + (i + 1), String.valueOf(units.getJSONObject(i).getInt("generation")));
            }
        }
        return answer;
    }
}
