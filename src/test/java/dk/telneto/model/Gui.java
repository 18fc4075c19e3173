/*
 * Drives the Swing program from a test thread the way a user would. Work on Swing objects is
 * handed to the event dispatch thread through invokeAndWait, either directly or via call, which
 * carries a result or exception back; idle then lets follow-up events settle. Buttons are clicked
 * with invokeLater so that a modal dialog they open does not block the test, which then polls with
 * showing until the dialog appears and answers it through choose, message or press. Menu bar and
 * popup items are found by their visible texts, and the model grid is read back as a
 * comma-separated list of cell ids.
 */
package dk.telneto.model;

import dk.telneto.model.app.Application;
import dk.telneto.model.app.Control;
import dk.telneto.model.app.Data;
import dk.telneto.model.graphic.adv.CommonGraphicWrapper;
import dk.telneto.model.graphic.adv.ModelGraphicWrapperAdv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Test helper: opens the program on a copy of the shipped setup, clicks menu items and answers
 * the dialogs they open, as a user would.
 */
public class Gui {
    /**
     * Copies setup/ into dir and returns the copied setup file.
     */
    public static File copySetup(File dir) throws IOException {
        // listFiles resolves "setup" against the working directory, so that directory must hold a
        // setup folder; entries are copied one level deep, replacing any file of the same name
        // already in dir.
        for (File f : new File("setup").listFiles()) {
            Files.copy(f.toPath(),new File(dir,f.getName()).toPath(),StandardCopyOption.REPLACE_EXISTING);
        }
        // The name is fixed and not checked for existence; it must be one of the copied files.
        return new File(dir,"setup.vsma_xml");
    }

    public static Application open(File setup) throws Exception {
        // Loads the Data with Control.load from the file's path, then opens a window on it.
        return open(Control.load(setup.getPath()));
    }

    public static Application open(final Data data) throws Exception {
        // The window is built and shown on the event thread; call hands it back to the test
        // thread.
        Application app = call(new Callable<Application>() {
            public Application call() {
                Application app = new Application(data);
                app.setVisible(true);
                return app;
            }
        });
        // idle lets the events posted while showing the window run before the test goes on.
        idle();
        return app;
    }

