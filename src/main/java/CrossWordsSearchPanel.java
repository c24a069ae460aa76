/*
 * Builds the user interface with a dictionary text area on the left and a scrolling column on the
 * right for messages and result grids, with buttons and counters in a bottom row. Button handlers
 * check or collect the dictionary text and hand requests to the controller, which later calls the
 * display methods. Each message or result is appended as a new full-width row under earlier ones,
 * and validate is then called to lay out the additions.
 */
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

class CrossWordsSearchPanel extends Panel {

    private CrossWordsCtrl cross;
    private CrossWords applet;

    private Label labNbSolutions = new Label( "      " );

    private Label labNbFail = new Label( "      " );

    private TextArea textDict = new TextArea( 40, 20 );

    /**
     * Content of the scroll pane. Each added label or result panel fills a whole row through
     * constrScroll.
     */
    private Panel scroll = new Panel();
    private GridBagLayout gridbagScroll = new GridBagLayout();
    private GridBagConstraints constrScroll = new GridBagConstraints();

    CrossWordsSearchPanel(CrossWordsCtrl cross, CrossWords applet) {
        this.cross = cross;
        this.applet = applet;

        GridBagLayout gbPanel = new GridBagLayout();
        GridBagConstraints constPanel = new GridBagConstraints();

        this.setFont( new Font( "Courier", Font.PLAIN, 14 ) );
        setLayout( gbPanel );

        ScrollPane scrollPane = new ScrollPane( ScrollPane.SCROLLBARS_ALWAYS );
        scrollPane.setSize( 600, 700 );
        scrollPane.add( scroll );
        scroll.setLayout( gridbagScroll );

        // A width of 3 places the dictionary column on the left. REMAINDER ends the header row
        // with the results heading.
        constPanel.gridwidth = 3;
        Label labDict = new Label( "DICTIONNAIRE" );
        gbPanel.setConstraints( labDict, constPanel );
        add( labDict );

        constPanel.gridwidth = GridBagConstraints.REMAINDER;
        Label labRes = new Label( "RECHERCHE ET RESULTATS" );
        gbPanel.setConstraints( labRes, constPanel );
        add( labRes );

        constPanel.gridwidth = 3;
        // RELATIVE height lets the text area and scroll pane take every row except the last, which
        // holds the buttons.
        constPanel.gridheight = GridBagConstraints.RELATIVE;
        constPanel.insets = new Insets( 10, 10, 10, 10 );
        gbPanel.setConstraints( textDict, constPanel );
        add( textDict );

        constPanel.gridwidth = GridBagConstraints.REMAINDER;
        constPanel.gridheight = GridBagConstraints.RELATIVE;
        gbPanel.setConstraints( scrollPane, constPanel );
        add( scrollPane );

        constPanel.gridwidth = 3;
        constPanel.gridheight = 1;
        constPanel.insets = new Insets( 0, 10, 0, 10 );
        Button btnEffacer = new Button( "Effacer" );
        gbPanel.setConstraints( btnEffacer, constPanel );
        add( btnEffacer );

        Button btnCharger = new Button( "Charger" );
        gbPanel.setConstraints( btnCharger, constPanel );
        add( btnCharger );

        Button btnEnregistrer = new Button( "Enregistrer" );
        gbPanel.setConstraints( btnEnregistrer, constPanel );
        add( btnEnregistrer );

        Button btnLaunch = new Button( "Demarrer" );
        gbPanel.setConstraints( btnLaunch, constPanel );
        add( btnLaunch );

        Button btnStop = new Button( "Arreter" );
        gbPanel.setConstraints( btnStop, constPanel );
        add( btnStop );

        Label labNbSol = new Label( "Nb solutions : " );
        gbPanel.setConstraints( labNbSol, constPanel );
        add( labNbSol );

        gbPanel.setConstraints( labNbSolutions, constPanel );
        add( labNbSolutions );

        Label labNbEchec = new Label( "Nb echecs : " );
        gbPanel.setConstraints( labNbEchec, constPanel );
        add( labNbEchec );

        gbPanel.setConstraints( labNbFail, constPanel );
        add( labNbFail );

        // An empty label with REMAINDER in both directions closes the last row and the grid.
        constPanel.gridwidth = GridBagConstraints.REMAINDER;
        constPanel.gridheight = GridBagConstraints.REMAINDER;
        Label labEnd = new Label( "" );
        gbPanel.setConstraints( labEnd, constPanel );
        add( labEnd );

        btnLaunch.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The search starts only when every character of the dictionary passes
                // checkDictionary.
                if ( checkDictionary() )
                    cross.launch( getDictionary() );
            }

        } );

        btnStop.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                cross.stop();
            }

        } );

        btnEffacer.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                textDict.setText( "" );
            }

        } );

        btnCharger.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                FileDialog fd = showFileDialog( "Charger", FileDialog.LOAD );
                // A null file name means the dialog was cancelled, so nothing is sent.
                if ( fd.getFile() != null )
                    cross.loadDict( fd.getDirectory(), fd.getFile() );
            }

        } );

        btnEnregistrer.addActionListener( new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                FileDialog fd = showFileDialog( "Enregistrer", FileDialog.SAVE );
                if ( fd.getFile() != null )
                    cross.saveDict( fd.getDirectory(), fd.getFile(), getDictionary() );
            }

        } );
    }

    /**
     * Returns once the user has picked a file or cancelled; getFile() is null on cancel.
     */
    private FileDialog showFileDialog(String title, int mode) {

        FileDialog fd = new FileDialog( (Frame) null, title, mode );
        fd.setVisible( true );
        return fd;
    }

    /**
     * Removes one result grid from the scroll column and lays out the rest again.
     */
    void delete(ResultPanel resPanel) {
        scroll.remove( resPanel );
        validate();
    }

    /**
     * Only adds the label. Each caller runs validate itself so that the new row appears.
     */
    private void displayMessage(String msg) {

        Label lab = new Label( msg );
        constrScroll.gridwidth = GridBagConstraints.REMAINDER;
        gridbagScroll.setConstraints( lab, constrScroll );
        scroll.add( lab );
    }

    /**
     * Returns true when the text holds only letters, hyphens and line breaks. Empty text passes,
     * and Character.isLetter also accepts lowercase and accented letters.
     */
    private boolean checkDictionary() {

        String dict = textDict.getText();
        boolean valid = true;

        for (int i = 0; i < dict.length(); i++)
            if ( dict.charAt( i ) != '\n' && dict.charAt( i ) != '\r' &&
                    !Character.isLetter( dict.charAt( i ) ) && dict.charAt( i ) != '-' )
                valid = false;

        if ( !valid )
            displayMessage(
                    "Action impossible : le dictionnaire ne doit contenir que\ndes lettres ou le trait d'union !\n" );

        // Runs even when the text is valid, so any pending layout changes are applied.
        validate();
        return valid;
    }

    private String[] getDictionary() {

        // Turning '\r' into '\n' splits Windows line ends into an extra empty line, which the trim
        // loop then drops. For example, "AB\r\nCD" becomes "AB", "", "CD" and then "AB", "CD".
        String tab[] = textDict.getText().replace( '\r', '\n' ).split( "\n" );

        Vector<String> trimedTab = new Vector<String>();
        String s;

        for (int i = 0; i < tab.length; i++) {
            s = tab[i].trim();
            if ( s.length() != 0 )
                trimedTab.add( s );
        }

        // When no non-blank line remains, the result is a one-element array holding null rather
        // than an empty array.
        return trimedTab.toArray( new String[1] );
    }

    /**
     * Left-pads to six characters, so 42 becomes "    42"; longer numbers are shown unchanged.
     */
    public void displaySolNb(int n) {

        String s = String.valueOf( n );
        while ( s.length() < 6 )
            s = " " + s;
        labNbSolutions.setText( s );
        repaint();
    }

    public void displayFail(int n) {

        String s = String.valueOf( n );
        while ( s.length() < 6 )
            s = " " + s;
        labNbFail.setText( s );
        repaint();
    }

    /**
     * Replaces the text area content with the loaded words, one per line.
     */
    public void displayDict(Vector<String> dict) {

        textDict.setText( "" );
        for (String s : dict)
            textDict.append( s + "\n" );
    }

    public void displayError(String message) {
        displayMessage( "Error !!!" );
        displayMessage( message );
        validate();
    }

    public void displayEnd() {
        displayMessage( "Fin !!!" );
        validate();
    }

    public void displayBegin() {
        displaySolNb( 0 );
        displayFail( 0 );
        displayMessage( "Demarrage de la recherche !!!" );
        validate();
    }

    public void displayStart(SAPStartInformations sapStart) {
    }

    public void displayEmptyDictionary() {
        displayMessage( "\n#### Erreur : dictionnaire vide ! (Recherche annulee)\n####\n" );
        validate();
    }

    public void displayHalt() {
        displayMessage( "Arret !" );
        validate();
    }

    public void displayLoadOK() {
        displayMessage( "Chargement du dictionnaire effectue" );
        validate();
    }

    public void displaySaveOK() {
        displayMessage( "Enregistrement du dictionnaire effectue" );
        validate();
    }

    /**
     * Each displayed best result is added as a new ResultPanel, and earlier ones stay until their
     * panel calls delete.
     */
    public void displayResult(ResultMatrix mat) {

        ResultPanel pMat = new ResultPanel( this, mat );

        constrScroll.gridwidth = GridBagConstraints.REMAINDER;
        gridbagScroll.setConstraints( pMat, constrScroll );
        scroll.add( pMat );

        validate();
    }
}
