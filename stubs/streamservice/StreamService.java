/*
 * Stand-in for the streaming service the app talks to, which can't be reached from here: a small
 * working HTTP server, JDK only. Every answer is computed from the data files beside this one
 * (users.tsv, channels.tsv, recordings.tsv, logos/) and from its in-memory sessions and
 * favourites, in the XML layout that the app's XMLParserSolvirelService reads. It does not
 * stream video: the HLS and ad urls it hands out only name streams.
 *
 * Run from the project root: java stubs/streamservice/StreamService.java PORT [DATA_DIR]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class StreamService {

	/** Ad keys sent with every channel and recording, with the value a missing one takes. */
	private static final String[][] AD_KEYS = {
		{"isPreroll", "false"}, {"PrerollPath1", ""}, {"PrerollPath1Url", ""}, {"PrerollPath2", ""},
		{"PrerollPath2Url", ""}, {"PrerollPath3", ""}, {"PrerollPath3Url", ""},
		{"isAdPreRollSkipable", "false"}, {"SkipPreRollAfterSecs", "0"}, {"PreRollFrequencyPerDay", "0"},
		{"isMidroll", "false"}, {"isAdMidRollSkipable", "false"}, {"MidrollPath1", ""},
		{"MidrollPath1Url", ""}, {"MidrollPath2", ""}, {"MidrollPath2Url", ""}, {"MidrollPath3", ""},
		{"MidrollPath3Url", ""}, {"ShowMidRollAfterSecs", "0"}, {"SkipMidRollAfterSecs", "0"},
		{"MidRollFrequencyMinute", "0"}};
	private static final Set<String> URL_KEYS = Set.of("PrerollPath1", "PrerollPath1Url", "PrerollPath2",
		"PrerollPath2Url", "PrerollPath3", "PrerollPath3Url", "MidrollPath1", "MidrollPath1Url",
		"MidrollPath2", "MidrollPath2Url", "MidrollPath3", "MidrollPath3Url");

	private final Path dataDir;
	private final Map<String, Map<String, String>> users = new LinkedHashMap<>();
	private final Map<String, Set<String>> favourites = new HashMap<>();
	private final List<Map<String, String>> channels;
	private final List<Map<String, String>> recordings;
	/** sid -> {email, udid} */
	private final Map<String, String[]> sessions = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	StreamService(Path dataDir) throws IOException {
		this.dataDir = dataDir;
		for (Map<String, String> user : readTable("users.tsv")) {
			users.put(user.get("email"), user);
			favourites.put(user.get("email"), new LinkedHashSet<>(split(user.get("favourites"), ",")));
		}
		channels = readTable("channels.tsv");
		recordings = readTable("recordings.tsv");
	}

	/** Rows of a tab-separated file whose first line, after '# ', names the columns. */
	private List<Map<String, String>> readTable(String name) throws IOException {
		List<String> lines = Files.readAllLines(dataDir.resolve(name), StandardCharsets.UTF_8);
		String[] columns = lines.get(0).substring(2).split("\t");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isBlank())
				continue;
			String[] cells = line.split("\t", -1);
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < columns.length; i++)
				row.put(columns[i].split(" ")[0], i < cells.length ? cells[i] : "");
			rows.add(row);
		}
		return rows;
	}

	private static List<String> split(String text, String separator) {
		return (text == null || text.isEmpty()) ? List.of() : Arrays.asList(text.split(separator));
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		StreamService service = new StreamService(Path.of(args.length > 1 ? args[1] : "stubs/streamservice"));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", service::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("StreamService: listening on http://localhost:" + port + "/");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		try {
			if (path.endsWith("/service.php")) {
				reply(exchange, 200, "text/xml; charset=UTF-8", operation(query(exchange), base).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/dvr/") && path.endsWith(".xml")) {
				String channelId = path.substring(5, path.length() - 4);
				reply(exchange, 200, "text/xml; charset=UTF-8", recordingList(channelId, base).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/logos/") && !path.contains("..")
					&& Files.isRegularFile(dataDir.resolve(path.substring(1)))) {
				reply(exchange, 200, "image/png", Files.readAllBytes(dataDir.resolve(path.substring(1))));
			} else {
				reply(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			exchange.close();
		}
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<>();
		for (String pair : split(exchange.getRequestURI().getRawQuery(), "&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return params;
	}

	private synchronized String operation(Map<String, String> params, String base) {
		String operation = params.getOrDefault("operation", "");
		if (operation.equals("userLogin"))
			return login(params.getOrDefault("loginToken", ""), params.getOrDefault("udid", ""));
		String[] session = sessions.get(params.getOrDefault("sid", ""));
		if (session == null)
			return error("Your session has expired, please log in again");
		String email = session[0];
		switch (operation) {
			case "getSubscribedPlanChannels": {
				List<String> dicts = new ArrayList<>();
				for (Map<String, String> channel : channels)
					if (inPlan(channel, email))
						dicts.add(channelDict(channel, email, base));
				return document("<array>" + String.join("\n", dicts) + "</array>");
			}
			case "addChannelToUserFavorites":
			case "removeChannelFromUserFavorites": {
				String channelId = params.getOrDefault("channelId", "");
				Map<String, String> channel = channel(channelId);
				if (channel == null || !inPlan(channel, email))
					return error("Channel " + channelId + " is not in your plan");
				boolean adding = operation.startsWith("add");
				if (adding)
					favourites.get(email).add(channelId);
				else
					favourites.get(email).remove(channelId);
				return document(dict("favoritesStatus", adding ? "Channel added to favorites" : "Channel removed from favorites"));
			}
			case "keepAlive":
				return document(dict("UserIsAlive", "true"));
			case "logoutUser":
				sessions.remove(params.get("sid"));
				return document(dict("loggedOutUser", email));
			default:
				return error("Unknown operation " + operation);
		}
	}

	private String login(String loginToken, String udid) {
		int colon = loginToken.indexOf(':');
		Map<String, String> user = colon < 0 ? null : users.get(loginToken.substring(0, colon));
		if (user == null || !user.get("password").equals(loginToken.substring(colon + 1)))
			return error("Invalid email or password");
		String email = user.get("email");
		for (String[] session : sessions.values())
			if (session[0].equals(email) && !session[1].equals(udid))
				return error("This account is logged in on another device, please log out there first");
		sessions.values().removeIf(session -> session[0].equals(email));
		String sid = String.format("%016x", random.nextLong());
		sessions.put(sid, new String[] {email, udid});
		return document(dict("loginSessionID", sid, "userFirstName", user.get("firstName")));
	}

	private synchronized String recordingList(String channelId, String base) {
		List<String> dicts = new ArrayList<>();
		for (Map<String, String> recording : recordings) {
			if (!recording.get("channelId").equals(channelId))
				continue;
			List<String> pairs = new ArrayList<>(List.of("id", recording.get("id"), "name", recording.get("name"),
				"description", recording.get("description"), "logoUrlHD", url(base, recording.get("logo")),
				"logoUrlSD", url(base, recording.get("logo")), "HlsStreamURL", url(base, recording.get("hls"))));
			addAds(pairs, recording.get("ads"), base);
			dicts.add(dict(pairs.toArray(new String[0])));
		}
		if (dicts.isEmpty())
			return error("No recordings for channel " + channelId);
		return document("<array>" + String.join("\n", dicts) + "</array>");
	}

	private String channelDict(Map<String, String> channel, String email, String base) {
		String id = channel.get("id");
		boolean hasRecordings = recordings.stream().anyMatch(recording -> recording.get("channelId").equals(id));
		List<String> pairs = new ArrayList<>(List.of("id", id, "name", channel.get("name"),
			"country", channel.get("country"), "category", channel.get("category"),
			"countryIcon", url(base, channel.get("countryIcon")), "categoryIcon", url(base, channel.get("categoryIcon")),
			"isFavorite", String.valueOf(favourites.get(email).contains(id)),
			"logoUrlHD", url(base, channel.get("logo")), "logoUrlSD", url(base, channel.get("logo")),
			"HlsStreamURL", url(base, channel.get("hls")),
			"XMLURL", hasRecordings ? base + "/dvr/" + id + ".xml" : ""));
		addAds(pairs, channel.get("ads"), base);
		return dict(pairs.toArray(new String[0]));
	}

	private static void addAds(List<String> pairs, String ads, String base) {
		Map<String, String> given = new HashMap<>();
		for (String setting : split(ads, ";"))
			given.put(setting.substring(0, setting.indexOf('=')), setting.substring(setting.indexOf('=') + 1));
		for (String[] key : AD_KEYS) {
			String value = given.getOrDefault(key[0], key[1]);
			pairs.add(key[0]);
			pairs.add(URL_KEYS.contains(key[0]) ? url(base, value) : value);
		}
	}

	private boolean inPlan(Map<String, String> channel, String email) {
		return split(channel.get("plans"), ",").contains(users.get(email).get("plan"));
	}

	private Map<String, String> channel(String id) {
		for (Map<String, String> channel : channels)
			if (channel.get("id").equals(id))
				return channel;
		return null;
	}

	/** A path from the data files as a url on the host the request came to; empty stays empty. */
	private static String url(String base, String path) {
		return path.startsWith("/") ? base + path : path;
	}

	private static String error(String text) {
		return document(dict("Error", text));
	}

	/** Keys and values separated by exactly one whitespace node, as the app's parser steps. */
	private static String dict(String... keysAndValues) {
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			entries.add("<key>" + escape(keysAndValues[i]) + "</key>\n<string>" + escape(keysAndValues[i + 1]) + "</string>");
		return "<dict>" + String.join("\n", entries) + "</dict>";
	}

	private static String document(String body) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">" + body + "</plist>";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
