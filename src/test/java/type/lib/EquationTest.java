/*
 * Tests Equation roots: -x²+3x-2 has the roots 1 and 2 in that order, a double root counts once, a
 * linear equation has one root, and the no-argument equation reports -1.
 */
package type.lib;

import static org.junit.Assert.*;

import org.junit.Test;

public class EquationTest {

  @Test public void quadraticHasOrderedRoots() {
    Equation e = new Equation(-1, 3, -2);
    assertEquals(2, e.getRootCount());
    assertEquals(1, e.getRoot(1), 1e-9);
    assertEquals(2, e.getRoot(2), 1e-9);
    // Equal because (2,-6,4) is -2 times (-1,3,-2).
    assertEquals(new Equation(2, -6, 4), e);
    assertThrows(IllegalArgumentException.class, () -> e.getRoot(3));
  }

  @Test public void rootCountCoversEveryCase() {
    assertEquals(0, new Equation(1, 0, 1).getRootCount());
    assertEquals(1, new Equation(1, 2, 1).getRootCount());
    assertEquals(-4, new Equation(0, 1, 4).getRoot(1), 1e-9);
    assertEquals(0, new Equation(0, 0, 4).getRootCount());
    assertEquals(-1, new Equation().getRootCount());
  }
}
