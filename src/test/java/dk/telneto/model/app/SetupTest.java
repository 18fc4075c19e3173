package dk.telneto.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.WindowTest;
import dk.telneto.model.graphic.adv.BoxPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.ComponentPaletteGraphicWrapper;
import dk.telneto.model.persist.XmlPersister;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.junit.After;
import org.junit.Test;

public class SetupTest extends WindowTest {
    @After
    public void resetTheme() {
        MetalLookAndFeel.setCurrentTheme(new OceanTheme());
    }

    /**
     * Saves through the menu and chooser to a fixed name in the test folder, so repeated calls
     * overwrite the same file.
     */
    private File saveSetup() throws Exception {
        File f = new File(dir,"saved.vsma_xml");
        Gui.click(Gui.item(app,"File","Save setup"));
        Gui.choose(f);
        return f;
    }

    @Test
    public void savedSetupOpensTheSameWindowAtTheSizeItHad() throws Exception {
        resize(1000,700);
        // Hides the first box palette so that the saved show flag is false for hardware and stays
        // true for software.
        Gui.popupClick(Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).get(0),"Hide");
        File f = saveSetup();
        String xml = new String(Files.readAllBytes(f.toPath()),"UTF-8");
        // Saving writes class Setup2; the attribute-list format read in
        // setupWithAttributeListsLoads names class Setup instead.
        assertTrue(xml,xml.contains("class=\"dk.telneto.model.app.Setup2\""));
        assertTrue(xml,xml.contains("model=\"*/webshop.mod_xml\""));
        assertTrue(xml,xml.contains("filename=\"*/hardware.boxpal_xml\" show=\"false\""));
        assertTrue(xml,xml.contains("filename=\"*/software.comppal_xml\" show=\"true\""));
        assertTrue(xml,xml.contains("w=\"1000\"") && xml.contains("h=\"700\""));

