/*
 * Keeps the fields and scalar parsing of Setup but stores the three file lists differently.
 * Instead of space-joined attributes, each file and its show flag become one FilenameShowWrapper
 * child. These children are grouped into three child lists in the order boxes, components,
 * connections. The attributes keep only the scalar settings, look and feel and theme colors, and
 * setChildren rebuilds the lists from the children.
 */
package dk.telneto.model.app;

import dk.telneto.model.ModelException;
import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class Setup2 extends Setup {
    private static final long serialVersionUID = 1;

    /**
     * This is the same as Setup.getAttributes but without the six list keys, which are carried as
     * children here.
     */
    @Override
    public NameValuePairList getAttributes() {
        NameValuePairList nvpl = new NameValuePairList();
        nvpl.put("presentation", presentation);
        nvpl.put("persister", persister);
        nvpl.put("persisterParams", persisterParams != null ? persisterParams : "");

        if (laf.size() == 2) {
            nvpl.put("laf", laf.get(0) + " " + laf.get(1));
        } else if (laf.size() == 4) {
            nvpl.put("laf", laf.get(0) + " " + laf.get(1) + " " + laf.get(2) + " " + laf.get(3) );
        } else {
            throw new ModelRuntimeException("Invalid L&F in setup file");
        }
        nvpl.put("w", Integer.toString(w));
        nvpl.put("h", Integer.toString(h));
        nvpl.put("model", model);
        {
            AppMetalThemeData theme = AppMetalThemeData.getInstance();
            nvpl.put("metalTheme", Integer.toHexString(theme.getBorder().getRGB()).substring(2) + " " + Integer.toHexString(theme.getMarked().getRGB()).substring(2) + " " + Integer.toHexString(theme.getBackground().getRGB()).substring(2));
        }
        return nvpl;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        // Each file list is paired with its show list by index, so a show list shorter than its
        // file list makes get(i) throw IndexOutOfBoundsException. Extra flags are ignored.
        List<Persistable> boxChildren = new ArrayList<Persistable>();
        for (int i=0; i<boxes.size(); i++) {
            boxChildren.add(new FilenameShowWrapper(boxes.get(i), showBoxes.get(i)));
        }
        List<Persistable> componentChildren = new ArrayList<Persistable>();
        for (int i=0; i<components.size(); i++) {
            componentChildren.add(new FilenameShowWrapper(components.get(i), showComponents.get(i)));
        }
        List<Persistable> connectionChildren = new ArrayList<Persistable>();
        for (int i=0; i<connections.size(); i++) {
            connectionChildren.add(new FilenameShowWrapper(connections.get(i), showConnections.get(i)));
        }
        // The order of the three inner lists forms the contract with setChildren, which reads them
        // at indexes 0, 1 and 2.
        List<List<Persistable>> out = new ArrayList<List<Persistable>>();
        out.add(boxChildren);
        out.add(componentChildren);
        out.add(connectionChildren);
        return out;
    }

    /**
     * Unlike Setup.setAttributes, this method leaves the file and show lists alone. They are
     * filled only by setChildren, and no default show flags are created.
     */
    @Override
    public void setAttributes(NameValuePairList nvpl) throws ModelException {
        presentation = nvpl.get("presentation");
        persister = nvpl.get("persister");
        persisterParams = nvpl.get("persisterParams") != null ? nvpl.get("persisterParams") : "";

        if (nvpl.get("laf") != null) {
            for (String s : nvpl.get("laf").split(" ")) {
                laf.add(s);
            }
        } else {
            laf.add("javax.swing.plaf.metal.MetalLookAndFeel");
            laf.add("Metal");
        }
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
        if (nvpl.get("metalTheme") != null) {
            String[] s = nvpl.get("metalTheme").split(" ");
            AppMetalThemeData theme = AppMetalThemeData.getInstance();
            theme.setBorder(Color.decode("0x" + s[0]));
            theme.setMarked(Color.decode("0x" + s[1]));
            theme.setBackground(Color.decode("0x" + s[2]));
        }
    }

    @Override
    public void setChildren(List<List<Persistable>> children) throws ModelException {
        // children must hold at least three lists, and each child is cast to FilenameShowWrapper,
        // so any other Persistable type fails with ClassCastException. Each file and its flag are
        // appended together, which keeps file i and flag i aligned.
        for (Persistable persistable : children.get(0)) {
            FilenameShowWrapper fsw = (FilenameShowWrapper)persistable;
            boxes.add(fsw.getFilename());
            showBoxes.add(fsw.isShow());
        }
        for (Persistable persistable : children.get(1)) {
            FilenameShowWrapper fsw = (FilenameShowWrapper)persistable;
            components.add(fsw.getFilename());
            showComponents.add(fsw.isShow());
        }
        for (Persistable persistable : children.get(2)) {
            FilenameShowWrapper fsw = (FilenameShowWrapper)persistable;
            connections.add(fsw.getFilename());
            showConnections.add(fsw.isShow());
        }
    }
}