    public static <T> T call(final Callable<T> c) throws Exception {
        // The Callable runs on the event thread, so its result and any exception travel back
        // through these references; invokeAndWait returns only after it has run.
        final AtomicReference<T> res = new AtomicReference<T>();
        final AtomicReference<Exception> err = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    res.set(c.call());
                } catch (Exception e) {
                    err.set(e);
                }
            }
        });
        if (err.get() != null) {
            throw err.get();
        }
        return res.get();
    }

    public static void edt(final Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Each invokeAndWait returns once every event queued before it has run; the second pass also
     * covers events that the first batch queued.
     */
    public static void idle() throws Exception {
        edt(new Runnable() { public void run() { } });
        edt(new Runnable() { public void run() { } });
    }

    /**
     * The item at the menu path, e.g. item(app,"Model","Save As").
     */
    public static JMenuItem item(JFrame frame,String... path) {
        // A one-element path returns the top-level JMenu itself; for longer paths, every element
        // but the last must name a JMenu, or the cast fails.
        JMenuBar bar = frame.getJMenuBar();
        JMenuItem cur = null;
        // Stops at the first top-level menu with the text, whereas inside submenus the last match
        // wins, since that loop does not stop early.
        for (int i = 0; i < bar.getMenuCount() && cur == null; i++) {
            if (bar.getMenu(i).getText().equals(path[0])) {
                cur = bar.getMenu(i);
            }
        }
        for (int p = 1; p < path.length; p++) {
            JMenu menu = (JMenu)cur;
            cur = null;
            for (Component c : menu.getMenuComponents()) {
                if (c instanceof JMenuItem && ((JMenuItem)c).getText().equals(path[p])) {
                    cur = (JMenuItem)c;
                }
            }
        }
        if (cur == null) {
            // The message joins the path, e.g. "Model > Save As".
            throw new AssertionError("No menu item " + String.join(" > ",path));
        }
        return cur;
    }

    /**
     * Clicks later on the event thread, so a modal dialog it opens can be answered from the test.
     */
    public static void click(final AbstractButton b) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // doClick(0) presses and releases with no pause, firing the button's action
                // listeners on the event thread.
                b.doClick(0);
            }
        });
    }

    public static void clickAndWait(AbstractButton b) throws Exception {
        // For actions the test checks right after: the click runs, and idle waits for it and for
        // the events it queues.
        click(b);
        idle();
    }

    public static <T extends Component> List<T> all(Container root,Class<T> cls) {
        // Depth-first and pre-order over the root's descendants, root excluded, so tests can rely
        // on positions such as get(0) being the first match in component order.
        List<T> res = new ArrayList<T>();
        collect(root,cls,res);
        return res;
    }

    private static <T extends Component> void collect(Container c,Class<T> cls,List<T> res) {
        for (Component ch : c.getComponents()) {
            if (cls.isInstance(ch)) {
                res.add(cls.cast(ch));
            }
            if (ch instanceof Container) {
                collect((Container)ch,cls,res);
            }
        }
    }

    /**
     * Waits for a showing window that holds a component of the class and returns that component.
     */
    public static <T extends Component> T showing(Class<T> cls) throws Exception {
        // Polls up to 200 times at 50 ms intervals, about ten seconds, before failing.
        for (int n = 0; n < 200; n++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    // A window that is itself of the class, such as a dialog subclass, is returned
                    // before its children are searched.
                    if (cls.isInstance(w)) {
                        return cls.cast(w);
                    }
                    List<T> found = all(w,cls);
                    if (!found.isEmpty()) {
                        return found.get(0);
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No window with a " + cls.getSimpleName() + " showed");
    }

    public static List<Window> showingWindows() {
        List<Window> res = new ArrayList<Window>();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                res.add(w);
            }
        }
        return res;
    }

    /**
     * Selects the file in the showing file dialog and approves it; null cancels it.
     */
    public static void choose(final File file) throws Exception {
        // Waits for the chooser that the preceding click opened, then approves or cancels it on
        // the event thread, which closes it and lets the waiting show call return.
        final JFileChooser fc = showing(JFileChooser.class);
        edt(new Runnable() {
            public void run() {
                if (file == null) {
                    fc.cancelSelection();
                } else {
                    fc.setSelectedFile(file);
                    fc.approveSelection();
                }
            }
        });
        idle();
    }

    /**
     * Closes the showing message and returns its text.
     */
    public static String message() throws Exception {
        final JOptionPane pane = showing(JOptionPane.class);
        // The text is read before closing; String.valueOf gives "null" for a null message.
        String msg = String.valueOf(pane.getMessage());
        edt(new Runnable() {
            public void run() {
                // Setting the value closes a dialog built by JOptionPane, as if OK had been
                // pressed.
                pane.setValue(JOptionPane.OK_OPTION);
            }
        });
        idle();
        return msg;
    }

    /**
     * Presses the button with the text in the showing dialog of the class.
     */
    public static <T extends JDialog> T press(Class<T> cls,String text) throws Exception {
        T dialog = showing(cls);
        // Only the dialog's content pane is searched, and the first button whose text matches
        // exactly is pressed.
        for (AbstractButton b : all(dialog.getContentPane(),AbstractButton.class)) {
            if (text.equals(b.getText())) {
                clickAndWait(b);
                return dialog;
            }
        }
        throw new AssertionError("No button " + text);
    }

    /**
     * The model grid of the window.
     */
    public static ModelGraphicWrapperAdv grid(Application app) {
        // The first match in depth-first order; a window with no grid throws from get(0).
        return all(app.getContentPane(),ModelGraphicWrapperAdv.class).get(0);
    }

    /**
     * The grid's cells row by row: the id of the box, connection or picture shown, or "-".
     */
    public static String cells(Application app) {
        StringBuilder sb = new StringBuilder();
        // Every child of the grid is taken to be a CommonGraphicWrapper, and every non-null real
        // object a Persistable; the children's order gives the cells row by row.
        for (Component c : grid(app).getComponents()) {
            Object real = ((CommonGraphicWrapper)c).getRealObject();
            // A comma precedes every entry but the first, e.g. three cells give "Box#1,-,Box#2".
            sb.append(sb.length() > 0 ? "," : "").append(real == null ? "-" : ((Persistable)real).getId());
        }
        return sb.toString();
    }

    /**
     * Right-clicks the component and returns the popup menu it shows.
     */
    public static JPopupMenu popup(final Component target) throws Exception {
        // Aims at the centre: a 120 by 60 component is pressed at (60,30).
        return popup(target,new Point(target.getWidth() / 2,target.getHeight() / 2));
    }

    public static JPopupMenu popup(final Component target,final Point at) throws Exception {
        edt(new Runnable() {
            public void run() {
                // A synthetic right-button press with the popup-trigger flag set is dispatched
                // straight to the target, so no real mouse is used; the popup returned is whatever
                // showing window then holds a JPopupMenu.
                target.dispatchEvent(new MouseEvent(target,MouseEvent.MOUSE_PRESSED,System.currentTimeMillis(),InputEvent.BUTTON3_DOWN_MASK,at.x,at.y,1,true,MouseEvent.BUTTON3));
            }
        });
        return showing(JPopupMenu.class);
    }

    /**
     * Right-clicks the component and clicks the popup item at the path, e.g. "Move","Left".
     */
    public static void popupClick(Component target,String... path) throws Exception {
        popupClick(popup(target),path);
    }

    /**
     * Right-clicks the grid in the middle of the cell with the index and clicks the popup item.
     */
    public static void popupClickCell(Application app,int cell,String... path) throws Exception {
        // Bounds are in the grid's coordinates, so the press goes to the grid itself at the cell's
        // centre: bounds (60,0,60,60) give (90,30).
        Rectangle r = grid(app).getComponent(cell).getBounds();
        popupClick(popup(grid(app),new Point(r.x + r.width / 2,r.y + r.height / 2)),path);
    }

    private static void popupClick(final JPopupMenu menu,String... path) throws Exception {
        Component cur = null;
        Component[] items = menu.getComponents();
        // Each path element is matched among the current level's items, with the last match
        // winning; a JMenu match makes its submenu the next level.
        for (String p : path) {
            cur = null;
            for (Component c : items) {
                if (c instanceof JMenuItem && ((JMenuItem)c).getText().equals(p)) {
                    cur = c;
                }
            }
            if (cur == null) {
                throw new AssertionError("No popup item " + p);
            }
            if (cur instanceof JMenu) {
                items = ((JMenu)cur).getMenuComponents();
            }
        }
        edt(new Runnable() {
            public void run() {
                // The popup is hidden first, so it is no longer a showing window that a later
                // popup or showing call could pick up.
                menu.setVisible(false);
            }
        });
        // Only the final matched item is clicked; an element that is not found fails before any
        // click.
        clickAndWait((JMenuItem)cur);
    }

    public static void closeAll() throws Exception {
        edt(new Runnable() {
            public void run() {
                // Every window the runtime knows is disposed, shown or not, so no dialog outlives
                // the test.
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
            }
        });
    }
}