        // Clearing the model first means the cells checked after opening can only have come from
        // the saved setup.
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        Gui.click(Gui.item(app,"File","Open setup"));
        Gui.choose(f);
        assertEquals("Box#1,Connection#1,Box#2,-,Box#3,-,-,Box#4",Gui.cells(app));
        assertEquals(new Dimension(1000,700),app.getSize());
        assertFalse(Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).get(0).isShow());
        assertTrue(Gui.all(app.getContentPane(),ComponentPaletteGraphicWrapper.class).get(0).isShow());

        // the menus and the window size work on the opened setup
        Gui.clickAndWait(Gui.item(app,"Boxes","Remove box palette","Hardware"));
        assertEquals(0,Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).size());
        // Resizing after the open and saving again shows the new width, 900, replacing the stored
        // 1000.
        resize(900,600);
        assertTrue(new String(Files.readAllBytes(saveSetup().toPath()),"UTF-8").contains("w=\"900\""));
    }

    /**
     * Sets the size on the event thread and then waits for the queue to empty, so the later save
     * and size checks see the new size.
     */
    private void resize(final int w,final int h) throws Exception {
        Gui.edt(new Runnable() {
            public void run() {
                app.setSize(w,h);
            }
        });
        Gui.idle();
    }

    @Test
    public void setupSavedUnderARelativeNameKeepsThePathsUnderItsFolder() throws Exception {
        File f = new File(dir,"relative.vsma_xml");
        Control.save(data,new File("").getAbsoluteFile().toPath().relativize(f.toPath()).toString());
        assertTrue(new String(Files.readAllBytes(f.toPath()),"UTF-8").contains("model=\"*/webshop.mod_xml\""));
    }

    @Test
    public void setupWithAttributeListsLoads() throws Exception {
        File f = new File(dir,"old.vsma_xml");
        FileWriter w = new FileWriter(f);
        // Attribute-list format: palettes as space-separated lists and a single showComponents
        // flag. The box list names the same file twice so that both entries are loaded.
        w.write("<setup class=\"dk.telneto.model.app.Setup\" presentation=\"*/graphic.cfg_xml\""
                + " persister=\"dk.telneto.model.persist.XmlPersister\" model=\"*/webshop.mod_xml\""
                + " boxes=\"*/hardware.boxpal_xml */hardware.boxpal_xml\" components=\"*/software.comppal_xml\""
                + " connections=\"*/protocols.connpal_xml\" showComponents=\"false\" w=\"900\" h=\"600\"/>");
        w.close();
        Data data = Control.load(f.getPath());
        // Two palettes come from the doubled entry; hardware has no flag of its own and is shown,
        // while showComponents=false hides software. The map is keyed by each palette's path.
        assertEquals(2,data.getBoxPalette().size());
        assertEquals(Boolean.TRUE,data.getShowPalette().get(new File(dir,"hardware.boxpal_xml").getPath()));
        assertEquals(Boolean.FALSE,data.getShowPalette().get(new File(dir,"software.comppal_xml").getPath()));
        // With no look-and-feel attribute in the file, the result is plain Metal with no theme
        // class.
        assertEquals("javax.swing.plaf.metal.MetalLookAndFeel",data.getLaf().getLafClassName());
        assertEquals(null,data.getLaf().getThemeClassName());
        assertEquals(900,data.getWidth());
        assertEquals("Web shop",data.getModel().getReal().getName());
    }

    @Test
    public void openSetupOfAnotherKindOfFileKeepsTheWindow() throws Exception {
        File model = new File(dir,"webshop.mod_xml");
        Gui.click(Gui.item(app,"File","Open setup"));
        // A model file is not a setup: the error is reported and the window stays. Cancelling the
        // chooser with choose(null) gives its own message, and the cells afterwards show the model
        // unchanged.
        Gui.choose(model);
        assertEquals("Setup file " + model + " is not in correct format",Gui.message());
        Gui.click(Gui.item(app,"File","Open setup"));
        Gui.choose(null);
        assertEquals("Setup file not opened",Gui.message());
        assertEquals("Box#1,Connection#1,Box#2,-,Box#3,-,-,Box#4",Gui.cells(app));
    }

    @Test
    public void lookAndFeelItemsApplyTheirThemes() throws Exception {
        Gui.clickAndWait(Gui.item(app,"File","Look & Feel","Metal Ocean"));
        assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof OceanTheme);
        Gui.clickAndWait(Gui.item(app,"File","Look & Feel","Metal Customizable"));
        assertTrue(MetalLookAndFeel.getCurrentTheme() instanceof AppMetalTheme);
        assertEquals(AppMetalThemeData.getInstance().getBackground(),UIManager.getColor("control"));
        String other = null;
        // Takes the first entry of AppLookAndFeel.lookup that has no theme class and checks that
        // choosing it by display name installs that class.
        for (AppLookAndFeel laf : AppLookAndFeel.lookup()) {
            if (laf.getThemeClassName() == null && other == null) {
                other = laf.getLafDisplayName();
                Gui.clickAndWait(Gui.item(app,"File","Look & Feel",other));
                assertEquals(laf.getLafClassName(),UIManager.getLookAndFeel().getClass().getName());
            }
        }
        // Ends on Metal Default so that the look and feel is Metal again; the After method then
        // resets the theme.
        Gui.clickAndWait(Gui.item(app,"File","Look & Feel","Metal Default"));
        assertTrue(UIManager.getLookAndFeel() instanceof MetalLookAndFeel);
    }

    /**
     * Opens the theme editor, presses the named colour button, sets the colour in the chooser on
     * the event thread and confirms the chooser's dialog with OK. The theme editor stays open so
     * the caller can confirm or cancel it.
     */
    private void chooseThemeColour(String button,final Color c) throws Exception {
        Gui.click(Gui.item(app,"File","Edit customizable theme"));
        Gui.press(ThemeEditPanel.class,button);
        final JColorChooser cc = Gui.showing(JColorChooser.class);
        Gui.edt(new Runnable() {
            public void run() {
                cc.setColor(c);
            }
        });
        // The dialog class is taken from the chooser's own window, so OK is pressed in that dialog
        // and not in the theme editor.
        Gui.press(JDialog.class.cast(SwingUtilities.getWindowAncestor(cc)).getClass(),"OK");
    }

    @Test
    public void themeColoursDriveTheCustomizableThemeAndAreSavedWithTheSetup() throws Exception {
        Color old = AppMetalThemeData.getInstance().getBackground();
        chooseThemeColour("Background color",new Color(0x123456));
        // Cancelling the theme editor must discard the colour just chosen.
        Gui.press(ThemeEditPanel.class,"Cancel");
        assertEquals(old,AppMetalThemeData.getInstance().getBackground());

        chooseThemeColour("Background color",new Color(0x123456));
        Gui.press(ThemeEditPanel.class,"OK");
        // The colour reaches the UI defaults, under the key control, only once the customizable
        // theme is applied again.
        Gui.clickAndWait(Gui.item(app,"File","Look & Feel","Metal Customizable"));
        assertEquals(new Color(0x123456),UIManager.getColor("control"));
        File f = saveSetup();
        // Resets the colour before loading the saved setup; finding 0x123456 again afterwards
        // shows that loading restored it from the file.
        AppMetalThemeData.getInstance().setBackground(old);
        Setup setup = (Setup)new XmlPersister().load(f.getPath(),Setup.class);
        // Index 2 of the saved look-and-feel list holds the theme class.
        assertEquals("dk.telneto.model.app.AppMetalTheme",setup.getLaf().get(2));
        assertEquals(new Color(0x123456),AppMetalThemeData.getInstance().getBackground());
        // Puts the original background back so other tests keep it.
        AppMetalThemeData.getInstance().setBackground(old);
    }

    @Test
    public void exitClosesTheWindow() throws Exception {
        Gui.clickAndWait(Gui.item(app,"File","Exit"));
        // After Exit the window is disposed and is not among the showing windows.
        assertFalse(app.isDisplayable());
        for (Window w : Gui.showingWindows()) {
            assertTrue(w != app);
        }
    }
}
