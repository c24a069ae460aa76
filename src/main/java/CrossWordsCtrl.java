/*
 * Runs a single-threaded loop that serves requests queued by the user interface and by the search
 * thread. Public synchronized methods enqueue a Request, along with any payload in its own queue,
 * and notify the loop thread waiting in myWait. The loop then handles each request according to
 * its WAIT or RUN state. A start request creates a SearchAndPlace thread whose results are scored
 * here, and the best grid so far is shown on the panel.
 */
import java.util.Vector;
import java.util.concurrent.ConcurrentLinkedQueue;

class CrossWordsCtrl {

    enum State {
        RUN, WAIT
    };

    /**
     * In WAIT only dictionary load, save and start requests act. In RUN, results, failures, stop
     * and end act. Any other request is polled and discarded.
     */
    private State state = State.WAIT;

    public enum Request {
        USER_STOP_SAP, USER_START_SAP, USER_LOAD_DICT, USER_SAVE_DICT, SAP_END_SEARCH,
        SAP_RESULT, SAP_FAIL, SAP_START, SAP_INSUFICIENT_SIZE, SAP_ITERATIVE, SAP_EMPTY_DICT
    };

    private ConcurrentLinkedQueue<Request> requests = new ConcurrentLinkedQueue<Request>();
    private SearchAndPlace sap;
    /**
     * Replaced with a fresh queue at each launch, so results from an earlier run are not read.
     */
    private ConcurrentLinkedQueue<ResultMatrix> results;
    private ResultMatrix best;

    private CrossWordsSearchPanel panel;
    private int fail = 0;
    private int nbSolutions = 0;
    private int nbL, nbC;
    private Dictionary dict;
    private ConcurrentLinkedQueue<SAPStartInformations> sapStart = new ConcurrentLinkedQueue<SAPStartInformations>();
    private SAPSearchParameters sapParams;
    private String directory, file;
    private int debug;

    public void setPanel(CrossWordsSearchPanel panel) {
        this.panel = panel;
    }

    public void start() {

        try {

            boolean term = false;

            while ( !term ) {

                myWait();

                // Drains every queued request before waiting again. Requests that arrive while one
                // is being handled are picked up on the same pass.
                while ( !requests.isEmpty() )
                switch ( state ) {

                    case WAIT:
                        switch ( requests.poll() ) {

                            case USER_LOAD_DICT:
                                loadDict();
                                break;

                            case USER_SAVE_DICT:
                                saveDict();
                                break;

                            case USER_START_SAP:
                                launchSAP();
                                break;

                        } // switch
                        break;

                    case RUN:
                        switch ( requests.poll() ) {

                            case SAP_FAIL:
                                panel.displayFail( ++fail );
                                break;

                            case SAP_RESULT:
                                // sendResult queues the matrix before the request, so the matching
                                // result is already there when this poll runs.
                                analyzeResult( results.poll() );
                                break;

                            case USER_STOP_SAP:
                                try {
                                    // Waits for the search thread to finish before returning to
                                    // WAIT, so no later search overlaps with it.
                                    sap.join();
                                } catch (InterruptedException e) {
                                }
                                panel.displayHalt();
                                state = State.WAIT;
                                break;

                            case SAP_END_SEARCH:
                                panel.displayEnd();
                                state = State.WAIT;
                                break;

                            case SAP_START:
                                panel.displayStart( sapStart.poll() );
                                break;

                            case USER_LOAD_DICT:
                                loadDict();
                                break;

                            case USER_SAVE_DICT:
                                saveDict();
                                break;

                            case SAP_EMPTY_DICT:
                                panel.displayEmptyDictionary();
                                state = State.WAIT;
                                break;

                        } // switch
                        break;

                } // while
            } // while

        } catch (Exception ex) {
            // Any exception ends the loop and start returns. Before that, the exception text and
            // stack trace are shown on the panel.
            StackTraceElement ste[] = ex.getStackTrace();
            String s = ex.toString();
            for (int i = 0; i < ste.length; i++) {
                s += "\n" + ste[i];
            }
            panel.displayError( s );
        }
    }

