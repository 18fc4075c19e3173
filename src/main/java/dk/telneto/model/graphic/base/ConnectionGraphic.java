/*
 * Swing graphic for a connection, drawn as one or more labelled arrows, or as a bus or cross
 * shape, rotated by an angle and shifted by a fraction of its size. The angle, hor and ver values
 * are set from outside. calcSize uses them to fit the rotated label, and paintComponent translates
 * and rotates the canvas before drawing. For DOUBLE and TRIPPLE the label is split on '&' into one
 * text per arrow.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.core.ConnectionType;
import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

// connection graphic
public class ConnectionGraphic extends BaseGraphic {
    private static final long serialVersionUID = 1L;

    // stuff to draw
    private String lbl;
    private ConnectionType conntype;

    // angle
    private double angle;

    // arrow position
    private double hor;
    private double ver;

    // constructor
    public ConnectionGraphic(GraphicConfig config, String label, ConnectionType conntype) {
        super(config,0,GraphicLayout.SQUARE,0,false);
        this.lbl = label;
        this.conntype = conntype;
        // An angle of 0 draws horizontally, and hor and ver of 0 apply no shift.
        this.angle = 0;
        hor = ver = 0;
    }

    public ConnectionGraphic(GraphicConfig config, int x, int y, String label, ConnectionType conntype) {
        super(config,x,y,0,GraphicLayout.SQUARE,0,false);
        this.lbl = label;
        this.conntype = conntype;
        this.angle = 0;
        hor = ver = 0;
    }

    // methods for update live transformation
    protected void setLbl(String lbl) {
        this.lbl = lbl;
    }
    protected void setConntype(ConnectionType conntype) {
        this.conntype = conntype;
    }

    // methods for setting angle and position from GUI
    public double getAngle() {
        return angle;
    }
    public void setAngle(double angle) {
        this.angle = angle;
    }
    public double getHor() {
        return hor;
    }
    public void setHor(double hor) {
        this.hor = hor;
    }
    public double getVer() {
        return ver;
    }
    public void setVer(double ver) {
        this.ver = ver;
    }

    @Override
    protected Dimension calcSize() {
        // need some padding to show arrow heads...
        Dimension size = addLabel(super.calcSize(),"***" + lbl + "***");
        // Projects the label box through the rotation. A 100x20 box at angle 0 stays 100x20; at
        // π/2 the width becomes about 0 and the height max(20, 100) = 100.
        return new Dimension(
            (int)Math.abs(size.width * Math.cos(angle)),
            (int)Math.max(size.height, Math.abs(size.width * Math.sin(angle))));
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        // Only DOUBLE and TRIPPLE use the parts, and a missing part becomes an empty string; for
        // example, "a & b" gives "a" and "b" after trimming.
        String[] part = lbl.split("&");

        // Because the translation is applied before the rotation, the shift runs along the
        // unrotated screen axes and the rotation pivots on the component centre.
        g2.transform(AffineTransform.getTranslateInstance(hor * getWidth(), ver * getHeight()));
        g2.transform(AffineTransform.getRotateInstance(angle,getWidth() / 2,getHeight() / 2));

        switch(conntype) {
        case SINGLE:
            drawArrow(g2,0,angle);
            drawMiddleString(lbl,g2);
            break;
        case DOUBLE:
            // The arrows sit at -3 and +3 margins, which is -12 and +12 pixels with a margin of 4;
            // TRIPPLE uses -6, 0 and +6 margins.
            drawArrow(g2,-3 * cfg.getMargin(),angle);
            drawOffsetMiddleString(part[0].trim(),g2,-3 * cfg.getMargin());
            drawArrow(g2,3 * cfg.getMargin(),angle);
            drawOffsetMiddleString((part.length > 1) ? part[1].trim() : "",g2,3 * cfg.getMargin());
            break;
        case TRIPPLE:
            drawArrow(g2,-6 * cfg.getMargin(),angle);
            drawOffsetMiddleString(part[0].trim(),g2,-6 * cfg.getMargin());
            drawArrow(g2,0,angle);
            drawOffsetMiddleString((part.length > 1) ? part[1].trim() : "",g2,0);
            drawArrow(g2,6 * cfg.getMargin(),angle);
            drawOffsetMiddleString((part.length > 2) ? part[2].trim() : "",g2,+6 * cfg.getMargin());
            break;
        case LEFTBUS:
            drawLeftBus(g2,angle);
            drawMiddleString(lbl,g2);
            break;
        case MIDBUS:
            drawMidBus(g2,angle);
            drawMiddleString(lbl,g2);
            break;
        case RIGHTBUS:
            drawRightBus(g2,angle);
            drawMiddleString(lbl,g2);
            break;
        case MIDCROSS:
            drawMidCross(g2,angle);
            drawMiddleString(lbl,g2);
            break;
        case ENDCROSS:
            drawEndCross(g2,angle);
            drawMiddleString(lbl,g2);
            break;
        }
    }
}
