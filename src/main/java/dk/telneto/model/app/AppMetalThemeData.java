/*
 * Single shared holder of the three colors the customizable Metal theme reads. It is created
 * lazily with a dark gray border, a marked color of RGB 0,128,224 and a light gray background.
 */
package dk.telneto.model.app;

import java.awt.Color;

public class AppMetalThemeData {
    private Color border;
    private Color marked;
    private Color background;
    
    private static AppMetalThemeData instance = null;

    private AppMetalThemeData() {
        border = Color.DARK_GRAY;
        marked = new Color(0,128,224);
        background = Color.LIGHT_GRAY;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AppMetalThemeData getInstance() {
        if (instance == null) {
            instance = new AppMetalThemeData();
        }
        return instance;
    }
    
    public Color getBorder() {
        return border;
    }
    
    public void setBorder(Color border) {
        this.border = border;
    }
    
    public Color getMarked() {
        return marked;
    }
    
    public void setMarked(Color marked) {
        this.marked = marked;
    }
    
    public Color getBackground() {
        return background;
    }
    
    public void setBackground(Color background) {
        this.background = background;
    }
}
