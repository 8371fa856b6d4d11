/*
 * Tests Stock, StockNS, Investment and Portfolio. HR. symbols are looked up with no server
 * running. For real symbols, a local HttpServer is set as the JVM's http proxy and serves either a
 * quote page or an invalid-symbol page.
 */
package type.lib;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class StockTest {

  @Test public void fakeSymbolsFeedInvestmentsAndPortfolios() {
    // Symbols are uppercased; StockNS gives a longer name for the same symbol.
    Stock c = new Stock("hr.c");
    assertEquals("HR.C", c.getSymbol());
    assertEquals("CCOMP CORP", c.getName());
    assertEquals(3.03, c.getPrice(), 1e-9);
    assertEquals("THE CCOMP CORPORATION", new StockNS("HR.C").getName());
    assertEquals("No such stock!", new Stock("HR.1").toString());
    assertFalse(c.equals(new Stock()));
    assertTrue(new HashSet<>(List.of(c)).contains(new Stock("HR.C")));
    Investment inv = new Investment(c, 10, 30);
    assertEquals("HR.C CCOMP CORP QTY=10 BV=30.0", inv.toString());
    assertEquals(inv, inv.cloneMe());
    // A portfolio refuses the same investment twice, and getNext after the only entry returns
    // null.
    Portfolio p = new Portfolio("P", 1);
    assertTrue(p.add(inv));
    assertFalse(p.add(inv));
    assertSame(inv, p.getFirst());
    assertNull(p.getNext());
    Portfolio random = Portfolio.getRandom();
    assertTrue(random.get(random.size() - 1).getStock().getSymbol().startsWith("HR."));
  }

  // The quote page is served on localhost and reached as the JVM's http proxy
  @Test public void refreshReadsTheQuotePage() throws Exception {
    // Port 0 picks a free port, which is read back for the proxy setting.
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/HttpController", ex -> {
      // Only a query ending in =ABC gets the name and last-traded rows; any other symbol gets the
      // invalid-symbols page.
      String page = ex.getRequestURI().getQuery().endsWith("=ABC")
          ? "<TR><TD>Instrument<BR>Name:</TD>\n<TD>ABC TECH</TD></TR>\n<TR><TD>Last Traded</TD>\n<TD>12.34</TD></TR>\n"
          : "The following invalid symbols were found: XYZ\n";
      // page.length() is a correct byte count only because the page is ASCII.
      ex.sendResponseHeaders(200, page.length());
      ex.getResponseBody().write(page.getBytes());
      ex.close();
    });
    server.start();
    System.setProperty("http.proxyHost", "localhost");
    System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    try {
      Stock abc = new Stock("abc");
      assertEquals("ABC ABC TECH", abc.toString());
      assertEquals(12.34, abc.getPrice(), 1e-9);
      // titleCaseName is static, so it is reset right after use to keep other tests unaffected.
      Stock.titleCaseName = true;
      assertEquals("Abc Tech", abc.getName());
      Stock.titleCaseName = false;
      StockNS ns = new StockNS("abc");
      assertEquals("ABC TECH", ns.getName());
      assertEquals(12.34, ns.getPrice(), 1e-9);
      Stock xyz = new Stock("xyz");
      assertEquals("No such stock!", xyz.toString());
      assertEquals(0, xyz.getPrice(), 0);
      // With the server stopped, refresh can't read the page, and the stock shows as No such
      // stock!.
      server.stop(0);
      abc.refresh();
      assertEquals("No such stock!", abc.toString());
    } finally {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
      // Clearing the proxy properties in finally keeps later tests off the dead proxy.
      server.stop(0);
    }
  }
}
