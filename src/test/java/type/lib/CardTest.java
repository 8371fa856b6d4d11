/*
 * Tests CreditCard limits, check digits and expiry, RewardCard points, and GlobalCredit's card set
 * and iteration. Each expected value comes from the classes' assertions: the balance and
 * formatting, the asymmetric equals between the card types, and the shared random company
 * instance.
 */
package type.lib;

import static org.junit.Assert.*;

import java.util.Date;
import org.junit.Test;

public class CardTest {

  @Test public void cardChargesPaysAndShowsItself() {
    CreditCard card = new CreditCard(123456, "Adam");
    assertEquals("123456-6", card.getNumber());
    // Charges of 900 and then 100 succeed but 100.01 is refused in between, putting the edge at a
    // balance of 1000.
    assertTrue(card.charge(900));
    assertFalse(card.charge(100.01));
    assertTrue(card.charge(100));
    card.pay(499.5);
    // 1000 charged minus 499.5 paid leaves 500.50.
    assertEquals("CARD [NO=123456-6, BALANCE=500.50]", card.toString());
    assertFalse(card.setLimit(500.5));
  }

  @Test public void checkDigitFoldsNineToZero() {
    // The number is zero-padded to six digits before its check digit.
    assertEquals("000009-0", new CreditCard(9, "Eve").getNumber());
  }

  @Test public void badCardsAndExpiredChargesAreRefused() throws Exception {
    assertThrows(IllegalArgumentException.class, () -> new CreditCard(1, "Al"));
    assertThrows(IllegalArgumentException.class, () -> new CreditCard(1, "Alan", 0));
    CreditCard card = new CreditCard(1, "Alan");
    assertFalse(card.setExpiryDate(new Date(0)));
    // An expiry before issue is refused, but 1 ms after issue is accepted; after the 20 ms sleep
    // the card has expired and charges fail.
    assertTrue(card.setExpiryDate(new Date(card.getIssueDate().getTime() + 1)));
    Thread.sleep(20);
    assertFalse(card.charge(1));
  }

  @Test public void rewardCardEarnsAndRedeemsPoints() {
    RewardCard card = new RewardCard(123456, "Adam");
    // 59 earns 2 points; the refused 5000 charge earns none, and redeeming 3 throws.
    assertTrue(card.charge(59));
    assertEquals(2, card.getPointBalance());
    assertFalse(card.charge(5000));
    assertEquals(2, card.getPointBalance());
    assertThrows(IllegalArgumentException.class, () -> card.redeem(3));
    card.redeem(2);
    assertEquals("RWRD [NO=123456-6, BALANCE=59.00, POINTS=0]", card.toString());
    CreditCard plain = new CreditCard(123456, "Adam");
    // equals is asymmetric between the two card types.
    assertTrue(plain.equals(card));
    assertFalse(card.equals(plain));
    plain.charge(59);
    assertTrue(plain.isSimilar(card));
  }

  @Test public void companyKeepsUniqueCardsAndIterates() {
    GlobalCredit company = new GlobalCredit("Test");
    assertTrue(company.add(new CreditCard(1, "Alan")));
    assertTrue(company.add(new RewardCard(2, "Bea")));
    // A card whose number is already present is refused, whatever its name.
    assertFalse(company.add(new CreditCard(1, "Other")));
    assertEquals("Alan", company.get("000001-8").getName());
    assertNull(company.get("000003-6"));
    int seen = 0;
    // getFirst and getNext walk the cards until null.
    for (CreditCard c = company.getFirst(); c != null; c = company.getNext()) seen++;
    assertEquals(2, seen);
    assertEquals("Global Credit Company [Test]: CARDS=2", company.toString());
    GlobalCredit random = GlobalCredit.getRandom(false);
    assertNotNull(random.get("123456-6"));
    // getRandom(true) returns the same company that the earlier call created.
    assertSame(random, GlobalCredit.getRandom(true));
  }
}
