/*
 * Drives the Model menu on the shipped web-shop model and checks the grid cell by cell through
 * Gui.cells. It covers New, Save, Save As and Open, saving images, and Expand and Crop, whose grid
 * size also shows in the shared SuperSquare. Saved models are read back with XmlPersister to check
 * what reached the file.
 */
package dk.telneto.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.WindowTest;
import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Location;
import dk.telneto.model.graphic.adv.ConnectionGraphicWrapper;
import dk.telneto.model.graphic.base.SuperSquare;
import dk.telneto.model.persist.XmlPersister;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class ModelMenuTest extends WindowTest {
    /**
     * The shipped grid is 4 columns by 2 rows, read row by row: Box#1, Connection#1 and Box#2 on
     * top, and Box#3 and Box#4 at the two ends below.
     */
    private static final String SHIPPED = "Box#1,Connection#1,Box#2,-,Box#3,-,-,Box#4";

    /**
     * n empty cells in the form cells() writes them, e.g. empty(3) is "-,-,-".
     */
    private static String empty(int n) {
        return String.join(",",java.util.Collections.nCopies(n,"-"));
    }

    private ConnectionGraphicWrapper connection() {
        // Looked up afresh on each call, as the first connection under the grid.
        return Gui.all(Gui.grid(app),ConnectionGraphicWrapper.class).get(0);
    }

    @Test
    public void newGivesAnEmptyFiveByFiveModel() throws Exception {
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        // A new model is 5 by 5, so 25 empty cells.
        assertEquals(empty(25),Gui.cells(app));
        // With the shipped model stored under a path in dir, the new model's title holds the full
        // path of newmodel.mod_xml there.
        assertEquals("New model - " + new File(dir,"newmodel.mod_xml"),app.getTitle());
        // Name and version together read "New model 1".
        assertEquals("New model 1",Gui.grid(app).getRealObject().getName() + " " + Gui.grid(app).getRealObject().getVersion());
        // a model stored under a plain file name gives the new one a plain file name
        data.getModel().setStore("webshop.mod_xml");
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        assertEquals("New model - newmodel.mod_xml",app.getTitle());
    }

    @Test
    public void saveAsThenOpenGivesTheModelBack() throws Exception {
        File saved = new File(dir,"copy.mod_xml");
        Gui.click(Gui.item(app,"Model","Save As"));
        Gui.choose(saved);
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        Gui.click(Gui.item(app,"Model","Open"));
        Gui.choose(saved);
        // Opening the saved copy brings back the shipped cells and puts the copy's full path in
        // the title.
        assertEquals(SHIPPED,Gui.cells(app));
        assertEquals("Web shop - " + saved,app.getTitle());
    }

    @Test
    public void openOfAFileInTheWrongFormatKeepsTheModel() throws Exception {
        File setup = new File(dir,"setup.vsma_xml");
        Gui.click(Gui.item(app,"Model","Open"));
        Gui.choose(setup);
        // Opening the setup file as a model shows this message and keeps the current model.
        assertEquals("Model in " + setup + " is not in correct format",Gui.message());
        assertEquals(SHIPPED,Gui.cells(app));
    }

    @Test
    public void saveWritesTheLocationsAsShown() throws Exception {
        Gui.clickAndWait(Gui.item(app,"Model","Expand model"));
        Gui.clickAndWait(Gui.item(app,"Model","Save"));
        ExtModel m = (ExtModel)new XmlPersister().load(new File(dir,"webshop.mod_xml").getPath(),ExtModel.class);
        // Expanding 4×2 by one cell on every side gives 6×4, and Save writes that size; the first
        // stored location equals Location(1,1,...), the shipped top-left cell shifted by the
        // expansion.
        assertEquals(6,m.getDimX());
        assertEquals(4,m.getDimY());
        assertEquals(new Location(1,1,"",""),m.getLocations().get(0));
    }

    @Test
    public void savedImagesShowTheModelGraphic() throws Exception {
        for (String fmt : new String[] { "GIF","JPEG","PNG" }) {
            File f = new File(dir,"model." + fmt.toLowerCase());
            Gui.click(Gui.item(app,"Model","Save " + fmt));
            Gui.choose(f);
            BufferedImage bi = ImageIO.read(f);
            // The format name is the assertion message; each image must match the grid's size in
            // pixels.
            assertEquals(fmt,Gui.grid(app).getWidth(),bi.getWidth());
            assertEquals(fmt,Gui.grid(app).getHeight(),bi.getHeight());
        }
    }

    @Test
    public void expandAddsARowAndColumnOnEverySideAndCropTakesThemAway() throws Exception {
        Gui.clickAndWait(Gui.item(app,"Model","Expand model"));
        // 6×4 = 24 cells: an empty row above and below, and an empty cell at each end of the two
        // shipped rows.
        assertEquals(empty(7) + ",Box#1,Connection#1,Box#2,-,-,-,Box#3,-,-,Box#4,-," + empty(6),Gui.cells(app));
        // SuperSquare is shared, so the grid size shows there too: 6 columns after Expand, 2 rows
        // after Crop.
        assertEquals(6,SuperSquare.getInstance().getDimX());
        Gui.clickAndWait(Gui.item(app,"Model","Crop model"));
        assertEquals(SHIPPED,Gui.cells(app));
        assertEquals(2,SuperSquare.getInstance().getDimY());
    }

    @Test
    public void cropShrinksToThePlacedItems() throws Exception {
        // Cuts the first box, then the cell at index 4, which still holds Box#3 because the first
        // cut leaves its cell empty in place.
        Gui.popupClick(Gui.grid(app).getComponent(0),"Cut");
        Gui.popupClick(Gui.grid(app).getComponent(4),"Cut");
        Gui.clickAndWait(Gui.item(app,"Model","Crop model"));
        // What is left spans three columns over both rows, 3×2, with the connection first; the
        // remaining boxes are reported as Box#1 and Box#2.
        assertEquals("Connection#1,Box#1,-,-,-,Box#2",Gui.cells(app));
        // a model with nothing placed keeps its grid
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        Gui.clickAndWait(Gui.item(app,"Model","Crop model"));
        assertEquals(empty(25),Gui.cells(app));
    }

    @Test
    public void aMovedConnectionKeepsItsOffsetThroughExpandAndSave() throws Exception {
        Gui.popupClick(connection(),"Move","Left");
        // Move Left shifts the connection a quarter cell horizontally, to -0.25.
        assertEquals(-0.25,connection().getHor(),0.0);
        Gui.clickAndWait(Gui.item(app,"Model","Expand model"));
        // Expand shifts the connection's cell, but its offset inside the cell stays.
        assertEquals(-0.25,connection().getHor(),0.0);
        assertEquals(0.0,connection().getVer(),0.0);
        Gui.popupClick(connection(),"Move","Up");
        Gui.clickAndWait(Gui.item(app,"Model","Save"));
        Gui.click(Gui.item(app,"Model","Open"));
        // Save wrote webshop.mod_xml, the model's store, and opening it reads the offsets back
        // from that file.
        Gui.choose(new File(dir,"webshop.mod_xml"));
        assertEquals(0.0,connection().getHor(),0.0);
        assertEquals(-0.25,connection().getVer(),0.0);
        assertTrue(connection().isRotating());
    }
}
