package type.lib;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import type.lang.IO;
import type.lang.SE;

/* ==== GlobalCredit =====================================================
   A simulator for a credit card company.
*/

public class GlobalCredit implements Serializable {

  private HashMap cards = new HashMap(); // To hold the cards
  private String title; // The name of the company

   // Constructor(s)
   public GlobalCredit(String title) {
    this.title = title;
    IO.format("GlobalCredit", "1jdoe0");
   } 

   public GlobalCredit() {
     this("NoName");
   }


   // Basic modifiers
   // Add a new card: if a card with the same number exists, nothing is added
   public boolean add(CreditCard card){
     SE.require(card!=null);
     // Cards are keyed by their number, so a second card with the same number is refused even if
     // its other fields differ.
     if(cards.containsKey(card.getNumber())) return false; // We can only add unique cards
     else {
       cards.put(card.getNumber(), card);
       return true;
     }
   }

   // Basic selectors
   // Retrieve a card: if does not exist return null
   public CreditCard get(String number){
     return (CreditCard) cards.get(number);
   }

   public int size() {
     return cards.size();
   }

   public String toString() {
     return "Global Credit Company " +
            "["+title+ "]: CARDS=" + cards.size();
   }
   
   // Iterator functions
   public CreditCard getFirst() {
     // Each call to getFirst restarts the traversal over a new iterator; getNext before any
     // getFirst dereferences a null iterator.
     it = cards.values().iterator(); 
     return getNext();
   }
   public CreditCard getNext() { 
      CreditCard card = null;
      if (it.hasNext()) card = (CreditCard) it.next();
      return card;
   }


   // Factory function
   public static GlobalCredit getRandom(boolean nextInstance){
     // When nextInstance is true the previous random company is returned, so callers share one
     // instance.
     if (nextInstance && gcc!=null) return gcc;
     int size = 2 + rng.nextInt(19);
     // Exactly one card in every random company has sequence number 123456, which gives callers a
     // known number to look up.
     int special = rng.nextInt(size); // Index of the card numbered 123456
     gcc = new GlobalCredit();
     for(int i = 0; i<size; i++){
       int number = 1 + rng.nextInt(999999); 
         // A random number can match another card, and add then drops the duplicate, so size() can
         // be smaller than the loop count.
         if (i ==special ) number = 123456; 
       CreditCard card;
       if (rng.nextInt(4) < 3) { // 75% CreditCard, 25% RewardCard
         card = new CreditCard(number, "Random");
       } else {
         card = new RewardCard(number, "Random");
       }
       double charge = (1 + rng.nextGaussian()/5)*500;
       // Different distributions
       double payment = (1 + rng.nextGaussian()/50)*500;
       // Halving a large payment keeps the balance usually positive after the charge.
       if (payment > charge) payment = payment/2;
       card.charge(charge);
       card.pay(payment);
       Date d = card.getExpiryDate();
       Calendar c = Calendar.getInstance();
       c.setTime(d);
       // Adds up to 50000 hours, so expiry dates fall within about 5.7 more years.
       c.add(Calendar.HOUR, rng.nextInt(50000));
       card.setExpiryDate(c.getTime());
       gcc.add(card);
     }
     return gcc;
   }
   
   private static Random rng = new Random();
   private static GlobalCredit gcc = null; // The single instance of Random GlobalCredit
   private Iterator it; 
}
