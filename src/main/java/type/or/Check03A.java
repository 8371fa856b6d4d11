package type.or;

import java.util.Random;

import type.lang.IO;
import type.lib.Fraction;

// Lab 03A: read a numerator and a denominator, one a line, and print the
// Fraction they make and its proper form, each on a line of its own
//////////////////////////////////////////////////////////////////////////////
public class Check03A extends Check {
 public int getTestCount() {return FIXED.length+4;}
 public void clear() {done=0;}
 public String getInput() {
  done++;
  if (done<=FIXED.length) return FIXED[done-1];
  return (rng.nextInt(199)-99)+"\n"+(rng.nextInt(20)+1)*(rng.nextInt(2)*2-1)+"\n";
 }//getInput
 public void main(String [] argv) {
  Fraction f = new Fraction(Long.parseLong(IO.readLine().trim()),
                            Long.parseLong(IO.readLine().trim()));
  System.out.println(f);
  System.out.println(f.toProperString());
 }//main
 public String getMsg() {
  return "  Hint: print the Fraction first and then its toProperString(), each on its own line.";
 }//getMsg
 // The reference app as a student writes it: two imports and five statements
 public int countSemiColon() {return 7;}
//////////////////////////////////////////////////////////////////////////////
 private static final String [] FIXED = {"-7\n2\n", "9\n-12\n", "3\n5\n"};
 private final Random rng = new Random();
 private int done = 0;
}//Check03A
