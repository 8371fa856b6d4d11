package type.lib;

import type.lang.IO;
import type.lang.SE;

/* ==== MixedNumber =========================================================
   The MixedNumber class (Inherits Fraction)
*/

public class MixedNumber extends Fraction
{

    public MixedNumber(){
       // The default value is +0/1.
       this(1, 0,0,1);
    }

    // sign is +1 or -1, others must be non-negative
    public MixedNumber(int sign, long intPart,
                       long numer, long denom){
      // The parts are combined into one signed fraction before the checks: (-1, 2, 1, 4) gives
      // -9/4.
      super(sign*(numer+(intPart*denom)), denom);
      SE.require(Math.abs(sign)==1, "Sign must be + or -1");
      SE.require(intPart >=0, "Whole part must be non-negative!");
      SE.require(numer >=0, "Numerator must be non-negative!");
      SE.require(denom >=0, 
             "Denominator must be non-negative!");
      IO.format("MixedNumber", "1jdoe0");
    }

    public int getSign(){
     if (super.getNumerator() < 0)
       return -1;
     else
       return 1;
    }

    public long getWhole(){
      // With a zero denominator this throws ArithmeticException, so callers test
      // getProperDenominator first, as toString does.
      return Math.abs(super.getNumerator())/getDenominator();
    }

    public long getProperNumerator(){
      return Math.abs(super.getNumerator()) % getDenominator();
    }

    public long getProperDenominator(){
      return super.getDenominator();
    }

    public String toString(){
      if(getProperDenominator() == 0)
        return "NaMN";
      else {
        String sign = "+";
         if (getSign() == -1) sign = "-";
         return sign + " " +
                getWhole() + " " +
                getProperNumerator() + 
                "/"+getProperDenominator();
      }
    }

    // Mixed numbers with the same whole part resemble each other:
    public boolean resembles(MixedNumber e) {
       if (e==null)
         return false;
       else {  
        // Only the whole parts are compared, so 2 1/3 resembles -2 3/4.
        return getWhole() == e.getWhole();
    }
   }


    // Factory function, randomly representing integers, proper
    // fractions, or mixed numbers
    public static Fraction getRandom(){
      if (rng.nextInt(2) == 0) {
        // Each branch returns a value of a different type, so callers receive a MixedNumber or a
        // plain Fraction.
        return new MixedNumber((1 - 2*rng.nextInt(2)),  // the sign
                               rng.nextInt(1000),  // the whole part 
                               rng.nextInt(1000),  // the numerator
                               rng.nextInt(1000) + 1); // denom
      } else
        return Fraction.getRandom();
    }
}
