package type.lib;

import type.lang.IO;

/* ==== ITstudent ========================================================
   IT students  

   Note: This class treats the special case of an IT student
   who automatically inherits all the behaviors from Student.
*/


public class ITstudent  extends Student {

  public  ITstudent (String name) {
    // The ID is "200105" plus a three-digit serial that counts up across all IT students; past 999
    // the serial gets longer.
    super("200105"+nextSerial(), name);
  }

  public double getGpa() {
    return 2* super.getGpa();
  }

  public String toString(){
    String description = super.toString();
    // Drops the first four characters of Student's description and puts "IT" in their place.
    return "IT" + description.substring(4);    
  }

  private static String nextSerial() {
    serialNumber++;
    return IO.format(serialNumber, "3Z");
  }

  private static int serialNumber = 0; 
}
