package dk.telneto.model;

import dk.telneto.model.app.Application;
import dk.telneto.model.app.Control;
import dk.telneto.model.app.Data;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the tests that open the main window on a copy of the shipped setup in a temporary
 * folder.
 */
public abstract class WindowTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected File dir;
    protected Data data;
    protected Application app;

    /**
     * Changes the copied files before the window opens.
     */
    protected void prepare() throws Exception {
    }

    /**
     * Saves the model as a palette through the menu, e.g. ("Boxes","box","boxpal_xml").
     */
    protected File saveModelAsPalette(String menu,String kind,String ext) throws Exception {
        File f = new File(dir,"model." + ext);
        Gui.click(Gui.item(app,menu,"Save model as " + kind + " palette"));
        Gui.choose(f);
        return f;
    }

    @Before
    public void openWindow() throws Exception {
        dir = tmp.getRoot().getCanonicalFile();
        File setup = Gui.copySetup(dir);
        prepare();
        data = Control.load(setup.getPath());
        app = Gui.open(data);
    }

    @After
    public void closeWindows() throws Exception {
        Gui.closeAll();
    }
}
