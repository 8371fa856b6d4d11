/*
 * Models a card account whose balance rises with charges and falls with credits and payments. The
 * constructor validates its input, derives the card number from the sequence number plus a check
 * digit, and sets the issue date to now with expiry two years later. charge reads the expiry date
 * and the limit before it touches the balance. Cards are equal by number alone, while isSimilar
 * compares balances.
 */
package type.lib;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import type.lang.IO;
import type.lang.SE;

/* ==== CreditCard =====================================================
   A simulator for a credit card. 
*/

public class CreditCard implements Serializable {

  public final static double DEFAULT_LIMIT = 1000;
  public final static int MIN_NAME_LENGTH = 3; 
  public final static int SEQUENCE_NUMBER_LENGTH = 6;
  public final static int MOD = 9;
  private String number;
  private String name; 
  private double limit; 
  private double balance; 

  private java.util.Date issueDate;
  private java.util.Date expiryDate;

   // Constructor
   public CreditCard(int seqNo,  String name, double limit) {
     // Names shorter than MIN_NAME_LENGTH, a non-positive limit and sequence numbers outside 1 to
     // 999999 are refused through SE.require before any field is set.
     SE.require(name != null && 
                name.length()>= MIN_NAME_LENGTH, 
                "Invalid Name");
     SE.require(limit > 0, "Limit must be positive"); 
     SE.require(seqNo > 0 && 
                seqNo <= 999999);
     this.name = name; 
     this.limit = limit; 
     this.balance = 0;
     setCardNo(seqNo); // Sets number using sequence no.      
     // The expiry is read from the same calendar after adding two years, so it falls exactly two
     // years after the issue moment.
     GregorianCalendar c = new GregorianCalendar();
     issueDate = c.getTime();
     c.add(Calendar.YEAR, 2);
     expiryDate = c.getTime();
     IO.format("CreditCard", "1jdoe0");
   }

   
   // Default limit
   public CreditCard(int seqNo, String name){
     this(seqNo, name, DEFAULT_LIMIT);
   }

   // Basic selectors
   public double getBalance(){
     return balance;
   }
   
   public String getNumber(){
     return number;
   }

   public String getName(){
     return name;
   }
 
   public double getLimit(){
     return limit;
   }

   public Date getIssueDate(){
     GregorianCalendar c = new GregorianCalendar();
     c.setTime(this.issueDate); // Defensive copying
     return c.getTime();
   }
   
   public Date getExpiryDate(){
     GregorianCalendar c = new GregorianCalendar();
     c.setTime(this.expiryDate); // Defensive copying
     return c.getTime();
   }

    
   // Basic modifiers
   public boolean setLimit(double limit) {
     boolean status = false; 
     // The new limit must exceed the current balance: with a balance of 400, a limit of 400 is
     // refused and 401 is accepted.
     if(limit>=0 && limit > balance) {
       this.limit = limit; status = true;
     }
     return status;
   }

   public boolean setExpiryDate(Date expiryDate){
     // The new date must fall strictly after the issue date; null, an earlier date or an equal
     // date leaves the old expiry in place.
     if (expiryDate != null && expiryDate.after(this.issueDate)){
       this.expiryDate = expiryDate;
       return true;
     } else {
       return false;
     }
   }

   // Usual functions 
   public void credit(double amount) {
     SE.require(amount >= 0, "Credit must be non-negative"); 
     balance -= amount;
   }

   public boolean  charge(double amount) {
     // Check to see if it is expired
     Date today = new Date();
     // The expiry test runs before the amount check, so an expired card returns false even for a
     // negative amount.
     if (today.after(expiryDate))
       return false;

     SE.require(amount >= 0, "Charge must be non-negative"); 
     boolean status = false; 
     // A charge may bring the balance exactly to the limit: at balance 900 and limit 1000, a
     // charge of 100 is accepted and 100.01 is refused.
     if (balance + amount <= limit ){
       balance += amount; status = true; 
     }
     return status;
   }

   public void pay(double amount) {
     SE.require(amount >= 0, "Payment must be non-negative"); 
     balance -= amount; 
   }
   
   // Two cards are equal if have the same number 
   public boolean equals(Object o){
     if (o instanceof CreditCard){
       CreditCard c = (CreditCard) o;
       return number.equals(c.number);
     } else {
       return false;
     }
   }

   // Similar cards have approx. the same balance
   public boolean isSimilar(CreditCard c){
     if (c==null) return false;
     final double EPSILON = 0.01;
     // Balances 10.00 and 10.009 are similar; 10.00 and 10.01 are not.
     return Math.abs(this.getBalance()  - c.getBalance()) <  EPSILON;
   }

   // String description of the card 
   public String toString(){
     return "CARD ["+ 
            "NO="+ number + ", " + 
            "BALANCE=" + IO.format(balance, ".2")
            +"]";
   }

   // Helper functions 
   private void setCardNo(int seqNo) {
     // Check digit derived from the digit sum of the sequence no
     int sum = digitSum(seqNo);         
     // For sequence number 123456 the digit sum is 21, 21 % 9 is 3 and the check digit is 9 - 3 =
     // 6; a sum divisible by 9, such as 18, gives 9, which is mapped to 0.
     int checkDigit = MOD - sum % MOD;
     if (checkDigit == MOD) checkDigit = 0; 
     number = IO.format(seqNo, "Z"+SEQUENCE_NUMBER_LENGTH)+
              "-"+ checkDigit;
   }


   private static int digitSum(int n) {
     String s = ""+ Math.abs(n);
     int sum = 0;
     for(int i=0; i < s.length(); i++) {
       sum += Integer.parseInt(s.substring(i,i+1));
     } 
     return sum; 
   }
}
