/*
 * Holds the coefficients of coef2·x² + coef1·x + coef0 = 0 and keeps the roots in step with them,
 * because every constructor and each setCoefficient call ends in findRoot. rootCount is -1 when
 * every number is a root, otherwise 0, 1 or 2, and two roots are kept in ascending order. equals
 * compares root sets, not coefficients.
 */
package type.lib;

import java.io.Serializable;

import type.lang.IO;
import type.lang.SE;

/* ==== Equation ========================================================
   A quadratic equation.   
*/

public class Equation implements Serializable {
   
  private double coef2;
  private double coef1;
  private double coef0;
  private double root1;
  private double root2;
  private int rootCount;
  public static final double EPSILON = 1e-06;

  public Equation(){
    this(0,0,0);
  }

  public Equation(double coef2, double coef1, double coef0){
    IO.format("Equation", "1jdoe0");
    setCoefficient(coef2, coef1, coef0);
  }

  public void setCoefficient(double coef2, double coef1, double coef0){
    this.coef0 = coef0;
    this.coef1 = coef1;
    this.coef2 = coef2;
    findRoot();
  }

  public double getCoefficient(int n){
    SE.require(n>= 0 && n <=2, "Invalid Coefficient Number!");
    if      (n == 0) return coef0;
    else if (n == 1) return coef1;
    else             return coef2;
  }
  
  public double getRoot(int n){
    // Valid root numbers run from 1 to rootCount, so no number passes when rootCount is 0 or -1.
    SE.require(n>0 && n <= rootCount, "Invalid Root Number!");
    if (n == 1) return root1;
    else        return root2;
  }

  public int getRootCount(){
    return rootCount;
  }

  private void findRoot(){
    if (coef2==0){
      if (coef1 ==0){
        if (coef0 ==0)
          rootCount=-1;  // Every number is a root!
        else
          rootCount=0;
      } else {
        rootCount = 1;
        // With coef2 zero the equation is linear: 2x + 4 = 0 gives the single root -2.
        root1 = -coef0/coef1;
      }
    } else {
      double d = coef1*coef1 - 4*coef2*coef0; // Discriminant
      if (d < 0){
        rootCount=0;
      } else if (d==0){
        rootCount= 1;
        root1 = -coef1/(2*coef2);
      } else {
        rootCount =2;
        // For x² - 3x + 2 the discriminant is 1, giving roots 1 and 2.
        root1 =(-coef1 - Math.sqrt(d))/(2*coef2);
        root2 =(-coef1 + Math.sqrt(d))/(2*coef2);
        // A negative coef2 reverses the order: -x² + 3x - 2 yields root1 = 2 and root2 = 1 before
        // the swap.
        if (root2 < root1){
          double t = root1;
          root1 = root2;
          root2 = t;
        }
      } 

    }
  }

  public String toString(){
     String s ="";
     s = s + coef2 + "x^2 ";
     if (coef1 >=0) s = s + "+ " + Math.abs(coef1) + "x ";
     else           s = s + "- " + Math.abs(coef1) + "x ";
     if (coef0 >=0) s = s + "+ " + Math.abs(coef0) + "  =  0";
     else           s = s + "- " + Math.abs(coef0) + "  =  0";
     return s;
  }
 
  public boolean equals(Object o){
    if (!(o instanceof Equation))
      return false;
    else {
      Equation that = (Equation) o;
      // Equations with the same roots match regardless of scale, so x² - 3x + 2 equals 2x² - 6x +
      // 4; two rootless equations, or two where every number is a root, are equal.
      if (this.rootCount!=that.getRootCount())
        return false;
      else if (this.rootCount ==1)
        return  Math.abs(this.root1 - that.getRoot(1)) < EPSILON; 
      else if (this.rootCount ==2)
        return  Math.abs(this.root1 - that.getRoot(1)) < EPSILON
                   &&
                Math.abs(this.root2 - that.getRoot(2)) < EPSILON; 
      else 
        return true;                 
    }
  }
}
