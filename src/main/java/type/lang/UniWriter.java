/*
 * Prints lines to System.out or to a file it creates, flushing after each line so output appears
 * at once; close shuts only a stream this writer opened itself.
 */
package type.lang;

import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.io.UncheckedIOException;

/* ==== UniWriter =======================================================
   Writes lines to System.out or to a new file.
*/

public class UniWriter {

  private PrintStream out;
  private boolean ownStream = false;

  public UniWriter() {
    out = System.out;
  }

  public UniWriter(String fileName) {
    try {
      out = new PrintStream(fileName);
      ownStream = true;
    } catch (FileNotFoundException e) {
      // A file that can't be created fails the constructor, unlike UniReader, which reads a
      // missing source as empty.
      throw new UncheckedIOException(e);
    }
  }

  public void println(String s) {
    out.println(s);
    out.flush();
  }

  // System.out stays open
  public void close() {
    if (ownStream) out.close();
    else out.flush();
  }
}
