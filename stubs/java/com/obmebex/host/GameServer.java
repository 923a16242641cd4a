// Stand-in for the game's server at CoreConfig.serverUrl: the school's login, exam login and paper
// upload, the practice and training generators, the ranking and the payment verification, on a JDK
// HttpServer at 127.0.0.1 with an ephemeral port. It answers from what it is sent: logins are checked
// against the accounts a test adds, papers and results are kept for a test to read, questions are made
// by the app's own generators, and verification answers that no product is paid unless a test marks it.
// It is the content (DLC) server at CoreConfig.dlcUrl as well: a bundle that the app's bundle registry
// has at the version asked is answered as a zip holding its id and version.
package com.obmebex.host;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonWriter;
import com.obmebex.lib.assessment.qon.CategoryInfo;
import com.obmebex.lib.assessment.qon.QonGameInfo;
import com.obmebex.lib.gdx.core.CoreConfig;
import com.obmebex.lms.assessment.bundle.BundleRegistry;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import common.kit.assessment.question.generator.local.LocalPracticeQuestions;
import common.kit.assessment.question.generator.local.LocalTrainingQuestions;

public final class GameServer {

    private static GameServer shared;

    /** Account id → {password, name}. */
    private final Map<String, String[]> accounts = new ConcurrentHashMap<String, String[]>();
    private final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
    /** The products that payment verification was asked about, in the order asked. */
    public final List<String> asked = new CopyOnWriteArrayList<String>();
    /** Papers that arrived: the form fields sent, and "account", the id in the address. */
    public final List<Map<String, String>> papers = new CopyOnWriteArrayList<Map<String, String>>();
    /** Ranking results that arrived: the form fields sent. */
    public final List<Map<String, String>> results = new CopyOnWriteArrayList<Map<String, String>>();
    /** Bundles downloaded, each as "id version". */
    public final List<String> downloads = new CopyOnWriteArrayList<String>();
    /** The code an exam login must give; null while no exam is open. */
    public volatile String examPassword;

    private final String url;

    /** The server of this run; the first call starts it and points CoreConfig.serverUrl and dlcUrl at it. */
    public static synchronized GameServer shared() {
        if (shared == null) {
            shared = new GameServer();
            CoreConfig.serverUrl = shared.url;
            CoreConfig.dlcUrl = shared.url;
        }
        return shared;
    }

    private GameServer() {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", this::handle);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addAccount(String id, String password, String name) {
        accounts.put(id, new String[] {password, name});
    }

    /** The verification answers from now on that the product is paid. */
    public void markPaid(String productId) {
        paid.add(productId);
    }

    /** Forgets accounts, payments, papers, results and downloads. */
    public void reset() {
        accounts.clear();
        paid.clear();
        asked.clear();
        papers.clear();
        results.clear();
        downloads.clear();
        examPassword = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] school = path.startsWith("/assessment/v1.0/school/") ? path.substring(24).split("/", 2) : null;
        try {
            if (school != null && school.length == 2 && school[1].equals("login")) {
                Map<String, String> form = form(body);
                String[] account = accounts.get(school[0]);
                boolean known = account != null && account[0].equals(form.get("password"));
                answer(exchange, known ? "{\"code\":0,\"sessionId\":" + quote(account[1]) + ",\"message\":\"\"}"
                        : "{\"code\":1,\"message\":\"wrong id or password\"}");
            } else if (school != null && school.length == 2 && school[1].equals("login/exam")) {
                Map<String, String> form = form(body);
                boolean open = accounts.containsKey(school[0]) && examPassword != null
                        && examPassword.equals(form.get("exam_password"));
                answer(exchange, open ? "{\"code\":0}" : "{\"code\":1,\"message\":\"wrong exam password\"}");
            } else if (school != null && school.length == 2 && school[1].equals("paper")) {
                Map<String, String> form = form(body);
                form.put("account", school[0]);
                papers.add(form);
                answer(exchange, accounts.containsKey(school[0]) ? "{\"code\":0}" : "{\"code\":1,\"message\":\"unknown user\"}");
            } else if (path.startsWith("/assessment/v1.0/practice/generate/")) {
                QonGameInfo[] questions = new LocalPracticeQuestions().generate(path.substring(35));
                answer(exchange, new Json().toJson(questions, QonGameInfo[].class));
            } else if (path.equals("/assessment/v1.0/training/generate")) {
                String query = exchange.getRequestURI().getRawQuery();
                CategoryInfo info = new Json().fromJson(CategoryInfo.class, form(query).get("training-id"));
                answer(exchange, new Json().toJson(new LocalTrainingQuestions().generate(info), QonGameInfo[].class));
            } else if (path.equals("/ranking/v1.0/assessment/results")) {
                results.add(form(body));
                answer(exchange, "{}");
            } else if (path.equals("/payment/gdx/v1/verify")) {
                List<String> answer = new ArrayList<String>();
                for (String product : new JsonReader().parse(body).get("products").asStringArray()) {
                    asked.add(product);
                    if (paid.contains(product)) {
                        answer.add(quote(product));
                    }
                }
                answer(exchange, "{\"paid\":[" + String.join(",", answer) + "]}");
            } else if (path.equals("/dlc/v1/download")) {
                Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
                String id = query.get("id");
                String version = new BundleRegistry().getVersion(id);
                if (version == null || !version.equals(query.get("version"))) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                downloads.add(id + " " + version);
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (ZipOutputStream out = new ZipOutputStream(zip)) {
                    out.putNextEntry(new ZipEntry("bundle.json"));
                    out.write(("{\"id\":" + quote(id) + ",\"version\":" + quote(version) + "}").getBytes(StandardCharsets.UTF_8));
                }
                exchange.getResponseHeaders().set("Content-Type", "application/zip");
                exchange.sendResponseHeaders(200, zip.size());
                exchange.getResponseBody().write(zip.toByteArray());
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(400, -1);
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<String, String>();
        for (String pair : body == null || body.isEmpty() ? new String[0] : body.split("&")) {
            int at = pair.indexOf('=');
            fields.put(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), StandardCharsets.UTF_8),
                    at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String quote(String text) {
        return new Json(JsonWriter.OutputType.json).toJson(text);
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
