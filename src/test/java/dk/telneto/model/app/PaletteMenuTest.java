package dk.telneto.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.WindowTest;
import dk.telneto.model.core.Box;
import dk.telneto.model.core.BoxPalette;
import dk.telneto.model.core.ComponentPalette;
import dk.telneto.model.core.ConnectionPalette;
import dk.telneto.model.graphic.adv.BoxGraphicWrapper;
import dk.telneto.model.graphic.adv.BoxPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.ComponentGraphicWrapper;
import dk.telneto.model.graphic.adv.ComponentPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.ConnectionPaletteGraphicWrapper;
import dk.telneto.model.persist.XmlPersister;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class PaletteMenuTest extends WindowTest {
    @Override
    protected void prepare() throws Exception {
        File pal = new File(dir,"hardware.boxpal_xml");
        // Reads the file as UTF-8 and replaces only the exact name/version attribute pair; if that
        // text is absent, the file is written back as it was and the version assertions later
        // fail.
        Files.write(pal.toPath(),new String(Files.readAllBytes(pal.toPath()),"UTF-8").replace("name=\"Hardware\" version=\"1.0\"","name=\"Hardware\" version=\"1.2.3.4\"").getBytes("UTF-8"));
    }

    @Test
    public void modelIsSavedAsPalettesOfItsDistinctItems() throws Exception {
        XmlPersister p = new XmlPersister();
        // Four boxes means the palette holds one entry per box of the model, and the palette takes
        // the model's name and version, Web shop 1.0.
        BoxPalette bp = (BoxPalette)p.load(saveModelAsPalette("Boxes","box","boxpal_xml").getPath(),BoxPalette.class);
        assertEquals("Web shop 1.0",bp.getName() + " " + bp.getVersion());
        assertEquals(4,bp.getBoxes().size());
        ComponentPalette cp = (ComponentPalette)p.load(saveModelAsPalette("Components","component","comppal_xml").getPath(),ComponentPalette.class);
        assertEquals(4,cp.getComponents().size());
        // Index 1 ties this check to the order in which components are collected from the model.
        assertEquals("Varnish",cp.getComponents().get(1).getName());
        ConnectionPalette np = (ConnectionPalette)p.load(saveModelAsPalette("Connections","connection","connpal_xml").getPath(),ConnectionPalette.class);
        assertEquals("HTTP",np.getConnections().get(0).getStack());
    }

    @Test
    public void loadedPaletteIsAddedAndShownAndRemovedPaletteGoes() throws Exception {
        File f = saveModelAsPalette("Boxes","box","boxpal_xml");
        // Loading goes through the file chooser: the menu click opens it and Gui.choose picks the
        // palette written just before.
        Gui.click(Gui.item(app,"Boxes","Load new box palette"));
        Gui.choose(f);
        assertEquals(2,Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).size());
        // The loaded palette comes after the Hardware palette that the setup already shows, hence
        // index 1.
        BoxPaletteGraphicWrapper added = Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).get(1);
        assertTrue(added.isShow());
        assertEquals(4,Gui.all(added,BoxGraphicWrapper.class).size());

        // Palettes are removed by name, so the box palette count drops from 2 back to 1; removing
        // the component and connection palettes then leaves no panel of either kind.
        Gui.clickAndWait(Gui.item(app,"Boxes","Remove box palette","Hardware"));
        assertEquals(1,Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).size());
        Gui.clickAndWait(Gui.item(app,"Components","Remove component palette","Software"));
        Gui.clickAndWait(Gui.item(app,"Connections","Remove connection palette","Protocols"));
        assertEquals(0,Gui.all(app.getContentPane(),ComponentPaletteGraphicWrapper.class).size());
        assertEquals(0,Gui.all(app.getContentPane(),ConnectionPaletteGraphicWrapper.class).size());
    }

    @Test
    public void editedPaletteBecomesAModelWithItsVersionBumped() throws Exception {
        // Editing a palette replaces the grid with a model built from its items, titled with the
        // palette name and a Hardware.mod_xml path in the test folder; its three boxes fill a
        // six-cell grid, leaving the last three cells empty.
        Gui.clickAndWait(Gui.item(app,"Boxes","Edit box palette","Hardware"));
        assertEquals("Box#0,Box#1,Box#2,-,-,-",Gui.cells(app));
        assertEquals("Hardware - " + new File(dir,"Hardware.mod_xml"),app.getTitle());
        assertEquals("1.2.3.5",Gui.grid(app).getRealObject().getVersion().toString());

        Gui.clickAndWait(Gui.item(app,"Components","Edit component palette","Software"));
        assertEquals("Container",Gui.cells(app).split(",")[0]);
        assertEquals(3,Gui.all(Gui.grid(app),ComponentGraphicWrapper.class).size());
        assertEquals("1.1",Gui.grid(app).getRealObject().getVersion().toString());
        // Saving the edited model as a component palette gives back the palette's three
        // components, so editing keeps the palette's contents.
        ComponentPalette cp = (ComponentPalette)new XmlPersister().load(saveModelAsPalette("Components","component","comppal_xml").getPath(),ComponentPalette.class);
        assertEquals(3,cp.getComponents().size());

        Gui.clickAndWait(Gui.item(app,"Connections","Edit connection palette","Protocols"));
        assertEquals("Connection#0,Connection#1,Connection#2,-,-,-",Gui.cells(app));

        // a palette of seven items gets a grid that holds them all
        for (int i = 0; i < 4; i++) {
            // Adds to the in-memory palette held by data, not to the file, so the next edit builds
            // its model from the changed palette.
            data.getBoxPalette().get(0).addBox(new Box());
        }
        Gui.clickAndWait(Gui.item(app,"Boxes","Edit box palette","Hardware"));
        // Seven boxes get nine cells, two of them empty, where three boxes got six cells.
        assertEquals("Box#0,Box#1,Box#2,Box#3,Box#4,Box#5,Box#6,-,-",Gui.cells(app));
    }

    @Test
    public void saveAllWritesEachPaletteToItsOwnFile() throws Exception {
        XmlPersister p = new XmlPersister();
        // Deleting the files first shows that the save-all items write them anew.
        for (String name : new String[] { "hardware.boxpal_xml","software.comppal_xml","protocols.connpal_xml" }) {
            new File(dir,name).delete();
        }
        Gui.clickAndWait(Gui.item(app,"Boxes","Save all box palette"));
        Gui.clickAndWait(Gui.item(app,"Components","Save all component palette"));
        Gui.clickAndWait(Gui.item(app,"Connections","Save all connection palette"));
        assertEquals("1.2.3.4",((BoxPalette)p.load(new File(dir,"hardware.boxpal_xml").getPath(),BoxPalette.class)).getVersion().toString());
        assertEquals(3,((ComponentPalette)p.load(new File(dir,"software.comppal_xml").getPath(),ComponentPalette.class)).getComponents().size());
        assertEquals(3,((ConnectionPalette)p.load(new File(dir,"protocols.connpal_xml").getPath(),ConnectionPalette.class)).getConnections().size());
    }
}
