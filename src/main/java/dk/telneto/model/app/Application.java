/*
 * Builds the main editing window of a modelling tool as a Swing frame. The model grid sits in the
 * centre, box palettes on the left, component palettes on the right and connection palettes along
 * the bottom, all drawn from one shared Data object. Menu actions change that Data (model,
 * palettes, graphic configs, look and feel) and then rebuild the view by clearing the content pane
 * and calling showData again, which is the common path after most changes. The grid size is kept
 * both in the model and in the SuperSquare singleton, and the two are updated together. View
 * filters open further read-only copies of this window on filtered copies of the Data.
 */
package dk.telneto.model.app;

import dk.telneto.model.ModelException;
import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.PaletteBase;
import dk.telneto.model.SeparatePersistable;
import dk.telneto.model.Util;
import dk.telneto.model.core.Box;
import dk.telneto.model.core.BoxPalette;
import dk.telneto.model.core.ComponentPalette;
import dk.telneto.model.core.Connection;
import dk.telneto.model.core.ConnectionPalette;
import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Location;
import dk.telneto.model.core.Model;
import dk.telneto.model.graphic.adv.BoxGraphicWrapper;
import dk.telneto.model.graphic.adv.BoxPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.ComponentPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.ConnectionGraphicWrapper;
import dk.telneto.model.graphic.adv.ConnectionPaletteGraphicWrapper;
import dk.telneto.model.graphic.adv.FillerGraphic;
import dk.telneto.model.graphic.adv.GraphicEditPanel;
import dk.telneto.model.graphic.adv.HelpPanel;
import dk.telneto.model.graphic.adv.ModelGraphicWrapperAdv;
import dk.telneto.model.graphic.adv.MultiFilterPanel;
import dk.telneto.model.graphic.adv.ScriptPanel;
import dk.telneto.model.graphic.base.BaseGraphic;
import dk.telneto.model.graphic.base.SuperSquare;
import dk.telneto.model.graphic.config.AllGraphicConfig;
import dk.telneto.model.graphic.config.GraphicConfig;
import dk.telneto.model.persist.XmlPersister;
import dk.telneto.model.version.OneNumberVersion;
import dk.telneto.model.version.StringVersion;
import dk.telneto.model.version.TwoNumberVersion;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * A frame bound to one Data object at a time; the main flag decides whether closing it ends the
 * application or only disposes this window.
 */
public class Application extends JFrame {
    private static final long serialVersionUID = 1L;

    /**
     * Shown in the About dialog.
     */
    private static final String VERSION = "1.1";

    /**
     * Current setup; opening a setup file replaces it wholesale, and the anonymous listeners read
     * it through this field when they fire, so they see the new value.
     */
    private Data data;
    /**
     * True for the primary window, false for the read-only views opened from the View menu; it
     * selects the title format and the close operation.
     */
    private boolean main;

    /**
     * Component rendered by printModel when an image is exported; showData points it at the model
     * graphic each time the view is rebuilt.
     */
    private JComponent printDefault;

    /**
     * Model graphic of the current view. saveModel and the expand and crop actions take their
     * locations from it, so showData must have run before any of those actions.
     */
    private ModelGraphicWrapperAdv loc;

    /**
     * Opens as the primary window.
     */
    public Application(Data data) {
        this(data,true);
    }

    /**
     * Menus are built before showData because both read from data. Any call that changes data
     * afterwards has to clear the content pane and call showData again to be seen.
     */
    public Application(Data data,boolean main) {
        super();
        this.data = data;
        this.main = main;
        // EXIT_ON_CLOSE ends the whole JVM, so only the primary window uses it; read-only views
        // only dispose themselves.
        if(main) {
            setDefaultCloseOperation(EXIT_ON_CLOSE);
        } else {
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        }
        // The handler is given the singleton's dimensions as they stand now, before showData
        // overwrites them with this window's model size. A view window therefore receives the grid
        // size of the window that opened it.
        addWindowListener(new SuperSquareHandler(SuperSquare.getInstance().getDimX(),SuperSquare.getInstance().getDimY()));
        // Registered once here; opening a setup file registers another handler for the new data.
        addComponentListener(new SizeHandler(data,this));
        addMenus();
        showData();
    }

    /**
     * Walks the component tree depth first and flags every BaseGraphic reached. Children of a
     * non-BaseGraphic component are not visited, so a BaseGraphic nested inside a plain Swing
     * container keeps its old flag.
     */
    private void recursiveSetReadonly(BaseGraphic bg,boolean ro) {
        bg.setReadonly(ro);
        Component[] children = bg.getComponents();
        for(Component c : children) {
            if(c instanceof BaseGraphic) {
                recursiveSetReadonly((BaseGraphic)c,ro);
            }
        }
    }

