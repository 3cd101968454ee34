/*
 * Each request goes through handle: an interface path is passed to service, which filters the
 * tables read once from data.json by one query field, pages some of them with page, and puts them
 * after a leading Result element. Any other path is served as a file, and any exception becomes a
 * 500 whose body is the exception's text. Only Interface10 answers with the bare ConInfo text, and
 * only Interface12 writes to feedback, under that list's lock.
 */
package cn.velretix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's web service, JianCai_Services.asmx, which can't be reached here. It answers
 * Interface01 to Interface12 over plain HTTP GET from the tables in stubs/data.json, in the shape the
 * app parses: a JSON array whose element 1 holds the rows under "T1" (and "T2"). It also serves the
 * pictures under stubs/pic/ that the rows' paths name.
 */
public class JianCaiService {
	private static final File DIR = new File("stubs");
	private final JSONObject data;
	private final HttpServer server;
	/** Every feedback text received, in order, so a run can read it back. */
	public final List<String> feedback = new ArrayList<String>();

	public JianCaiService(int port) throws IOException, JSONException {
		data = new JSONObject(new String(Files.readAllBytes(new File(DIR, "data.json").toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = uri.getPath();
		try {
			if (path.startsWith("/JianCai_Services.asmx/Interface")) {
				String name = path.substring("/JianCai_Services.asmx/".length(), "/JianCai_Services.asmx/".length() + 11);
				String type = name.equals("Interface10") ? "text/html" : "application/json";
				answer(ex, 200, type, service(name, query(uri.getRawQuery())));
			} else {
				File file = new File(DIR, path);
				if (file.isFile() && !path.contains("..")) {
					answer(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
				} else {
					answer(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			answer(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private byte[] service(String name, Map<String, String> q) throws JSONException {
		JSONObject tables = new JSONObject();
		switch (name) {
		case "Interface01":
			tables.put("T1", rows("categories", "ParentID", q.get("parentID")));
			break;
		case "Interface02":
			tables.put("T1", rows("ads", "CategoryID", "0"));
			break;
		case "Interface03":
			tables.put("T1", rows("ads", "CategoryID", q.get("categaryID")));
			break;
		case "Interface04":
			tables.put("T1", page(rows("sellers", "CategoryID", q.get("categaryID")), q));
			break;
		case "Interface05":
			tables.put("T1", page(search(q.get("keyWord")), q));
			break;
		case "Interface06":
			tables.put("T1", rows("merchantImages", "MerchantID", q.get("merchantID")));
			break;
		case "Interface07":
			tables.put("T1", rows("products", "MerchantID", q.get("merchantId")));
			tables.put("T2", rows("sellers", "ID", q.get("merchantId")));
			break;
		case "Interface08":
			tables.put("T1", rows("productImages", "ProductID", q.get("productId")));
			break;
		case "Interface09":
			tables.put("T1", page(rows("articles", "ArticalType", q.get("articalType")), q));
			break;
		case "Interface10":
			JSONArray article = rows("articles", "ID", q.get("id"));
			return (article.length() == 0 ? "" : article.getJSONObject(0).getString("ConInfo")).getBytes(StandardCharsets.UTF_8);
		case "Interface11":
			List<String> ids = Arrays.asList(q.get("ids").split(","));
			JSONArray sellers = new JSONArray();
			for (JSONObject row : all("sellers")) {
				if (ids.contains(row.getString("ID"))) {
					sellers.put(row);
				}
			}
			tables.put("T1", sellers);
			break;
		case "Interface12":
			synchronized (feedback) {
				feedback.add(q.get("description"));
			}
			tables.put("T1", new JSONArray().put(new JSONObject().put("Result", "1")));
			break;
		default:
			throw new IllegalArgumentException("unknown " + name);
		}
		return new JSONArray().put(new JSONObject().put("Result", "1")).put(tables).toString().getBytes(StandardCharsets.UTF_8);
	}

	private List<JSONObject> all(String table) throws JSONException {
		JSONArray array = data.getJSONArray(table);
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
		return list;
	}

	private JSONArray rows(String table, String field, String value) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject row : all(table)) {
			if (row.getString(field).equals(value)) {
				out.put(row);
			}
		}
		return out;
	}

	private JSONArray search(String keyWord) throws JSONException {
		JSONArray out = new JSONArray();
		for (JSONObject row : all("sellers")) {
			if (row.getString("Name").contains(keyWord) || row.getString("Brand").contains(keyWord)
					|| row.getString("Title").contains(keyWord)) {
				out.put(row);
			}
		}
		return out;
	}

	/** pageIndex counts from 1. */
	private static JSONArray page(JSONArray rows, Map<String, String> q) throws JSONException {
		int size = Integer.parseInt(q.get("pageSize"));
		int from = (Integer.parseInt(q.get("pageIndex")) - 1) * size;
		JSONArray out = new JSONArray();
		for (int i = Math.max(from, 0); i < Math.min(from + size, rows.length()); i++) {
			out.put(rows.get(i));
		}
		return out;
	}

	/** Percent-escapes are decoded, and '+' as a space, as in any form's query. */
	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Runs the stand-in on the port of the jiancai.server setting until the process is stopped. */
	public static void main(String[] args) throws Exception {
		int port = URI.create(System.getProperty("jiancai.server", "http://127.0.0.1:8002")).getPort();
		new JianCaiService(port);
		System.out.println("JianCai_Services.asmx stand-in on 127.0.0.1:" + port);
	}
}
