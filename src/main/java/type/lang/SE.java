package type.lang;

/* ==== SE ==============================================================
   Preconditions and checks
*/

public class SE {

  // A failed precondition is the caller's fault
  public static void require(boolean condition) {
    require(condition, "Precondition failed!");
  }

  public static void require(boolean condition, String message) {
    if (!condition) throw new IllegalArgumentException(message);
  }

  // A failed check is the code's own fault
  public static void check(boolean condition) {
    if (!condition) throw new SEassertionException("Check failed!");
  }
}
