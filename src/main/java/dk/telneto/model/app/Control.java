/*
 * Loads and saves the application's whole working set. A setup file, read and written with the XML
 * persister, names a persister class and its parameters, the look and feel, a width and height,
 * and the files of the graphic config, the palettes and the model. load creates the named
 * persister and then loads each part against the setup file's directory, bundling everything into
 * a Data. save writes only the setup, turning each part's store back into a "*"-relative form,
 * while saveAll also writes every part through the persister.
 */
package dk.telneto.model.app;

import dk.telneto.model.ModelException;
import dk.telneto.model.Persister;
import dk.telneto.model.SeparatePersistable;
import dk.telneto.model.core.BoxPalette;
import dk.telneto.model.core.ComponentPalette;
import dk.telneto.model.core.ConnectionPalette;
import dk.telneto.model.core.ExtModel;
import dk.telneto.model.graphic.config.AllGraphicConfig;
import dk.telneto.model.persist.XmlPersister;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Control {
    public static Data load(String filename) throws ModelException {
        Setup setup = (Setup)new XmlPersister().load(filename,Setup.class);
        Persister persist = null;
        try {
            // The persister class needs a no-argument constructor it can access; each of the three
            // reflection failures caught here becomes a ModelException naming the class.
            persist = (Persister)Class.forName(setup.getPersister()).newInstance();
            persist.setParams(setup.getPersisterParams());
        } catch (InstantiationException e) {
            throw new ModelException("Error creating persister : " + setup.getPersister(),e);
        } catch (IllegalAccessException e) {
            throw new ModelException("Error creating persister : " + setup.getPersister(),e);
        } catch (ClassNotFoundException e) {
            throw new ModelException("Error creating persister : " + setup.getPersister(),e);
        }
        // The laf list holds the class and display name, then the theme class and theme name; the
        // theme pair is used only with more than three entries, so four entries give a themed
        // Metal choice and two give none.
        AppLookAndFeel laf = new AppLookAndFeel(setup.getLaf().get(0),setup.getLaf().get(1),(setup.getLaf().size() > 3 ? setup.getLaf().get(2) : null),(setup.getLaf().size() > 3 ? setup.getLaf().get(3) : null));
        int w = setup.getW();
        int h = setup.getH();
        String dir = null;
        try {
            // Parts are resolved against the directory of the canonical setup file, e.g.
            // /home/u/app.xml gives /home/u.
            dir = new File(filename).getCanonicalFile().getParent();
        } catch (IOException e) {
            throw new ModelException("Error in filename : " + filename,e);
        }
        AllGraphicConfig config = (AllGraphicConfig)persist.loadSmart(setup.getPresentation(),AllGraphicConfig.class,dir);
        Map<String,Boolean> showPalette = new HashMap<String,Boolean>();
        List<BoxPalette> boxPalette = new ArrayList<BoxPalette>();
        {
            int i = 0;
            for (String fn : setup.getBoxes()) {
                boxPalette.add((BoxPalette)persist.loadSmart(fn,BoxPalette.class,dir));
                showPalette.put(fn.replace("*",dir),setup.getShowBoxes().get(i++));
            }
        }
        // Same pairing of files and show flags as for boxes, here for component palettes and below
        // for connection palettes.
        List<ComponentPalette> componentPalette = new ArrayList<ComponentPalette>();
        {
            int i = 0;
            for (String fn : setup.getComponents()) {
                componentPalette.add((ComponentPalette)persist.loadSmart(fn,ComponentPalette.class,dir));
                showPalette.put(fn.replace("*",dir),setup.getShowComponents().get(i++));
            }
        }
        List<ConnectionPalette> connectionPalette = new ArrayList<ConnectionPalette>();
        {
            int i = 0;
            for (String fn : setup.getConnections()) {
                connectionPalette.add((ConnectionPalette)persist.loadSmart(fn,ConnectionPalette.class,dir));
                showPalette.put(fn.replace("*",dir),setup.getShowConnections().get(i++));
            }
        }
        ExtModel model = (ExtModel)persist.loadSmart(setup.getModel(),ExtModel.class,dir);
        return new Data(persist,laf,w,h,config,boxPalette,componentPalette,connectionPalette,showPalette,model);
    }

    /**
     * Writes only the setup file and leaves the part files untouched; saveAll also writes the
     * parts.
     */
    public static void save(Data data,String filename) throws ModelException {
        String dir = null;
        try {
            // Computed the same way as in load, so the replacements below produce "*" paths that
            // pair with the same directory again.
            dir = new File(filename).getCanonicalFile().getParent();
        } catch (IOException e) {
            throw new ModelException("Error in filename : " + filename,e);
        }

        Setup2 setup = new Setup2();
        setup.setPresentation(data.getConfig().getStore().replace(dir,"*"));
        setup.setPersister(data.getPersist().getClass().getName());
        setup.getLaf().add(data.getLaf().getLafClassName());
        setup.getLaf().add(data.getLaf().getLafDisplayName());
        // Theme entries are appended only when present, so a look and feel without a theme writes
        // two entries and load then sets no theme.
        if (data.getLaf().getThemeClassName() != null) setup.getLaf().add(data.getLaf().getThemeClassName());
        if (data.getLaf().getThemeDisplayName() != null) setup.getLaf().add(data.getLaf().getThemeDisplayName());
        setup.setW(data.getWidth());
        setup.setH(data.getHeight());
        setup.setModel(data.getModel().getStore().replace(dir,"*"));
        for (BoxPalette box : data.getBoxPalette()) {
            setup.getBoxes().add(box.getStore().replace(dir,"*"));
            // The flag is looked up by the palette's current store; a store missing from the map
            // adds null.
            setup.getShowBoxes().add(data.getShowPalette().get(box.getStore()));
        }
        for (ComponentPalette component : data.getComponentPalette()) {
            setup.getComponents().add(component.getStore().replace(dir,"*"));
            setup.getShowComponents().add(data.getShowPalette().get(component.getStore()));
        }
        for (ConnectionPalette connection: data.getConnectionPalette()) {
            setup.getConnections().add(connection.getStore().replace(dir,"*"));
            setup.getShowConnections().add(data.getShowPalette().get(connection.getStore()));
        }
        new XmlPersister().save(setup,filename);
    }

    /**
     * Writes the setup first, then the config, the model and every palette, each through the
     * persister to its own store; an exception stops the remaining writes.
     */
    public static void saveAll(Data data,String filename) throws ModelException {
        save(data,filename);
        Persister persist = data.getPersist();
        persist.save(data.getConfig());
        persist.save(data.getModel());
        for (BoxPalette box : data.getBoxPalette()) persist.save(box);
        for (ComponentPalette component : data.getComponentPalette()) persist.save(component);
        for (ConnectionPalette connection : data.getConnectionPalette()) persist.save(connection);
    }

    /**
     * String replace changes every occurrence of before in the store, not just a prefix.
     */
    private static void replaceStore(SeparatePersistable obj,String before,String after) {
        obj.setStore(obj.getStore().replace(before,after));
    }
    
    /**
     * Rewrites every part's store by substring replacement, e.g. before /a and after /b turn
     * /a/m.xml into /b/m.xml. The palette show flags keyed by store move with them.
     */
    public static void replaceStore(Data data,String before,String after) {
        replaceStore(data.getConfig(),before,after);
        replaceStore(data.getModel(),before,after);
        for (BoxPalette box : data.getBoxPalette()) replaceStore(box,before,after); 
        for (ComponentPalette component : data.getComponentPalette()) replaceStore(component,before,after);
        for (ConnectionPalette connection : data.getConnectionPalette()) replaceStore(connection,before,after);
        // Copies the map before clearing it because the keys change. If two old keys map to the
        // same new key, whichever is put last in iteration order wins.
        Map<String,Boolean> show = new HashMap<String,Boolean>(data.getShowPalette());
        data.getShowPalette().clear();
        for (Map.Entry<String,Boolean> e : show.entrySet()) data.getShowPalette().put(e.getKey().replace(before,after),e.getValue());
    }
}
