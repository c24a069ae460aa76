/**
 * Sent by SearchAndPlace at the start of each search: the number of words, the grid size and the
 * steps of that search.
 */
class SAPStartInformations
{
  public int nbWords;
  public int nbLines;
  public int nbColumns;
  public int[] steps;

  SAPStartInformations(int nbWords, int nbLines, int nbColumns, int[] steps)
  {
      this.nbWords = nbWords;
      this.nbLines = nbLines;
      this.nbColumns = nbColumns;
      this.steps = steps;
  }
}
