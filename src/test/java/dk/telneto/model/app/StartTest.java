/*
 * Starts the application from the setup folder kept with the project rather than from a test copy,
 * and checks three launch paths: a valid setup, a file that is not a setup, and a cancelled
 * chooser. After each test every window is closed so that none carries over into the next.
 */
package dk.telneto.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.core.Box;
import dk.telneto.model.graphic.adv.BoxGraphicWrapper;
import dk.telneto.model.graphic.adv.BoxPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.ComponentPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.ConnectionPaletteGraphicWrapper;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;

import org.junit.After;
import org.junit.Test;

public class StartTest {
    @After
    public void tearDown() throws Exception {
        Gui.closeAll();
    }

    /**
     * The palettes sit in the BorderLayout regions of the content pane; this returns the container
     * placed at the given side.
     */
    private static Container side(Application app,String where) {
        return (Container)((BorderLayout)app.getContentPane().getLayout()).getLayoutComponent(where);
    }

    @Test
    public void shippedSetupShowsModelOnItsGridWithPalettesAround() throws Exception {
        Application app = Gui.open(new File("setup/setup.vsma_xml"));
        assertEquals("Box#1,Connection#1,Box#2,-,Box#3,-,-,Box#4",Gui.cells(app));
        assertEquals("VM host",((Box)((BoxGraphicWrapper)Gui.grid(app).getComponent(2)).getRealObject()).getName());
        assertEquals(1,Gui.all(side(app,BorderLayout.WEST),BoxPaletteGraphicWrapper.class).size());
        assertEquals(1,Gui.all(side(app,BorderLayout.EAST),ComponentPaletteGraphicWrapper.class).size());
        assertEquals(1,Gui.all(side(app,BorderLayout.SOUTH),ConnectionPaletteGraphicWrapper.class).size());
        // The window takes the 1200 by 800 size expected from the setup file.
        assertEquals(new Dimension(1200,800),app.getSize());
        // The title pairs the model name with the canonical path of the model file.
        assertEquals("Web shop - " + new File("setup/webshop.mod_xml").getCanonicalPath(),app.getTitle());
    }

    @Test
    public void fileThatIsNoSetupIsReported() throws Exception {
        String fn = new File("setup/webshop.mod_xml").getPath();
        // Passing a model file instead of a setup makes Main report the format error and open no
        // Application window.
        Main.main(new String[] { fn });
        assertEquals("Setup file " + fn + " is not in correct format",Gui.message());
        assertNoApplication();
    }

    private static void assertNoApplication() {
        for (Window w : Gui.showingWindows()) {
            assertTrue(!(w instanceof Application));
        }
    }

    @Test
    public void cancelledSetupDialogExits() throws Exception {
        // Main runs on its own thread because, with a missing file, it waits on the setup file
        // chooser that the test then cancels from here.
        Thread main = new Thread(new Runnable() {
            public void run() {
                Main.main(new String[] { "no-such-file.vsma_xml" });
            }
        });
        main.start();
        Gui.choose(null);
        assertEquals("No setup file chosen - exiting.",Gui.message());
        // Waits at most five seconds for Main to return before checking that no Application window
        // is showing.
        main.join(5000);
        assertNoApplication();
    }
}
