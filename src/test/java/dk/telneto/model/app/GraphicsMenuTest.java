/*
 * Drives the Graphics menu: each config item opens a GraphicEditPanel, whose thickness combo and
 * round-corner box the helper sets before pressing OK or Cancel, and the test then reads the
 * config held by Data. New vendor configs are first named through an input dialog, then saved with
 * Save and read back from graphic.cfg_xml. A filter view's own menu is checked to leave the main
 * window's config alone.
 */
package dk.telneto.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.WindowTest;
import dk.telneto.model.graphic.adv.GraphicEditPanel;
import dk.telneto.model.graphic.config.AllGraphicConfig;
import dk.telneto.model.persist.XmlPersister;

import java.awt.Window;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.junit.Test;

public class GraphicsMenuTest extends WindowTest {
    /**
     * Sets thickness and round corners in the showing edit dialog and presses the button.
     */
    private void edit(final int thickness,final boolean round,String button) throws Exception {
        final GraphicEditPanel panel = Gui.showing(GraphicEditPanel.class);
        Gui.edt(new Runnable() {
            public void run() {
                // The first combo box and first check box in depth-first order are taken as
                // thickness and round; thickness is boxed to an Integer, so it is selected only if
                // the combo holds an equal Integer.
                Gui.all(panel.getContentPane(),JComboBox.class).get(0).setSelectedItem(thickness);
                Gui.all(panel.getContentPane(),JCheckBox.class).get(0).setSelected(round);
            }
        });
        // press clicks and idles, so the config is updated before the assertions run.
        Gui.press(GraphicEditPanel.class,button);
    }

    @Test
    public void okAppliesTheEditAndCancelLeavesIt() throws Exception {
        Gui.click(Gui.item(app,"Graphics","Model config"));
        edit(4,true,"OK");
        assertEquals(4,data.getConfig().getModelConfig().getThickness());
        assertTrue(data.getConfig().getModelConfig().isRound());
        Gui.click(Gui.item(app,"Graphics","Dell box config"));
        edit(6,false,"Cancel");
        // Cancel leaves the shipped Dell values: thickness 2 and round corners.
        assertEquals(2,data.getConfig().getBoxConfig("Dell").getThickness());
        assertTrue(data.getConfig().getBoxConfig("Dell").isRound());
        Gui.click(Gui.item(app,"Graphics","Default config"));
        edit(3,false,"OK");
        assertEquals(3,data.getConfig().getStandardConfig().getThickness());
        // HP also reads 3, so the assertion needs HP to have no box config of its own and to fall
        // back to the default.
        assertEquals(3,data.getConfig().getBoxConfig("HP").getThickness());
    }

    private void newConfig(JFrame frame,String item,String vendor,int thickness) throws Exception {
        Gui.click(Gui.item(frame,"Graphics",item));
        final JOptionPane ask = Gui.showing(JOptionPane.class);
        final String v = vendor;
        Gui.edt(new Runnable() {
            public void run() {
                // The input value is set before the value, because setting the value closes the
                // dialog, after which the input is read.
                ask.setInputValue(v);
                ask.setValue(JOptionPane.OK_OPTION);
            }
        });
        edit(thickness,false,"OK");
    }

    @Test
    public void newVendorConfigsStartFromTheDefaultAndAreSaved() throws Exception {
        newConfig(app,"New box config","Cisco",5);
        newConfig(app,"New component config","Oracle",6);
        assertEquals(5,data.getConfig().getBoxConfig("Cisco").getThickness());
        // The default stays at 2, so editing Cisco to 5 changed a separate config, not the default
        // itself.
        assertEquals(2,data.getConfig().getStandardConfig().getThickness());
        // Oracle's fill color matches the default's, as a new config starts from the default.
        assertEquals(data.getConfig().getStandardConfig().getFillColor(),data.getConfig().getComponentConfig("Oracle").getFillColor());

        Gui.clickAndWait(Gui.item(app,"Graphics","Save"));
        // Save writes graphic.cfg_xml in the temporary folder; it is read back with XmlPersister
        // to see what reached the file.
        AllGraphicConfig saved = (AllGraphicConfig)new XmlPersister().load(new File(dir,"graphic.cfg_xml").getPath(),AllGraphicConfig.class);
        assertTrue(saved.getBoxes().contains("Cisco"));
        assertEquals(6,saved.getComponentConfig("Oracle").getThickness());
        // A vendor with no config of its own reads the default thickness, 2.
        assertEquals(2,saved.getComponentConfig("Unknown vendor").getThickness());
    }

    @Test
    public void newConfigInAFilterViewLeavesTheMainConfig() throws Exception {
        // View > Pack opens a second Application window; the loop takes a showing Application
        // other than the main one.
        Gui.clickAndWait(Gui.item(app,"View","Pack"));
        Application view = null;
        for (Window w : Gui.showingWindows()) {
            if (w instanceof Application && w != app) {
                view = (Application)w;
            }
        }
        newConfig(view,"New box config","Cisco",5);
        // The Cisco config made through the view's own menu does not reach the main Data.
        assertFalse(data.getConfig().getBoxes().contains("Cisco"));
    }
}
