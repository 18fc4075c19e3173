/*
 * Pairs a GraphicConfig with its key in AllGraphicConfig's map so that each entry can be persisted
 * as one object. Attributes and children are delegated to the wrapped config, with the key added
 * as an extra "key" attribute. The no-argument constructor gives a null key and a default config,
 * which the loader then fills through setAttributes and setChildren.
 */
package dk.telneto.model.graphic.config;

import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;

import java.util.List;

public class ExtGraphicConfig implements Persistable {
    private String key;
    private GraphicConfig real;
    
    public ExtGraphicConfig() {
        this(null,new GraphicConfig());
    }
    
    public ExtGraphicConfig(String key, GraphicConfig real) {
        this.key = key;
        this.real = real;
    }
    
    public String getKey() {
        return key;
    }
    
    public GraphicConfig getConfig() {
        return real;
    }

    @Override
    public String getId() {
        return key;
    }

    @Override
    public String getType() {
        return "extGraphicConfig";
    }

    @Override
    public NameValuePairList getAttributes() {
        // GraphicConfig.getAttributes builds a new list on each call, so adding the key here does
        // not change the wrapped config.
        NameValuePairList attr = real.getAttributes();
        attr.put("key", key);
        return attr;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        return real.getChildren();
    }

    @Override
    public void setAttributes(NameValuePairList attr) throws ModelException {
        real.setAttributes(attr);
        // The key is read after the wrapped config has parsed its attributes; GraphicConfig never
        // looks at the extra "key" entry.
        key = attr.get("key");
    }

    @Override
    public void setChildren(List<List<Persistable>> children) throws ModelException {
        real.setChildren(children);
    }
    
    public String toString() {
        return "(" + key + "," + real + ")";
    }
}
