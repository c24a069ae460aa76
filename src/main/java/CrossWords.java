/*
 * Starts the crossword search user interface, either as an applet or as a standalone window from
 * main. init wires the controller and panel to each other before start runs the controller's
 * request loop. start does not return while that loop keeps running, so it is called last.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class CrossWords extends Applet {

    private CrossWordsCtrl cross;
    private CrossWordsSearchPanel panel;

    public void init() {

        cross = new CrossWordsCtrl();
        panel = new CrossWordsSearchPanel( cross, this );
        cross.setPanel( panel );
        setLayout( new BorderLayout() );
        add( panel, BorderLayout.CENTER );
    }

    public void start() {

        setVisible( true );
        cross.start();
    }

    /**
     * Puts the panel in a top-level window. Closing the window ends the whole process through the
     * controller.
     */
    private void makeFrame() {

        Frame f = new Frame();
        f.add( panel );
        f.pack();
        f.setVisible( true );
        f.addWindowListener( new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                cross.close();
            }

        } );
    }

    public static void main(String[] args) {

        CrossWords app = new CrossWords();
        app.init();
        app.makeFrame();
        app.start();
    }
}
