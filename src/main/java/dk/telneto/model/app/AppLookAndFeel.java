/*
 * Describes a selectable Swing look and feel by class name and display name, optionally paired
 * with a Metal theme. lookup builds the list to choose from: every installed look and feel, with
 * Metal expanded into three theme entries, followed by a fixed set of extra look-and-feel classes
 * that are added only when they load. Equality and the hash code use only the look-and-feel class
 * name. The three Metal entries are therefore equal to each other, and the contains check in
 * lookup skips a candidate whose class is already installed.
 */
package dk.telneto.model.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.UIManager;

public class AppLookAndFeel {
    private String lafClassName;
    private String lafDisplayName;
    /**
     * Null unless a theme applies; in lookup only the Metal entries set it.
     */
    private String themeClassName;
    private String themeDisplayName;

    public AppLookAndFeel(String lafClassName,String lafDisplayName,String themeClassName,String themeDisplayName) {
        this.lafClassName = lafClassName;
        this.lafDisplayName = lafDisplayName;
        this.themeClassName = themeClassName;
        this.themeDisplayName = themeDisplayName;
    }

    public String getLafClassName() {
        return lafClassName;
    }

    public void setLafClassName(String lafClassName) {
        this.lafClassName = lafClassName;
    }

    public String getLafDisplayName() {
        return lafDisplayName;
    }

    public void setLafDisplayName(String lafDisplayName) {
        this.lafDisplayName = lafDisplayName;
    }

    public String getThemeClassName() {
        return themeClassName;
    }

    public void setThemeClassName(String themeClassName) {
        this.themeClassName = themeClassName;
    }

    public String getThemeDisplayName() {
        return themeDisplayName;
    }

    public void setThemeDisplayName(String themeDisplayName) {
        this.themeDisplayName = themeDisplayName;
    }
    
    /**
     * Compares only lafClassName, so entries that differ just in theme or display name are equal;
     * lafClassName must be non-null for equals and hashCode to work.
     */
    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof AppLookAndFeel)) {
            return false;
        }
        return ((AppLookAndFeel)other).lafClassName.equals(lafClassName);
    }
    
    public int hashCode() {
        return lafClassName.hashCode();
    }
    
    /**
     * E.g. a display name of "Metal" gives "L&F:Metal"; the theme is not shown.
     */
    public String toString() {
        return "L&F:" + lafDisplayName;
    }
    
    public static List<AppLookAndFeel> lookup() {
        List<AppLookAndFeel> result = new ArrayList<AppLookAndFeel>();
        // Installed look and feels come first, in the order UIManager reports them.
        for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
            // Metal gets one entry per theme, and the last of them points at the customizable
            // theme class in this package.
            if (info.getClassName().equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
                result.add(new AppLookAndFeel(info.getClassName(),info.getName(),"javax.swing.plaf.metal.DefaultMetalTheme","Default"));
                result.add(new AppLookAndFeel(info.getClassName(),info.getName(),"javax.swing.plaf.metal.OceanTheme","Ocean"));
                result.add(new AppLookAndFeel(info.getClassName(),info.getName(),"dk.telneto.model.app.AppMetalTheme","Customizable"));
            } else {
                result.add(new AppLookAndFeel(info.getClassName(),info.getName(),null,null));
            }
        }
        
        // additional look and feels, added only if present on the classpath
        List<AppLookAndFeel> candidates = new ArrayList<AppLookAndFeel>();
        candidates.add(new AppLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel","Windows",null,null));
        candidates.add(new AppLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel","Motif",null,null));
        candidates.add(new AppLookAndFeel("com.sun.java.swing.plaf.gtk.GTKLookAndFeel","GTK",null,null));
        candidates.add(new AppLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel","Mac",null,null));
        candidates.add(new AppLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel","Nimbus",null,null));
        candidates.add(new AppLookAndFeel("com.nilo.plaf.nimrod.NimRODLookAndFeel","NimROD",null,null));
        candidates.add(new AppLookAndFeel("org.fife.plaf.Office2003.Office2003LookAndFeel","Office 2003",null,null));
        candidates.add(new AppLookAndFeel("org.fife.plaf.OfficeXP.OfficeXPLookAndFeel","Office XP",null,null));
        candidates.add(new AppLookAndFeel("org.fife.plaf.VisualStudio2005.VisualStudio2005LookAndFeel","VS 2005",null,null));
        candidates.add(new AppLookAndFeel("com.digitprop.tonic.TonicLookAndFeel","Tonic",null,null));
        candidates.add(new AppLookAndFeel("com.easynth.lookandfeel.EaSynthLookAndFeel","EaSynth",null,null));
        candidates.add(new AppLookAndFeel("com.pagosoft.plaf.PgsLookAndFeel","PGS",null,null));
        // contains uses the equality above, so a candidate whose class name is already in the
        // result, e.g. Nimbus when it is installed, is not added twice.
        for (AppLookAndFeel candidate : candidates) {
            if (!result.contains(candidate)) {
                try {
                    // Loading the class is the presence test; a ClassNotFoundException or an
                    // IllegalAccessError just skips the candidate.
                    Class.forName(candidate.getLafClassName());
                    result.add(candidate);
                } catch (ClassNotFoundException e) {
                } catch (IllegalAccessError e) {
                }
            }
        }

        // Callers get a read-only view, so add or remove on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(result);
    }
}
