package type.lang;

// Thrown by SE.check when a condition that should hold does not
public class SEassertionException extends RuntimeException {

  public SEassertionException(String message) {
    super(message);
  }
}
