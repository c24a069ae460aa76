/**
 * Builds a cropped copy of a Matrix for output. The constructor takes the first line and column
 * holding a letter, then extends each to the end of that unbroken run of non-empty lines or
 * columns. It stores each cell's display string in mat and appends it to result, with a newline
 * after every row. display adds the size and intersection count to result, and export renders mat
 * as an HTML table.
 */
class ResultMatrix
{
  public int nbLines;
  public int nbColumns;
  public int nbInter;
  public String result;
  private String[][] mat;

 //******************
 // constructor 
 //******************
  ResultMatrix(Matrix mat)
    {
      nbInter = mat.nbIntersection();
      result = "";
      int i,j,istart,iend,jstart,jend,nbL,nbC;

      istart = mat.firstNonEmptyLine();
      jstart = mat.firstNonEmptyColumn();
      // Scanning starts at istart and stops before the first empty line, so any lines after a gap
      // are left out.
      iend = mat.lastNonEmptyLine(istart);
      jend = mat.lastNonEmptyColumn(jstart);

      nbLines = iend - istart + 1;
      nbColumns = jend - jstart + 1;

      this.mat = new String[nbLines][nbColumns];

      nbL = 0;
      for(i=istart; i<=iend; i++)
	{
	  nbC = 0;
	  for(j=jstart; j<=jend; j++)
	    {
	      this.mat[nbL][nbC] = mat.getCell(i, j).display();
	      result += this.mat[nbL][nbC];
	      nbC++;
	    }
	  nbL++;
	  result += "\n";
	}
    }

  public String display()
  {
    return result + "\nTaille : "+nbLines+"x"+nbColumns+
	"\nIntersections : " + nbInter + "\n\n";
  }

  public String export()
    {
      String str = "";

      str += "<html>\n";
      str += "  <head>\n";
      str += "    <style type=\"text/css\">\n"; 
      str += "      table.crosswords {\n";
      str += "      border-collapse: collapse;\n";
      str += "      text-align: center\n";
      str += "      }\n"; 
      str += "    </style>\n";
      str += "  </head>\n";
      str += "\n  <body>\n\n";
      str += "  <table class=\"crosswords\" border=\"1\">\n";
      str += "    <tr height=\"25px\">\n";
      // One cell more than nbColumns, to match the empty leading cell added to each data row
      // below.
      for(int j=0; j<nbColumns+1; j++)
	str += "<td width=\"25px\"></td>";
      str += "\n    </tr>";

      for(int nbL=0; nbL<nbLines; nbL++)
	{
	  str += "\n    <tr height=\"25px\">\n";
	  str += "<td></td>";
	  for(int nbC=0; nbC<nbColumns; nbC++)
	    str += "<td>" + mat[nbL][nbC] + "</td>";
	  str += "\n    </tr>";
	}

      str += "\n  </table>\n\n  </body>\n</html>\n";
      return str;
    }
}
