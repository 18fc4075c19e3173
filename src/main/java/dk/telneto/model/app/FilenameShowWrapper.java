/*
 * Persistable holder for a filename and a show flag, written as two attributes and no children.
 * Its id is the filename and its type a fixed string. setAttributes reads both attributes back, so
 * a write followed by a read keeps the values.
 */
package dk.telneto.model.app;

import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;

import java.util.ArrayList;
import java.util.List;

public class FilenameShowWrapper implements Persistable {
    private String filename;
    private boolean show;
    
    /**
     * Starts with an empty filename and show off, so an instance can be made first and filled by
     * setAttributes.
     */
    public FilenameShowWrapper() {
        this("",false);
    }

    public FilenameShowWrapper(String filename,boolean show) {
        this.filename = filename;
        this.show = show;
    }
    
    public String getFilename() {
        return filename;
    }

    public boolean isShow() {
        return show;
    }

    public String getId() {
        return filename;
    }

    public String getType() {
        return "FilenameShowWrapper";
    }

    public NameValuePairList getAttributes() {
        NameValuePairList nvps = new NameValuePairList();
        nvps.put("filename",filename);
        nvps.put("show",Boolean.toString(show));
        return nvps;
    }

    public List<List<Persistable>> getChildren() {
        List<List<Persistable>> result = new ArrayList<List<Persistable>>();
        return result;
    }

    public void setAttributes(NameValuePairList nvps) throws ModelException {
        // A missing filename attribute leaves filename null.
        filename = nvps.get("filename");
        // parseBoolean gives true only for "true" in any case; anything else, including a missing
        // attribute, gives false.
        show = Boolean.parseBoolean(nvps.get("show"));
    }

    /**
     * Children are ignored, matching the empty list getChildren returns.
     */
    public void setChildren(List<List<Persistable>> children) throws ModelException {
    }
}
