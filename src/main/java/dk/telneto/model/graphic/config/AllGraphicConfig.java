/*
 * Keeps every GraphicConfig in one map keyed by role strings, some of them a prefix followed by a
 * name. Each setter stores under the key its matching getter reads. Each getter falls back to the
 * STANDARD entry when its own key is absent, and box and component lookups first try a shared
 * "unknown" entry. For persistence, the grayPassive flag becomes the only attribute and every map
 * entry becomes an ExtGraphicConfig in a single child list, which setChildren reads back into the
 * map.
 */
package dk.telneto.model.graphic.config;

import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.SeparatePersistable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AllGraphicConfig implements SeparatePersistable, Cloneable {
    private static final String MODEL = "MODEL";
    private static final String PALETTE = "PALETTE";
    private static final String BOX_PREFIX = "BOX_";
    private static final String COMPONENT_PREFIX = "COMPONENT_";
    private static final String CONNECTION = "CONNECTION";
    
    private static final String STANDARD = "STANDARD";
    private static final String BOX_UNKNOWN = "BOX_unknown";
    private static final String COMPONENT_UNKNOWN = "COMPONENT_unknown";

    /**
     * For example, setBoxConfig("router", c) stores under "BOX_router", and getBoxes recovers
     * "router" by stripping the prefix.
     */
    private Map<String,GraphicConfig> cfgs = new HashMap<String,GraphicConfig>();
    private boolean grayPassive = false;

    /**
     * Only set through setStore and echoed back by getStore and toString here.
     */
    private String store;

    /**
     * Returns null until a standard entry is set, so every fallback getter can also return null
     * then.
     */
    public GraphicConfig getStandardConfig() {
        return cfgs.get(STANDARD);
    }

    public GraphicConfig getModelConfig() {
        if (cfgs.containsKey(MODEL)) {
            return cfgs.get(MODEL);
        } else {
            return cfgs.get(STANDARD);
        }
    }
    
    public GraphicConfig getPaletteConfig() {
        if (cfgs.containsKey(PALETTE)) {
            return cfgs.get(PALETTE);
        } else {
            return cfgs.get(STANDARD);
        }
    }
    
    /**
     * Lookup order is "BOX_"+name, then "BOX_unknown", then STANDARD; with only STANDARD and
     * BOX_unknown present, getBoxConfig("x") returns the BOX_unknown entry.
     */
    public GraphicConfig getBoxConfig(String name) {
        if (cfgs.containsKey(BOX_PREFIX+name)) {
            return cfgs.get(BOX_PREFIX+name);
        } else {
            if (cfgs.containsKey(BOX_UNKNOWN)) {
                return cfgs.get(BOX_UNKNOWN);
            } else {
                return cfgs.get(STANDARD);
            }
        }
    }
    
    /**
     * Same three-step lookup as getBoxConfig, using the COMPONENT_ prefix and COMPONENT_unknown.
     */
    public GraphicConfig getComponentConfig(String name) {
        if (cfgs.containsKey(COMPONENT_PREFIX+name)) {
            return cfgs.get(COMPONENT_PREFIX+name);
        } else {
            if (cfgs.containsKey(COMPONENT_UNKNOWN)) {
                return cfgs.get(COMPONENT_UNKNOWN);
            } else {
                return cfgs.get(STANDARD);
            }
        }
    }
    
    public GraphicConfig getConnectionConfig() {
        if (cfgs.containsKey(CONNECTION)) {
            return cfgs.get(CONNECTION);
        } else {
            return cfgs.get(STANDARD);
        }
    }
    
    public void setStandardConfig(GraphicConfig cfg) {
        cfgs.put(STANDARD,cfg);
    }
    
    public void setModelConfig(GraphicConfig cfg) {
        cfgs.put(MODEL,cfg);
    }
    
    public void setPaletteConfig(GraphicConfig cfg) {
        cfgs.put(PALETTE,cfg);
    }
    
    public void setBoxConfig(String name, GraphicConfig cfg) {
        cfgs.put(BOX_PREFIX+name,cfg);
    }
    
    public void setComponentConfig(String name, GraphicConfig cfg) {
        cfgs.put(COMPONENT_PREFIX+name,cfg);
    }
    
    public void setConnectionConfig(GraphicConfig cfg) {
        cfgs.put(CONNECTION, cfg);
    }
    
    public boolean isGrayPassive() {
        return grayPassive;
    }

    public void setGrayPassive(boolean grayPassive) {
        this.grayPassive = grayPassive;
    }

    /**
     * The fallback entry "BOX_unknown" shows up here as the name "unknown". The order follows
     * HashMap iteration, and the returned list rejects modification.
     */
    public List<String> getBoxes() {
        List<String> boxes = new ArrayList<String>();
        for (Iterator<String> it = cfgs.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(BOX_PREFIX)) {
                boxes.add(key.substring(BOX_PREFIX.length()));
            }
        }
        return Collections.unmodifiableList(boxes);
    }

    public List<String> getComponents() {
        List<String> components = new ArrayList<String>();
        for (Iterator<String> it = cfgs.keySet().iterator(); it.hasNext(); ) {
            String key = it.next();
            if (key.startsWith(COMPONENT_PREFIX)) {
                components.add(key.substring(COMPONENT_PREFIX.length()));
            }
        }
        return Collections.unmodifiableList(components);
    }
    
    /**
     * The map is copied, so adding or replacing entries on the clone leaves this instance alone,
     * but both share the same GraphicConfig objects; store is not carried over.
     */
    public AllGraphicConfig clone() {
        AllGraphicConfig cfg = new AllGraphicConfig();
        cfg.cfgs = new HashMap<String,GraphicConfig>(this.cfgs);
        cfg.grayPassive = this.grayPassive;
        return cfg;
    }

    @Override
    public String getId() {
        // Fixed id, the same for every instance.
        return "Single";
    }

    @Override
    public String getType() {
        return "allGraphicsConfig";
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public void setStore(String store) {
        this.store = store;
    }

    @Override
    public NameValuePairList getAttributes() {
        NameValuePairList attr = new NameValuePairList();
        attr.put("grayPassive", Boolean.toString(grayPassive));
        return attr;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        List<List<Persistable>> children = new ArrayList<List<Persistable>>();
        List<Persistable> graphicConfigs = new ArrayList<Persistable>();
        // Each value is wrapped with its key so that setChildren can put it back under the same
        // key.
        for (String key : cfgs.keySet()) {
            graphicConfigs.add(new ExtGraphicConfig(key,cfgs.get(key)));
        }
        children.add(graphicConfigs);
        return children;
    }

    @Override
    public void setAttributes(NameValuePairList attr) throws ModelException {
        // An absent grayPassive attribute resets the flag to false.
        this.grayPassive = attr.get("grayPassive") != null ? Boolean.parseBoolean(attr.get("grayPassive")) : false;
    }

    @Override
    public void setChildren(List<List<Persistable>> children) throws ModelException {
        // Only the first child list is read, matching the single list getChildren writes; every
        // element must be an ExtGraphicConfig, and entries are added to the existing map without
        // clearing it.
        for (Persistable ch : children.get(0)) {
            ExtGraphicConfig cfg = (ExtGraphicConfig)ch;
            cfgs.put(cfg.getKey(), cfg.getConfig());
        }
    }
    
    public String toString() {
        return "(" + cfgs + "," + store + ")";
    }
}