    /**
     * Grows the four filler borders around the model graphic so it stays centred when the frame
     * has spare room. The indices follow the order showData adds to the panel: 0 centre, 1 north,
     * 2 west, 3 east, 4 south.
     */
    private void adjustFiller(JPanel outer,JPanel western,JPanel eastern,JPanel southern) {
        // Spare width is the frame's preferred width minus both side palettes and the model
        // graphic. For example, a 1200 wide frame with palettes of 200 and 150 and a 600 wide
        // model leaves 250 spare.
        int widthOver = (int)(getPreferredSize().getWidth() - (western.getPreferredSize().getWidth() + loc.getPreferredSize().getWidth() + eastern.getPreferredSize().getWidth()));
        if(widthOver > 100) {
            // The first 100 of spare room is left unfilled and the rest is split evenly. With 250
            // spare, (250 - 100) / 2 = 75 goes to each of the west and east fillers.
            int widthFill = (widthOver - 100) / 2;
            outer.getComponent(2).setPreferredSize(new Dimension(widthFill,100));
            outer.getComponent(3).setPreferredSize(new Dimension(widthFill,100));
        } else {
            // With 100 or less to spare, both fillers collapse to nothing so the model is not
            // pushed off centre or clipped.
            outer.getComponent(2).setPreferredSize(new Dimension(0,0));
            outer.getComponent(3).setPreferredSize(new Dimension(0,0));
        }
        // Only the model and the bottom palette are subtracted here. For example, a 900 high
        // frame, a 500 high model and a 100 high palette leave 300, which gives (300 - 100) / 2 =
        // 100 to each of the north and south fillers.
        int heightOver = (int)(getPreferredSize().getHeight() - (loc.getPreferredSize().getHeight() + southern.getPreferredSize().getHeight()));
        if(heightOver > 100) {
            int heightFill = (heightOver - 100) / 2;
            outer.getComponent(1).setPreferredSize(new Dimension(100,heightFill));
            outer.getComponent(4).setPreferredSize(new Dimension(100,heightFill));
        } else {
            outer.getComponent(1).setPreferredSize(new Dimension(0,0));
            outer.getComponent(4).setPreferredSize(new Dimension(0,0));
        }
        // Marks the layout stale so the next validation picks up the new preferred sizes.
        outer.invalidate();
    }

    /**
     * Builds the whole content pane from data. Every caller except the constructor empties the
     * pane with removeAll first, because this method only adds components. The frame is packed at
     * the end, so calling it also resizes the window to the stored or screen size.
     */
    private void showData() {
        // Applied first, so the components created below are built under the selected look and
        // feel.
        updateLaf();
        // The primary window shows the file path of the model; views are labelled read-only
        // instead.
        if(main) {
            setTitle(data.getModel().getReal().getName() + " - " + data.getModel().getStore());
        } else {
            setTitle(data.getModel().getReal().getName() + " (readonly view)");
        }

        getContentPane().setLayout(new BorderLayout());

        final AllGraphicConfig config = data.getConfig();
        ExtModel model = data.getModel();
        // The shared grid size is set from this model before the model graphic is constructed, so
        // the two agree when the graphic is built.
        SuperSquare.getInstance().setDimX(model.getDimX());
        SuperSquare.getInstance().setDimY(model.getDimY());
        final ModelGraphicWrapperAdv modelGraphic = new ModelGraphicWrapperAdv(config,model);
        // In a read-only view every nested graphic is flagged, not just the top one.
        if(data.isReadonly()) {
            recursiveSetReadonly(modelGraphic,true);
        }
        loc = modelGraphic;

        // The model graphic sits in the centre with a filler on each side. The adding order fixes
        // the component indices that adjustFiller relies on.
        final JPanel middle = new JPanel();
        middle.setLayout(new BorderLayout());
        middle.add(modelGraphic,BorderLayout.CENTER);
        middle.add(new FillerGraphic(),BorderLayout.NORTH);
        middle.add(new FillerGraphic(),BorderLayout.WEST);
        middle.add(new FillerGraphic(),BorderLayout.EAST);
        middle.add(new FillerGraphic(),BorderLayout.SOUTH);
        // Image export renders this same graphic.
        printDefault = modelGraphic;

        JScrollPane modelScroll = new JScrollPane(middle,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        Dimension dim = modelGraphic.getPreferredSize();
        // The scroll pane asks for the graphic's size plus margins: six margins across and three
        // down. With a 600 by 400 graphic and a margin of 10 it asks for 660 by 430.
        modelScroll.setPreferredSize(new Dimension(dim.width + 6 * config.getModelConfig().getMargin(),dim.height + 3 * config.getModelConfig().getMargin()));
        getContentPane().add(modelScroll,BorderLayout.CENTER);

        // Each box palette gets its own wrapper, stacked vertically in list order.
        List<BoxPalette> boxPalette = data.getBoxPalette();
        final JPanel leftPalette = new JPanel();
        leftPalette.setLayout(new BoxLayout(leftPalette,BoxLayout.Y_AXIS));
        for(BoxPalette p : boxPalette) {
            BoxPaletteGraphicWrapper bpgw = new BoxPaletteGraphicWrapper(config,p,data);
            leftPalette.add(bpgw);
        }
        // The side palettes scroll only vertically, so their width is never cut short by a
        // horizontal scrollbar.
        getContentPane().add(new JScrollPane(leftPalette,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),BorderLayout.WEST);

        List<ComponentPalette> componentPalette = data.getComponentPalette();
        final JPanel rightPalette = new JPanel();
        rightPalette.setLayout(new BoxLayout(rightPalette,BoxLayout.Y_AXIS));
        for(ComponentPalette p : componentPalette) {
            ComponentPaletteGraphicWrapper cpgw = new ComponentPaletteGraphicWrapper(config,p,data);
            rightPalette.add(cpgw);
        }
        getContentPane().add(new JScrollPane(rightPalette,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER),BorderLayout.EAST);

        // Connection palettes are laid out in a row and scroll only horizontally along the bottom
        // edge.
        List<ConnectionPalette> connectionPalette = data.getConnectionPalette();
        final JPanel bottomPalette = new JPanel();
        bottomPalette.setLayout(new BoxLayout(bottomPalette,BoxLayout.X_AXIS));
        for(ConnectionPalette p : connectionPalette) {
            ConnectionPaletteGraphicWrapper cpgw = new ConnectionPaletteGraphicWrapper(config,p,data);
            bottomPalette.add(cpgw);
        }
        getContentPane().add(new JScrollPane(bottomPalette,JScrollPane.VERTICAL_SCROLLBAR_NEVER,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),BorderLayout.SOUTH);

        // A stored size with either side zero counts as unset, and the frame then asks for the
        // full screen size.
        if(data.getWidth() == 0 || data.getHeight() == 0) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screensize = toolkit.getScreenSize();
            setPreferredSize(screensize);
        } else {
            setPreferredSize(new Dimension(data.getWidth(),data.getHeight()));
        }

        // Only resizes are handled. Each resize recomputes the fillers from the three palette
        // panels captured in this run of showData.
        middle.addComponentListener(new ComponentListener() {
            @Override public void componentHidden(ComponentEvent ce) {
                // do nothing
            }
            @Override public void componentMoved(ComponentEvent ce) {
                // do nothing
            }
            @Override public void componentResized(ComponentEvent ce) {
                adjustFiller(middle,leftPalette,rightPalette,bottomPalette);
            }
            @Override public void componentShown(ComponentEvent ce) {
                // do nothing
            }
        });


        // Sizes the frame to the preferred sizes set above, including the frame's own.
        pack();
    }

