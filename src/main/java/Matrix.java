import java.util.Stack;
import java.util.Vector;

/**
 * Grid of cells for building a crossword, with a per-letter index of cells and a stack of cell
 * logs so that each put can be undone in reverse order.
 */
class Matrix
{
private int nbLines;
private int nbColumns;

// 2D array of sqares
private Cell [][] matrix;
// a vector of vector of cell
//----------------------------------------------------------
// [0]  -> A, [1]  -> B, [2]  -> C, ...
// [26] -> Black box
//----------------------------------------------------------
private Vector<Vector<Cell>> letterVect;
/**
 * Rebuilt by every put before the letters are written. Positions added through intersectionBlock
 * before put's final loop get their diagonals blocked, and each one counts as one intersection.
 */
private Vector<Pair<Integer,Integer>> interVect;
private int nbIntersection = 0;

// imortant for undo function
private Stack<Vector<Pair<Integer,Integer>>> lasts;

//******************
// constructor && copy
//******************
  Matrix(int lines, int columns) 
    {
      nbLines = lines;
      nbColumns = columns;
      matrix = new Cell[nbLines][nbColumns];
      lasts = new Stack<Vector<Pair<Integer,Integer>>>();

      // create matrix cell
      for(int i=0; i<nbLines; i++)
	for(int j=0; j<nbColumns; j++)
	  matrix[i][j] = new Cell(i,j,this);

      // initialize cell's vector 
      // A->Z, black
      letterVect = new Vector<Vector<Cell>>();
      // 26 vectors for 'A' to 'Z', plus index 26 for black boxes, matching getLetterVector.
      for (int i=0; i<27; i++)
	letterVect.add(new Vector<Cell>());
    }

/**
* Make a copy of the array
* @return a copy of the array
*/
public Matrix copy()
    {
      Matrix mat = new Matrix(nbLines, nbColumns);
      mat.nbIntersection = nbIntersection;

      // copy cell by cell
      for(int i=0; i<nbLines; i++)
	for(int j=0;j<nbColumns; j++)
	  mat.matrix[i][j] = new Cell(matrix[i][j], mat);

      // Traverse the letter vector
      for (int i=0; i<26; i++)
	for (int j=0; j<letterVect.elementAt(i).size(); j++)
	  {
	    // Entries are looked up again by coordinates, so the copy's vectors hold the copy's own
	    // cells and not the original's.
	    Cell c = letterVect.elementAt(i).elementAt(j);
	    mat.letterVect.elementAt(i).add(mat.matrix[c.getLine()][c.getCol()]);
	  }
	    return mat;
    }

//**** private *****************************
private boolean checkPosition(int line, int col) 
{
    return (line>=0&&col>=0&&line<nbLines&&col<nbColumns);
}

/**
* check if we can put the word in position (line,col) with orientation orien
* check in the word can match with other word (in matrix) & position before, after is not avaible
* if return true -> word can be place in (line,col) with orientation orien
*
* Important : the word must content at lest 1 char
*
* @param line: line coordinate
* @param col: col coordinate
* @param orien: orientation
* @param str: searched word
* @param bf: index of character in reference word if given at less 1 character is before start point
* @return true if search word match with square in position (line,col) an direction 
* by shifting word from bf characters
*/
public boolean check(int line, int col, Cell.Orientation orien, String str, int bf) 
{
    Pair<Integer,Integer> coord = new Pair<Integer,Integer>(line, col);

    // check for word place before
    shift(coord, orien,-bf-1);
    // After shifting back bf+1 cells, coord is the cell just before the first letter. A letter
    // there would merge the new word into another one.
    if(checkPosition(coord.fst(), coord.snd()) && matrix[coord.fst()][coord.snd()].isLetter())
	return false;
    
    // begin check word place
    shift(coord, orien, 1);
    if(!checkPosition(coord.fst(), coord.snd()))
	return false;

    // check for word place after new word
    shift(coord, orien, str.length()-1);
    // The last letter must lie inside the grid, so with 10 columns a 3-letter horizontal word may
    // start at column 7 at most.
    if(!checkPosition(coord.fst(), coord.snd()))
	return false;
    shift(coord, orien, -str.length()+1);

    // check compatibility with other word
    for (int i=0;i<str.length(); i++) 
      {
	if(!matrix[coord.fst()][coord.snd()].match(str.charAt(i), orien))
		     return false;
	shift(coord, orien, 1);
      }

    // check for word place after
    if (checkPosition(coord.fst(), coord.snd()) && matrix[coord.fst()][coord.snd()].isLetter())
	return false;

    // all is ok
    return true;
}

/**
* Simplify shifting
* @param coord : the point to translate
* @param the orientation
* @param number of case for translation
*/
private void shift(Pair<Integer,Integer> coord, Cell.Orientation orien, int nb)
{
    // Moves coord in place: VERTICAL changes the line and HORIZONTAL the column. nb may be
    // negative.
    switch(orien)
	{
	case VERTICAL:
	    coord.setFst(coord.fst()+nb);
	    break;
	case HORIZONTAL:
	    coord.setSnd(coord.snd()+nb);
	    break;
	}
}

/**
* Put a word at the (line, col) position  
* @param line: line coordinate
* @param col: col coordinate
* @param the orientation
* @param str: word to be placed
* @param bf: index of character in reference word if given at less 1 character is before start point
*/
public void put(int line, int col, Cell.Orientation orien, String str, int bf) 
    {
      // Every cell touched by this put is logged here (the cells before and after the word, each
      // letter cell, and the diagonals blocked by interBlock), so undo reverts exactly these.
      Vector<Pair<Integer,Integer>> blacks = new Vector<Pair<Integer,Integer>>();
      interVect = new Vector<Pair<Integer,Integer>>();
      Pair<Integer,Integer> coord = new Pair<Integer,Integer>(line, col);

      // log before word
      shift(coord, orien,-bf-1);
      if(checkPosition(coord.fst(), coord.snd()))
	{
	  // coord keeps moving under shift, so the log stores coord.copy() and not coord itself.
	  blacks.add(coord.copy());
	  matrix[coord.fst()][coord.snd()].block(); 	
	}
      shift(coord, orien,1);

      // put the word
      for (int i=0;i<str.length(); i++) 
	{
	  blacks.add(coord.copy());
	  matrix[coord.fst()][coord.snd()].add(str.charAt(i), orien, letterVect);
	  shift(coord, orien, 1);
	}

      // log after word
      if(checkPosition(coord.fst(), coord.snd()))
	{
	  blacks.add(coord.copy());
	  matrix[coord.fst()][coord.snd()].block();
	}

      // block intersection
      for (Pair<Integer,Integer> cell : interVect) 
	  {
	      interBlock(cell.fst(), cell.snd(), blacks);
	      // undo leaves nbIntersection as it is; removeInter is the only method that lowers it.
	      nbIntersection++;
	  }
      
      // save this action for undo 
      lasts.push(blacks);
    }

/**
* record the position of an intersection of two words
* these intersection squares will be placed in interVect
*/
public void intersectionBlock(int line, int col)
    {
	interVect.add(new Pair<Integer,Integer>(line, col));
    }

/**
* block the diagonal squares of an intersection lying between two letters
* @param x: line coordinate
* @param y: col coordinate
* @param logs: vector for log blocked cell
*/
public void interBlock(int x, int y, Vector<Pair<Integer,Integer>> logs) 
    {
      // 1
      if(checkPosition(x+1, y-1) && matrix[x][y-1].isLetter() 
	 && matrix[x+1][y].isLetter())
	      {
		  // A diagonal is blocked when both cells flanking it around (x,y) hold letters, so no
		  // letter can go there and close a 2x2 square of letters. Bounds are checked on the
		  // diagonal only, since each flanking cell shares one coordinate with (x,y) and the other
		  // with the diagonal.
		  logs.add(new Pair<Integer,Integer>(x+1, y-1));
		  matrix[x+1][y-1].block();
	      }
      // 2
      if(checkPosition(x+1, y+1) && matrix[x+1][y].isLetter() 
	 && matrix[x][y+1].isLetter())
	  {
	      logs.add(new Pair<Integer,Integer>(x+1, y+1));
	      matrix[x+1][y+1].block();
	  }
      // 3
      if(checkPosition(x-1, y+1) && matrix[x][y+1].isLetter()
      	 && matrix[x-1][y].isLetter())
	    {
		logs.add(new Pair<Integer,Integer>(x-1, y+1));
		matrix[x-1][y+1].block();
	    }

      // 4
      if(checkPosition(x-1, y-1) && matrix[x-1][y].isLetter() 
	 && matrix[x][y-1].isLetter())
	{
	    logs.add(new Pair<Integer,Integer>(x-1, y-1));
	    matrix[x-1][y-1].block();
	}
    }

/**
* cancels the last hit at the grid
* deletes the last inserted word
* Warning : the last action can be place the first word
*/
public void undo() 
    {
      // Throws EmptyStackException when nothing was put, and can also pop the first word's put.
      // Each logged cell is reverted through its own undo with the shared letter index.
      Vector<Pair<Integer,Integer>> last = lasts.pop();

      for(Pair<Integer,Integer> p : last)
	matrix[p.fst()][p.snd()].undo(letterVect);
    }

/**
* decrements the intersection counter
*/
public void removeInter() 
    {
      nbIntersection --;
    }

//****** all the get ****************************************

public Vector<Cell> getLetterVector(char c) 
    {
	// '-' selects the black-box vector. Any other character is taken as 'A' to 'Z', and one
	// outside that range, lowercase included, makes elementAt throw.
	if(c =='-')
	    return letterVect.elementAt(26);
	return letterVect.elementAt(c-'A');
    }

public int firstNonEmptyLine() 
    {
      int i;
      for (i=0; i<nbLines && isEmptyLine(i); i++); 
      // Returns nbLines when no line holds a letter.
      return i;
    }

public int lastNonEmptyLine(int ln) 
    {
      // Stops at the first empty line from ln, so this is the end of the run starting at ln, not
      // the last filled line overall. With lines 3-5 filled, 6 empty and 8 filled, ln=3 gives 5.
      // An empty ln gives ln-1.
      int i = ln;
      for (; i<nbLines && !isEmptyLine(i); i++); 
      return i-1;
    }

private boolean isEmptyLine(int ln) 
    {
	for (int i=0; i<nbColumns; i++)
	    if (matrix[ln][i].isLetter()) return false;
	return true;
    }

public int firstNonEmptyColumn() 
    {
      int i;
      for (i=0; i<nbColumns && isEmptyColumn(i); i++); 
      // Returns nbColumns when no column holds a letter.
      return i;
    }

public int lastNonEmptyColumn(int cn) 
    {
      // Same rule as lastNonEmptyLine, for columns starting at cn.
      int i=cn;
      for (; i<nbColumns && !isEmptyColumn(i); i++); 
      return i-1;
    }

private boolean isEmptyColumn(int cn) 
    {
      for (int i=0; i<nbLines; i++)
	if (matrix[i][cn].isLetter()) return false;
      return true;
    }

public int nbIntersection() 
    {
	return nbIntersection;
    }

public Cell getCell(int line, int col) 
    {
	return matrix[line][col];
    }

public int nbLines() 
    {
	return nbLines;
    }

public int nbColumns() 
    {
	return nbColumns;
    }


public String displayResult()
    {
      // Header digits and line labels wrap: column 12 shows '2' and line 27 is labelled 'B'.
      String res = " |";
      for (int j=0; j<nbColumns; j++)
	res += j % 10;
      res += "\n-+";
      for (int j=0; j<nbColumns; j++)
	res += "-";

      for (int i=0; i<nbLines; i++)
	{
	  res += "\n" + (char)('A'+ (i%26))+"|";
	  for (int j=0; j<nbColumns; j++)
	    res += matrix[i][j];
	}
      return res + "\n";
    }


}
