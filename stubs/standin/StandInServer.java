// Stand-in for the app's two servers, which cannot be reached here: the common API / weather server
// (com.evlavo.commonapi, AppConfig.BASE_URL) and the ad platform (com.evlavo.http, AppConfig.AD_BASE_URL).
// A small HTTP server on this machine (the JDK's HttpServer) that answers the paths the clients call
// and serves the policy pages (/h5/), computing each answer from the request and its data file
// (stubs/standin/standin-data.json, or the file named by the system property "standin.data").
// From code: StandInServer.start() starts it once on 127.0.0.1, points AppConfig's URLs at it and
// returns its URL. Alone: java standin.StandInServer [port] (default 8089, AppConfig's default URL).
package standin;

import com.evlavo.commonapi.constant.AppConfig;
import com.evlavo.http.retrofit.AESEncrypUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import crypto.CryptoUtils;

public final class StandInServer {
    /** Feedback messages received (addLeavingMessage), each {contact, content}. */
    public static final List<JsonObject> MESSAGES = new CopyOnWriteArrayList<>();
    /** Ad events received (ad platform record). */
    public static final List<JsonObject> AD_RECORDS = new CopyOnWriteArrayList<>();

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static String url;
    private final JsonObject data;

    private StandInServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Starts the server once, on the port of AppConfig's URL when that port is free (so clients built
     * before the start reach it too), else on a free port; points AppConfig's URLs at it and returns
     * its URL ("http://127.0.0.1:port/").
     */
    public static synchronized String start() {
        if (url == null) {
            try {
                url = serve(URI.create(AppConfig.BASE_URL).getPort());
            } catch (RuntimeException portTaken) {
                url = serve(0);
            }
        }
        System.setProperty(AppConfig.SERVER_URL_PROPERTY, url);
        AppConfig.PRIVACY_POLICY_URL = AppConfig.PRIVACY_POLICY_URL.replace(AppConfig.BASE_URL, url);
        AppConfig.PERSONAL_LISTING_URL = AppConfig.PERSONAL_LISTING_URL.replace(AppConfig.BASE_URL, url);
        AppConfig.TRIPARTITE_LISTING_URL = AppConfig.TRIPARTITE_LISTING_URL.replace(AppConfig.BASE_URL, url);
        AppConfig.BASE_URL = url;
        AppConfig.AD_BASE_URL = url;
        return url;
    }

    public static void main(String[] args) {
        System.out.println("stand-in server at " + serve(args.length > 0 ? Integer.parseInt(args[0]) : 8089));
    }

    private static String serve(int port) {
        try {
            String file = System.getProperty("standin.data", "stubs/standin/standin-data.json");
            StandInServer server = new StandInServer(JsonParser.parseString(
                    new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject());
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            http.createContext("/", server::handle);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "standin-server");
                thread.setDaemon(true);
                return thread;
            }));
            http.start();
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/h5/")) {
            // The policy pages, as a browser loads them: plain HTML, no app key.
            JsonObject page = data.getAsJsonObject("pages").getAsJsonObject(path.substring("/h5/".length()));
            send(exchange, page == null ? 404 : 200, "text/html", page == null ? "<html><body>404</body></html>"
                    : "<html><head><meta charset=\"utf-8\"><title>" + str(page, "title") + "</title></head><body><h1>"
                    + str(page, "title") + "</h1><p>" + str(page, "text") + "</p></body></html>");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject answer;
        try {
            answer = path.startsWith("/api/advert/") ? advert(path, body) : common(path, body, exchange.getRequestHeaders().getFirst("appkey"));
        } catch (RuntimeException e) {
            answer = error(400, "bad request: " + e.getMessage());
        }
        send(exchange, answer == null ? 404 : 200, "application/json",
                answer == null ? "{\"code\":404,\"msg\":\"no such path\"}" : answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- common API and weather ------------------------------------------------------------

    private JsonObject common(String path, String body, String appKey) {
        // The app key travels encrypted with APP_KEY_ENC_KEY; it must be the key of the data file.
        if (appKey == null || !CryptoUtils.decrypt(appKey, AppConfig.APP_KEY_ENC_KEY).equals(str(data, "appKey"))) {
            return error(401, "appkey invalid");
        }
        JsonObject req = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        boolean encrypted = req.size() == 1 && req.has("data");
        if (encrypted) req = JsonParser.parseString(CryptoUtils.decrypt(str(req, "data"), AppConfig.DATA_DEC_KEY)).getAsJsonObject();
        JsonObject answer = commonAnswer(path, req);
        if (encrypted && answer != null && answer.has("data")) {
            answer.addProperty("data", CryptoUtils.encrypt(answer.get("data").toString(), AppConfig.DATA_DEC_KEY));
        }
        return answer;
    }

    private JsonObject commonAnswer(String path, JsonObject req) {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        switch (path) {
            case "/business-config/common/appStart": {
                JsonObject user = new JsonObject();
                user.addProperty("apiKey", CryptoUtils.encrypt(str(data, "appKey"), AppConfig.APP_KEY_DEC_KEY));
                return ok(user);
            }
            case "/business-config/common/getCsdInfog":
                return ok(data.get("contact"));
            case "/business-config/common/addLeavingMessage":
                if (str(req, "content").trim().isEmpty()) return error(400, "留言内容不能为空");
                // Messages are only kept in the in-memory MESSAGES list of this process.
                MESSAGES.add(req);
                return ok(null);
            case "/api/weather/area-weather": {
                JsonObject city = cityNamed(str(req, "area"));
                return city == null ? error(404, "未找到城市: " + str(req, "area")) : ok(weather(city, str(req, "area"), now));
            }
            case "/api/weather/weather-gps": {
                double lat = Double.parseDouble(str(req, "lat")), lng = Double.parseDouble(str(req, "lng"));
                JsonObject nearest = null;
                for (JsonElement e : data.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    if (nearest == null || distance(c, lat, lng) < distance(nearest, lat, lng)) nearest = c;
                }
                return ok(weather(nearest, str(nearest, "name"), now));
            }
            case "/api/weather/weather-ip": {
                String ip = str(req, "ip");
                if (ip.isEmpty()) return error(400, "ip is empty");
                String name = str(data, "ipDefaultCity");
                for (Map.Entry<String, JsonElement> range : data.getAsJsonObject("ipRanges").entrySet()) {
                    if (ip.startsWith(range.getKey())) name = range.getValue().getAsString();
                }
                return ok(weather(cityNamed(name), name, now));
            }
            case "/api/weather/weather-hours": {
                JsonObject city = cityOf(req);
                if (city == null) return error(404, "未找到城市");
                JsonArray hours = new JsonArray();
                for (int i = 0; i < 24; i++) hours.add(hour(city, now.truncatedTo(ChronoUnit.HOURS).plusHours(i)));
                JsonObject answer = new JsonObject();
                answer.add("hourList", hours);
                return ok(answer);
            }
            case "/api/weather/weather-15": {
                JsonObject city = cityOf(req);
                if (city == null) return error(404, "未找到城市");
                JsonArray days = new JsonArray();
                for (int i = 0; i < 15; i++) {
                    LocalDate date = now.toLocalDate().plusDays(i);
                    JsonObject day = day(city, date);
                    day.addProperty("daytime", date.format(DAY));
                    days.add(day);
                }
                JsonObject answer = new JsonObject();
                answer.add("dayList", days);
                return ok(answer);
            }
            case "/api/pets/random": {
                // "size" pets of the data file's list, in random order (all of them when it is shorter).
                List<JsonElement> pets = new ArrayList<>();
                data.getAsJsonArray("pets").forEach(pets::add);
                Collections.shuffle(pets);
                JsonArray answer = new JsonArray();
                pets.stream().limit(req.get("size").getAsInt()).forEach(answer::add);
                return ok(answer);
            }
            default:
                return null;
        }
    }

    private JsonObject cityNamed(String name) {
        for (JsonElement e : data.getAsJsonArray("cities")) {
            String cityName = str(e.getAsJsonObject(), "name");
            if (!name.isEmpty() && (name.equals(cityName) || name.equals(cityName + "市"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The city of a request by its area id, else by its area name. */
    private JsonObject cityOf(JsonObject req) {
        for (JsonElement e : data.getAsJsonArray("cities")) {
            if (str(e.getAsJsonObject(), "id").equals(str(req, "areaid"))) return e.getAsJsonObject();
        }
        return cityNamed(str(req, "area"));
    }

    private static double distance(JsonObject city, double lat, double lng) {
        double dLat = city.get("lat").getAsDouble() - lat, dLng = city.get("lng").getAsDouble() - lng;
        return dLat * dLat + dLng * dLng;
    }

    /** The weather of a city now: the reading of this hour, today (f1) and tomorrow (f2). */
    private JsonObject weather(JsonObject city, String area, LocalDateTime now) {
        JsonObject info = new JsonObject();
        info.addProperty("c1", str(city, "id"));
        info.addProperty("c5", area);
        JsonObject today = day(city, now.toLocalDate());
        JsonObject reading = hour(city, now);
        JsonObject current = city.getAsJsonObject("now").deepCopy();
        current.addProperty("temperature", String.valueOf(reading.get("temperature").getAsInt()));
        current.addProperty("temperature_time", String.format("%02d:%02d", now.getHour(), now.getMinute()));
        current.add("weather", reading.get("weather"));
        current.add("weather_code", reading.get("weather_code"));
        current.add("aqi", today.get("aqi"));
        current.getAsJsonObject("aqiDetail").addProperty("quality", quality(today.get("aqi").getAsInt()));
        JsonObject bean = new JsonObject();
        bean.add("cityInfo", info);
        bean.add("now", current);
        bean.add("f1", today);
        bean.add("f2", day(city, now.toLocalDate().plusDays(1)));
        return bean;
    }

    /** A day of a city: its entry in the city's cycle of days, with the life indices of its weather. */
    private JsonObject day(JsonObject city, LocalDate date) {
        JsonArray days = city.getAsJsonArray("days");
        JsonObject day = days.get((int) Math.floorMod(date.toEpochDay(), (long) days.size())).getAsJsonObject().deepCopy();
        JsonObject indexes = data.getAsJsonObject("indexByWeatherCode");
        String code = str(day, "day_weather_code");
        JsonObject table = indexes.getAsJsonObject(indexes.has(code) ? code : "default");
        JsonObject index = new JsonObject();
        for (Map.Entry<String, JsonElement> e : table.entrySet()) {
            if (e.getKey().equals("ziwaixian")) day.add("ziwaixian", e.getValue());
            else index.add(e.getKey(), title(e.getValue().getAsString()));
        }
        int high = day.get("day_air_temperature").getAsInt();
        index.add("aqi", title(quality(day.get("aqi").getAsInt())));
        index.add("clothes", title(high >= 28 ? "炎热" : high >= 20 ? "舒适" : high >= 10 ? "较冷" : "寒冷"));
        day.add("index", index);
        return day;
    }

    /** One hour: the day's low at 2 o'clock rising to its high at 14 o'clock; night weather 18-6. */
    private JsonObject hour(JsonObject city, LocalDateTime time) {
        JsonObject day = day(city, time.toLocalDate());
        int high = day.get("day_air_temperature").getAsInt(), low = day.get("night_air_temperature").getAsInt();
        boolean daytime = time.getHour() >= 6 && time.getHour() < 18;
        JsonObject hour = new JsonObject();
        hour.addProperty("time", time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
        hour.addProperty("temperature", Math.round(low + (high - low) * (1 + Math.cos(Math.PI * (time.getHour() - 14) / 12)) / 2));
        hour.add("weather", day.get(daytime ? "day_weather" : "night_weather"));
        hour.add("weather_code", day.get(daytime ? "day_weather_code" : "night_weather_code"));
        hour.add("wind_direction", city.getAsJsonObject("now").get("wind_direction"));
        hour.add("wind_power", city.getAsJsonObject("now").get("wind_power"));
        return hour;
    }

    private static String quality(int aqi) {
        return aqi <= 50 ? "优" : aqi <= 100 ? "良" : aqi <= 150 ? "轻度污染" : aqi <= 200 ? "中度污染" : aqi <= 300 ? "重度污染" : "严重污染";
    }

    private static JsonObject title(String title) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        return item;
    }

    // ---- ad platform --------------------------------------------------------------------------

    /** Ad platform requests arrive as {"data": AES text}; the list answers' data is AES text too. */
    private JsonObject advert(String path, String body) {
        String key = str(data, "adKey");
        JsonObject req = JsonParser.parseString(AESEncrypUtil.decrypt(str(JsonParser.parseString(body).getAsJsonObject(), "data"), key)).getAsJsonObject();
        if (!path.equals("/api/advert/addRecord") && str(req, "pkg").isEmpty()) return error(400, "pkg is empty");
        switch (path) {
            case "/api/advert/adList":
                return ok(new JsonPrimitive(AESEncrypUtil.encrypt(data.get("ads").toString(), key)));
            case "/api/advert/tabList":
                return ok(new JsonPrimitive(AESEncrypUtil.encrypt(data.get("tabs").toString(), key)));
            case "/api/advert/addRecord":
                if (str(req, "type").isEmpty()) return error(400, "type is empty");
                // Ad events are only kept in the in-memory AD_RECORDS list of this process.
                AD_RECORDS.add(req);
                return ok(null);
            default:
                return null;
        }
    }

    // ---- envelopes ------------------------------------------------------------------------------

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = error(200, "ok");
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    private static String str(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
