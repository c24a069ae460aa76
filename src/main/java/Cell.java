/*
 * Models one square of a crossword grid that moves between empty, blocked, single-word letter and
 * crossing letter, keeping a stack of earlier states so placements can be undone step by step. The
 * grid passed in as Matrix is told when a crossing forms or is undone. Callers also pass a shared
 * table of per-letter lists, and a cell stays in its letter's list only while exactly one word
 * runs through it. Callers are expected to test match before add, and undo is expected in reverse
 * order of add and block.
 */
import java.util.Stack;
import java.util.Vector;

class Cell {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    };

    private enum Cells {
        EMPTY, BLACK, SIMPLE_LETTER, INTERSECT_LETTER
    };

    private Matrix matrix;
    private Orientation orient;
    private Cells state;
    private int line, col;
    private char letter;
    /**
     * History of states for undo. The copy constructors do not carry it over, so a copy starts
     * with an empty stack.
     */
    private Stack<Cells> old = new Stack<Cells>();

    public Cell(int line, int col, Matrix m) {

        matrix = m;
        this.line = line;
        this.col = col;
        state = Cells.EMPTY;
    }

    /**
     * Copies position, state, orientation and letter but attaches the copy to the given matrix, so
     * a cloned grid's cells report to the clone.
     */
    public Cell(Cell c, Matrix m) {

        matrix = m;
        line = c.line;
        col = c.col;
        state = c.state;
        orient = c.orient;
        letter = c.letter;
    }

    public Cell(Cell c) {

        matrix = c.matrix;
        line = c.line;
        col = c.col;
        state = c.state;
        orient = c.orient;
        letter = c.letter;
    } // cloning

    public boolean isBlack() {
        return state == Cells.BLACK;
    }

    public boolean isLetter() {
        return state == Cells.SIMPLE_LETTER || state == Cells.INTERSECT_LETTER;
    }

    public boolean isIntersect() {
        return state == Cells.INTERSECT_LETTER;
    }

    /**
     * An empty cell accepts any letter, while a single-word letter cell accepts only the same
     * letter from a word in the other direction. A crossing cell or a black cell never matches.
     */
    public boolean match(char l, Orientation or) {
        // a word can match intersection and empty cell

        return ( state == Cells.SIMPLE_LETTER && orient != or && l == letter )
                || ( state == Cells.EMPTY );

    }

    /**
     * Letter cells are left untouched. A black cell pushes BLACK again, so two blocks need two
     * undos before the cell is empty.
     */
    public void block() {

        if ( state == Cells.EMPTY || state == Cells.BLACK ) {
            old.push( state );
            state = Cells.BLACK;
        }
    }

    public void add(char l, Orientation or, Vector<Vector<Cell>> cellsByLetter) {

        switch ( state ) {

            case EMPTY:
                old.push( state );
                state = Cells.SIMPLE_LETTER;
                letter = l;
                orient = or;
                // Letters 'A' to 'Z' map to lists 0 to 25 and '-' maps to 26; for example 'C' goes
                // to list 2.
                cellsByLetter.elementAt( l == '-' ? 26 : l - 'A' ).add( this );
                break;

            case SIMPLE_LETTER:
                old.push( state );
                state = Cells.INTERSECT_LETTER;
                // The cell is removed from its letter list here because a crossing cell cannot be
                // crossed a third time. Passing l is valid because match required l to equal the
                // stored letter.
                matrix.intersectionBlock( line, col );
                cellsByLetter.elementAt( l == '-' ? 26 : l - 'A' ).remove( this );
                break;

            case INTERSECT_LETTER:
            case BLACK:
            default:
                throw new RuntimeException( "Cell.add(): don't match" );
        }
    }

    public void undo(Vector<Vector<Cell>> cellsByLetter) {

        switch ( state ) {

            case EMPTY:
            case BLACK:
                // With no history the cell falls back to EMPTY rather than failing.
                if ( !old.empty() )
                    state = old.pop();
                else
                    state = Cells.EMPTY;
                break;

            // Letter states are reversed directly without popping the history stack.
            case SIMPLE_LETTER:
                cellsByLetter.elementAt( letter == '-' ? 26 : letter - 'A' ).remove( this );
                state = Cells.EMPTY;
                break;

            case INTERSECT_LETTER:
                cellsByLetter.elementAt( letter == '-' ? 26 : letter - 'A' ).add( this );
                matrix.removeInter();
                state = Cells.SIMPLE_LETTER;
                break;

        } // switch
    }

    int getLine() {
        return line;
    }

    int getCol() {
        return col;
    }

    Orientation getOrientation() {
        return orient;
    }

    /**
     * Unlike toString, black cells show as blank here, so only letters are visible.
     */
    public String display() {

        switch ( state ) {

            case EMPTY:
                return " ";

            case BLACK:
                return " ";

            default:
                return "" + letter;
        }
    }

    @Override
    public String toString() {

        switch ( state ) {

            case EMPTY:
                return " ";

            case BLACK:
                return "#";

            default:
                return "" + letter;
        }
    }
}
