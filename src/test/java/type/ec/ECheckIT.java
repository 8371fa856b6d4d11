/*
 * Tests eCheck end to end from the built jar. Before any test, it starts Hosts.java as a separate
 * process on a free port with a copied data folder, and saves Options pointing at that server.
 * Each test writes a Check03A app into a fresh folder, runs eCheck in a child JVM with fixed
 * stdin, and checks the printed text. The Hosts data folder persists across tests, so a pass
 * recorded by one test stays visible to the others.
 */
package type.ec;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// Runs eCheck from target/type.jar as a user does, against the eCheck server stand-in
public class ECheckIT {

  static final String JAR = new File("target/type.jar").getAbsolutePath();
  static final String JAVA = System.getProperty("java.home") + "/bin/java";
  static Path home, data;
  static Process server;

  @BeforeClass public static void startServerAndSetOptions() throws Exception {
    int port;
    // Binding port 0 makes the OS pick a free port, which is released at once so the server
    // process can take it.
    try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
    data = Files.createTempDirectory("echeck");
    // The server writes passes.txt and uploads/ into its data folder, so it gets a temporary copy
    // rather than the stubs folder.
    Files.copy(Paths.get("stubs/echeck.txt"), data.resolve("echeck.txt"));
    server = new ProcessBuilder(JAVA, "-cp", JAR, "stubs/Hosts.java", "" + port, data.toString())
        .inheritIO().start();
    // Polls every 100 ms, about 30 s at most, until the server accepts a connection; the last
    // failure is rethrown.
    for (int i = 0; ; i++) {
      try (Socket s = new Socket("localhost", port)) { break; }
      catch (Exception e) { if (i > 300) throw e; Thread.sleep(100); }
    }
    home = Files.createTempDirectory("home");
    // Options in this JVM saves under user.home, and each child JVM is given the same home through
    // -Duser.home.
    System.setProperty("user.home", home.toString());
    // Login, password and eCheck URL sit at indices 1, 2 and 4, as OptionsTest reads them back;
    // the URL targets the server's /type/ec/ec.cgi context.
    new Options().setOptions(new String[] {"0", "alice", "secret", "9999",
        "http://localhost:" + port + "/type/ec/ec.cgi", home.toString(), null});
  }

  @AfterClass public static void stopServer() {
    server.destroy();
  }

  // Runs eCheck in a new folder holding the app whose main has the given body
  static String eCheck(String main, String userHome, String input, String arg) throws Exception {
    Path dir = Files.createTempDirectory("app");
    // The file and class are named Check03A, matching the lab under test.
    Files.writeString(dir.resolve("Check03A.java"), "import type.lib.Fraction;\nimport type.lang.IO;\n\n"
        + "public class Check03A {\n public static void main(String[] args) {\n" + main + " }\n}\n");
    ProcessBuilder pb = new ProcessBuilder(JAVA, "-Duser.home=" + userHome, "type.ec.eCheck", arg)
        .directory(dir.toFile()).redirectErrorStream(true);
    // CLASSPATH lets both eCheck and the compiled app find the library classes in the jar.
    pb.environment().put("CLASSPATH", JAR);
    Process p = pb.start();
    p.getOutputStream().write(input.getBytes());
    // Closing stdin makes any read beyond the given input return end of input instead of blocking.
    p.getOutputStream().close();
    // All output is read before waitFor, so a full pipe cannot leave the child blocked while this
    // thread waits.
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    return out;
  }

  /**
   * Unlike the reference in Check03A, this reads the lines without trim().
   */
  static final String READ = "  Fraction f = new Fraction(Long.parseLong(IO.readLine()), Long.parseLong(IO.readLine()));\n";

  @Test public void rightAppPassesAndIsRecordedOnce() throws Exception {
    String main = READ + "  System.out.println(f);\n  System.out.println(f.toProperString());\n";
    // The lab may be given as 3a; the source must reach the server's uploads folder.
    String out = eCheck(main, home.toString(), "", "3a");
    assertTrue(out, out.contains("- Your app passed all tests :-)"));
    assertTrue(out, out.contains("* Check03A is recorded as passed for alice."));
    assertTrue(Files.readString(data.resolve("uploads/alice-Check03A.java")).contains(main));
    // Passing the file name also selects the lab; because the first run recorded the pass, no
    // tests run this time.
    out = eCheck(main, home.toString(), "n\n", "Check03A.java");
    assertTrue(out, out.contains("! Your name is already checked off as having successfully completed this app!"));
    assertFalse(out, out.contains("passed all tests"));
  }

  @Test public void wrongOutputIsShownBesideTheExpectedOne() throws Exception {
    // Printing only the fraction leaves out its proper form, so the run fails and shows Check03A's
    // hint.
    String out = eCheck(READ + "  System.out.println(f);\n", home.toString(), "y\n", "03A");
    assertTrue(out, out.contains("! Your program failed to produce the expected output when the input was:"));
    assertTrue(out, out.contains("  Hint: print the Fraction first"));
  }

  @Test public void appThatReadsTooLittleIsCaught() throws Exception {
    // Reads one line where the reference reads two.
    String out = eCheck("  System.out.println(IO.readLine());\n", home.toString(), "y\n", "03A");
    assertTrue(out, out.contains("! Your program consumed less input than it should!"));
  }

  @Test public void badLabNumberAndUnsetOptionsStopEarly() throws Exception {
    String out = eCheck("", home.toString(), "", "3");
    assertTrue(out, out.contains("\"3\" is invalid!\nTo check Check03A use 03A or 3a"));
    // A fresh, empty home holds no saved options, so eCheck stops before testing.
    out = eCheck("", Files.createTempDirectory("newhome").toString(), "", "03A");
    assertTrue(out, out.contains("! You have not set your Options yet."));
  }
}
