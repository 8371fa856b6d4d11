// Stand-in for two hosts that can't be had here; it is not either of them.
// It plays the eCheck marks server (the eCheck URL under Options, path
// /type/ec/ec.cgi) and the quote pages at Stock.TSE_URL (reached through
// -Dhttp.proxyHost=localhost -Dhttp.proxyPort=<port>). It answers from
// echeck.txt and quotes.txt in the data folder, and keeps the recorded passes
// (passes.txt) and uploaded sources (uploads/) there.
// Run: java -cp target/type.jar stubs/Hosts.java <port> stubs
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.nio.file.StandardOpenOption.APPEND;
import static java.nio.file.StandardOpenOption.CREATE;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import type.lang.IO;

public class Hosts {
  public static void main(String[] argv) throws IOException {
    Path data = Paths.get(argv[1]);
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(argv[0])), 0);
    server.createContext("/type/ec/ec.cgi", ex -> answer(ex, () ->
        echeck(data, new String(ex.getRequestBody().readAllBytes(), UTF_8))));
    server.createContext("/HttpController", ex -> answer(ex, () ->
        quote(data, ex.getRequestURI().getQuery())));
    server.start();
    System.out.println("Stand-in hosts on http://localhost:" + argv[0]);
  }

  static void answer(HttpExchange ex, Callable<String> reply) throws IOException {
    byte[] body;
    int status = 200;
    try {
      body = reply.call().getBytes(UTF_8);
    } catch (Exception e) {
      status = 400;
      body = ("Bad request: " + e + "\n").getBytes(UTF_8);
    }
    ex.sendResponseHeaders(status, body.length);
    ex.getResponseBody().write(body);
    ex.close();
  }

  // Request: what=<1 or 2><LL><PP><login><password><version><lab>, and prog=
  // with the source when an upload is recorded
  static synchronized String echeck(Path data, String body) throws IOException {
    Map<String, String> form = new HashMap<>();
    for (String pair : body.trim().split("&")) {
      int eq = pair.indexOf('=');
      form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
    }
    String what = IO.format(form.get("what"), "2zarvek3");
    int ll = Integer.parseInt(what.substring(1, 3)), pp = Integer.parseInt(what.substring(3, 5));
    String login = what.substring(5, 5 + ll), password = what.substring(5 + ll, 5 + ll + pp);
    String version = what.substring(5 + ll + pp, 7 + ll + pp), lab = what.substring(7 + ll + pp);
    List<String> facts = Files.readAllLines(data.resolve("echeck.txt"));
    String[] labFacts = find(facts, "lab", lab);
    Path passes = data.resolve("passes.txt");
    boolean known = find(facts, "account", login, password) != null;
    boolean done = known && Files.exists(passes) && find(Files.readAllLines(passes), login, lab) != null;
    String flags = (labFacts == null ? "2" : LocalDate.now().isAfter(LocalDate.parse(labFacts[2])) ? "1" : "0")
        + (done ? "1" : "0")
        + (find(facts, "version", version) == null ? "1" : "0")
        + (known ? "0" : "1");
    String permit = flags.equals("0000") ? "0" : "1";
    if (what.charAt(0) == '1')
      return permit + flags + (labFacts == null ? "000" : labFacts[3] + String.format("%02d", Integer.parseInt(labFacts[4])));
    if (permit.equals("1")) return "1Not recorded: Check" + lab + " is not open to " + login + " for marks.";
    Files.writeString(passes, login + " " + lab + " " + LocalDateTime.now() + "\n", CREATE, APPEND);
    if (form.containsKey("prog")) {
      Files.createDirectories(data.resolve("uploads"));
      Files.writeString(data.resolve("uploads").resolve(login + "-Check" + lab + ".java"), form.get("prog"));
    }
    return "0Check" + lab + " is recorded as passed for " + login + ".";
  }

  // The first line whose leading words are the given ones, split into words
  static String[] find(List<String> lines, String... words) {
    for (String line : lines) {
      String[] w = line.trim().split("\\s+");
      if (w.length >= words.length && Arrays.equals(Arrays.copyOf(w, words.length), words)) return w;
    }
    return null;
  }

  // The quote page of the symbol in QuoteSymbol_1, from lines "SYMBOL PRICE NAME"
  static String quote(Path data, String query) throws IOException {
    String symbol = query.substring(query.indexOf("QuoteSymbol_1=") + 14).toUpperCase();
    for (String line : Files.readAllLines(data.resolve("quotes.txt"))) {
      String[] q = line.split(" ", 3);
      if (q.length == 3 && q[0].equals(symbol))
        return "<HTML><BODY><TABLE>\n<TR><TD>Instrument<BR>Name:</TD>\n<TD>" + q[2] + "</TD></TR>\n"
            + "<TR><TD>Last Traded</TD>\n<TD>" + q[1] + "</TD></TR>\n</TABLE></BODY></HTML>\n";
    }
    return "<HTML><BODY>The following invalid symbols were found: " + symbol + "</BODY></HTML>\n";
  }
}
