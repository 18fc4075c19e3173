/*
 * Drives the grid canvas with real mouse drags and popup menus. It covers dragging palette items
 * onto cells and into boxes, moving model items, creating and editing items through the attribute
 * dialog, copy, cut and paste, rotation, and hiding, showing and moving palettes. Drags use
 * java.awt.Robot on screen coordinates, so each target is first scrolled into view and the event
 * queue is drained before results are read. Cells are counted in row order; cell 4 holds Storage
 * and cell 7 holds a box that already has one component.
 */
package dk.telneto.model.graphic.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.WindowTest;
import dk.telneto.model.core.Box;
import dk.telneto.model.core.Model;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.Test;

public class CanvasTest extends WindowTest {
    /**
     * Scrolls the component into view on the event thread before reading its screen position,
     * since an off-screen target would give a point the Robot cannot hit.
     */
    private static Point onScreen(final Component c,int dy) throws Exception {
        Gui.edt(new Runnable() {
            public void run() {
                ((JComponent)c).scrollRectToVisible(new Rectangle(c.getSize()));
            }
        });
        Gui.idle();
        Point p = c.getLocationOnScreen();
        return new Point(p.x + c.getWidth() / 2,p.y + (dy > 0 ? dy : c.getHeight() / 2));
    }

    /**
     * Drags with the mouse from the middle of one component to the other, at dy from its top when
     * dy is positive, else to its middle.
     */
    private static void drag(Component from,Component to,int dy) throws Exception {
        Point a = onScreen(from,0);
        Point b = onScreen(to,dy);
        Robot r = new Robot();
        r.setAutoDelay(20);
        r.mouseMove(a.x,a.y);
        r.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Moves in 20 steps so Swing sees a drag between press and release; step i lands at a + (b
        // − a)·i/20, so step 20 reaches b exactly.
        for (int i = 1; i <= 20; i++) {
            r.mouseMove(a.x + (b.x - a.x) * i / 20,a.y + (b.y - a.y) * i / 20);
        }
        r.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Waits for the Robot's events, pauses, and then drains the queue so the drop has been
        // handled.
        r.waitForIdle();
        Thread.sleep(200);
        Gui.idle();
    }

    /**
     * Child i of the first palette panel of the given class, that is, its i-th item.
     */
    private Component paletteItem(Class<? extends Component> palette,int i) {
        return ((Container)Gui.all(app.getContentPane(),palette).get(0)).getComponent(i);
    }

    private Component cell(int i) {
        return Gui.grid(app).getComponent(i);
    }

    private Model model() {
        return Gui.grid(app).getRealObject();
    }

    private Box box(int cell) {
        return ((BoxGraphicWrapper)cell(cell)).getRealObject();
    }

    /**
     * Types the value into the field labelled with the name in the attribute dialog and presses OK.
     */
    private void edit(final String label,final String value) throws Exception {
        final ObjectEditPanel edit = Gui.showing(ObjectEditPanel.class);
        Gui.edt(new Runnable() {
            public void run() {
                // The dialog holds label/field pairs in one container, and the field after each
                // matching label gets the value.
                Component[] row = ((Container)edit.getContentPane().getComponent(0)).getComponents();
                for (int i = 0; i < row.length; i += 2) {
                    if (((JLabel)row[i]).getText().equals(label)) {
                        ((JTextField)row[i + 1]).setText(value);
                    }
                }
            }
        });
        Gui.press(ObjectEditPanel.class,"OK");
    }

    @Test
    public void itemsDraggedFromPalettesLandWhereTheyAreDropped() throws Exception {
        // Dropping the first hardware item, a Server, on empty cell 3 adds it to the model as
        // Box#5.
        drag(paletteItem(BoxPaletteGraphicWrapper.class,0),cell(3),0);
        assertEquals("Box#1,Connection#1,Box#2,Box#3,Box#4,-,-,Box#5",Gui.cells(app));
        assertEquals("Server",box(3).getName());
        assertEquals(5,model().getBoxes().size());

        drag(paletteItem(ConnectionPaletteGraphicWrapper.class,1),cell(5),0);
        assertEquals("SQL & JDBC",((ConnectionGraphicWrapper)cell(5)).getRealObject().getStack());

        // dy 5 drops near the top of box 7, so the item lands in that box after its existing
        // component; the next drag onto that component nests PostgreSQL inside it.
        drag(paletteItem(ComponentPaletteGraphicWrapper.class,0),cell(7),5);
        assertEquals("Tomcat",box(7).getComponents().get(1).getName());
        drag(paletteItem(ComponentPaletteGraphicWrapper.class,1),((Container)cell(7)).getComponent(0),0);
        assertEquals("PostgreSQL",box(7).getComponents().get(0).getComponents().get(0).getName());
        // The palette still has its three items, so dragging copies items out of it.
        assertEquals(3,((Container)Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).get(0)).getComponentCount());
    }

    @Test
    public void draggedModelItemMovesToItsNewCell() throws Exception {
        // Storage moves from cell 4 to empty cell 5; cell 4 becomes empty and the box count stays
        // at 4.
        drag(cell(4),cell(5),0);
        assertTrue(cell(4) instanceof EmptyGraphicWrapper);
        assertEquals("Storage",box(5).getName());
        assertEquals(4,model().getBoxes().size());
    }