    private void loadDict() {
        Vector<String> v = Dictionary.loadDictionary( directory + file );
        panel.displayDict( v );
        panel.displayLoadOK();
    }

    private void saveDict() {
        dict.saveDictionary( directory + file );
        panel.displaySaveOK();
    }

    /**
     * Waits only while no request is queued, so one posted before the wait is not missed; an
     * interrupt only ends this wait early.
     */
    private synchronized void myWait() {
        try {
            while ( requests.isEmpty() )
                wait();
        } catch (InterruptedException e) {
        }
    }

    public synchronized void sendStart(SAPStartInformations sapStartInfos) {
        sapStart.add( sapStartInfos );
        requests.add( Request.SAP_START );
        notify();
    }

    /**
     * Each send method adds its payload before the request and then notifies inside the same
     * monitor that myWait uses, so the loop thread wakes up for the new entry.
     */
    public synchronized void sendResult(ResultMatrix mat) {
        results.add( mat );
        requests.add( Request.SAP_RESULT );
        notify();
    }

    public synchronized void sendFail() {
        requests.add( Request.SAP_FAIL );
        notify();
    }

    public synchronized void sendEmptyDictionary() {
        requests.add( Request.SAP_EMPTY_DICT );
        notify();
    }

    public synchronized void sendSAPEnd() {
        requests.add( Request.SAP_END_SEARCH );
        notify();
    }

    /**
     * Builds the search parameters from the current dictionary lines. The search itself begins in
     * the loop thread when USER_START_SAP is handled.
     */
    public synchronized void launch(String[] lignes) {

        debug = debug;

        Dictionary dict = new Dictionary( lignes );
        sapParams = new SAPSearchParameters( dict.getArray() );

        requests.add( Request.USER_START_SAP );
        notify();
    }

    /**
     * Halts the running search, then drops pending start data and requests so that queued failures
     * or results from the stopped run are not shown. The stop request is then the only entry left,
     * and in RUN state it makes the loop join the search thread.
     */
    public synchronized void stop() {
        if ( sap != null )
            sap.halt();
        sapStart.clear();
        requests.clear();
        requests.add( Request.USER_STOP_SAP );
        notify();
    }

    public synchronized void loadDict(String directory, String file) {
        this.directory = directory;
        this.file = file;
        requests.add( Request.USER_LOAD_DICT );
        notify();
    }

    public synchronized void saveDict(String directory, String file, String[] lines) {
        dict = new Dictionary( lines );
        this.directory = directory;
        this.file = file;
        requests.add( Request.USER_SAVE_DICT );
        notify();
    }

    public void close() {
        System.exit( 0 ); // not elegant
    }

    /**
     * Resets the best result and counters, and switches to RUN before starting the search thread
     * so its first messages are handled as run events.
     */
    private void launchSAP() {

        best = null;
        nbSolutions = 0;
        fail = 0;
        results = new ConcurrentLinkedQueue<ResultMatrix>();
        state = State.RUN;

        panel.displayBegin();

        sap = new SearchAndPlace( sapParams, this );
        sap.start();
    }

    /**
     * Lower size minus 200 times intersections is better. For example, a best grid of 10 by 10
     * with 3 crossings scores 100 - 600 = -500, while a new 12 by 12 grid with 4 scores 144 - 800
     * = -656, so it replaces the best and is displayed. A result that does not improve only bumps
     * the counter; the panel receives the count from before the increment.
     */
    private void analyzeResult(ResultMatrix rm) {

        if ( best == null ) {
            best = rm;
            panel.displayResult( best );
        } else {
            int oldSize = best.nbLines * best.nbColumns;
            int newSize = rm.nbLines * rm.nbColumns;
            int oldInter = best.nbInter;
            int newInter = rm.nbInter;
            if ( newSize - newInter * 200 < oldSize - oldInter * 200 ) {
                best = rm;
                panel.displayResult( best );
            } else {
                panel.displaySolNb( nbSolutions++ );
                // When debug is non-zero, every debug-th non-improving solution is printed to
                // standard output.
                if ( ( debug != 0 ) && ( nbSolutions % debug == 0 ) )
                    System.out.println( rm.display() );
            }
        }
    }
}
