/*
 * Shows one search result in a panel with a read-only text area and two buttons. The text area
 * starts with the grid text, and the first button switches between that and the HTML export. The
 * html flag records which view is shown. The second button asks the owning panel to remove this
 * one.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResultPanel extends Panel
{
  // Fields
  private CrossWordsSearchPanel mainPanel;
  private TextArea textResult;
  private Button htmlButton = new Button("Code HTML"); 
  private Button deleteButton = new Button("Supprimer");
  private Panel panelButton;
  private Panel panelResult;
  private ResultMatrix result; 
  private boolean html = false;

  ResultPanel(CrossWordsSearchPanel mPanel, ResultMatrix result)
  {
	  super(new BorderLayout());
	  mainPanel = mPanel; 
	  this.result = result; 

	  setFont(new Font("Courier", Font.PLAIN, 14));
	  // Five rows and fifteen columns more than the grid, so a 4x6 grid gives a 9-row by 21-column
	  // area.
	  textResult = new TextArea((this.result.nbLines) + 5, (this.result.nbColumns) + 15);
	  textResult.setText(this.result.display());
	  textResult.setEditable(false);
	  textResult.setBackground(Color.WHITE);
	  panelResult = new Panel();
	  panelResult.add(textResult);
	  add(panelResult, BorderLayout.CENTER);

	  Panel panelEast = new Panel();
	  panelButton = new Panel(new GridLayout(2, 1));
	  panelButton.add(htmlButton);
	  panelButton.add(deleteButton);
	  panelEast.add(panelButton);
	  add(panelEast, BorderLayout.EAST);

	  htmlButton.addActionListener(new ActionListener()
	  {
		  public void actionPerformed(ActionEvent event)
		  {
			  // Each click flips the flag, renames the button after the other view and revalidates
			  // panelButton so the new label is laid out.
			  if(!html)
			  {
				  html = true;
				  htmlButton.setLabel("Grille");
				  panelButton.validate();
				  textResult.setText(ResultPanel.this.result.export());
			  }
			  else
			  {
				  html = false;
				  htmlButton.setLabel("Code HTML");
				  panelButton.validate();
				  textResult.setText(ResultPanel.this.result.display());
			  }
		  }
	  });

	  deleteButton.addActionListener(new ActionListener()
	  {
		  public void actionPerformed(ActionEvent event)
		  {
			  // Passes this panel itself so the owner knows which result to remove.
			  mainPanel.delete(ResultPanel.this);
		  }
	  });
  }
}
