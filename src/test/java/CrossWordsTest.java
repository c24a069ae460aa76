/*
 * Tests the crosswords program end to end through its AWT panel. Each test gets a fresh program
 * from init(), starts the controller loop on a daemon thread and presses buttons by calling their
 * action listeners directly. Replies are read back from the labels and ResultPanels inside the
 * panel's ScrollPane, and waitFor polls for them because the loop answers on its own thread. The
 * remaining helpers find components depth first and split a shown grid into its runs of letters
 * across and down.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as CrossWords.init() joins it: the controller's loop runs through start() on
 * a thread of its own, and the panel's own buttons are pressed. Needs a display (xvfb-run).
 */
public class CrossWordsTest {

    /**
     * Every word ends with a newline, so split("\n") gives exactly the seven words, because split
     * drops the trailing empty string.
     */
    static final String SEVEN = "LOIRE\nCALME\nNOIRS\nCANOT\nTIERS\nESSES\nBRA\n";

    /**
     * JUnit creates a new test instance for each test, so every test works on its own program and
     * panel.
     */
    CrossWords app = new CrossWords();
    CrossWordsSearchPanel panel;

    @Before
    public void initProgram() {

        app.init();
        // The cast expects init() to have added the search panel as the program's first component.
        panel = (CrossWordsSearchPanel) app.getComponent( 0 );
    }

    /** Runs start(), the controller's loop, on a thread of its own. */
    void startLoop() {

        Thread loop = new Thread( app::start );
        // As a daemon, a loop that never returns does not keep the JVM alive after the tests end.
        loop.setDaemon( true );
        loop.start();
    }

    @Test
    public void searchShowsGridsHoldingEveryWord() throws Exception {

        // Lower case and blank lines must reach the grid as the upper-case words.
        dictText().setText( SEVEN.toLowerCase().replace( "\n", "\n\n" ) );
        // Sent before the loop waits, the request must still be handled.
        press( panel, "Demarrer" );
        startLoop();
        waitFor( "Fin !!!" );

        assertTrue( shown().contains( "Demarrage de la recherche !!!" ) );
        List<ResultPanel> results = results();
        assertFalse( results.isEmpty() );
        for (ResultPanel result : results) {
            // Only the text before the first blank line is read as the grid's rows.
            String grid = find( result, TextArea.class ).get( 0 ).getText().split( "\n\n" )[0];
            List<String> read = wordsAcrossAndDown( grid );
            for (String word : SEVEN.split( "\n" ))
                assertTrue( word + " in\n" + grid, read.contains( word ) );
        }
    }

    @Test
    public void resultShowsItsHtmlTableAndIsDeleted() throws Exception {

        startLoop();
        dictText().setText( SEVEN );
        press( panel, "Demarrer" );
        waitFor( "Fin !!!" );
        ResultPanel result = results().get( 0 );
        TextArea text = find( result, TextArea.class ).get( 0 );

        // The same text area switches between the HTML table and the grid as the two buttons are
        // pressed.
        press( result, "Code HTML" );
        assertTrue( text.getText().contains( "<table class=\"crosswords\"" ) );
        press( result, "Grille" );
        assertTrue( text.getText().contains( "Taille : " ) );

        press( result, "Supprimer" );
        assertFalse( results().contains( result ) );
    }

    @Test
    public void refusesADigitAndSearchesNoEmptyText() throws Exception {

        startLoop();
        dictText().setText( "LOIRE\nCALME1\n" );
        press( panel, "Demarrer" );
        // There is no waiting here, so the refusal must already be the first message when press
        // returns.
        assertTrue( shown().get( 0 ).startsWith( "Action impossible" ) );

        press( panel, "Effacer" );
        assertEquals( "", dictText().getText() );
        // After Effacer the text holds no word, so the search is expected to report an empty
        // dictionary.
        press( panel, "Demarrer" );
        waitFor( "#### Erreur : dictionnaire vide !" );
    }

    @Test
    public void arreterHaltsALongSearch() throws Exception {

        startLoop();
        // The press only has to complete without an exception, since no search is running yet.
        press( panel, "Arreter" ); // before any search: nothing to halt
        dictText().setText( SEVEN
                + "ANANAS\nBANANE\nCANARD\nSALADE\nTOMATE\nPATATE\nRADIS\nNAVET\nORANGE\nCAROTTE\n" );
        press( panel, "Demarrer" );
        waitFor( "Demarrage de la recherche !!!" );
        // The pause lets the seventeen-word search get under way before it is halted.
        Thread.sleep( 500 );
        press( panel, "Arreter" );
        waitFor( "Arret !" );
        assertFalse( shown().contains( "Fin !!!" ) );
    }

