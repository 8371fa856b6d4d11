package type.lib;

import type.lang.IO;

/* ==== Money =========================================================
   The Money class (Inherits MixedNumber)
*/

public class Money extends MixedNumber
{

    public Money(){
       this(1,1,0);
    }

    // Converts a floating point value to Money form
    public Money(double v){
       this(signOf(v), dollarOf(v), centOf(v));
    }

    // sign is +1 or -1, others must be non-negative
    public Money(int sign, long dollars, long cents){
      // Cents of 100 or more are carried into dollars: (1, 2, 150) becomes 3 dollars and 50 cents.
      super(sign, dollars+cents/100, cents%100,100);
    }

    public long getDollar(){
      return super.getWhole();
    }

    public long getCent(){
      // Money keeps a denominator of 100 only if reduce does not shrink it; 50/100 reduces to 1/2
      // and this returns 50 again.
      return getProperNumerator()*100/super.getProperDenominator();
    }

    public String toString(){
      if(super.getProperDenominator() == 0) return "NaM";
      String minus = "";
      if (getSign() == -1) minus = "(minus) ";
      return minus + "$"
                   + IO.format(getDollar(), ",") + " dollars and "
                   + getCent() + " cents.";

    }

    // private functions

    private static int signOf(double d){
      if (d < 0) return -1; else return 1;
    }

    private static long dollarOf(double d){
      String s = IO.format(d, ".2");
      // The text before the point is parsed, so -3.75 gives "-3" and the absolute value 3.
      return Math.abs(Long.parseLong(s.substring(0,s.indexOf("."))));
    }

    private static long centOf(double d){
      String s = IO.format(d, ".2");
      int dotPosition = s.indexOf(".");
      // Always two digits after the point because of the ".2" format; -3.75 gives 75, and the sign
      // comes from signOf.
      return Long.parseLong(s.substring(dotPosition+1,dotPosition+3));
    }

    // Amounts in the same quarter of a dollar resemble each other:
    public boolean resembles(Money e) {
       if (e==null)
         return false;
       else {
      // Compares the quarter each cent amount falls in: 30 cents and 49 cents match, 24 cents and
      // 25 cents do not.
      return (getCent()/25) ==  (e.getCent()/25);
    }
   }
   
    // Factory function, randomly representing monetary values
    public static Fraction getRandom(){
      if (rng.nextInt(2) == 0) {
        // The dollar part falls between 1000 and 3000.
        return new Money(1000+2000*rng.nextDouble()); // Get a random Money
      } else {
        return MixedNumber.getRandom();
      }
    }

}
