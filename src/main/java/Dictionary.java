import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Vector;

/**
 * The words to place, in their order, trimmed and upper-cased, since the grid only indexes 'A' to
 * 'Z' and '-'. A word file holds one word a line. An I/O error goes on as an
 * UncheckedIOException, which the controller's loop shows in the panel.
 */
class Dictionary {

    private String[] words;

    /**
     * Null and blank lines are dropped, so the panel's {null} for an empty text gives no word.
     */
    public Dictionary(String[] lines) {

        Vector<String> v = new Vector<String>();
        for (String s : lines)
            if ( s != null && s.trim().length() != 0 )
                v.add( s.trim().toUpperCase() );
        words = v.toArray( new String[0] );
    }

    public String[] getArray() {
        return words;
    }

    public static Vector<String> loadDictionary(String path) {

        try {
            String[] lines = Files.readAllLines( Paths.get( path ) ).toArray( new String[0] );
            return new Vector<String>( Arrays.asList( new Dictionary( lines ).getArray() ) );
        } catch (IOException e) {
            throw new UncheckedIOException( e );
        }
    }

    public void saveDictionary(String path) {

        try {
            Files.write( Paths.get( path ), Arrays.asList( words ) );
        } catch (IOException e) {
            throw new UncheckedIOException( e );
        }
    }
}