    @Test
    public void savedWordsLoadBack() throws Exception {

        startLoop();
        // The file dialog hands the controller a directory and a file name.
        Field field = CrossWords.class.getDeclaredField( "cross" );
        field.setAccessible( true );
        CrossWordsCtrl cross = (CrossWordsCtrl) field.get( app );
        // The directory ends with a separator, which is the form the dialog hands to the
        // controller.
        String dir = Files.createTempDirectory( "mots" ).toString() + File.separator;
        cross.saveDict( dir, "mots.txt", new String[] { "POMME", "poire", "CERISE" } );
        waitFor( "Enregistrement du dictionnaire effectue" );
        Path file = Paths.get( dir, "mots.txt" );
        assertEquals( Arrays.asList( "POMME", "POIRE", "CERISE" ), Files.readAllLines( file ) );

        // This appends a blank line and a lower-case word; loading must drop the blank line and
        // upper-case the word to FRAISE.
        Files.write( file, "\nfraise\n".getBytes(), StandardOpenOption.APPEND );
        press( panel, "Effacer" );
        cross.loadDict( dir, "mots.txt" );
        waitFor( "Chargement du dictionnaire effectue" );
        assertEquals( "POMME\nPOIRE\nCERISE\nFRAISE\n", dictText().getText() );

        // A missing file makes readAllLines throw, and the resulting UncheckedIOException should
        // surface as an error message.
        cross.loadDict( dir, "absent.txt" );
        waitFor( "Error !!!" );
    }

    TextArea dictText() {
        return find( panel, TextArea.class ).get( 0 );
    }

    /** Presses the button with this label, as a click does. */
    static void press(Container in, String label) {

        for (Button b : find( in, Button.class ))
            if ( b.getLabel().equals( label ) ) {
                // The listeners run on the caller's thread, and only the first button with a
                // matching label is pressed.
                for (ActionListener l : b.getActionListeners())
                    l.actionPerformed( new ActionEvent( b, ActionEvent.ACTION_PERFORMED, label ) );
                return;
            }
        throw new AssertionError( "no button " + label );
    }

    /** The messages of the results column, in their order. */
    List<String> shown() {

        List<String> texts = new ArrayList<String>();
        // Only labels inside the first ScrollPane count, and they are trimmed before comparison.
        for (Label l : find( find( panel, ScrollPane.class ).get( 0 ), Label.class ))
            texts.add( l.getText().trim() );
        return texts;
    }

    List<ResultPanel> results() {
        return find( panel, ResultPanel.class );
    }

    void waitFor(String message) throws InterruptedException {

        // 300 tries at 100 ms each give the loop about 30 seconds; startsWith also accepts
        // messages that carry a suffix.
        for (int i = 0; i < 300; i++) {
            for (String s : shown())
                if ( s.startsWith( message ) )
                    return;
            Thread.sleep( 100 );
        }
        throw new AssertionError( "not shown: " + message + " in " + shown() );
    }

    /** Every component of this type in the tree, depth first. */
    static <T> List<T> find(Container in, Class<T> type) {

        List<T> found = new ArrayList<T>();
        for (Component c : in.getComponents()) {
            if ( type.isInstance( c ) )
                found.add( type.cast( c ) );
            // A matching container is both added and searched, so any matches nested inside it
            // come after it.
            if ( c instanceof Container )
                found.addAll( find( (Container) c, type ) );
        }
        return found;
    }

    /** The runs of letters of the grid's lines and columns. */
    static List<String> wordsAcrossAndDown(String grid) {

        String[] lines = grid.split( "\n" );
        List<String> words = new ArrayList<String>();
        for (String line : lines)
            for (String w : line.trim().split( " +" ))
                words.add( w );
        // Columns are built from the first row's length, so every row must be at least that long
        // or charAt throws. For example, rows "AB " and "C D" give AB, C and D across, then AC, B
        // and D down; single letters are kept, which does no harm because the test only asks
        // whether each full word is present.
        for (int j = 0; j < lines[0].length(); j++) {
            String column = "";
            for (String line : lines)
                column += line.charAt( j );
            for (String w : column.trim().split( " +" ))
                words.add( w );
        }
        return words;
    }
}
