/*
 * Tests Student ID checks, course grades and GPA, course iteration and hashing, and the serial IDs
 * that ITstudent and SEstudent assign themselves.
 */
package type.lib;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class StudentTest {

  @Test public void recordGivesGpa() {
    Student s = new Student("123456789", "Ann");
    // A lowercase grade is accepted; A and C give a GPA of 4.0, and replacing the C with F gives
    // 2.5.
    assertTrue(s.setCourseGrade("1020", "a"));
    assertTrue(s.setCourseGrade("3101", "C"));
    assertEquals(4.0, s.getGpa(), 1e-9);
    assertTrue(s.setCourseGrade("3101", "F"));
    assertEquals(2.5, s.getGpa(), 1e-9);
    assertEquals("F", s.getCourseGrade("3101"));
    assertEquals("1020", s.getFirstCourse());
    assertEquals("3101", s.getNextCourse());
    assertNull(s.getNextCourse());
    // A student built again from the same ID and name is found in the set.
    assertTrue(new HashSet<>(List.of(s)).contains(new Student("123456789", "Ann")));
  }

  @Test public void badIdsAndGradesAreRefused() {
    // An ID needs nine digits: eight digits, or eight digits and a letter, are refused.
    assertThrows(IllegalArgumentException.class, () -> new Student("12345678", "Ann"));
    assertThrows(IllegalArgumentException.class, () -> new Student("12345678x", "Ann"));
    Student s = new Student("123456789", "Ann");
    // A G grade and a course code containing a letter are refused, and nothing is stored.
    assertFalse(s.setCourseGrade("1020", "G"));
    assertFalse(s.setCourseGrade("10a0", "A"));
    assertNull(s.getFirstCourse());
  }

  @Test public void itAndSeStudentsGetSerialIds() {
    ITstudent it = new ITstudent("Bo");
    // IT IDs are 200105 followed by three digits, and SE IDs 200107; one B gives the IT student a
    // GPA of 8.0.
    assertTrue(it.getID().matches("200105\\d{3}"));
    it.setCourseGrade("1020", "B");
    assertEquals(8.0, it.getGpa(), 1e-9);
    assertEquals("IT student: Bo", it.toString());
    SEstudent se = new SEstudent("Cy");
    assertTrue(se.getID().matches("200107\\d{3}"));
    assertEquals("SE student: Cy", se.toString());
  }
}