    @Test
    public void draggingFromAPaletteLeavesTheLastPressedModelItem() throws Exception {
        // Dragging a cell onto itself only presses it; the palette drop that follows must add a
        // new box and leave the pressed one in place.
        drag(cell(4),cell(4),0);
        drag(paletteItem(BoxPaletteGraphicWrapper.class,0),cell(5),0);
        assertEquals("Box#1,Connection#1,Box#2,-,Box#3,Box#4,-,Box#5",Gui.cells(app));
        assertEquals("Storage",box(4).getName());
        assertEquals(5,model().getBoxes().size());
    }

    @Test
    public void newItemsAreFilledInThroughTheAttributeDialog() throws Exception {
        // New on empty cell 5 opens the attribute dialog, and OK with a name creates the box.
        Gui.popupClickCell(app,5,"New","Box");
        edit("Name","Router");
        assertEquals("Router",box(5).getName());
        assertEquals(5,model().getBoxes().size());
        // New Component on a box adds a second component to box 7.
        Gui.popupClick(cell(7),"New","Component");
        edit("Name","Redis");
        assertEquals("Redis",box(7).getComponents().get(1).getName());
        assertEquals(2,((Container)cell(7)).getComponentCount());
    }

    @Test
    public void copyPasteCutAndEditWorkOnTheModel() throws Exception {
        // Paste after Copy adds a second Storage; after Cut the item leaves cell 4 and is pasted
        // into cell 6, so the model ends with five boxes.
        Gui.popupClick(cell(4),"Copy");
        Gui.popupClickCell(app,5,"Paste");
        assertEquals("Storage",box(5).getName());
        Gui.popupClick(cell(4),"Cut");
        assertTrue(cell(4) instanceof EmptyGraphicWrapper);
        Gui.popupClickCell(app,6,"Paste");
        assertEquals("Storage",box(6).getName());
        assertEquals(5,model().getBoxes().size());

        Gui.popupClick(cell(1),"Edit");
        edit("Stack","HTTPS");
        assertEquals("HTTPS",model().getConnections().get(0).getStack());
    }

    @Test
    public void rotatedConnectionKeepsItsAngle() throws Exception {
        // Rotation is stored in radians, π/2 for 90 degrees, and survives Expand model, where the
        // connection is then drawn taller than wide.
        Gui.popupClick(cell(1),"Rotate","90 degree clockwise");
        assertEquals(Math.PI / 2,((ConnectionGraphicWrapper)cell(1)).getAngle(),1e-9);
        Gui.clickAndWait(Gui.item(app,"Model","Expand model"));
        ConnectionGraphicWrapper c = Gui.all(Gui.grid(app),ConnectionGraphicWrapper.class).get(0);
        assertEquals(Math.PI / 2,c.getAngle(),1e-9);
        assertTrue(c.getHeight() > c.getWidth());
    }

    /**
     * Item counts of the palettes of one class in on-screen order; they tell the three-item
     * palettes shown at start from those made from the model.
     */
    private <T extends Container> List<Integer> sizes(Class<T> cls) {
        List<Integer> res = new ArrayList<Integer>();
        for (T p : Gui.all(app.getContentPane(),cls)) {
            res.add(p.getComponentCount());
        }
        return res;
    }

    private void addPaletteOfTheModel(String menu,String kind,String ext) throws Exception {
        File f = saveModelAsPalette(menu,kind,ext);
        Gui.click(Gui.item(app,menu,"Load new " + kind + " palette"));
        Gui.choose(f);
    }

    @Test
    public void palettesHideShowAndMove() throws Exception {
        BoxPaletteGraphicWrapper hw = Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).get(0);
        Gui.popupClick(hw,"Hide");
        assertFalse(hw.isShow());
        Gui.popupClick(hw,"Show");
        assertTrue(hw.isShow());

        // Adds palettes made from the model, with four boxes and one connection, after the
        // palettes shown at start, which hold three items each.
        addPaletteOfTheModel("Boxes","box","boxpal_xml");
        addPaletteOfTheModel("Connections","connection","connpal_xml");
        assertEquals(Arrays.asList(3,4),sizes(BoxPaletteGraphicWrapper.class));
        // Move down swaps the first box palette below the second, and Move right swaps the
        // connection palettes; the order still holds after Model New.
        Gui.popupClick(Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).get(0),"Move down");
        assertEquals(Arrays.asList(4,3),sizes(BoxPaletteGraphicWrapper.class));
        Gui.popupClick(Gui.all(app.getContentPane(),ConnectionPaletteGraphicWrapper.class).get(0),"Move right");
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        assertEquals(Arrays.asList(4,3),sizes(BoxPaletteGraphicWrapper.class));
        assertEquals(Arrays.asList(1,3),sizes(ConnectionPaletteGraphicWrapper.class));
        // Moving back up and left restores the first order after another New.
        Gui.popupClick(Gui.all(app.getContentPane(),BoxPaletteGraphicWrapper.class).get(1),"Move up");
        Gui.popupClick(Gui.all(app.getContentPane(),ConnectionPaletteGraphicWrapper.class).get(1),"Move left");
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        assertEquals(Arrays.asList(3,4),sizes(BoxPaletteGraphicWrapper.class));
        assertEquals(Arrays.asList(3,1),sizes(ConnectionPaletteGraphicWrapper.class));
    }
}
