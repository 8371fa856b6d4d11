package type.lang;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/* ==== IO ==============================================================
   Standard input and output, number formats, and the codes that the
   library and eCheck use to record objects and to encode their files.
*/

public class IO {

  public static UniReader in = new UniReader();
  public static UniWriter out = new UniWriter();
  public static String workingDir = System.getProperty("user.dir");

  public static String readLine() {
    return in.readLine();
  }

  // spec: "3Z" or "Z6" zero-pads to the width, ".2" gives two decimals,
  // "," groups thousands, and digit-key-digit is one of the codes below.
  public static String format(Object value, String spec) {
    if (spec.matches("\\d[a-z]+\\d")) {
      String key = spec.substring(1, spec.length() - 1);
      return code(spec.charAt(0), key, spec.charAt(spec.length() - 1), value);
    }
    if (spec.indexOf('Z') != -1) {
      int width = Integer.parseInt(spec.replace("Z", ""));
      if (value instanceof Number)
        return String.format("%0" + width + "d", ((Number) value).longValue());
      String s = String.valueOf(value);
      while (s.length() < width) s = "0" + s;
      return s;
    }
    if (spec.startsWith("."))
      return String.format(Locale.ROOT, "%" + spec + "f", ((Number) value).doubleValue());
    if (spec.equals(","))
      return String.format(Locale.ROOT, "%,d", ((Number) value).longValue());
    throw new IllegalArgumentException("Unknown format: " + spec);
  }

  // 1key0 records a name and 1key1 returns (and forgets) what was recorded;
  // 2key2 and 2key3 encode and decode one line of text; 0key0 and 0key1
  // encode and decode a byte array in place.
  private static String code(char kind, String key, char op, Object value) {
    if (kind == '1' && op == '0') {
      synchronized (RECORDS) {
        RECORDS.computeIfAbsent(key, k -> new LinkedHashSet<String>()).add(String.valueOf(value));
      }
      return String.valueOf(value);
    }
    if (kind == '1' && op == '1') {
      synchronized (RECORDS) {
        Set<String> names = RECORDS.remove(key);
        return names == null ? null : String.join(" ", names);
      }
    }
    if (kind == '2' && value == null) return null;
    if (kind == '2' && op == '2') {
      byte[] b = ((String) value).getBytes(StandardCharsets.UTF_8);
      scramble(b, key);
      return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }
    if (kind == '2' && op == '3') {
      byte[] b = Base64.getUrlDecoder().decode(((String) value).trim());
      scramble(b, key);
      return new String(b, StandardCharsets.UTF_8);
    }
    if (kind == '0' && (op == '0' || op == '1')) {
      scramble((byte[]) value, key);
      return null;
    }
    throw new IllegalArgumentException("Unknown code: " + kind + key + op);
  }

  // XORs the bytes with a stream drawn from the key, so it undoes itself
  private static void scramble(byte[] b, String key) {
    long state = key.hashCode();
    for (int i = 0; i < b.length; i++) {
      state = state * 6364136223846793005L + 1442695040888963407L;
      b[i] ^= (byte) (state >>> 56);
    }
  }

  private static final Map<String, Set<String>> RECORDS = new HashMap<String, Set<String>>();
}
