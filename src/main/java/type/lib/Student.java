/*
 * Student with a nine-digit id and a grade record held in one string of five-character entries,
 * each a four-digit course code followed by its one-letter grade. setCourseGrade writes entries,
 * getNextCourse walks them through a shared cursor that getFirstCourse must reset first, and
 * getGpa averages the grades.
 */
package type.lib;

import java.io.Serializable;

import type.lang.IO;
import type.lang.SE;

public class Student implements Serializable {

    public Student (String id, String name) 
    {
	// Rejects any id that is not exactly nine digits; an empty id fails on length.
	SE.require(isDigit(id) 	// all digits
	    && id.length()==9	// of length 9
				);
	this.id = id;
	this.name = name;
	record = "";
	IO.format("Student", "1kovrin0");
	}
    
    public String getID() 
    {
	return id;
	}

	public String getName() 
	{
		return name;
	}
	
    public String getFirstCourse() 
    {
	if(record.length()==0)
	    return null;
	start = 0;
	return getNextCourse();
	}

    public String getNextCourse() 
    {
	String course = null;
	if(start<record.length())
	    {
	    // Reads the code at the cursor, then skips its grade letter to land on the next entry;
	    // returns null once the cursor passes the end.
	    course = record.substring(start,start+4);
	    start += 5;
	    }
	return course;
	}

    // return the grade of the specified course
    public String getCourseGrade(String course) 
    {
	int index = record.indexOf(course);
	String grade = null;
	if(index!=-1)
	    grade = record.substring(index+4,index+5);
	return grade;
	}

    // this method will change the course grade or add it if not exists
    // Course code is 4 digits | Grade is one letter from A to F, in either case
    public boolean setCourseGrade(String course, String grade) {
		// Grades are stored in upper case, so a and A update the same entry.
		grade = grade.toUpperCase();
		boolean valid = (
				course.length()==4 &&
				grade.length()==1 &&
				GRADES.indexOf(grade)!=-1 &&
				isDigit(course) );
		if(valid) {
			int index = record.indexOf(course);	
			if(index!=-1) // update grade
				record = record.substring(0,index+4) +
				grade +
				record.substring(index+5);
			else // append record
				record = record + course + grade;
		}
		return valid;
	}
    
    public boolean equals(Object o) 
    {
	if(!(o instanceof Student))
	    return false;
	Student student = (Student) o;
	return id.equals(student.getID()) ;
	}

    public int hashCode() 
    {
	return id.hashCode();
	}
	
    public double getGpa() 
    {
	double gpa = 0;
	int count = 0;
	// Grades sit at index 4, 9, 14 and so on; compareTo against F maps A to 5 down to F to 0, so
	// record 1020A2030C averages (5+3)/2 = 4.0.
	for(int i=4;i<=record.length();i+=5,count++)
	    {
	    gpa -= record.substring(i,i+1).compareTo("F");
	    }
	return gpa / count;
	}
	
    public String toString() 
    {
	return 	"COSC student: " + name;
	}
	
	private boolean isDigit(String s) 
	{
	for(int i=0;i<s.length();i++)
	    {
	    if(DIGITS.indexOf(s.substring(i,i+1))== -1)
		return false;
	    }
	
	return true;
	}
	
    final 	private String DIGITS 	= "0123456789";
    final 	private String GRADES 	= "ABCDEFabcdef";
	private String id;
	private String name;
	private String record;

	private int start; // for iteration
}
