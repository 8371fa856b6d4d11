/*
 * Student whose id is 200107 followed by a class-wide serial that rises by one for each student
 * constructed.
 */
package type.lib;

import type.lang.IO;

public class SEstudent extends Student {

	public SEstudent (String name){
		super("200107" + nextSerial(),  name);
	}
	
	public String toString(){
		String sup = super.toString();
		return "SE" + sup.substring(4);
	}

	private static String nextSerial(){
		
		serialNumber++;
		return IO.format(serialNumber,"3Z");
	}
	private static int serialNumber = 0;
}
