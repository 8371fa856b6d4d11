/*
 * Tests Fraction reduction, arithmetic, equality with hashing and proper form, and that division
 * by zero gives NaF; also MixedNumber validation and Money's text and resemblance.
 */
package type.lib;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class FractionTest {

  @Test public void fractionsReduceAndAdd() {
    // 6/-8 is reduced, with the sign on the numerator: -3/4.
    Fraction f = new Fraction(6, -8);
    assertEquals("-3/4", f.toString());
    // -3/4 + 1/4 = -2/4, reduced to -1/2.
    f.add(new Fraction(1, 4));
    assertEquals("-1/2", f.toString());
    Fraction g = new Fraction(1, 4);
    // 1/4 + 1/6 = 3/12 + 2/12 = 5/12; squared, that is 25/144.
    g.add(new Fraction(1, 6));
    assertEquals("5/12", g.toString());
    g.pow(2);
    assertEquals("25/144", g.toString());
    assertEquals(new Fraction(1, 2), new Fraction(2, 4));
    // Hashing agrees with equals, so 2/4 is found in a set holding 1/2.
    assertTrue(new HashSet<>(List.of(new Fraction(1, 2))).contains(new Fraction(2, 4)));
    assertTrue(new Fraction(1, 3).resembles(new Fraction(2, 3)));
  }

  @Test public void properFormKeepsOneSign() {
    // The sign appears once, before the whole part: -7/2 gives -3 1/2.
    assertEquals("-3 1/2", new Fraction(-7, 2).toProperString());
    assertEquals("-1/2", new Fraction(-1, 2).toProperString());
  }

  @Test public void divisionByZeroGivesNaF() {
    Fraction f = new Fraction(1, 2);
    // Dividing by a zero fraction yields NaF, and a later add leaves it NaF.
    f.divide(new Fraction(0, 5));
    assertEquals("NaF", f.toString());
    f.add(new Fraction(1, 2));
    assertEquals("NaF", f.toProperString());
  }

  @Test public void mixedNumbersAndMoney() {
    assertEquals("- 2 1/4", new MixedNumber(-1, 2, 1, 4).toString());
    assertThrows(IllegalArgumentException.class, () -> new MixedNumber(2, 1, 1, 4));
    assertEquals("(minus) $3 dollars and 75 cents.", new Money(-3.75).toString());
    assertEquals("$1,234 dollars and 50 cents.", new Money(1234.5).toString());
    assertEquals("$3 dollars and 50 cents.", new Money(1, 2, 150).toString());
    assertTrue(new Money(1, 1, 30).resembles(new Money(1, 9, 49)));
    assertFalse(new Money(1, 1, 24).resembles(new Money(1, 1, 25)));
  }
}
