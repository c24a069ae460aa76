import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The placement rules the search rests on.
 */
public class MatrixTest
{
  static final Cell.Orientation H = Cell.Orientation.HORIZONTAL;
  static final Cell.Orientation V = Cell.Orientation.VERTICAL;

  @Test
  public void checkRefusesAWordLeavingTheGridOrRunningIntoAnother()
  {
    Matrix m = new Matrix(10, 10);
    m.put(2, 2, H, "CANOT", 0);                    // line 2, columns 2 to 6

    assertTrue(m.check(2, 6, V, "TOMATES", 0));    // lines 2 to 8
    assertTrue(m.check(2, 6, V, "TRICOTER", 0));   // ends on the last line
    assertFalse(m.check(2, 6, V, "TRICOTERA", 0)); // would leave the grid
    assertFalse(m.check(2, 4, V, "ANE", 0));       // N is not A
    assertFalse(m.check(2, 3, H, "ANE", 0));       // runs along CANOT
    assertTrue(m.check(2, 3, V, "ANE", 0));        // lines 2 to 4
    assertTrue(m.check(6, 3, V, "OS", 0));         // lines 6 and 7

    m.put(5, 2, H, "TAMER", 0);                    // an A at line 5, column 3
    assertFalse(m.check(2, 3, V, "ANE", 0));       // would run on into that A
    assertFalse(m.check(6, 3, V, "OS", 0));        // would follow on from it
  }

  @Test
  public void undoGivesBackTheGridAndItsIntersections()
  {
    Matrix m = new Matrix(10, 10);
    m.put(2, 2, H, "CANOT", 0);
    String before = m.displayResult();

    m.put(2, 3, V, "ANE", 0);
    assertEquals(1, m.nbIntersection());
    assertEquals(0, m.getLetterVector('A').size()); // a crossed A takes no third word

    m.undo();
    assertEquals(before, m.displayResult());
    assertEquals(0, m.nbIntersection());
    assertEquals(1, m.getLetterVector('A').size());
    assertEquals(1, m.getLetterVector('N').size());
  }
}
