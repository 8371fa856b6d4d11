package type.lang;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;

/* ==== UniReader =======================================================
   Reads lines from System.in, a file or an http URL. A source that cannot
   be opened reads as empty.
*/

public class UniReader {

  private BufferedReader reader;
  private boolean eof = false;

  public UniReader() {
    reader = new BufferedReader(new InputStreamReader(System.in));
  }

  public UniReader(String source) {
    try {
      InputStream s = source.matches("(?i)https?:.*") ? new URL(source).openStream()
                                                       : new FileInputStream(source);
      reader = new BufferedReader(new InputStreamReader(s));
    } catch (IOException e) {
      reader = new BufferedReader(new StringReader(""));
    }
  }

  // The next line, or null at the end. A stream that hands out at most a
  // line a read, as eCheck's ProxyIS does, is read no further than that line.
  public String readLine() {
    String line = null;
    try {
      line = reader.readLine();
    } catch (IOException e) {
    }
    eof = (line == null);
    return line;
  }

  public boolean eof() {
    return eof;
  }

  public void close() {
    try {
      reader.close();
    } catch (IOException e) {
    }
  }
}
