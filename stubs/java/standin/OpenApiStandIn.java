/*
 * Stand-in for the freight platform's open-API server, which can't be had here. A small HTTP
 * server on 127.0.0.1 (JDK com.sun.net.httpserver), its state in memory, seeded from
 * stubs/data/openapi-seed.json. It serves every path the SDK's proxies call and computes each
 * answer from the request and its state. It is compiled for the tests and the example only, never
 * into the library.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OpenApiStandIn {
    private static final String APPS = "/api/v1/openapi/apps/";
    private static final String SHIPMENTS = "/api/v1/openapi/shipments/";

    static class Enterprise {
        String enterpriseCode, appIdentity, appKey;
    }

    static class Driver {
        String driverIdentity, driverCode;
    }

    public static class Shipment {
        public String shipmentCode, customerShipmentCode, enterpriseCode, driverCode, pickupDate, nfcId, status;
        public double distance;
    }

    public static class Invoice {
        public String driverInvoiceCode, enterpriseCode, driverCode, status;
        public double amount;
    }

    static class Seed {
        long tokenLifetimeSeconds;
        int maxLogContentLength;
        List<Enterprise> enterprises;
        List<Driver> drivers;
        List<Shipment> shipments;
        List<Invoice> invoices;
        JsonObject locationConfig, logConfig, distanceLimit;
    }

    static class Session {
        String driverCode, enterpriseCode, refreshToken;
        long expiresAt;
    }

    /** A refused request: answered with its status and {"code": ..., "message": ...}. */
    static class Refusal extends RuntimeException {
        final int status;
        final String code;

        Refusal(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final Gson gson = new Gson();
    private final Seed seed;
    private final HttpServer server;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Map<String, String>> images = new HashMap<>();
    public final List<JsonObject> traces = new ArrayList<>();
    public final List<JsonObject> logs = new ArrayList<>();
    public final List<JsonObject> appStatuses = new ArrayList<>();
    public int refreshCount;

    private OpenApiStandIn(int port) throws IOException {
        try (InputStream in = OpenApiStandIn.class.getResourceAsStream("/openapi-seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static OpenApiStandIn start(int port) throws IOException {
        OpenApiStandIn standIn = new OpenApiStandIn(port);
        standIn.server.start();
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Shipment shipment(String shipmentCode) {
        for (Shipment shipment : seed.shipments) {
            if (shipment.shipmentCode.equals(shipmentCode)) {
                return shipment;
            }
        }
        return null;
    }

    public synchronized Invoice invoice(String driverInvoiceCode) {
        for (Invoice invoice : seed.invoices) {
            if (invoice.driverInvoiceCode.equals(driverInvoiceCode)) {
                return invoice;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object result = route(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    query(exchange.getRequestURI().getRawQuery()), body,
                    exchange.getRequestHeaders().getFirst("Authorization"));
            answer = result == null ? "" : gson.toJson(result);
        } catch (Refusal refusal) {
            status = refusal.status;
            JsonObject error = new JsonObject();
            error.addProperty("code", refusal.code);
            error.addProperty("message", refusal.getMessage());
            answer = error.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Object route(String method, String path, Map<String, String> query, String body, String authorization) {
        String call = method + " " + path;
        if (call.equals("POST " + APPS + "login")) {
            JsonObject request = json(body);
            return issue(driver(text(request, "driverIdentity")), enterprise(request));
        }
        if (call.equals("POST " + APPS + "multiple-login")) {
            return multipleLogin(json(body));
        }
        if (call.startsWith("POST " + APPS + "refresh-token/")) {
            return refresh(path.substring((APPS + "refresh-token/").length()));
        }
        Session session = session(authorization);
        switch (call) {
            case "GET " + APPS + "driver":
                return one("driverCode", session.driverCode);
            case "POST " + APPS + "app-running-status":
                appStatuses.add(owned(json(body), session));
                return null;
            case "GET " + APPS + "location-config":
                return seed.locationConfig;
            case "GET " + APPS + "upload-log-config":
                return seed.logConfig;
            case "GET /api/v1/openapi/system-setting/long-short-distance-limit":
                return seed.distanceLimit;
            case "POST " + APPS + "phone-trace":
                traces.add(owned(json(body), session));
                return null;
            case "POST " + APPS + "upload-log":
                JsonObject log = json(body);
                if (text(log, "content").length() > seed.maxLogContentLength) {
                    throw new Refusal(413, "SS000002", "log content too large");
                }
                logs.add(owned(log, session));
                return null;
            case "PUT /api/v1/openapi/driver-invoices/confirm":
                Invoice invoice = invoice(text(json(body), "driverInvoiceCode"));
                if (invoice == null || !owns(session, invoice.driverCode, invoice.enterpriseCode)) {
                    throw new Refusal(404, "INV000001", "invoice not found");
                }
                invoice.status = "confirmed";
                return null;
            case "GET " + SHIPMENTS + "driver-executing-shipment":
                return one("data", runningShipments(session));
            case "POST " + SHIPMENTS + "nfc-check":
                JsonObject check = json(body);
                return one("result", ownShipment(session, text(check, "shipmentCode")).nfcId.equals(text(check, "nfcId")));
            case "POST " + SHIPMENTS + "images":
                JsonObject image = json(body);
                ownShipment(session, text(image, "shipmentCode"));
                images.computeIfAbsent(text(image, "shipmentCode") + "/" + text(image, "imageType"), k -> new LinkedHashMap<>())
                        .put(text(image, "fileName") + "." + text(image, "fileExtension"), text(image, "fileData"));
                return null;
            case "GET " + SHIPMENTS + "images": {
                Map<String, String> folder = imageFolder(session, query);
                return one("fileData", folder.get(imageName(folder, query)));
            }
            case "DELETE " + SHIPMENTS + "images": {
                Map<String, String> folder = imageFolder(session, query);
                folder.remove(imageName(folder, query));
                return null;
            }
            case "GET " + SHIPMENTS + "image-names":
                return new ArrayList<>(imageFolder(session, query).keySet());
            default:
                break;
        }
        if (call.startsWith("GET /api/v2/openapi/driver-invoices/")) {
            return invoices(session, path.substring("/api/v2/openapi/driver-invoices/".length()), query);
        }
        if (call.equals("PUT /api/v2/openapi/shipments/pickup") || (call.startsWith("PUT " + SHIPMENTS) && !call.endsWith("/pickup"))) {
            return operate(session, path.substring(path.lastIndexOf('/') + 1), json(body));
        }
        if (call.startsWith("GET " + SHIPMENTS + "detail/")) {
            Shipment shipment = ownShipment(session, path.substring((SHIPMENTS + "detail/").length()));
            JsonObject detail = one("shipmentCode", shipment.shipmentCode);
            detail.addProperty("status", shipment.status);
            return detail;
        }
        throw new Refusal(404, "SS000404", "no such path: " + call);
    }

    private Map<String, Object> multipleLogin(JsonObject request) {
        Driver driver = driver(text(request, "driverIdentity"));
        List<Object> answers = new ArrayList<>();
        for (JsonElement element : request.getAsJsonArray("appAuthentications")) {
            JsonObject identity = element.getAsJsonObject();
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("enterpriseCode", text(identity, "enterpriseCode"));
            try {
                answer.put("oauthResponse", issue(driver, enterprise(identity)));
            } catch (Refusal refusal) {
                answer.put("oauthResponse", Map.of("code", refusal.code, "message", refusal.getMessage()));
            }
            answers.add(answer);
        }
        return Map.of("oauthResponse", answers);
    }

    private Map<String, Object> issue(Driver driver, Enterprise enterprise) {
        Session session = new Session();
        session.driverCode = driver.driverCode;
        session.enterpriseCode = enterprise.enterpriseCode;
        session.refreshToken = "rt-" + UUID.randomUUID();
        session.expiresAt = System.currentTimeMillis() + seed.tokenLifetimeSeconds * 1000;
        String token = "tk-" + UUID.randomUUID();
        sessions.put(token, session);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        answer.put("refreshToken", session.refreshToken);
        answer.put("expiryIn", seed.tokenLifetimeSeconds);
        return answer;
    }

    private Map<String, Object> refresh(String refreshToken) {
        for (Map.Entry<String, Session> entry : sessions.entrySet()) {
            if (entry.getValue().refreshToken.equals(refreshToken)) {
                Session old = sessions.remove(entry.getKey());
                refreshCount++;
                return issue(driverByCode(old.driverCode), enterpriseByCode(old.enterpriseCode));
            }
        }
        throw new Refusal(401, "SS000001", "unknown refresh token");
    }

    private Session session(String authorization) {
        Session session = authorization == null ? null : sessions.get(authorization.replaceFirst("^Bearer ", ""));
        if (session == null || System.currentTimeMillis() >= session.expiresAt) {
            throw new Refusal(401, "SS000001", "missing, unknown or expired token");
        }
        return session;
    }

    private Enterprise enterprise(JsonObject credentials) {
        Enterprise enterprise = enterpriseByCode(text(credentials, "enterpriseCode"));
        if (enterprise == null || !enterprise.appIdentity.equals(text(credentials, "appIdentity"))
                || !enterprise.appKey.equals(text(credentials, "appKey"))) {
            throw new Refusal(403, "AUTH000001", "wrong app identity or app key");
        }
        return enterprise;
    }

    private Enterprise enterpriseByCode(String enterpriseCode) {
        for (Enterprise enterprise : seed.enterprises) {
            if (enterprise.enterpriseCode.equals(enterpriseCode)) {
                return enterprise;
            }
        }
        return null;
    }

    private Driver driver(String driverIdentity) {
        for (Driver driver : seed.drivers) {
            if (driver.driverIdentity.equals(driverIdentity)) {
                return driver;
            }
        }
        throw new Refusal(404, "DRV000001", "unknown driver");
    }

    private Driver driverByCode(String driverCode) {
        for (Driver driver : seed.drivers) {
            if (driver.driverCode.equals(driverCode)) {
                return driver;
            }
        }
        throw new Refusal(404, "DRV000001", "unknown driver");
    }

    private static boolean owns(Session session, String driverCode, String enterpriseCode) {
        return session.driverCode.equals(driverCode) && session.enterpriseCode.equals(enterpriseCode);
    }

    private Shipment ownShipment(Session session, String shipmentCode) {
        Shipment shipment = shipment(shipmentCode);
        if (shipment == null || !owns(session, shipment.driverCode, shipment.enterpriseCode)) {
            throw new Refusal(404, "SHP000001", "shipment not found: " + shipmentCode);
        }
        return shipment;
    }

    private List<Map<String, Object>> runningShipments(Session session) {
        List<Map<String, Object>> running = new ArrayList<>();
        for (Shipment shipment : seed.shipments) {
            if (owns(session, shipment.driverCode, shipment.enterpriseCode)
                    && !shipment.status.equals("assigned") && !shipment.status.equals("sign")) {
                running.add(view(shipment));
            }
        }
        return running;
    }

    /** Moves the shipment to the operation's status; a pickup also sets the pickup date. */
    private Map<String, Object> operate(Session session, String operationType, JsonObject request) {
        Shipment shipment = ownShipment(session, text(request, "shipmentCode"));
        if (!operationType.equals(text(request, "operationType"))) {
            throw new Refusal(400, "SHP000002", "operation type does not match the path");
        }
        shipment.status = operationType;
        if (operationType.equals("pickup")) {
            shipment.pickupDate = text(request, "time");
        }
        return Map.of("data", view(shipment));
    }

    private static Map<String, Object> view(Shipment shipment) {
        Map<String, Object> view = new LinkedHashMap<>();
        view.put("shipmentCode", shipment.shipmentCode);
        view.put("customerShipmentCode", shipment.customerShipmentCode);
        view.put("pickupDate", shipment.pickupDate);
        view.put("enterpriseCode", shipment.enterpriseCode);
        view.put("distance", shipment.distance);
        return view;
    }

    /** One page of the session's invoices in the state the path names; pages count from 1. */
    private JsonObject invoices(Session session, String state, Map<String, String> query) {
        int pageSize = Integer.parseInt(query.get("pageSize"));
        int currentPage = Integer.parseInt(query.get("currentPage"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Invoice invoice : seed.invoices) {
            if (owns(session, invoice.driverCode, invoice.enterpriseCode) && invoice.status.equals(state)) {
                Map<String, Object> view = new LinkedHashMap<>();
                view.put("driverInvoiceCode", invoice.driverInvoiceCode);
                view.put("enterpriseCode", invoice.enterpriseCode);
                view.put("amount", invoice.amount);
                matching.add(view);
            }
        }
        int from = Math.min((currentPage - 1) * pageSize, matching.size());
        return one("data", matching.subList(from, Math.min(from + pageSize, matching.size())));
    }

    private Map<String, String> imageFolder(Session session, Map<String, String> query) {
        String shipmentCode = query.get("shipmentCode");
        ownShipment(session, shipmentCode);
        return images.getOrDefault(shipmentCode + "/" + query.get("imageType"), new LinkedHashMap<>());
    }

    private static String imageName(Map<String, String> folder, Map<String, String> query) {
        String fileName = query.get("fileName");
        if (!folder.containsKey(fileName)) {
            throw new Refusal(404, "IMG000001", "image not found: " + fileName);
        }
        return fileName;
    }

    private JsonObject owned(JsonObject request, Session session) {
        request.addProperty("sessionDriverCode", session.driverCode);
        request.addProperty("sessionEnterpriseCode", session.enterpriseCode);
        return request;
    }

    private JsonObject one(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, gson.toJsonTree(value));
        return object;
    }

    private static JsonObject json(String body) {
        return JsonParser.parseString(body).getAsJsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }
}
