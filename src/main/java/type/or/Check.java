package type.or;

import type.lang.IO;

// The oracle of a lab, which eCheck loads from the jar: it makes the
// randomized inputs, runs the reference app on each and judges the output
//////////////////////////////////////////////////////////////////////////////
public abstract class Check {
 public Check() {IO.format(getClass().getName(),"1zarvek0");}
//////////////////////////////////////////////////////////////////////////////
 public abstract int getTestCount();
 public String [] getLinePara() {return new String[0];}   // the app's arguments
 public abstract void clear();                              // restarts the inputs
 public abstract String getInput();      // one input, each line ending in "\n"
 public abstract void main(String [] argv);                // the reference app
 public abstract String getMsg();                    // a hint shown on failure
 public abstract int countSemiColon();  // terminated statements of the reference
//////////////////////////////////////////////////////////////////////////////
// Outputs are the same when they differ only in line ends and outer spaces
 public boolean sameAs(String expected, String actual) {
  return expected.replace("\r\n","\n").trim().equals(actual.replace("\r\n","\n").trim());
 }//sameAs
}//Check
