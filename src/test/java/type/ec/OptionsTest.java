/*
 * Tests Options' saved settings, its dialog and lab-number validation. A later run is simulated by
 * loading Options again through a separate class loader, which gives fresh static state that has
 * to reread ~/.UCrc, and its non-public methods are invoked by reflection. user.home is pointed at
 * a temporary folder for the round trip and restored afterwards.
 */
package type.ec;

import static org.junit.Assert.*;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JDialog;
import org.junit.Assume;
import org.junit.Test;

public class OptionsTest {

  // A later run of Options: a fresh copy of the class, which reads ~/.UCrc anew
  private static Object later() throws Exception {
    URL classes = Options.class.getProtectionDomain().getCodeSource().getLocation();
    // The platform loader is the parent, not the application loader, so type.ec.Options is defined
    // anew instead of reusing the already loaded class.
    ClassLoader loader = new URLClassLoader(new URL[] {classes}, ClassLoader.getPlatformClassLoader());
    return loader.loadClass("type.ec.Options").getConstructor().newInstance();
  }

  private static Object call(Object options, String name, Object... args) throws Exception {
    // Matches on the name alone, taking the first declared method with it; parameter types are not
    // checked.
    for (Method m : options.getClass().getDeclaredMethods())
      if (m.getName().equals(name)) {
        m.setAccessible(true);
        return m.invoke(options, args);
      }
    throw new NoSuchMethodException(name);
  }

  @Test public void settingsRoundTripThroughTheCookie() throws Exception {
    String home = System.getProperty("user.home");
    Path tmp = Files.createTempDirectory("home");
    System.setProperty("user.home", tmp.toString());
    try {
      Object first = later();
      String[] data = (String[]) call(first, "getOptions");
      // With nothing saved, the login is empty and the startup folder defaults to the home folder.
      assertEquals("", data[1]);
      assertEquals(tmp.toString(), call(first, "getStartup"));
      data[1] = "alice";
      data[2] = "secret";
      data[4] = "http://localhost:8099/type/ec/ec.cgi";
      // The cast passes the array as a single argument instead of spreading it across the varargs.
      call(first, "setOptions", (Object) data);
      call(first, "setStartup", "/work/labs");
      // The plain login must not appear in the saved file.
      assertFalse(Files.readString(tmp.resolve(".UCrc")).contains("alice"));
      Object second = later();
      String[] read = (String[]) call(second, "getOptions");
      assertEquals("alice", read[1]);
      assertEquals("secret", read[2]);
      assertEquals("http://localhost:8099/type/ec/ec.cgi", read[4]);
      // Index 6 is derived from the other fields in the layout Hosts.echeck parses: 05 and 06 are
      // the lengths of alice and secret, followed by both.
      assertEquals("0506alicesecret", read[6]);
      assertEquals("/work/labs", call(second, "getStartup"));
    } finally {
      System.setProperty("user.home", home);
    }
  }

  // Needs a display; .ci/run starts Xvfb
  @Test public void dialogOpensAndClosesItself() throws Exception {
    Assume.assumeFalse(GraphicsEnvironment.isHeadless());
    // action blocks until the dialog closes, so it runs on its own thread while this one looks for
    // the window.
    Thread shown = new Thread(() -> new Options().action(null));
    shown.start();
    JDialog dialog = null;
    // Waits up to about 10 s for a showing JDialog.
    for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing()) dialog = (JDialog) w;
    assertNotNull("no Options dialog", dialog);
    // A window-closing event must end action, so the thread finishes within the 10 s join.
    dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
    shown.join(10000);
    assertFalse(shown.isAlive());
  }

  @Test public void labNumbersAreTwoDigitsAndALetter() {
    assertTrue(Options.isValidLabNo("03A"));
    assertFalse(Options.isValidLabNo("3A"));
    assertFalse(Options.isValidLabNo("03a"));
    assertFalse(Options.isValidLabNo("A3A"));
  }
}
