/*
 * Mutable bundle of everything the app loads from a setup: the persister, the look and feel, width
 * and height, the graphic config, the three palette lists with their show flags, and the model,
 * plus a read-only flag that starts false. Control builds it in load and reads it in save. The
 * lists and the map are stored and returned as given, so changes made through the getters appear
 * in later saves.
 */
package dk.telneto.model.app;

import dk.telneto.model.Persister;
import dk.telneto.model.core.BoxPalette;
import dk.telneto.model.core.ComponentPalette;
import dk.telneto.model.core.ConnectionPalette;
import dk.telneto.model.core.ExtModel;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.util.List;
import java.util.Map;

public class Data {
    private Persister persist;
    private AppLookAndFeel laf;
    private int width;
    private int height;
    private AllGraphicConfig config;
    private List<BoxPalette> boxPalette;
    private List<ComponentPalette> componentPalette;
    private List<ConnectionPalette> connectionPalette;
    /**
     * Show flag per palette keyed by store path; Control.save looks each flag up by the palette's
     * getStore.
     */
    private Map<String,Boolean> showPalette;
    private ExtModel model;
    /**
     * Starts false and changes only through setReadonly.
     */
    private boolean readonly;

    public Data(
        Persister persist,
        AppLookAndFeel laf,
        int width,
        int height,
        AllGraphicConfig config,
        List<BoxPalette> boxPalette,
        List<ComponentPalette> componentPalette,
        List<ConnectionPalette> connectionPalette,
        Map<String,Boolean> showPalette,
        ExtModel model
    ) {
        this.persist = persist;
        this.laf = laf;
        this.width = width;
        this.height = height;
        this.config = config;
        this.boxPalette = boxPalette;
        this.componentPalette = componentPalette;
        this.connectionPalette = connectionPalette;
        this.showPalette = showPalette;
        this.model = model;
        this.readonly = false;
    }
    
    public Persister getPersist() {
        return persist;
    }
    
    public AppLookAndFeel getLaf() {
        return laf;
    }
    
    public int getWidth() {
        return width;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }

    public AllGraphicConfig getConfig() {
        return config;
    }
    
    public List<BoxPalette> getBoxPalette() {
        return boxPalette;
    }
    
    public List<ComponentPalette> getComponentPalette() {
        return componentPalette;
    }
    
    public List<ConnectionPalette> getConnectionPalette() {
        return connectionPalette;
    }
    
    public Map<String,Boolean> getShowPalette() {
        return showPalette;
    }

    public ExtModel getModel() {
        return model;
    }

    public void setModel(ExtModel model) {
        this.model = model;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }
    
    @Override
    public String toString() {
        // Includes every part except width, height and the read-only flag.
        return "(" + persist + "," + laf + "," + config + "," + boxPalette + "," + componentPalette + "," + connectionPalette + "," + showPalette + "," + model + ")";
    }
}
