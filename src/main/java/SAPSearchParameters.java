/**
 * What a search works on: the words, the grid size and the steps at which more intersections
 * are required. SearchAndPlace reads and writes the fields directly.
 */
class SAPSearchParameters
{
  public String[] dict;
  public int nbLines;
  public int nbColumns;
  public int[] steps;

  SAPSearchParameters(String[] dict)
  {
      this.dict = dict;
  }

  SAPSearchParameters(SAPSearchParameters params)
  {
      dict = params.dict;
      nbLines = params.nbLines;
      nbColumns = params.nbColumns;
      steps = params.steps;
  }
}
