/*
 * Tests Item stock, sales and unit cost, Trx accessors, and Fresh's required expiry and its
 * equality.
 */
package type.lib;

import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

public class ItemTest {

  @Test public void stockIsBoughtSoldAndRecorded() {
    Item item = new Item("A1", "Pen", 2.5);
    // Buying 10 for 15 gives a unit cost of 1.5; selling 3 at 2.5 gives sales of 7.5 and leaves 7
    // in stock.
    item.purchase(10, 15);
    assertTrue(item.sell(3));
    assertEquals(7, item.getStock());
    assertEquals(7.5, item.getSales(), 1e-9);
    assertEquals(1.5, item.getUnitCost(), 1e-9);
    // Selling 8 with 7 in stock is refused and leaves the sold quantity at 3.
    assertFalse(item.sell(8));
    assertEquals(3, item.getSoldQty());
    Trx trx = new Trx(new Date(0), "S", "inv 7", new Contact("Ann Lee"), item, 3, 7.5);
    assertEquals("Ann Lee", trx.getContact().toString());
    assertSame(item, trx.getItem());
  }

  @Test public void freshNeedsAnExpiry() {
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
        () -> new Fresh("F1", "Milk", 1.2, null));
    assertEquals("Item's expiry date cannot be null!", e.getMessage());
    Fresh milk = new Fresh("F1", "Milk", 1.2, new Date(5));
    assertEquals("Fresh Item# F1 Milk", milk.toString());
    // Fresh items differing only in expiry are unequal, yet a plain Item with the same number but
    // another name equals the Fresh.
    assertNotEquals(milk, new Fresh("F1", "Milk", 1.2, new Date(6)));
    assertEquals(new Item("F1", "Other", 1), milk);
  }
}
