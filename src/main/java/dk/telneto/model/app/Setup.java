/*
 * Holds the application setup: presentation, persister and its parameters, look-and-feel entries,
 * window size, model name, and three file lists, each with a matching list of show flags.
 * getAttributes flattens all of this into one name-value list, with each list joined by single
 * spaces, and setAttributes parses that list back and fills in defaults for missing keys. No child
 * elements are used, so getChildren returns an empty list and setChildren does nothing. Both
 * attribute methods also read or write the AppMetalThemeData singleton, so loading a setup changes
 * that shared theme.
 */
package dk.telneto.model.app;

import dk.telneto.model.ModelException;
import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;
import dk.telneto.model.PersistableBase;
import dk.telneto.model.SeparatePersistable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Setup extends PersistableBase implements SeparatePersistable {
    private static final long serialVersionUID = 1;
    protected String presentation;
    protected String persister;
    protected String persisterParams;
    /**
     * laf must hold exactly 2 or 4 entries whenever attributes are written; any other count makes
     * getAttributes throw.
     */
    protected List<String> laf = new ArrayList<String>();
    /**
     * w and h are set to 0 when the attribute list has no value for them.
     */
    protected int w;
    protected int h;
    protected String model;
    protected List<String> boxes = new ArrayList<String>();
    protected List<String> components = new ArrayList<String>();
    protected List<String> connections = new ArrayList<String>();
    /**
     * When its key is missing, each show list gets one true per file in its list; Setup2 pairs
     * show entry i with file entry i.
     */
    protected List<Boolean> showBoxes = new ArrayList<Boolean>();
    protected List<Boolean> showComponents = new ArrayList<Boolean>();
    protected List<Boolean> showConnections = new ArrayList<Boolean>();

    public Setup() {
        super(null);
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getPersister() {
        return persister;
    }

    public void setPersister(String persister) {
        this.persister = persister;
    }

    public String getPersisterParams() {
        return persisterParams;
    }

    public void setPersisterParams(String persisterParams) {
        this.persisterParams = persisterParams;
    }

    public List<String> getLaf() {
        return laf;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public List<String> getBoxes() {
        return boxes;
    }

    public List<String> getComponents() {
        return components;
    }

    public List<String> getConnections() {
        return connections;
    }

    public List<Boolean> getShowBoxes() {
        return showBoxes;
    }

    public List<Boolean> getShowComponents() {
        return showComponents;
    }

    public List<Boolean> getShowConnections() {
        return showConnections;
    }

    @Override
    public String getId() {
        return "Single";
    }

    @Override
    public String getType() {
        return "setup";
    }

    /**
     * A null persisterParams is written as an empty string, while presentation, persister and
     * model are put in as they are.
     */
    @Override
    public NameValuePairList getAttributes() {
        NameValuePairList nvpl = new NameValuePairList();
        nvpl.put("presentation", presentation);
        nvpl.put("persister", persister);
        nvpl.put("persisterParams", persisterParams != null ? persisterParams : "");

        // With the default pair, the value becomes "javax.swing.plaf.metal.MetalLookAndFeel
        // Metal"; the entries must not contain spaces, because setAttributes splits them on single
        // spaces.
        if (laf.size() == 2) {
            nvpl.put("laf", laf.get(0) + " " + laf.get(1));
        } else if (laf.size() == 4) {
            nvpl.put("laf", laf.get(0) + " " + laf.get(1) + " " + laf.get(2) + " " + laf.get(3) );
        } else {
            // Any other count stops the write with the unchecked ModelRuntimeException, since this
            // method declares no checked exceptions.
            throw new ModelRuntimeException("Invalid L&F in setup file");
        }
        nvpl.put("w", Integer.toString(w));
        nvpl.put("h", Integer.toString(h));
        nvpl.put("model", model);
        {
            // Each item gets a leading space and substring(1) drops the first one. An empty list
            // is written as an empty string.
            StringBuilder sb = new StringBuilder();
            for (String s : boxes) {
                sb.append(" ");
                sb.append(s);
            }
            nvpl.put("boxes", sb.length() > 0 ? sb.substring(1) : "");
        }
        {
            StringBuilder sb = new StringBuilder();
            for (String s : components) {
                sb.append(" ");
                sb.append(s);
            }
            nvpl.put("components", sb.length() > 0 ? sb.substring(1) : "");
        }
        {
            StringBuilder sb = new StringBuilder();
            for (String s : connections) {
                sb.append(" ");
                sb.append(s);
            }
            nvpl.put("connections", sb.length() > 0 ? sb.substring(1) : "");
        }
        {
            StringBuilder sb = new StringBuilder();
            // Flags are written with Boolean.toString, so a list holding true and false becomes
            // "true false"; setAttributes reads them back with Boolean.parseBoolean.
            for (Boolean b : showBoxes) {
                sb.append(" ");
                sb.append(b.toString());
            }
            nvpl.put("showBoxes", sb.length() > 0 ? sb.substring(1) : "");
        }
        {
            StringBuilder sb = new StringBuilder();
            for (Boolean b : showComponents) {
                sb.append(" ");
                sb.append(b.toString());
            }
            nvpl.put("showComponents", sb.length() > 0 ? sb.substring(1) : "");
        }
        {
            StringBuilder sb = new StringBuilder();
            for (Boolean b : showConnections) {
                sb.append(" ");
                sb.append(b.toString());
            }
            nvpl.put("showConnections", sb.length() > 0 ? sb.substring(1) : "");
        }
        {
            // The colors come from the theme singleton, not from fields of this object. getRGB
            // includes the alpha byte, so opaque red gives "ffff0000" and substring(2) leaves
            // "ff0000"; setAttributes adds "0x" back in front for Color.decode.
            AppMetalThemeData theme = AppMetalThemeData.getInstance();
            nvpl.put("metalTheme", Integer.toHexString(theme.getBorder().getRGB()).substring(2) + " " + Integer.toHexString(theme.getMarked().getRGB()).substring(2) + " " + Integer.toHexString(theme.getBackground().getRGB()).substring(2));
        }
        return nvpl;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        return new ArrayList<List<Persistable>>();
    }

    /**
     * laf and the three show lists are appended to rather than replaced, so a second call on the
     * same instance leaves the entries from both calls in them.
     */
    @Override
    public void setAttributes(NameValuePairList nvpl) throws ModelException {
        presentation = nvpl.get("presentation");
        persister = nvpl.get("persister");
        // A missing persisterParams becomes an empty string, which matches how getAttributes
        // writes a null value.
        persisterParams = nvpl.get("persisterParams") != null ? nvpl.get("persisterParams") : "";

        // When laf is absent, two default entries are added, which passes the size check in
        // getAttributes.
        if (nvpl.get("laf") != null) {
            for (String s : nvpl.get("laf").split(" ")) {
                laf.add(s);
            }
        } else {
            laf.add("javax.swing.plaf.metal.MetalLookAndFeel");
            laf.add("Metal");
        }
        // A w or h value that is present but not numeric makes Integer.parseInt throw
        // NumberFormatException; that exception is unchecked and is not converted into a
        // ModelException.
        if (nvpl.get("w") != null) {
            w = Integer.parseInt(nvpl.get("w"));
        } else {
            w = 0;
        }
        if (nvpl.get("h") != null) {
            h = Integer.parseInt(nvpl.get("h"));
        } else {
            h = 0;
        }
        model = nvpl.get("model");
        // boxes, components and connections must be present. An empty value gives an empty list.
        boxes = new ArrayList<String>(Arrays.asList(nvpl.get("boxes").isEmpty() ? new String[0] : nvpl.get("boxes").split(" ")));
        components = new ArrayList<String>(Arrays.asList(nvpl.get("components").isEmpty() ? new String[0] : nvpl.get("components").split(" ")));
        connections = new ArrayList<String>(Arrays.asList(nvpl.get("connections").isEmpty() ? new String[0] : nvpl.get("connections").split(" ")));
        // A showBoxes value that is present sets the flags from its own words, with no check
        // against the number of boxes; any word other than "true", in any letter case, is read as
        // false.
        if (nvpl.get("showBoxes") != null) {
            for (String s : nvpl.get("showBoxes").split(" ")) {
                showBoxes.add(Boolean.parseBoolean(s));
            }
        } else {
            // Without the key, each box gets true, so the two lists have the same length.
            for (int i=0; i<boxes.size(); i++) {
                showBoxes.add(true);
            }
        }
        if (nvpl.get("showComponents") != null) {
            for (String s : nvpl.get("showComponents").split(" ")) {
                showComponents.add(Boolean.parseBoolean(s));
            }
        } else {
            for (int i=0; i<components.size(); i++) {
                showComponents.add(true);
            }
        }
        if (nvpl.get("showConnections") != null) {
            for (String s : nvpl.get("showConnections").split(" ")) {
                showConnections.add(Boolean.parseBoolean(s));
            }
        } else {
            for (int i=0; i<connections.size(); i++) {
                showConnections.add(true);
            }
        }
        // metalTheme needs at least three space-separated hex colors, or the array access fails.
        // The decoded colors are written into the shared theme singleton as soon as the setup is
        // read.
        if (nvpl.get("metalTheme") != null) {
            String[] s = nvpl.get("metalTheme").split(" ");
            AppMetalThemeData theme = AppMetalThemeData.getInstance();
            theme.setBorder(Color.decode("0x" + s[0]));
            theme.setMarked(Color.decode("0x" + s[1]));
            theme.setBackground(Color.decode("0x" + s[2]));
        }
    }

    /**
     * There is nothing to restore, because getChildren writes no children.
     */
    @Override
    public void setChildren(List<List<Persistable>> children) throws ModelException {
    }
}
