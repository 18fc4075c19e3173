/*
 * Chooses a setup file and starts the Swing UI with it. The first command-line argument is used if
 * it is a valid input file; otherwise setup.vsma_xml is tried; otherwise a load dialog asks for a
 * file. Loading and building the Application window are handed to the event dispatch thread
 * through invokeLater.
 */
package dk.telneto.model.app;

import dk.telneto.model.ModelException;
import dk.telneto.model.Util;
import dk.telneto.model.persist.XmlPersister;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Main {
    private static final String DEFAULT_SETUP_FILE = "setup.vsma_xml";

    public static void main(String[] args) {
        // fnm is final so that the anonymous Runnable below can capture it.
        final String fnm;

        if (args.length > 0 && Util.isValidInputFile(args[0])) {
            fnm = args[0];
        } else if (Util.isValidInputFile(DEFAULT_SETUP_FILE)) {
            fnm = DEFAULT_SETUP_FILE;
        } else {
            // pop-up file load dialog
            fnm = new XmlPersister().promptLoad(null, System.getProperty("user.dir"), "vsma_xml", null);
        }

        // start Swing UI
        if (fnm != null) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        Data data = Control.load(fnm);

                        Application app = new Application(data);
                        app.setVisible(true);
                    } catch(ModelException ex) {
                        // Only a ModelException produces this message; other exceptions thrown by
                        // load or by the Application constructor are not caught here.
                        JOptionPane.showMessageDialog(null, "Setup file " + fnm + " is not in correct format");
                    }
                }
            });
        } else {
            JOptionPane.showMessageDialog(null, "No setup file chosen - exiting.");
        }
    }
}