    /**
     * Builds a new menu bar and installs it in place of any earlier one. The palette and vendor
     * submenus list the entries present in data at the moment this runs.
     */
    private void addMenus() {
        JMenuBar menuBar = new JMenuBar();

        menuBar.add(createFileMenu());
        menuBar.add(createModelMenu());
        menuBar.add(createBoxPaletteMenu());
        menuBar.add(createComponentPaletteMenu());
        menuBar.add(createConnectionPaletteMenu());
        menuBar.add(createGraphicsMenu());
        menuBar.add(createViewMenu());
        menuBar.add(createHelpMenu());

        setJMenuBar(menuBar);
    }

    /**
     * Setup file open and save, look and feel selection, the theme editor and Exit.
     */
    private JMenu createFileMenu() {
        JMenuItem loadSetupMenu = new JMenuItem("Open setup");
        loadSetupMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // Setup files go through a new XmlPersister with the vsma_xml extension, not
                // through the persister held by data.
                XmlPersister vsmaPersist = new XmlPersister();
                // The dialog starts from the current model's store path and suggests no file name.
                String inpath = vsmaPersist.promptLoad(Application.this,data.getModel().getStore(),"vsma_xml",null);
                // A cancelled dialog (null) and an unusable path both end in the same "not opened"
                // message.
                if(inpath != null && Util.isValidInputFile(inpath)) {
                    try {
                        // If Control.load throws, the assignment never happens and the previous
                        // setup stays in place. On success, a new SizeHandler and new menus are
                        // attached for the new data before the view is rebuilt.
                        data = Control.load(inpath);
                        addComponentListener(new SizeHandler(data,Application.this));
                        addMenus();
                        getContentPane().removeAll();
                        showData();
                    } catch(ModelException me) {
                        JOptionPane.showMessageDialog(Application.this,"Setup file " + inpath + " is not in correct format");
                    }
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Setup file not opened");
                }
            }
        });

        JMenuItem saveSetupMenu = new JMenuItem("Save setup");
        saveSetupMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                XmlPersister vsmaPersist = new XmlPersister();
                // Suggests setup.vsma_xml in the model's directory; cancel or an invalid target
                // only shows a message.
                String outpath = vsmaPersist.promptSave(Application.this,data.getModel().getStore(),"vsma_xml","setup.vsma_xml");
                if(outpath != null && Util.isValidOutputFile(outpath)) {
                    try {
                        Control.save(data,outpath);
                    } catch(ModelException me) {
                        JOptionPane.showMessageDialog(Application.this,"Unexpected error saving setup file " + outpath);
                    }
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Setup file not saved");
                }
            }
        });
        JMenu lafm = new JMenu("Look & Feel");
        // One item per available look and feel; the label adds the theme name when the entry has
        // one.
        for(final AppLookAndFeel lafs : AppLookAndFeel.lookup()) {
            String selectLafName;
            if(lafs.getThemeDisplayName() != null) {
                selectLafName = lafs.getLafDisplayName() + " " + lafs.getThemeDisplayName();
            } else {
                selectLafName = lafs.getLafDisplayName();
            }
            JMenuItem sel = new JMenuItem(selectLafName);
            sel.addActionListener(new ActionListener(){
                @Override public void actionPerformed(ActionEvent e) {
                    // All four fields are copied into the Data's record so the class names and
                    // display names stay in step; updateLaf then applies them to this window.
                    data.getLaf().setLafClassName(lafs.getLafClassName());
                    data.getLaf().setLafDisplayName(lafs.getLafDisplayName());
                    data.getLaf().setThemeClassName(lafs.getThemeClassName());
                    data.getLaf().setThemeDisplayName(lafs.getThemeDisplayName());
                    updateLaf();
                }
            });
            lafm.add(sel);
        }

        JMenuItem customLaf = new JMenuItem("Edit customizable theme");
        customLaf.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // Opens the theme editor on the shared AppMetalThemeData instance.
                new ThemeEditPanel(Application.this,AppMetalThemeData.getInstance()).setVisible(true);
            }
        });

        JMenuItem exitMenu = new JMenuItem("Exit");
        exitMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        JMenu fileMenu = new JMenu("File");
        fileMenu.add(loadSetupMenu);
        fileMenu.add(saveSetupMenu);
        fileMenu.add(lafm);
        fileMenu.add(customLaf);
        fileMenu.add(exitMenu);

        return fileMenu;
    }

    private JMenu createModelMenu() {
        JMenuItem newModelMenu = new JMenuItem("New");
        newModelMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // The old store path is kept so the new model's file lands next to the current
                // one.
                String store = data.getModel().getStore();
                // A new model named "New model", version 1, with no placed items on a 5 by 5 grid.
                data.setModel(new ExtModel(new Model("New model",new OneNumberVersion(1)),new ArrayList<Location>(),5,5));
                data.getModel().setStore(Util.combinePath(store,"newmodel.mod_xml"));
                getContentPane().removeAll();
                showData();
            }
        });
        JMenuItem loadModelMenu = new JMenuItem("Open");
        loadModelMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // Model files use the persister held by data with the mod_xml extension.
                String inpath = data.getPersist().promptLoad(Application.this,data.getModel().getStore(),"mod_xml",null);
                if(inpath != null && Util.isValidInputFile(inpath)) {
                    openModel(inpath);
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Model not opened");
                }
            }
        });
        JMenuItem saveModelMenu = new JMenuItem("Save");
        // For read-only data, Save and Save As are disabled and get no listener at all.
        if(!data.isReadonly()) {
            saveModelMenu.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    // Saves to the current store path without a prompt.
                    saveModel(data.getModel().getStore());
                }
            });
        } else {
            saveModelMenu.setEnabled(false);
        }
        JMenuItem saveAsModelMenu = new JMenuItem("Save As");
        if(!data.isReadonly()) {
            saveAsModelMenu.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    // The dialog proposes the current store path as the file name.
                    String outpath = data.getPersist().promptSave(Application.this,data.getModel().getStore(),"mod_xml",data.getModel().getStore());
                    if(outpath != null && Util.isValidOutputFile(outpath)) {
                        saveModel(outpath);
                    } else {
                        JOptionPane.showMessageDialog(Application.this,"Model not saved");
                    }
                }
            });
        } else {
            saveAsModelMenu.setEnabled(false);
        }

        // The three image exports share saveGrp and differ only in format name.
        JMenuItem saveGif = saveGrp("GIF");
        JMenuItem saveJpg = saveGrp("JPEG");
        JMenuItem savePng = saveGrp("PNG");

        // Adds one empty row and one empty column on every side of the grid.
        JMenuItem expandModelMenu = new JMenuItem("Expand model");
        if(!data.isReadonly()) {
            expandModelMenu.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    // The singleton holds the current model's size, since showData copied it
                    // there.
                    int dimx = SuperSquare.getInstance().getDimX();
                    int dimy = SuperSquare.getInstance().getDimY();
                    // Each side gains one cell. For example, a 5 by 5 grid becomes 7 by 7, and an
                    // item at (0,0) moves to (1,1) in the step below.
                    dimx += 2;
                    dimy += 2;
                    // Positions come from the model graphic, as in saveModel, and are written back
                    // to the model below.
                    List<Location> locations = loc.getLocations();
                    for(int i = 0; i < locations.size(); i++) {
                        Location l = locations.get(i);
                        l.move(1,1);
                    }
                    data.getModel().setLocations(locations);
                    data.getModel().setDimX(dimx);
                    data.getModel().setDimY(dimy);
                    // The model and the singleton are updated together so the rebuilt view and
                    // later actions agree on the size.
                    SuperSquare.getInstance().setDimX(dimx);
                    SuperSquare.getInstance().setDimY(dimy);
                    getContentPane().removeAll();
                    showData();
                }
            });
        } else {
            expandModelMenu.setEnabled(false);
        }

        // Shrinks the grid to the bounding box of the placed items and moves them to start at
        // (0,0).
        JMenuItem cropModelMenu = new JMenuItem("Crop model");
        if(!data.isReadonly()) {
            cropModelMenu.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    int dimx = SuperSquare.getInstance().getDimX();
                    int dimy = SuperSquare.getInstance().getDimY();
                    // Lower bounds start at the largest index and upper bounds at zero, so the
                    // first location sets the bounds and later ones can only widen them.
                    int lower_x = dimx - 1;
                    int upper_x = 0;
                    int lower_y = dimy - 1;
                    int upper_y = 0;
                    List<Location> locations = loc.getLocations();
                    // With nothing placed there is nothing to crop to, and the grid stays as it is.
                    if(locations.isEmpty()) {
                        return;
                    }
                    for(Location l : locations) {
                        lower_x = Math.min(lower_x,l.getX());
                        upper_x = Math.max(upper_x,l.getX());
                        lower_y = Math.min(lower_y,l.getY());
                        upper_y = Math.max(upper_y,l.getY());
                    }
                    // For example, items at (2,1) and (4,3) give bounds from (2,1) to (4,3). The
                    // grid becomes 3 by 3 and the items move to (0,0) and (2,2).
                    dimx = upper_x - lower_x + 1;
                    dimy = upper_y - lower_y + 1;
                    for(int i = 0; i < locations.size(); i++) {
                        Location l = locations.get(i);
                        l.move(-lower_x,-lower_y);
                    }
                    data.getModel().setLocations(locations);
                    data.getModel().setDimX(dimx);
                    data.getModel().setDimY(dimy);
                    SuperSquare.getInstance().setDimX(dimx);
                    SuperSquare.getInstance().setDimY(dimy);
                    getContentPane().removeAll();
                    showData();
                }
            });
        } else {
            cropModelMenu.setEnabled(false);
        }

        // Menu order follows the order in which the items are added here.
        JMenu modelMenu = new JMenu("Model");
        modelMenu.add(newModelMenu);
        modelMenu.add(loadModelMenu);
        modelMenu.add(saveModelMenu);
        modelMenu.add(saveAsModelMenu);
        modelMenu.add(saveGif);
        modelMenu.add(saveJpg);
        modelMenu.add(savePng);
        modelMenu.add(expandModelMenu);
        modelMenu.add(cropModelMenu);

        return modelMenu;
    }

    /**
     * Each item's action reads the palette lists held by data at the moment the menu is built.
     */
    private JMenu createBoxPaletteMenu() {
        JMenuItem createBoxPalFrModelMenu = new JMenuItem("Save model as box palette");
        createBoxPalFrModelMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                Model real = data.getModel().getReal();
                // The palette is named after the model and starts at version 1.0.
                BoxPalette boxPal = new BoxPalette(real.getName(),new TwoNumberVersion(1,0));
                List<Box> bl = real.getBoxes();
                for(Box b : bl) {
                    // A box equal to one already taken is skipped, so the palette holds each
                    // distinct box once.
                    if(!boxPal.getBoxes().contains(b)) {
                        boxPal.addBox(b);
                    }
                }
                // Suggests the model name with the boxpal_xml extension; cancel or an invalid
                // target only shows a message.
                String outpath = data.getPersist().promptSave(Application.this,data.getModel().getStore(),"boxpal_xml",data.getModel().getReal().getName() + ".boxpal_xml");
                if(outpath != null && Util.isValidOutputFile(outpath)) {
                    try {
                        data.getPersist().save(boxPal,outpath);
                    } catch(ModelException me) {
                        JOptionPane.showMessageDialog(Application.this,"Unexpected error saving palette to " + outpath);
                    }
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Model not saved as box palette");
                }
            }
        });
        // The last argument forms the file extension, here boxpal_xml.
        JMenuItem loadPalBox = loadPalette("box",data.getBoxPalette(),"box");
        JMenu removeBoxPalette = removePalette("box",data.getBoxPalette());
        JMenu editBoxPalette = editPalette("box",data.getBoxPalette());
        JMenuItem saveAllBoxPalette = savePalette("box",data.getBoxPalette());
        JMenu boxPalMenu = new JMenu("Boxes");
        boxPalMenu.add(createBoxPalFrModelMenu);
        boxPalMenu.add(loadPalBox);
        boxPalMenu.add(removeBoxPalette);
        boxPalMenu.add(editBoxPalette);
        boxPalMenu.add(saveAllBoxPalette);
        return boxPalMenu;
    }

    /**
     * The palette is built from the model but saved only to a file; the palettes held by data are
     * not changed.
     */
    private JMenu createComponentPaletteMenu() {
        JMenuItem createComponentPalFrModelMenu = new JMenuItem("Save model as component palette");
        createComponentPalFrModelMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                Model real = data.getModel().getReal();
                ComponentPalette componentPal = new ComponentPalette(real.getName(),new TwoNumberVersion(1,0));
                List<Box> bl = real.getBoxes();
                // Components are gathered across all boxes, and a component equal to one already
                // taken is added once.
                for(Box b : bl) {
                    List<dk.telneto.model.core.Component> cl = b.getComponents();
                    for(dk.telneto.model.core.Component c : cl) {
                        if(!componentPal.getComponents().contains(c)) {
                            componentPal.addComponent(c);
                        }
                    }
                }
                String outpath = data.getPersist().promptSave(Application.this,data.getModel().getStore(),"comppal_xml",data.getModel().getReal().getName() + ".comppal_xml");
                if(outpath != null && Util.isValidOutputFile(outpath)) {
                    try {
                        data.getPersist().save(componentPal,outpath);
                    } catch(ModelException me) {
                        JOptionPane.showMessageDialog(Application.this,"Unexpected error saving palette to " + outpath);
                    }
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Model not saved as component palette");
                }
            }
        });
        JMenuItem loadPalComponent = loadPalette("component",data.getComponentPalette(),"comp");
        JMenu removeComponentPalette = removePalette("component",data.getComponentPalette());
        JMenu editComponentPalette = editPalette("component",data.getComponentPalette());
        JMenuItem saveAllComponentPalette = savePalette("component",data.getComponentPalette());
        JMenu componentPalMenu = new JMenu("Components");
        componentPalMenu.add(createComponentPalFrModelMenu);
        componentPalMenu.add(loadPalComponent);
        componentPalMenu.add(removeComponentPalette);
        componentPalMenu.add(editComponentPalette);
        componentPalMenu.add(saveAllComponentPalette);
        return componentPalMenu;
    }

    /**
     * Same flow as the box palette, but collects the model's distinct connections and saves them
     * with the connpal_xml extension.
     */
    private JMenu createConnectionPaletteMenu() {
        JMenuItem createConnectionPalFrModelMenu = new JMenuItem("Save model as connection palette");
        createConnectionPalFrModelMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                Model real = data.getModel().getReal();
                ConnectionPalette connectionPal = new ConnectionPalette(real.getName(),new TwoNumberVersion(1,0));
                List<Connection> cl = real.getConnections();
                for(Connection c : cl) {
                    if(!connectionPal.getConnections().contains(c)) {
                        connectionPal.addConnection(c);
                    }
                }
                String outpath = data.getPersist().promptSave(Application.this,data.getModel().getStore(),"connpal_xml",data.getModel().getReal().getName() + ".connpal_xml");
                if(outpath != null && Util.isValidOutputFile(outpath)) {
                    try {
                        data.getPersist().save(connectionPal,outpath);
                    } catch(ModelException me) {
                        JOptionPane.showMessageDialog(Application.this,"Unexpected error saving palette to " + outpath);
                    }
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Model not saved as connection palette");
                }
            }
        });
        JMenuItem loadPalConnection = loadPalette("connection",data.getConnectionPalette(),"conn");
        JMenu removeConnectionPalette = removePalette("connection",data.getConnectionPalette());
        JMenu editConnectionPalette = editPalette("connection",data.getConnectionPalette());
        JMenuItem saveAllConnectionPalette = savePalette("connection",data.getConnectionPalette());
        JMenu connectionPalMenu = new JMenu("Connections");
        connectionPalMenu.add(createConnectionPalFrModelMenu);
        connectionPalMenu.add(loadPalConnection);
        connectionPalMenu.add(removeConnectionPalette);
        connectionPalMenu.add(editConnectionPalette);
        connectionPalMenu.add(saveAllConnectionPalette);
        return connectionPalMenu;
    }

    /**
     * Holds editors for the model, palette, per-vendor box and component, connection and default
     * configs, plus Save. The vendor entries are those present in the config when the menu is
     * built.
     */
    private JMenu createGraphicsMenu() {
        JMenu graphicMenu = new JMenu("Graphics");
        JMenuItem editModelConfig = grpEdit("Model config",data.getConfig().getModelConfig());
        graphicMenu.add(editModelConfig);
        JMenuItem editPaletteConfig = grpEdit("Palette config",data.getConfig().getPaletteConfig());
        graphicMenu.add(editPaletteConfig);
        List<String> boxesWithConfig = data.getConfig().getBoxes();
        for(String boxVendor : boxesWithConfig) {
            JMenuItem editVendorBoxConfig = grpEdit(boxVendor + " box config",data.getConfig().getBoxConfig(boxVendor));
            graphicMenu.add(editVendorBoxConfig);
        }
        JMenuItem newVendorBoxConfig = new JMenuItem("New box config");
        newVendorBoxConfig.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // Cancelling the prompt returns null, and then nothing is created.
                String vendor = JOptionPane.showInputDialog(Application.this,"Enter vendor name");
                if(vendor == null) {
                    return;
                }
                // A new vendor config starts from a clone of the default config.
                GraphicConfig gc = (GraphicConfig)data.getConfig().getStandardConfig().clone();
                // The config is registered under the vendor name, and the view is rebuilt right
                // after setVisible returns.
                new GraphicEditPanel(Application.this,gc).setVisible(true);
                data.getConfig().setBoxConfig(vendor,gc);
                getContentPane().removeAll();
                showData();
            }
        });
        graphicMenu.add(newVendorBoxConfig);
        List<String> componentsWithConfig = data.getConfig().getComponents();
        for(String compVendor : componentsWithConfig) {
            JMenuItem editVendorComponentConfig = grpEdit(compVendor + " component config",data.getConfig().getComponentConfig(compVendor));
            graphicMenu.add(editVendorComponentConfig);
        }
        JMenuItem newVendorComponentConfig = new JMenuItem("New component config");
        newVendorComponentConfig.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                String vendor = JOptionPane.showInputDialog(Application.this,"Enter vendor name");
                if(vendor == null) {
                    return;
                }
                GraphicConfig gc = (GraphicConfig)data.getConfig().getStandardConfig().clone();
                new GraphicEditPanel(Application.this,gc).setVisible(true);
                data.getConfig().setComponentConfig(vendor,gc);
                getContentPane().removeAll();
                showData();
            }
        });
        graphicMenu.add(newVendorComponentConfig);
        JMenuItem editConnectionConfig = grpEdit("Connections config",data.getConfig().getConnectionConfig());
        graphicMenu.add(editConnectionConfig);
        JMenuItem editDefaultConfig = grpEdit("Default config",data.getConfig().getStandardConfig());
        graphicMenu.add(editDefaultConfig);
        JMenuItem saveGraphicConfig = new JMenuItem("Save");
        saveGraphicConfig.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                try {
                    // Saves the whole graphic config through the data's persister without asking
                    // for a path.
                    data.getPersist().save(data.getConfig());
                } catch(ModelException me) {
                    JOptionPane.showMessageDialog(Application.this,"Unexpected error saving graphic");
                }
            }
        });
        graphicMenu.add(saveGraphicConfig);
        return graphicMenu;
    }

    private JMenu createViewMenu() {
        // The same array feeds both the single-filter items and the Multi dialog.
        final DisplayFilter[] filters = new DisplayFilter[] {
                new IgnoreVMsFilter(),
                new HideHardwareDetailsFilter(),
                new FlattenSoftwareComponentsFilter(),
                new HideConnectionsFilter(),
                new RemoveDuplicatesFilter(),
                new GrayPassiveComponentsFilter(),
                new PackFilter()
        };

        JMenu menu = new JMenu("View");

        for(final DisplayFilter filter : filters) {
            JMenuItem om = new JMenuItem(filter.getName());
            om.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    // Each run filters the current data. The result is marked read-only before the
                    // new window is built, so that window disables the save, expand and crop items
                    // and flags its graphics read-only.
                    Data newData = filter.filter(data);
                    newData.setReadonly(true);
                    // main is false, so closing the view only disposes it and its title marks it
                    // as read-only.
                    Application newApp = new Application(newData,false);
                    newApp.setVisible(true);
                }
            });
            menu.add(om);
        }
        JMenuItem multi = new JMenuItem("Multi");
        multi.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // The Multi dialog gets every filter and the current data to combine them.
                MultiFilterPanel mfp = new MultiFilterPanel(Application.this,filters,data);
                mfp.setVisible(true);
            }
        });
        menu.add(multi);

        return menu;
    }

    private JMenu createHelpMenu() {
        JMenuItem helpMenu = new JMenuItem("Help");
        helpMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                new HelpPanel(Application.this).setVisible(true);
            }
        });
        JMenuItem scriptingMenu = new JMenuItem("Scripting");
        scriptingMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // The view is rebuilt once setVisible returns so changes the scripts made to data
                // are shown.
                new ScriptPanel(Application.this,data).setVisible(true);
                getContentPane().removeAll();
                showData();
            }
        });
        JMenuItem aboutMenu = new JMenuItem("About");
        aboutMenu.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // Reports the application name and VERSION.
                JOptionPane.showMessageDialog(Application.this,"VSMA (Very Simple Model Application)\r\nVersion: " + VERSION + "\r\nAuthor: Jon Doe");
            }
        });

        JMenu helpAboutMenu = new JMenu("Help");
        helpAboutMenu.add(helpMenu);
        helpAboutMenu.add(scriptingMenu);
        helpAboutMenu.add(aboutMenu);
        return helpAboutMenu;
    }

    /**
     * Replaces only the model in data; palettes, configs and look and feel stay. If loading
     * throws, setModel is never reached and the current model stays shown.
     */
    private void openModel(String fn) {
        try {
            data.setModel((ExtModel)data.getPersist().load(fn,ExtModel.class));
            getContentPane().removeAll();
            showData();
        } catch(ModelException me) {
            JOptionPane.showMessageDialog(this,"Model in " + fn + " is not in correct format");
        }
    }

    private void saveModel(String fn) {
        try {
            // Saves a new ExtModel that pairs the model with the locations currently held by the
            // model graphic and the model's grid size.
            data.getPersist().save(new ExtModel(data.getModel().getReal(),loc.getLocations(),data.getModel().getDimX(),data.getModel().getDimY()),fn);
            // The store path changes only after a successful save, so a failed Save As keeps the
            // old path for the next Save.
            data.getModel().setStore(fn);
        } catch(ModelException me) {
            JOptionPane.showMessageDialog(this,"Unexpected error saving model to " + fn);
        }
    }

    /**
     * Renders the model graphic at its current on-screen size into an RGB image. fmt is passed to
     * ImageIO as the format name, one of GIF, JPEG or PNG here.
     */
    private void printModel(String outpath,String fmt) {
        try {
            BufferedImage bi = new BufferedImage(printDefault.getWidth(),printDefault.getHeight(),BufferedImage.TYPE_INT_RGB);
            Graphics2D gr = bi.createGraphics();
            printDefault.printAll(gr);
            ImageIO.write(bi,fmt,new File(outpath));
        } catch(IOException ioe) {
            JOptionPane.showMessageDialog(this,"Unexpected error saving image file " + outpath);
        }
    }

    private JMenuItem saveGrp(final String fmt) {
        JMenuItem saveImage = new JMenuItem("Save " + fmt);
        saveImage.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                // The extension is the lower-cased format name, so "JPEG" suggests a file ending
                // in .jpeg named after the model.
                String outpath = data.getPersist().promptSave(Application.this,data.getModel().getStore(),fmt.toLowerCase(),data.getModel().getReal().getName() + "." + fmt.toLowerCase());
                if(outpath != null && Util.isValidOutputFile(outpath)) {
                    printModel(outpath,fmt);
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Graphic image not saved");
                }
            }
        });
        return saveImage;
    }

    /**
     * Shared by the three palette kinds. kind only labels the item, and shorttyp forms the file
     * extension, for example "comp" gives comppal_xml.
     */
    private <T extends PaletteBase> JMenuItem loadPalette(String kind,final List<T> lst,final String shorttyp) {
        JMenuItem loadPal = new JMenuItem("Load new " + kind + " palette");
        loadPal.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                String inpath = data.getPersist().promptLoad(Application.this,data.getModel().getStore(),shorttyp + "pal_xml",null);
                if(inpath != null && Util.isValidInputFile(inpath)) {
                    try {
                        // The cast to T is unchecked: erasure leaves no runtime check, so the
                        // loaded object's type is not compared with the list's element type here.
                        @SuppressWarnings("unchecked") T t = (T)data.getPersist().load(inpath,SeparatePersistable.class);
                        lst.add(t);
                        // Marks the newly loaded palette as shown, keyed by the file path it was
                        // read from.
                        data.getShowPalette().put(inpath,true);
                        getContentPane().removeAll();
                        showData();
                    } catch(ModelException me) {
                        JOptionPane.showMessageDialog(Application.this,"Palette in " + inpath + " is not in correct format");
                    }
                } else {
                    JOptionPane.showMessageDialog(Application.this,"Palette not loaded");
                }
            }
        });
        return loadPal;
    }

    /**
     * One item per palette in the list when the menu is built. List.remove drops the first element
     * equal to that palette.
     */
    private <T extends PaletteBase> JMenu removePalette(String kind,final List<T> lst) {
        JMenu remPalMenu = new JMenu("Remove " + kind + " palette");
        for(final PaletteBase p : lst) {
            JMenuItem item = new JMenuItem(p.getName());
            item.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    lst.remove(p);
                    getContentPane().removeAll();
                    showData();
                }
            });
            remPalMenu.add(item);
        }
        return remPalMenu;
    }

    /**
     * Each palette is saved through the persister without a path. A failure shows a message and
     * the loop goes on with the next palette.
     */
    private <T extends PaletteBase> JMenuItem savePalette(String kind,final List<T> lst) {
        JMenuItem savePal = new JMenuItem("Save all " + kind + " palette");
        savePal.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                for(PaletteBase p : lst) {
                    try {
                        data.getPersist().save((SeparatePersistable)p);
                    } catch(ModelException me) {
                        JOptionPane.showMessageDialog(Application.this,"Unexpected error saving palette");
                    }
                }
            }
        });
        return savePal;
    }

    /**
     * Turns a palette into a new model laid out on a grid so it can be edited like any model. The
     * new model is named after the palette, gets a version one step above it via bumpLeast, and is
     * stored next to the current model as a mod_xml file.
     */
    private <T extends PaletteBase> JMenu editPalette(String kind,List<T> lst) {
        JMenu menu = new JMenu("Edit " + kind + " palette");
        for(final PaletteBase p : lst) {
            JMenuItem item = new JMenuItem(p.getName());
            item.addActionListener(new ActionListener() {
                @Override public void actionPerformed(ActionEvent e) {
                    String store = data.getModel().getStore();
                    // The grid holds at least five cells, and more when the palette has more
                    // items. With num = 5, dimx = ceil(sqrt(5)) = 3 and dimy = (5 - 1) / 3 + 1 = 2.
                    int num = Math.max(5,p instanceof BoxPalette ? ((BoxPalette)p).getBoxes().size() : p instanceof ConnectionPalette ? ((ConnectionPalette)p).getConnections().size() : 0);
                    int dimx = (int)Math.ceil(Math.sqrt(num));
                    // With ten boxes, dimx = ceil(sqrt(10)) = 4 and dimy = (10 - 1) / 4 + 1 = 3,
                    // so the items fill rows of four.
                    int dimy = (num - 1) / dimx + 1;
                    int idx = 0;
                    data.setModel(new ExtModel(new Model(p.getName(),p.getVersion().bumpLeast()),new ArrayList<Location>(),dimx,dimy));
                    data.getModel().setStore(Util.combinePath(store,p.getName() + ".mod_xml"));
                    if(p instanceof BoxPalette) {
                        // Ids and placements are applied to the items returned by duplicate(), not
                        // to those read from p directly.
                        BoxPalette bp = ((BoxPalette)p).duplicate();
                        for(Box b : bp.getBoxes()) {
                            // Items are numbered from 0 in palette order and placed row by row.
                            // With dimx 3, item 5 goes to (5 % 3, 5 / 3) = (2,1).
                            b.setId(idx);
                            data.getModel().getReal().addBox(b);
                            data.getModel().getLocations().add(new Location(idx % dimx,idx / dimx,BoxGraphicWrapper.class.getName(),b.getId()));
                            idx++;
                        }
                    } else if(p instanceof ComponentPalette) {
                        ComponentPalette cp = ((ComponentPalette)p).duplicate();
                        // All components go into one box with the id "Container", placed at the
                        // grid origin, so the grid size computed above is not filled here.
                        Box b = new Box("Container",new StringVersion(""),"","");
                        b.setId("Container");
                        for(dk.telneto.model.core.Component c : cp.getComponents()) {
                            b.addComponent(c);
                        }
                        data.getModel().getReal().addBox(b);
                        data.getModel().getLocations().add(new Location(0,0,BoxGraphicWrapper.class.getName(),"Container"));
                    } else if(p instanceof ConnectionPalette) {
                        ConnectionPalette cp = ((ConnectionPalette)p).duplicate();
                        for(Connection c : cp.getConnections()) {
                            c.setId(idx);
                            data.getModel().getReal().addConnection(c);
                            data.getModel().getLocations().add(new Location(idx % dimx,idx / dimx,ConnectionGraphicWrapper.class.getName(),c.getId()));
                            idx++;
                        }
                    } else {
                        // Only the three known palette kinds are handled; any other kind ends the
                        // action with an unchecked exception.
                        throw new ModelRuntimeException("Unknown palette type: " + p.getClass().getName());
                    }
                    getContentPane().removeAll();
                    showData();
                }
            });
            menu.add(item);
        }
        return menu;
    }

    /**
     * Opens the editor on the config object itself and rebuilds the view once setVisible returns,
     * so any edits are drawn.
     */
    private JMenuItem grpEdit(String txt,final GraphicConfig config) {
        JMenuItem edit = new JMenuItem(txt);
        edit.addActionListener(new ActionListener() {
            @Override public void actionPerformed(ActionEvent e) {
                new GraphicEditPanel(Application.this,config).setVisible(true);
                getContentPane().removeAll();
                showData();
            }
        });
        return edit;
    }

    /**
     * Installs the look and feel stored in data and refreshes the components already in this
     * frame. Any reflection or look and feel error is rethrown as the unchecked
     * ModelRuntimeException.
     */
    private void updateLaf() {
        try {
            // A theme applies only to Metal, matched by its exact class name. It is created
            // through its no-argument constructor and set before Metal is installed, so the
            // installed look and feel uses it.
            if(data.getLaf().getLafClassName().equals("javax.swing.plaf.metal.MetalLookAndFeel") && data.getLaf().getThemeClassName() != null) {
                Class<?> cls = Class.forName(data.getLaf().getThemeClassName());
                MetalTheme mt = (MetalTheme)cls.newInstance();
                MetalLookAndFeel.setCurrentTheme(mt);
            }
            UIManager.setLookAndFeel(data.getLaf().getLafClassName());
            // Components created before the switch keep their old UI delegates until the tree is
            // updated.
            SwingUtilities.updateComponentTreeUI(this);
        } catch(InstantiationException ie) {
            throw new ModelRuntimeException("Error loading L&F",ie);
        } catch(IllegalAccessException iae) {
            throw new ModelRuntimeException("Error loading L&F",iae);
        } catch(ClassNotFoundException iae) {
            throw new ModelRuntimeException("Error loading L&F",iae);
        } catch(UnsupportedLookAndFeelException iae) {
            throw new ModelRuntimeException("Error loading L&F",iae);
        }
    }
}
