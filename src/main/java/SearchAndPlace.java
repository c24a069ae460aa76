import java.util.Vector;

/******************************
*
* Search And Place : searches arrangements of the dictionary words in a 2D grid,
* placing the words one by one and requiring a minimal number of intersections
* at given steps.
*/
class SearchAndPlace extends Thread
{
  private CrossWordsCtrl cross;
  private volatile boolean stop;
  private int nbSuccess;
  private int nbFailure;
  private SAPSearchParameters params;
  private Matrix matrix; 

  //******************
  // constructor 
  //******************
  SearchAndPlace(SAPSearchParameters params, CrossWordsCtrl cross)
  {
      this.stop = false; 
      this.cross = cross; 
      // run() overwrites nbLines, nbColumns and steps, so they are written on this thread's own
      // parameter object, not the caller's.
      this.params = new SAPSearchParameters(params);
  }

  //************************************************************
  // search

  /**
   * function that checks whether the SAP must halt the search for the placement or not
   * stoping when : 
   *        - there is a must halt call
   *        - after more than 1000 attempts : when the failures exceed 500 times the
   *        successes, or the successes exceed half of the failures
   */
  private boolean stopSAP() 
  {
      boolean res = stop;
      if(nbSuccess + nbFailure > 1000) 
      {
	  // Only checked after more than 1000 attempts. 1 success against 1000 failures stops (500 <
	  // 1000), and so do 400 successes against 601 failures (400 > 300).
	  res = res || nbSuccess*500 < nbFailure || nbSuccess > nbFailure/2;
      }
      return res;
  }

  /**
   * begin the search
   */
  private void startSAP() 
  {
      // Counters restart for every search, so the limits apply per grid size and steps set.
      nbSuccess =0;
      nbFailure =0;

      String str = params.dict[0]; 

      if(str.length() <= params.nbColumns) 
      {
	  // Sends that we have started a new search
	  cross.sendStart(new SAPStartInformations
			  (params.dict.length,
			   params.nbLines,
			   params.nbColumns,
			   params.steps));

          // put the first word in the middle of the vector 
          int bI = params.nbLines/2; // choose a line located in the middle
          // Centers the first word: 11 columns and a 5-letter word give column 3, covering columns
          // 3 to 7. The word is put without check, with bf 0.
          int bJ = params.nbColumns/2 - str.length()/2; // ... and a column
	  matrix = new Matrix(params.nbLines, params.nbColumns);                      

	  // put the first word in the matrix 
	  matrix.put(bI, bJ, Cell.Orientation.HORIZONTAL, str, 0);

	  // begin search with the other word
	  place(1);
      }
  }

  /**
   * recursive function that place the word i in the dictionnary
   * called when the word i-1 has been placed, call recursively itself to place the word i+1
   */
  private void place(int index) 
  {
      if(stopSAP()) return;

      matrix.displayResult();

      // an arrangement is found:  all words are placed
      // we now treat this result
      if(index == params.dict.length)
      {
	  nbSuccess++;

	  // The result copies the cell display strings, so the undos that follow leave it unchanged.
	  cross.sendResult(new ResultMatrix(matrix));

      } 
      else 
      {
	  String str = params.dict[index];         // the word to place

	  // word character iteration. Break condition
	  for(int wordIndex=0; wordIndex<str.length() 
		  && !stopSAP(); wordIndex++) 
	  {
	      // vector of cross for the letter of the character being evaluated
	      Vector<Cell> placeVect = matrix.getLetterVector(str.charAt(wordIndex));
	      
	      // cross vector that permits to move on different letters of the word to place
	      for(int placeIndex=0; placeIndex<placeVect.size() && !stopSAP(); placeIndex++) 
	      {
		  // get the cross
		  Cell cell = placeVect.elementAt(placeIndex);
		  
		  // orientation for the invariant direction  of anchor letter of the word that is being placed
		  Cell.Orientation dOrien;
		  // The new word crosses the anchor letter perpendicular to that letter's current
		  // orientation.
		  if(cell.getOrientation() == Cell.Orientation.HORIZONTAL) 
		      dOrien = Cell.Orientation.VERTICAL;
		  else
		      dOrien = Cell.Orientation.HORIZONTAL;

		  // check if the word can be placed
		  // follows a mechanic based on anchor letters and word start
		  if (matrix.check(
				   cell.getLine(), cell.getCol(), dOrien, str, wordIndex)) 
		  {

		      // begin placing the word
		      matrix.put(cell.getLine(), cell.getCol(), dOrien, str, wordIndex);

		      // if we put the word i and the step i+1 , then we enter the next level
		      if (matrix.nbIntersection() >= index + stepOf(index+1)) 
		      {
			  // index is one crossing per word placed after the first, and stepOf adds the extra
			  // ones required. With steps {4,6} and index 5, stepOf(6) is 2, so 7 intersections
			  // are needed to go deeper.
			  place(index+1);
		      }
		      else { 
			  nbFailure++;
                          cross.sendFail();
		      }
		      // Reverts this placement so the next anchor cell starts from the same grid.
		      matrix.undo();
		  }
	      }
	  }
      }
  }

  /**
   * permits to compute the requested number of intersections for the number of 
   * words already placed
   */
  private int stepOf(int i) 
  {
      // Counts the entries of steps not above i, assuming ascending order as run builds them:
      // steps {4,6,8} and i 7 give 2.
      int res = 0;

      for(int j=0; j<params.steps.length; j++) 
      {
	  if(i < params.steps[j]) {
	      return res;
	  }
	  res++;
      }
      return res;
  }


  // asks the search to stop
  public void halt()
  {
    stop = true;
  }

  // run the place algorithm
  @Override
  public void run()
  {
	  if(params.dict.length > 0)
	  {
		  // The square side starts at the first word's length and grows by 5 while below the
		  // dictionary size plus that length. 10 words with a first word of length 6 give sides 6
		  // and 11.
		  for(int dilate = params.dict[0].length(); !stop && dilate < params.dict.length + (params.dict[0].length()); dilate+=5)
		  {
			  params.nbLines = dilate;
			  params.nbColumns = dilate;
			  int len = params.dict.length;
			  Vector<Integer> vec;
			  for(int off=4; off<len; off++)
			  {
				  // Steps run from off every gap words: len 10, off 4 and gap 3 give {4,7}. With 6
				  // words or fewer no off and gap pair qualifies, so no search starts.
				  for(int gap=2; gap<len-off; gap++)
				  {
					  vec = new Vector<Integer>();
					  for(int i=off; i<len; i+=gap)
					  {
						  vec.add(i);
					  }
					  int[] st = new int[vec.size()];
					  int i=0;
					  for(Integer j : vec)
					  {
						  st[i++] = j;
					  }
					  params.steps = st;
					  startSAP();
				  }
			  }
		  }
	  }
	  else
	  {
		  cross.sendEmptyDictionary();
	  }

	  // Sent in every case, also after halt or an empty dictionary.
	  cross.sendSAPEnd(); 
  }

}
