/*
 * Holds the drawing settings for one graphic: margin, line thickness, font, text, line and fill
 * colors, and a round flag. gray() derives a greyed variant from a clone. For persistence,
 * getAttributes turns each setting into a string, setAttributes parses those strings back, and
 * there are never any children.
 */
package dk.telneto.model.graphic.config;

import dk.telneto.model.ModelException;
import dk.telneto.model.NameValuePairList;
import dk.telneto.model.Persistable;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

public class GraphicConfig implements Persistable, Cloneable {
    public static final Color PASTEL_YELLOW = new Color(255,255,205);
    public static final Color PASTEL_GREEN = new Color(240,255,240);
    public static final Color PASTEL_BLUE = new Color(240,255,255);
    public static final Color PASTEL_LAVENDER = new Color(230,230,255);
    public static final Color PASTEL_RED = new Color(255,240,205);
            
    /**
     * Each channel is the integer average of LIGHT_GRAY (192) and WHITE (255): (192+255)/2 = 223,
     * giving (223,223,223).
     */
    public static final Color WHITE_LIGHT_GRAY = new Color(
        (Color.LIGHT_GRAY.getRed()+Color.WHITE.getRed())/2,
        (Color.LIGHT_GRAY.getGreen()+Color.WHITE.getGreen())/2,
        (Color.LIGHT_GRAY.getBlue()+Color.WHITE.getBlue())/2);
    
    private int margin;
    private int thickness;
    private Font font;
    private Color textColor;
    private Color lineColor;
    private Color fillColor;
    private boolean round;
    
    /**
     * Leaves the font and all three colors null; getAttributes dereferences each of them, so they
     * need values before the config is persisted.
     */
    public GraphicConfig() {
        this(0,0,null,null,null,null);
    }
    
    public GraphicConfig(int margin, int thickness, Font font, Color textColor,
               Color lineColor, Color fillColor) {
        // round defaults to false.
        this(margin,thickness,font,textColor,lineColor,fillColor,false);
    }
    
    public GraphicConfig(int margin, int thickness, Font font, Color textColor,
               Color lineColor, Color fillColor, boolean round) {
        this.margin = margin;
        this.thickness = thickness;
        this.font = font;
        this.textColor = textColor;
        this.lineColor = lineColor;
        this.fillColor = fillColor;
        this.round = round;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getThickness() {
        return thickness;
    }

    public void setThickness(int thickness) {
        this.thickness = thickness;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color textColor) {
        this.textColor = textColor;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color lineColor) {
        this.lineColor = lineColor;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color fillColor) {
        this.fillColor = fillColor;
    }

    public boolean isRound() {
        return round;
    }

    public void setRound(boolean round) {
        this.round = round;
    }
    
    /**
     * Only the three colors change; margin, thickness, font and round carry over from the clone.
     */
    public GraphicConfig gray() {
        GraphicConfig gray = (GraphicConfig)clone();
        gray.setTextColor(Color.GRAY);
        gray.setLineColor(Color.GRAY);
        gray.setFillColor(WHITE_LIGHT_GRAY);
        return gray;
    }
    
    /**
     * Builds a new instance through the constructor, which shares the same Font and Color
     * references.
     */
    public Object clone() {
        return new GraphicConfig(margin,thickness,font,textColor,lineColor,fillColor,round);
    }

    @Override
    public String getId() {
        // hashCode is not overridden here, so the id reflects object identity rather than the
        // settings.
        return Integer.toString(hashCode());
    }

    @Override
    public String getType() {
        return "graphicsConfig";
    }

    @Override
    public NameValuePairList getAttributes() {
        NameValuePairList attr = new NameValuePairList();
        attr.put("margin", Integer.toString(margin));
        attr.put("thickness", Integer.toString(thickness));
        // Written as the font name, a hyphen and the point size, a form Font.decode reads back in
        // setAttributes.
        attr.put("font", font.getFontName() + "-" + font.getSize());
        // getRGB returns ARGB, so an opaque color gives eight hex digits and substring(2) drops
        // the alpha pair; PASTEL_YELLOW gives "ffffffcd" and then "ffffcd".
        attr.put("textColor", Integer.toHexString(textColor.getRGB()).substring(2));
        attr.put("lineColor", Integer.toHexString(lineColor.getRGB()).substring(2));
        attr.put("fillColor", Integer.toHexString(fillColor.getRGB()).substring(2));
        attr.put("round", Boolean.toString(round));
        return attr;
    }

    @Override
    public List<List<Persistable>> getChildren() {
        return new ArrayList<List<Persistable>>();
    }

    @Override
    public void setAttributes(NameValuePairList attr) throws ModelException {
        // A missing or non-numeric margin or thickness makes parseInt throw NumberFormatException,
        // not ModelException.
        this.margin = Integer.parseInt(attr.get("margin"));
        this.thickness = Integer.parseInt(attr.get("thickness"));
        this.font = Font.decode(attr.get("font"));
        // The "0x" prefix lets Color.decode read the six hex digits as RGB; "ffffcd" becomes
        // Color(255,255,205), fully opaque.
        this.textColor = Color.decode("0x" + attr.get("textColor"));
        this.lineColor = Color.decode("0x" + attr.get("lineColor"));
        this.fillColor = Color.decode("0x" + attr.get("fillColor"));
        // round is optional: if it is absent the value is false, so data written without it still
        // loads.
        this.round = attr.get("round") != null ? Boolean.parseBoolean(attr.get("round")) : false;
    }

    /**
     * Nothing to restore, since getChildren always returns an empty list.
     */
    @Override
    public void setChildren(List<List<Persistable>> children) throws ModelException {
    }
    
    public String toString() {
        return "(" + margin + "," + thickness + "," + font + "," + 
                textColor + "," + lineColor + "," + fillColor + "," + 
                round + ")";
    }
}
