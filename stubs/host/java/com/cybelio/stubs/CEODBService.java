/*
 * Stand-in for the CEODBService web service (SOAP 1.1 / ASMX), which cannot be had here. It
 * answers every operation that the app calls (see shared SERVICE.md), computing each answer from
 * its data files in stubs/service (users, officers, polling stations) for the request's filters.
 * It listens on 127.0.0.1 port 80; stubs/hosts points the app's host names here.
 */
package com.cybelio.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CEODBService {
	private static final String[] SLOTS = {"9", "11", "1", "3", "5", "6", "VTR"};
	private static final String[] SLOT_COLUMNS = {"V9", "V11", "V1", "V3", "V5", "V6", "VTR"};
	private static HttpServer server;
	/** The last request's operation and fields, and all of them, for tests that check what the app sent. */
	public static volatile Map<String, String> lastRequest = new HashMap<>();
	public static final List<Map<String, String>> requests = java.util.Collections.synchronizedList(new ArrayList<>());

	private static List<Map<String, String>> users, officers, stations;
	private final Map<String, String> req;

	private CEODBService(Map<String, String> request) {
		req = request;
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		users = read("users.csv");
		officers = read("officers.csv");
		stations = read("stations.csv");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/CEODBService.asmx", CEODBService::handle);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static List<Map<String, String>> read(String file) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get("stubs/service", file), StandardCharsets.UTF_8);
		String[] header = lines.get(0).split(",");
		List<Map<String, String>> rows = new ArrayList<>();
		for (String line : lines.subList(1, lines.size())) {
			String[] fields = line.split(",");
			Map<String, String> row = new LinkedHashMap<>();
			for (int i = 0; i < header.length; i++) {
				row.put(header[i], fields[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		Map<String, String> request = new HashMap<>();
		boolean soap = exchange.getRequestMethod().equals("POST");
		String answer;
		try {
			// The operation is taken from the first element inside the SOAP Body, and the
			// SOAPAction header is never read, whereas an ASMX service routes SOAP calls by that
			// header by default and returns a fault when it does not recognise it.
			if (soap) {
				Element operation = firstChild(firstChild(DocumentBuilderFactory.newDefaultNSInstance()
						.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement()));
				request.put("operation", operation.getLocalName());
				for (Element field = firstChild(operation); field != null; field = nextSibling(field)) {
					request.put(field.getLocalName(), field.getTextContent().trim());
				}
			} else {
				String path = exchange.getRequestURI().getPath();
				request.put("operation", path.substring(path.lastIndexOf('/') + 1));
				String query = exchange.getRequestURI().getRawQuery();
				for (String pair : query == null ? new String[0] : query.split("&")) {
					String[] kv = pair.split("=", 2);
					request.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
				}
			}
			lastRequest = request;
			requests.add(request);
			answer = new CEODBService(request).answer().toString();
		} catch (Exception e) {
			answer = "{\"Message\":\"Error: " + e.getClass().getSimpleName() + "\"}";
		}
		String escaped = answer.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		String op = request.getOrDefault("operation", "Unknown");
		String xml = soap
				? "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
						+ op + "Response xmlns=\"http://tempuri.org/\"><" + op + "Result>" + escaped + "</" + op
						+ "Result></" + op + "Response></soap:Body></soap:Envelope>"
				: "<?xml version=\"1.0\" encoding=\"utf-8\"?><string xmlns=\"http://tempuri.org/\">" + escaped + "</string>";
		byte[] out = xml.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	private static Element firstChild(Node node) {
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element nextSibling(Node node) {
		for (Node n = node.getNextSibling(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	private String field(String... names) {
		for (String name : names) {
			if (req.containsKey(name)) {
				return req.get(name);
			}
		}
		return "0";
	}

	private static boolean yes(Map<String, String> row, String column) {
		return row.get(column).equals("Y");
	}

	/** Rows of the request's phase in its area: "0" means all, and a District or RO user sees only their own. */
	private List<Map<String, String>> inArea(List<Map<String, String>> rows) {
		String district = field("District", "DCID"), pc = field("PC", "PCNO", "PCID"), ac = field("AC", "ACNO");
		String type = field("UserType"), user = field("UserName", "userName");
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> row : rows) {
			if (row.get("Phase").equals(field("PhaseNo", "phaseno"))
					&& (district.equals("0") || row.get("DCID").equals(district))
					&& (pc.equals("0") || row.get("PCNO").equals(pc))
					&& (ac.equals("0") || row.get("ACID").equals(ac))
					&& (!type.equalsIgnoreCase("District") || row.get("DCID").equals(user))
					&& (!type.equalsIgnoreCase("RO") || row.get("PCNO").equals(user))) {
				out.add(row);
			}
		}
		return out;
	}

	private List<Map<String, String>> stations(Predicate<Map<String, String>> test) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> row : inArea(stations)) {
			if (test.test(row)) {
				out.add(row);
			}
		}
		return out;
	}

	private Map<String, String> officer(String type, String acid) {
		for (Map<String, String> row : officers) {
			if (row.get("Type").equals(type) && row.get("ACID").equals(acid) && row.get("Phase").equals(field("PhaseNo"))) {
				return row;
			}
		}
		return null;
	}

	private static String percent(long part, long whole) {
		return String.format(Locale.US, "%.2f", whole == 0 ? 0.0 : 100.0 * part / whole);
	}

	private static String color(double percent) {
		return percent >= 60 ? "#2E7D32" : percent >= 40 ? "#F9A825" : percent >= 20 ? "#EF6C00" : "#C62828";
	}

	/** Votes polled by the request's time slot, or null when the station has not reported it. */
	private String votes(Map<String, String> station) {
		String slot = field("starttime");
		for (int i = 0; i < SLOTS.length; i++) {
			if (SLOTS[i].equalsIgnoreCase(slot)) {
				String value = station.get(SLOT_COLUMNS[i]);
				return value.equals("-") ? null : value;
			}
		}
		return null;
	}

	/** The latest votes a station has reported, for the running turnout. */
	private static long latestVotes(Map<String, String> station) {
		for (int i = SLOT_COLUMNS.length - 1; i >= 0; i--) {
			if (!station.get(SLOT_COLUMNS[i]).equals("-")) {
				return Long.parseLong(station.get(SLOT_COLUMNS[i]));
			}
		}
		return 0;
	}

	private static long electors(List<Map<String, String>> rows) {
		long sum = 0;
		for (Map<String, String> row : rows) {
			sum += Long.parseLong(row.get("Electors"));
		}
		return sum;
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("Message", "Success");
	}

	/** A successful answer that carries the server's date and time. */
	private static JSONObject successAt() throws JSONException {
		return success().put("ServerDateTime", new SimpleDateFormat("dd-MM-yyyy,HH:mm:ss", Locale.US).format(new Date()));
	}

	private JSONArray psList(Predicate<Map<String, String>> test) throws JSONException {
		return psList(test, false);
	}

	/** Polling stations as "PS number,AC name" with the PO's number, or the RO's where no PO has registered. */
	private JSONArray psList(Predicate<Map<String, String>> test, boolean roPhone) throws JSONException {
		JSONArray list = new JSONArray();
		for (Map<String, String> row : stations(test)) {
			Map<String, String> ro = officer("RO", row.get("ACID"));
			String phone = !roPhone ? row.get("PONo") : ro == null ? "" : ro.get("Phone");
			list.put(new JSONObject().put("PS", row.get("PSNo") + "," + row.get("ACName")).put("Mobile_No", phone));
		}
		return list;
	}

	private String registration(String type) {
		int registered = 0, total = 0;
		for (Map<String, String> row : inArea(officers)) {
			if (row.get("Type").equals(type)) {
				total++;
				registered += yes(row, "Registered") ? 1 : 0;
			}
		}
		return registered == 0 ? "0" : registered + " out of " + total;
	}

	private JSONObject officerDetails(String type) throws JSONException {
		JSONObject details = new JSONObject();
		for (Map<String, String> row : inArea(officers)) {
			if (row.get("Type").equals(type) && yes(row, "Registered")) {
				details.put(type + row.get("No"), row.get("No") + " " + row.get("Name") + "," + row.get("Phone"));
			}
		}
		return details;
	}

	/** Bars of a graph report: one per group of the request's area, by the given key. */
	private JSONArray bars(String idColumn, String nameColumn) throws JSONException {
		Map<String, long[]> groups = new LinkedHashMap<>();
		Map<String, String> names = new HashMap<>();
		for (Map<String, String> row : inArea(stations)) {
			String id = row.get(idColumn);
			names.put(id, id + "-" + row.get(nameColumn));
			long[] sums = groups.computeIfAbsent(id, k -> new long[2]);
			String votes = votes(row);
			if (votes != null) {
				sums[0] += Long.parseLong(votes);
				sums[1] += Long.parseLong(row.get("Electors"));
			}
		}
		JSONArray bars = new JSONArray();
		for (Map.Entry<String, long[]> group : groups.entrySet()) {
			String percent = percent(group.getValue()[0], group.getValue()[1]);
			bars.put(new JSONObject().put("Acname", names.get(group.getKey()))
					.put("Color", color(Double.parseDouble(percent))).put("PollPercent", percent));
		}
		return bars;
	}

	private JSONObject gridRow(String name, List<Map<String, String>> rows) throws JSONException {
		long polled = 0, reportedElectors = 0, reporting = 0;
		for (Map<String, String> row : rows) {
			String votes = votes(row);
			if (votes != null) {
				polled += Long.parseLong(votes);
				reportedElectors += Long.parseLong(row.get("Electors"));
				reporting++;
			}
		}
		return new JSONObject().put("Name", name).put("PollPercent", percent(polled, reportedElectors))
				.put("TotalElecFromTotalPs", electors(rows)).put("TotalPoll", polled)
				.put("TotalPsCount", rows.size()).put("TotalVotersReoprtedPS", reportedElectors)
				.put("VotingPsCount", reporting);
	}

	private JSONArray grid() throws JSONException {
		String idColumn = !field("DCID").equals("0") || !field("PCNO").equals("0") ? "ACID"
				: field("typew").equalsIgnoreCase("PC") ? "PCNO" : "DCID";
		String nameColumn = idColumn.equals("ACID") ? "ACName" : idColumn.equals("PCNO") ? "PCName" : "DCName";
		Map<String, List<Map<String, String>>> groups = new LinkedHashMap<>();
		List<Map<String, String>> all = inArea(stations);
		for (Map<String, String> row : all) {
			groups.computeIfAbsent(row.get(idColumn) + "-" + row.get(nameColumn), k -> new ArrayList<>()).add(row);
		}
		JSONArray grid = new JSONArray();
		for (Map.Entry<String, List<Map<String, String>>> group : groups.entrySet()) {
			grid.put(gridRow(group.getKey(), group.getValue()));
		}
		return grid.put(gridRow("Total", all));
	}

	private int count(Predicate<Map<String, String>> test) {
		return stations(test).size();
	}

	private String turnout() {
		List<Map<String, String>> all = inArea(stations);
		long polled = 0;
		for (Map<String, String> row : all) {
			polled += latestVotes(row);
		}
		return percent(polled, electors(all));
	}

	private JSONObject answer() throws JSONException {
		String operation = field("operation");
		Function<String, Predicate<Map<String, String>>> is = column -> row -> yes(row, column);
		Function<String, Predicate<Map<String, String>>> not = column -> row -> !yes(row, column);
		switch (operation) {
		case "GetUserLogin":
			for (Map<String, String> user : users) {
				if (user.get("UserName").equals(field("UserName"))) {
					if (!user.get("Password").equals(field("Password"))) {
						break;
					}
					JSONObject details = new JSONObject().put("UserName", user.get("UserName"))
							.put("UserTypeID", user.get("UserType")).put("WelcomeNote", user.get("WelcomeNote"))
							.put("Day", "Poll Day");
					for (int i = 1; i <= 5; i++) {
						details.put("Phase" + i + "Date", user.get("Phase" + i + "Date"));
					}
					return successAt().put("UserLoginDetails", details.put("Phase", user.get("Phase")));
				}
			}
			return new JSONObject().put("Message", "Invalid username or password");
		case "GetWelcomeDetails": {
			String note = "";
			for (Map<String, String> user : users) {
				note = user.get("UserName").equals(field("UserName")) ? user.get("WelcomeNote") : note;
			}
			int sectors = 0;
			for (Map<String, String> row : inArea(officers)) {
				sectors += row.get("Type").equals("SO") ? 1 : 0;
			}
			return success().put("TotalSector", String.valueOf(sectors)).put("UserWelcomeDetails", new JSONObject()
					.put("WelcomeNote", note).put("SO_Registration", registration("SO"))
					.put("RO_Registration", registration("RO")).put("ARO_Registration", registration("ARO")));
		}
		case "GetSODetails":
			return success().put("SODetails", officerDetails("SO"));
		case "GetRODetails":
			return success().put("ARODetails", officerDetails("RO"));
		case "GetARODetails":
			return success().put("ARODetails", officerDetails("ARO"));
		case "GetPollDay1":
			return success().put("PollDay1", new JSONObject().put("Total_PS", count(row -> true))
					.put("Registered_PO", count(is.apply("PORegistered"))).put("Unregistered_PO", count(not.apply("PORegistered")))
					.put("Safely_Reached", count(is.apply("Reached"))).put("Not_Reached", count(not.apply("Reached")))
					.put("Button", "SO Details,ARO Details"));
		case "GetPollDay1DetailsPSRegistered":
			return success().put("RegisteredPSDetails", psList(is.apply("PORegistered")));
		case "GetPollDay1DetailsPSUnRegistered":
			return success().put("UnRegisterdPSDetails", psList(not.apply("PORegistered"), true));
		case "GetPollDay1DetailsSafelyReached":
			return success().put("SafelyReached", psList(is.apply("Reached")));
		case "GetPollDay1DetailsNotReached":
			return success().put("NotReached", psList(not.apply("Reached")));
		case "VTRUnReportedDetails":
			return success().put("UnreportedPS", psList(row -> row.get("VTR").equals("-")));
		case "GetDetailsSafelyReachedRC":
			return success().put("SafelyReachedRC", psList(is.apply("ReachedRC")));
		case "GetNotReachedRC":
			return success().put("NotReached", psList(not.apply("ReachedRC")));
		case "GetPollDayDashboard":
			return successAt().put("PollDayDashboard", new JSONObject().put("Total_PS", count(row -> true))
					.put("MockPoll_Started", count(is.apply("MockPoll"))).put("MockPoll_NotStarted", count(not.apply("MockPoll")))
					.put("Poll_Started", count(is.apply("PollStarted"))).put("Poll_Finished", count(is.apply("PollFinished")))
					.put("Poll_NotStarted", count(not.apply("PollStarted"))).put("Button", "SO Details,ARO Details"));
		case "GetMockPollNotConductedDetails":
			return success().put("MockPollNotConducted", psList(not.apply("MockPoll")));
		case "GetMockPollConductedDetails":
			return success().put("MockPollConducted", psList(is.apply("MockPoll")));
		case "GetPollStartedDetails":
			return success().put("PollStarted", psList(is.apply("PollStarted")));
		case "GetPollFinishedDetails":
			return success().put("PollFinished", psList(is.apply("PollFinished")));
		case "GetPollNotStartedDetails":
			return success().put("PollNotStarted", psList(not.apply("PollStarted")));
		case "GetTimeWiseReport":
			return success().put("TimeWiseReport", new JSONObject().put("Total_TurnOut_Percentage", turnout())
					.put("Total_PS", count(row -> true)).put("ProblemReported", count(row -> !row.get("Problem").equals("-")))
					.put("PollNotStarted", count(not.apply("PollStarted"))).put("Button", "SO Details,ARO Details")
					.put("ReportedPsCount", count(row -> !row.get("VTR").equals("-")))
					.put("UnReportedPsCount", count(row -> row.get("VTR").equals("-")))
					.put("SafelyReachedCount", count(is.apply("ReachedRC"))).put("SafelyUnreachedCount", count(not.apply("ReachedRC"))));
		case "GetProblemReportDetails":
		case "VTRReportDetails": {
			boolean problems = operation.equals("GetProblemReportDetails");
			JSONArray rows = new JSONArray();
			for (Map<String, String> row : stations(row -> problems ? !row.get("Problem").equals("-") : !row.get("VTR").equals("-"))) {
				if (problems) {
					Map<String, String> so = officer("SO", row.get("ACID")), ro = officer("RO", row.get("ACID"));
					rows.put(new JSONObject().put("PS", row.get("PSNo") + "," + row.get("ACName")).put("AC", row.get("ACName"))
							.put("PollResumed", yes(row, "Resumed") ? "Resumed" : "Not Resumed").put("Problem", row.get("Problem"))
							.put("PONo", row.get("PONo")).put("SONo", so == null ? "" : so.get("Phone"))
							.put("RONo", ro == null ? "" : ro.get("Phone")));
				} else {
					rows.put(new JSONObject().put("PS", row.get("PSNo")).put("PSName", row.get("PSName"))
							.put("TotalPoll", row.get("VTR")).put("Percentage",
									percent(Long.parseLong(row.get("VTR")), Long.parseLong(row.get("Electors")))));
				}
			}
			return success().put("TotalPS", String.valueOf(count(row -> true)))
					.put("ProblemCount", String.valueOf(count(row -> !row.get("Problem").equals("-"))))
					.put("TurnOutPercentage", turnout()).put(problems ? "ProblemReportDetails" : "ReportedPS", rows);
		}
		case "GetACList": {
			JSONArray list = new JSONArray();
			List<String> seen = new ArrayList<>();
			req.put("UserName", field("userName"));
			for (Map<String, String> row : inArea(stations)) {
				if (!seen.contains(row.get("ACID"))) {
					seen.add(row.get("ACID"));
					list.put(new JSONObject().put("ACID", row.get("ACID")).put("ACNAME0", row.get("ACID") + " - " + row.get("ACName")));
				}
			}
			return success().put("DistrictList", list);
		}
		case "AllDistrictGraphReport":
			return success().put("DistrictwiseReport", bars("DCID", "DCName"));
		case "AllPCGraphReport":
			return success().put("PCwiseReport", bars("PCNO", "PCName"));
		case "ACwisePollProgressReport":
			return success().put("ACwiseReport", bars("ACID", "ACName"));
		case "PSwisePollProgressReport":
			return success().put("PSwiseReport", bars("PSNo", "PSName"));
		case "PollProgressReportGrid":
			return success().put("CurrentVotingTrends", grid());
		case "VotingTrendsPhase": {
			List<Map<String, String>> all = inArea(stations);
			JSONObject total = gridRow("Total", all);
			return success().put("VotingTrend", new JSONObject()
					.put("LastUpdateTime", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()))
					.put("PollPercent", total.get("PollPercent")).put("PSReported", total.get("VotingPsCount"))
					.put("PSReportedElec", total.get("TotalVotersReoprtedPS")).put("Total_PS", all.size())
					.put("Vtr", total.get("TotalPoll")));
		}
		default:
			return new JSONObject().put("Message", "Unknown operation " + operation);
		}
	}
}
