/*
 * Checks the View menu filters, each of which opens a separate read-only window showing a filtered
 * copy of the model while the main window keeps the original. view picks a menu item and
 * filterWindow waits for a showing Application window other than the main one. box and component
 * find wrappers on a grid by id or by name, and centre paints a component off-screen to read the
 * colour at its middle. The starting grid reads Box#1,Connection#1,Box#2,-,Box#3,-,-,Box#4, and
 * most tests compare a view's cells with it.
 */
package dk.telneto.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.WindowTest;
import dk.telneto.model.core.Box;
import dk.telneto.model.graphic.adv.BoxGraphicWrapper;
import dk.telneto.model.graphic.adv.ComponentGraphicWrapper;
import dk.telneto.model.graphic.adv.MultiFilterPanel;
import dk.telneto.model.graphic.adv.ObjectEditPanel;
import dk.telneto.model.graphic.base.SuperSquare;
import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Test;

public class ViewFilterTest extends WindowTest {
    private Application view(String filter) throws Exception {
        Gui.clickAndWait(Gui.item(app,"View",filter));
        return filterWindow();
    }

    /**
     * The filter window opened last.
     */
    private Application filterWindow() throws Exception {
        // Polls up to 100 times at 50 ms, about five seconds, because the window may appear only
        // after the menu click returns; the last non-main Application in the list is taken.
        for (int n = 0; n < 100; n++) {
            Application last = null;
            for (Window w : Gui.showingWindows()) {
                if (w instanceof Application && w != app) {
                    last = (Application)w;
                }
            }
            if (last != null) {
                Gui.idle();
                return last;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No filter window");
    }

    private static BoxGraphicWrapper box(Application view,String id) {
        for (BoxGraphicWrapper b : Gui.all(Gui.grid(view),BoxGraphicWrapper.class)) {
            if (b.getRealObject().getId().equals(id)) {
                return b;
            }
        }
        throw new AssertionError("No box " + id);
    }

    private static ComponentGraphicWrapper component(Application view,String name) {
        for (ComponentGraphicWrapper c : Gui.all(Gui.grid(view),ComponentGraphicWrapper.class)) {
            if (c.getRealObject().getName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError("No component " + name);
    }

    private static int centre(Component c) {
        // Paints into an RGB image without alpha and masks to 24 bits, so the result compares with
        // GraphicConfig colours masked the same way.
        BufferedImage bi = new BufferedImage(c.getWidth(),c.getHeight(),BufferedImage.TYPE_INT_RGB);
        c.paint(bi.getGraphics());
        return bi.getRGB(c.getWidth() / 2,c.getHeight() / 2) & 0xffffff;
    }

    @Test
    public void hideHardwareDetailsKeepsTheBoxesWithoutFigures() throws Exception {
        Application view = view("Hide hardware details");
        assertEquals("Box#1,Connection#1,Box#2,-,Box#3,-,-,Box#4",Gui.cells(view));
        for (BoxGraphicWrapper b : Gui.all(Gui.grid(view),BoxGraphicWrapper.class)) {
            Box box = b.getRealObject();
            // A sum of exactly zero for cpu, memory and disk shows all three figures are cleared
            // in the view.
            assertEquals(0.0,box.getCpu() + box.getMem() + box.getDisk(),0.0);
        }
        // Box#1 in the main window still has 8 cpus, so the filter worked on a copy.
        assertEquals(8,box(app,"Box#1").getRealObject().getCpu());
        assertTrue(view.getTitle().endsWith("(readonly view)"));
    }

    @Test
    public void removeDuplicatesDropsTheLaterBoxOfTheSameName() throws Exception {
        // Box#4 has the same name as an earlier box, so its cell is empty in the view.
        assertEquals("Box#1,Connection#1,Box#2,-,Box#3,-,-,-",Gui.cells(view("Remove duplicates")));
    }

    @Test
    public void hideConnectionsShowsNoConnection() throws Exception {
        Application view = view("Hide connections");
        assertEquals("Box#1,-,Box#2,-,Box#3,-,-,Box#4",Gui.cells(view));
        // the view is read-only
        final JPopupMenu menu = Gui.popup(box(view,"Box#1"));
        for (Component c : menu.getComponents()) {
            String text = ((JMenuItem)c).getText();
            // In a read-only view's popup only Copy is enabled; the item text serves as the
            // failure message.
            assertEquals(text,text.equals("Copy"),c.isEnabled());
        }
        // Hides the popup on the event thread so it does not stay open.
        Gui.edt(new Runnable() {
            public void run() {
                menu.setVisible(false);
            }
        });
        assertFalse(Gui.item(view,"Model","Save").isEnabled());
    }

    @Test
    public void ignoreVMsShowsOneBoxPerVMOnNewRowsInsteadOfTheHost() throws Exception {
        Application view = view("Ignore VMs");
        String cells = Gui.cells(view);
        // Box#2 is the host that gets split: its cell is empty and its VMs follow on new rows,
        // with 48 cells in all.
        assertTrue(cells,cells.startsWith("Box#1,Connection#1,-,-,Box#3,-,-,Box#4,VM #1,VM #2,-,-,"));
        assertEquals(4 * 12,Gui.grid(view).getComponentCount());
        Box vm = box(view,"VM #1").getRealObject();
        assertEquals(4,vm.getCpu());
        assertEquals("Tomcat",vm.getComponents().get(0).getName());
        // closing the view gives the main window its grid size back
        view.dispatchEvent(new WindowEvent(view,WindowEvent.WINDOW_CLOSING));
        Gui.idle();
        // The view changed the shared SuperSquare dimensions; closing it restores the main grid's
        // 4 by 2 cells and the locations of its five items.
        assertEquals(4,SuperSquare.getInstance().getDimX());
        assertEquals(2,SuperSquare.getInstance().getDimY());
        assertEquals(5,Gui.grid(app).getLocations().size());
        assertTrue(app.isShowing());
    }

    @Test
    public void grayPassiveComponentsDrawsOnlyThePassiveOneGray() throws Exception {
        Application view = view("Gray passive components");
        // Varnish is the passive component and is drawn gray only in the view; PHP in the view and
        // Varnish in the main window keep pastel yellow.
        assertEquals(GraphicConfig.WHITE_LIGHT_GRAY.getRGB() & 0xffffff,centre(component(view,"Varnish")));
        assertEquals(GraphicConfig.PASTEL_YELLOW.getRGB() & 0xffffff,centre(component(view,"PHP")));
        assertEquals(GraphicConfig.PASTEL_YELLOW.getRGB() & 0xffffff,centre(component(app,"Varnish")));
    }

    @Test
    public void flattenPutsNestedComponentsSideBySideInTheirBox() throws Exception {
        BoxGraphicWrapper web = box(view("Flatten software components"),"Box#1");
        // In the view, Box#1 holds three components with no children, while in the main window it
        // holds two.
        assertEquals(3,web.getComponentCount());
        for (Component c : web.getComponents()) {
            assertEquals(0,((ComponentGraphicWrapper)c).getComponentCount());
        }
        assertEquals(2,box(app,"Box#1").getComponentCount());
    }

    @Test
    public void packPlacesTheItemsInANearSquareGrid() throws Exception {
        // Pack fits the five items into six cells, and an empty model packs into no cells at all.
        assertEquals("Box#1,Connection#1,Box#2,Box#3,Box#4,-",Gui.cells(view("Pack")));
        Gui.clickAndWait(Gui.item(app,"Model","New"));
        assertEquals("",Gui.cells(view("Pack")));
    }

    @Test
    public void filteredViewsKeepThePictures() throws Exception {
        // Adds a picture at cell 5 and cuts Box#4 from cell 7, so the filters run on a model that
        // has a picture and no Box#4.
        Gui.popupClickCell(app,5,"New","Picture");
        Gui.press(ObjectEditPanel.class,"OK");
        Gui.popupClick(Gui.grid(app).getComponent(7),"Cut");
        assertEquals("Box#1,-,Box#2,-,Box#3,Picture#1,-,-",Gui.cells(view("Hide connections")));
        assertEquals("Box#1,Connection#1,Box#2,Box#3,Picture#1,-",Gui.cells(view("Pack")));
    }

    @Test
    public void multiChainsTheTickedFilters() throws Exception {
        Gui.clickAndWait(Gui.item(app,"View","Multi"));
        MultiFilterPanel panel = Gui.showing(MultiFilterPanel.class);
        // The panel holds label/check-box pairs in one container: labels at even indexes, each
        // followed by its check box.
        Component[] rows = ((java.awt.Container)panel.getContentPane().getComponent(0)).getComponents();
        for (int i = 0; i < rows.length; i += 2) {
            String name = ((JLabel)rows[i]).getText();
            ((JCheckBox)rows[i + 1]).setSelected(name.equals("Hide connections") || name.equals("Remove duplicates"));
        }
        Gui.press(MultiFilterPanel.class,"Show");
        assertEquals("Box#1,-,Box#2,-,Box#3,-,-,-",Gui.cells(filterWindow()));
        // with none ticked the model is shown read-only and the main window stays editable
        for (int i = 1; i < rows.length; i += 2) {
            ((JCheckBox)rows[i]).setSelected(false);
        }
        Gui.press(MultiFilterPanel.class,"Show");
        assertEquals("Box#1,Connection#1,Box#2,-,Box#3,-,-,Box#4",Gui.cells(filterWindow()));
        assertFalse(data.isReadonly());
    }
}
