/*
 * Represents a rational number as a mutable pair of longs with the sign kept in the numerator. The
 * add, subtract, multiply, divide and pow methods overwrite this object rather than return a new
 * one. Nonzero results are reduced by their gcd, and a zero denominator marks the value printed as
 * NaF, which add and multiply carry along. A static Random, visible to subclasses, feeds getRandom
 * and can be reseeded with setSeed.
 */
package type.lib;

import java.io.Serializable;
import java.util.Random;

import type.lang.IO;
import type.lang.SE;

/* ==== Fraction ==========================================================
   The fraction class
*/

public class Fraction implements Serializable
{
    private long numer, denom;

    public Fraction(){
       this(0,1);
    }
    public Fraction(long n, long d)
    {
      IO.format("Fraction", "1jdoe0");
      // A negative denominator hands its sign to the numerator: (2, -4) becomes -2/4, then -1/2
      // after reduce.
      if(d < 0)
      {
        numer = -n;
        denom = -d;
      }
      else
      {
        numer = n;
        denom = d;
      }
      SE.check(denom >= 0);
      reduce();
    }

    public void add(Fraction e)
    { // this + e
      // When either side is NaF, the cross-multiplied result keeps a zero denominator and is not
      // reduced.
      if(denom == 0 || e.getDenominator() ==0) { // NaF
        numer = this.numer*e.getDenominator() + 
                e.getNumerator() * this.denom; 
        denom = this.denom*e.getDenominator(); 
      } else { // The standard case
        // For 1/4 + 1/6 the lcm is 12 and the numerator is 1·3 + 1·2 = 5, giving 5/12.
        long newDenom = lcm(denom, e.getDenominator());
        numer = numer*(newDenom/denom) + 
                e.getNumerator() * (newDenom/e.getDenominator());
        denom = newDenom; 
        reduce();
      }
    }
   
   public void subtract(Fraction e){ // this - e
      add(new Fraction(-e.getNumerator(), e.getDenominator()));
   }

   public void multiply(Fraction e)
    { // this x e
      numer = numer * e.numer;
      denom = denom * e.denom;
      reduce();
    }


    public void divide(Fraction e)
    { // this / e
      // The reciprocal goes through the constructor, so dividing by -2/3 multiplies by -3/2, and
      // dividing by zero yields NaF.
      multiply(new Fraction(e.denom, e.numer));
    }

    public void pow(int n){ // this = this^n
      SE.require( n>=0 );
      if (n>1){
        // Recursive exponentiation by squaring
        final boolean isEven = n/2*2 == n;
        // The copy is taken first because pow(n/2) overwrites this. For 2/3 and n = 3, pow(1)
        // leaves 2/3, squaring gives 4/9, and the odd step multiplies by the copy to reach 8/27.
        Fraction temp = new Fraction(this.getNumerator(), 
                                     this.getDenominator());
        pow( n/2);
        multiply(new Fraction(this.getNumerator(), 
                              this.getDenominator()));
        if(!isEven) multiply(temp);
      } if (n ==0) {
         numer =1;
         denom = 1;
      }
      // if n==1 do nothing                        
    }
   

    public long getNumerator()
    {
      return numer;
    }

    public long getDenominator()
    {
      return denom;
    }


    public String toString()
    {
      if(denom == 0)
        return "NaF";
      else
        return "" + numer + "/" + denom;
    }

    public String toProperString(){
      if (denom == 0 || Math.abs(numer) < denom)
        return toString();
      else {
         // The sign stays with the whole part: -7/2 gives "-3 1/2".
         final long intPart = numer/denom;
         return "" + intPart + " " + 
                Math.abs(numer % denom) + "/" + denom;
      }
    }

    public boolean equals(Object o)
    {
      if(!(o instanceof Fraction))
        return false;
      else
      { // Compare fractions by cross-multiplication
        // Cross products also match for 0/5 and 0/1, which reduce leaves apart, so the two are
        // equal.
        Fraction e = (Fraction) o;
        // A NaF is equal only to another NaF.
        return getNumerator() * e.getDenominator() == 
               getDenominator() * e.getNumerator() &&
               (denom == 0) == (e.getDenominator() == 0);
      }
    }

    public int hashCode()
    { // Fractions are kept reduced; zeros and NaFs are the ones that may differ yet be equal
      return numer == 0 || denom == 0 ? 0 : Long.hashCode(31 * numer + denom);
    }

    public boolean resembles(Fraction e) { // Same denominator
      if (e==null)
        return false;
      else {  
        // Only denominators are compared, so 1/3 and 2/3 resemble each other whatever their
        // numerators.
        return getDenominator() == e.getDenominator();
      }
    }

    public static Fraction getRandom(){
      // Numerators run from 0 to 999 and denominators from 1 to 1000, so a random fraction is
      // never NaF.
      return new Fraction(rng.nextInt(1000), 1 + rng.nextInt(1000));
    }
 
    public static void setSeed(long seed) {
       rng.setSeed(seed);
    }

    private void reduce()
    {
      long num = getNumerator(), den = getDenominator();
      if( num == 0 || den == 0)
        return;
      else
      {
        long d = gcd(num,den);
        numer = num/d;
        denom = den/d;
      }
    }


    private static long lcm(long m, long n){
      // For 4 and 6 this is 24 / 2 = 12.
      return (m * n)/gcd(m, n);
    }

    private static long gcd(long m, long n)
    {
      if(m == 0 || n == 0)
        return 1;
      else
      {
        if(m < 0)
          m = -m;
        if(n < 0)
          n = -n;
        // Euclid's algorithm on magnitudes: for 12 and 18 the pair is swapped to 18 and 12, the
        // remainder 6 follows, then 12 % 6 = 0 returns 6.
        if(m < n)
        { /* Make sure m > n */
          long t = n;
          n = m;
          m = t;
        }
        long r = m % n;
        while(r != 0)
          { /*n ; r*/
             m = n;
             n = r;
             r = m % n;
          }
        return n;
        }
    }
    
    protected static Random rng = new Random();
}
