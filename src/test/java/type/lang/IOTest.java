/*
 * Tests IO.format's number formats and its record and encoding codes, SE's two failure kinds, and
 * file line I/O through UniWriter and UniReader. The record keys are distinct from the key Check's
 * constructor uses, because the record map is shared static state.
 */
package type.lang;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;

public class IOTest {

  @Test public void numberFormats() {
    assertEquals("007", IO.format(7, "3Z"));
    assertEquals("000123", IO.format(123, "Z6"));
    // A string is left-padded with zeros, and one already longer than the width comes back
    // unchanged.
    assertEquals("0000", IO.format("0", "4Z"));
    assertEquals("12345", IO.format("12345", "4Z"));
    assertEquals("-3.75", IO.format(-3.75, ".2"));
    assertEquals("1,234", IO.format(1234L, ","));
  }

  @Test public void recordsAreReturnedOnceUnderTheirKey() {
    // A key with nothing recorded yields null, and a name is returned only once, under its own key
    // only.
    assertNull(IO.format(null, "1testkey1"));
    IO.format("type.or.Check03A", "1testkey0");
    IO.format("Fraction", "1otherkey0");
    assertEquals("type.or.Check03A", IO.format(null, "1testkey1"));
    assertNull(IO.format(null, "1testkey1"));
  }

  @Test public void textAndBytesEncodeAndDecode() {
    String line = IO.format("0000999905 6alice secret&=2B03A", "2zarvek2");
    // The URL-safe Base64 encoder without padding gives only letters, digits, '-' and '_', even
    // for input with spaces, '&' and '='.
    assertTrue(line.matches("[A-Za-z0-9_-]+"));
    assertEquals("0000999905 6alice secret&=2B03A", IO.format(line, "2zarvek3"));
    assertNull(IO.format(null, "2zarvek3"));
    byte[] b = {1, 2, 3, 4};
    IO.format(b, "0zarvek0");
    // The XOR stream changes the bytes in place, and the same key applied again restores them.
    assertFalse(Arrays.equals(new byte[] {1, 2, 3, 4}, b));
    IO.format(b, "0zarvek1");
    assertArrayEquals(new byte[] {1, 2, 3, 4}, b);
  }

  @Test public void failedRequireAndCheckThrow() {
    assertEquals("Bad", assertThrows(IllegalArgumentException.class, () -> SE.require(false, "Bad")).getMessage());
    assertThrows(SEassertionException.class, () -> SE.check(false));
  }

  @Test public void filesAreWrittenAndReadByLine() throws Exception {
    File f = File.createTempFile("uni", ".txt");
    UniWriter out = new UniWriter(f.getPath());
    out.println("one");
    out.println("two");
    out.close();
    UniReader in = new UniReader(f.getPath());
    assertEquals("one", in.readLine());
    assertEquals("two", in.readLine());
    // eof stays false after the last line and turns true only once a read returns null.
    assertFalse(in.eof());
    assertNull(in.readLine());
    assertTrue(in.eof());
    in.close();
    Files.delete(f.toPath());
    // A missing file reads as empty instead of throwing.
    UniReader missing = new UniReader(f.getPath());
    assertNull(missing.readLine());
    assertTrue(missing.eof());
  }
}
