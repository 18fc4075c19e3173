/*
 * An abstract Swing panel that serves as the base for nested diagram graphics. It sizes itself
 * from a child count and a layout style, arranges its child panels in a GridLayout, and offers
 * paint helpers for shapes, buses, arrows and centred text. Every helper takes its margin, font,
 * colours, stroke thickness and corner style from a shared GraphicConfig. autoSize gets the size
 * from calcSize, which recurses into child BaseGraphic panels and multiplies the largest child by
 * the grid from calcGrid. It then installs the layout and recurses down. upAutoSize climbs to the
 * outermost BaseGraphic and re-sizes the whole tree from there.
 */
package dk.telneto.model.graphic.base;

import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.graphic.config.GraphicConfig;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public abstract class BaseGraphic extends JPanel {
    private static final long serialVersionUID = 1L;

    /**
     * Shared settings read by every size and paint computation: margin, font, line, fill and text
     * colours, stroke thickness, and the round-corner flag.
     */
    protected GraphicConfig cfg;
    /**
     * Child count used by calcGrid and as the gate in calcSize and autoSize. It changes only
     * through addChild and removeChild, not when components are added to the panel, so callers
     * must keep the two in step.
     */
    protected int nchild;
    /**
     * Chooses the grid shape in calcGrid; a value not handled there makes calcGrid throw.
     */
    protected GraphicLayout style;
    /**
     * True only when the width/height constructor was used; calcSize then returns w and h as given
     * instead of recomputing them.
     */
    protected boolean fixed;
    /**
     * Cached size; for panels that are not fixed, every calcSize call overwrites it, including the
     * calls made while painting.
     */
    protected int w = 0;
    protected int h = 0;
    protected boolean readonly;

    protected BaseGraphic(GraphicConfig cfg,int nchild,GraphicLayout style,int level,boolean indent) {
        this.cfg = cfg;
        this.nchild = nchild;
        this.style = style;
        this.fixed = false;
        this.readonly = false;
        
        // Runs after cfg is assigned, because the border is computed from cfg's margin and font.
        setBorder(level,indent);
    }
    
    protected BaseGraphic(GraphicConfig cfg,int w,int h,int nchild,GraphicLayout style,int level,boolean indent) {
        this.cfg = cfg;
        this.nchild = nchild;
        this.style = style;
        this.fixed = true;
        this.w = w;
        this.h = h;
        this.readonly = false;
        
        setBorder(level,indent);
    }
    
    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }
        
    /**
     * The order matters: the panel takes its own size first, then installs a GridLayout with the
     * grid's rows and columns, then sizes each BaseGraphic child. Because each child's autoSize
     * calls calcSize again, the sizes of a subtree are recomputed once per level above it.
     */
    public void autoSize() {
        Dimension dim = calcSize();
        setPreferredSize(dim);
        setMinimumSize(dim);
        setSize(dim);
        if(nchild > 0) {
            Grid grid = calcGrid();
            // GridLayout takes rows first and columns second, so the grid height is passed before
            // the width.
            setLayout(new GridLayout(grid.getH(),grid.getW()));
            for(Component c : getComponents()) {
                if(c instanceof BaseGraphic) {
                    ((BaseGraphic)c).autoSize();
                }
            }
        }
    }

    /**
     * Climbs to the outermost BaseGraphic ancestor so that one autoSize call re-sizes the whole
     * tree, not just this branch.
     */
    public void upAutoSize() {
        if(getParent() instanceof BaseGraphic) {
            ((BaseGraphic)getParent()).upAutoSize(); 
        } else {
            autoSize();
            // Validating the container two levels up makes the layout there use the new preferred
            // size; the outermost panel must have both a parent and a grandparent here.
            getParent().getParent().validate();
        }
    }

    /**
     * Top inset is margin plus one font size per level plus one, and the left inset gains 4
     * margins when indent is set. Example: margin 5, font 12, level 1, indent true gives top 29,
     * left 25, bottom 5 and right 5.
     */
    protected void setBorder(int level,boolean indent) {
        setBorder(new EmptyBorder(cfg.getMargin() + (1+level)*cfg.getFont().getSize(),cfg.getMargin() + (indent ? 4 * cfg.getMargin() : 0),cfg.getMargin(),cfg.getMargin()));
    }
    
    protected void addChild() {
        nchild++;
    }
    
    protected void removeChild() {
        nchild--;
    }

    /**
     * For unfixed panels: 2 margins plus grid columns times the widest child, and 2 margins plus
     * rows times the tallest child. Example: margin 5, nchild 3, SQUARE style at depth 1 gives a
     * 2x2 grid. Children up to 100x40 then give 210x90. Components that are not BaseGraphic are
     * skipped.
     */
    protected Dimension calcSize() {
        if(!fixed) {
            w = 2 * cfg.getMargin();
            h = 2 * cfg.getMargin();
            if(nchild > 0) {
                int maxW = 0;
                int maxH = 0;
                for(Component c : getComponents()) {
                    if(c instanceof BaseGraphic) {
                        Dimension dim = ((BaseGraphic)c).calcSize(); 
                        maxW = Math.max(maxW,dim.width);
                        maxH = Math.max(maxH,dim.height);
                    }
                }
                // The grid comes from nchild, not from how many children the loop above found.
                Grid grid = calcGrid();
                w += grid.getW() * maxW;
                h += grid.getH() * maxH;
            }
        }
        return new Dimension(w,h);
    }
    
    protected void drawRectangle(Graphics2D g) {
        drawRectangle(g,0,0,0);
    }

    /**
     * The "Behind" variants shift the shape right and down by two thirds of the margin in integer
     * arithmetic, so a margin of 5 gives an offset of 3.
     */
    protected void drawRectangleBehind(Graphics2D g) {
        drawRectangle(g,cfg.getMargin()*2/3,cfg.getMargin()*2/3,0);
    }

    /**
     * Draws a rectangle indented 2 margins on the left, then two 4m by 2m boxes on its left edge.
     * The boxes are centred vertically at 5/16 and 11/16 of the height. Each fill is inset by half
     * the stroke so the outline stays visible.
     */
    protected void drawUML(Graphics2D g) {
        drawRectangle(g,0,0,2 * cfg.getMargin());
        
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        g.drawRect(cfg.getMargin(),5*getHeight()/16 - cfg.getMargin(),4 * cfg.getMargin(),2 * cfg.getMargin());
        g.drawRect(cfg.getMargin(),11*getHeight()/16 - cfg.getMargin(),4 * cfg.getMargin(),2 * cfg.getMargin());
        
        g.setColor(cfg.getFillColor());
        g.fillRect(cfg.getMargin()+cfg.getThickness()/2,5*getHeight()/16 - cfg.getMargin()+cfg.getThickness()/2,4 * cfg.getMargin() - cfg.getThickness(),2 * cfg.getMargin() - cfg.getThickness());
        g.fillRect(cfg.getMargin()+cfg.getThickness()/2,11*getHeight()/16 - cfg.getMargin()+cfg.getThickness()/2,4 * cfg.getMargin() - cfg.getThickness(),2 * cfg.getMargin() - cfg.getThickness());
    }

    protected void drawCircle(Graphics2D g) {
        drawCircle(g,0);
    }

    protected void drawCircleBehind(Graphics2D g) {
        drawCircle(g,cfg.getMargin()*2/3);
    }

    protected void drawBarrel(Graphics2D g) {
        drawBarrel(g,0);
    }

    protected void drawBarrelBehind(Graphics2D g) {
        drawBarrel(g,cfg.getMargin()*2/3);
    }

    protected void drawFirewall(Graphics2D g) {
        drawFirewall(g,0);
    }

    protected void drawFirewallBehind(Graphics2D g) {
        drawFirewall(g,cfg.getMargin()*2/3);
    }

    /**
     * Draws a horizontal bar 2 margins tall, centred dy below mid-height, with a pointed tip at
     * each end. Angle a does not rotate the bar; it only shortens it through dx.
     */
    protected void drawArrow(Graphics2D g,int dy,double a) {
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        
        // dx is the panel width minus the length that fits along angle a, which is the smaller of
        // width/|cos a| and height/|sin a|. For a = 0 that length is the width, so dx is 0 and the
        // bar spans from one margin to the width minus one margin.
        int dx = getWidth()-(int)Math.min(getWidth()/Math.abs(Math.cos(a)),getHeight()/Math.abs(Math.sin(a)));
        if(Math.cos(a) != 0 && Math.sin(a) != 0) {
            dx += 2 * cfg.getMargin();
        }
        int[] xpoints = new int[] { 
            2 * cfg.getMargin() + dx/2, getWidth() - 2 * cfg.getMargin() - dx/2, getWidth() - cfg.getMargin() - dx/2,
            getWidth() - 2 * cfg.getMargin() - dx/2, 2 * cfg.getMargin() + dx/2, cfg.getMargin() + + dx/2 
        };
        int[] ypoints = new int[] { 
            getHeight()/2 - cfg.getMargin() + dy, getHeight()/2 - cfg.getMargin() + dy, getHeight()/2 + dy, 
            getHeight()/2 + cfg.getMargin() + dy, getHeight()/2 + cfg.getMargin() + dy, getHeight()/2 + dy 
        };
        
            int[] xinpoints = new int[xpoints.length];
            int[] yinpoints = new int[ypoints.length];
            // The same dy is passed so the centre line used for the inward shift matches the bar's
            // centre.
            adjustPolyInnerFill(dy,xpoints,ypoints,xinpoints,yinpoints);
        
        g.drawPolygon(xpoints,ypoints,xpoints.length);
        g.setColor(cfg.getFillColor());
        g.fillPolygon(xinpoints,yinpoints,xinpoints.length);
    }
    
    /**
     * A bus segment whose left end is pointed at x = margin and whose right side runs open to the
     * panel edge. The lines are drawn first and the fill is inset by half the stroke.
     */
    protected void drawLeftBus(Graphics2D g,double a) {
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        
        g.drawLine(2 * cfg.getMargin(),getHeight()/2 - cfg.getMargin(),getWidth(),getHeight()/2 - cfg.getMargin());
        g.drawLine(2 * cfg.getMargin(),getHeight()/2 + cfg.getMargin(),getWidth(),getHeight()/2 + cfg.getMargin());
        g.drawLine(cfg.getMargin(),getHeight()/2,2 * cfg.getMargin(),getHeight()/2 - cfg.getMargin());
        g.drawLine(cfg.getMargin(),getHeight()/2,2 * cfg.getMargin(),getHeight()/2 + cfg.getMargin());
        
        g.setColor(cfg.getFillColor());
        int[] xpoints = new int[] { cfg.getMargin(), 2 * cfg.getMargin(), getWidth(), getWidth(), 2 * cfg.getMargin()  }; 
        int[] ypoints = new int[] { getHeight()/2, getHeight()/2 - cfg.getMargin(), getHeight()/2 - cfg.getMargin(), getHeight()/2 + cfg.getMargin(), getHeight()/2 + cfg.getMargin() };
        
        int[] xinpoints = new int[xpoints.length];
        int[] yinpoints = new int[ypoints.length];
        adjustPolyInnerFill(0,xpoints,ypoints,xinpoints,yinpoints);
        
        g.fillPolygon(xinpoints,yinpoints,xinpoints.length);
    }
    
    protected void drawMidBus(Graphics2D g,double a) {
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        
        g.drawLine(0,getHeight()/2 - cfg.getMargin(),getWidth(),getHeight()/2 - cfg.getMargin());
        g.drawLine(0,getHeight()/2 + cfg.getMargin(),getWidth(),getHeight()/2 + cfg.getMargin());
        
        g.setColor(cfg.getFillColor());
        g.fillRect(0,getHeight()/2 - cfg.getMargin() + cfg.getThickness()/2,getWidth(),2*cfg.getMargin() - cfg.getThickness());
    }

    /**
     * Mirror of drawLeftBus: open on the left, with the point one margin from the right edge.
     */
    protected void drawRightBus(Graphics2D g,double a) {
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        
        g.drawLine(0,getHeight()/2 - cfg.getMargin(),getWidth() - 2 * cfg.getMargin(),getHeight()/2 - cfg.getMargin());
        g.drawLine(0,getHeight()/2 + cfg.getMargin(),getWidth() - 2 * cfg.getMargin(),getHeight()/2 + cfg.getMargin());
        g.drawLine(getWidth()- cfg.getMargin(),getHeight()/2,getWidth() - 2 * cfg.getMargin(),getHeight()/2 - cfg.getMargin());
        g.drawLine(getWidth()- cfg.getMargin(),getHeight()/2,getWidth() - 2 * cfg.getMargin(),getHeight()/2 + cfg.getMargin());
        
        g.setColor(cfg.getFillColor());
        int[] xpoints = new int[] { 0, getWidth() - 2 * cfg.getMargin(), getWidth() - cfg.getMargin(), getWidth() - 2 * cfg.getMargin(),0 };
        int[] ypoints = new int[] { getHeight()/2 - cfg.getMargin(), getHeight()/2 - cfg.getMargin(), getHeight()/2, getHeight()/2 + cfg.getMargin(), getHeight()/2 + cfg.getMargin() };
        
        int[] xinpoints = new int[xpoints.length];
        int[] yinpoints = new int[ypoints.length];
        adjustPolyInnerFill(0,xpoints,ypoints,xinpoints,yinpoints);
        
        g.fillPolygon(xinpoints,yinpoints,xinpoints.length);
    }

    /**
     * The fills are painted after all four lines, so each band's fill covers the other band's edge
     * lines where they cross. This leaves the centre of the cross open.
     */
    protected void drawMidCross(Graphics2D g,double a) {
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        g.drawLine(0,getHeight()/2 - cfg.getMargin(),getWidth(),getHeight()/2 - cfg.getMargin());
        g.drawLine(0,getHeight()/2 + cfg.getMargin(),getWidth(),getHeight()/2 + cfg.getMargin());
        g.drawLine(getWidth()/2 - cfg.getMargin(),0,getWidth()/2 - cfg.getMargin(),getHeight());
        g.drawLine(getWidth()/2 + cfg.getMargin(),0,getWidth()/2 + cfg.getMargin(),getHeight());
        
        g.setColor(cfg.getFillColor());
        g.fillRect(0,getHeight()/2 - cfg.getMargin() + cfg.getThickness()/2,getWidth(),2*cfg.getMargin() - cfg.getThickness());
        g.fillRect(getWidth()/2 - cfg.getMargin() + cfg.getThickness()/2,0,2*cfg.getMargin() - cfg.getThickness(),getHeight());
    }

    /**
     * A plus shape with four arms 2 margins wide, each ending in a point. The shape is filled
     * first and outlined second so the outline lies on top. The local w and h hide the fields.
     */
    protected void drawEndCross(Graphics2D g,double a) {
        int w = getWidth();
        int h = getHeight();
        // Mostly horizontal angles keep the panel's dimensions, mostly vertical ones swap them,
        // and anything between uses a square whose side is the smaller dimension. Example: a = 0
        // takes the horizontal branch.
        if(Math.abs(Math.cos(a)) > 2.0 * Math.abs(Math.sin(a))) {
            // horizontal 
        }
        else if(Math.abs(Math.cos(a)) < 0.5 * Math.abs(Math.sin(a))) {
            // vertical
            int tmp = w;
            w = h;
            h = tmp;
        }
        else {
            // something in between -> treat like square
            w = Math.min(w,h);
            h = w;
        }
        // Same shortening as in drawArrow. In the square case with a = pi/4 the fitted length is
        // about 1.414w, so dx is about -0.414w plus 2 margins.
        int dx = w-(int)Math.min(w/Math.abs(Math.cos(a)),h/Math.abs(Math.sin(a)));
        if(Math.cos(a) != 0 && Math.sin(a) != 0) {
            dx += 2 * cfg.getMargin();
        }
        int[] xpoints = new int[] { 2 * cfg.getMargin() + dx/2, w/2 - cfg.getMargin(), w/2 - cfg.getMargin(), w/2, w/2 + cfg.getMargin(), 
                w/2 + cfg.getMargin(), w - 2 * cfg.getMargin() - dx/2, w - cfg.getMargin() - dx/2, w - 2 * cfg.getMargin() - dx/2, w/2 + cfg.getMargin(),
                w/2 + cfg.getMargin(), w/2, w/2 - cfg.getMargin(), w/2 - cfg.getMargin(), 2 * cfg.getMargin() + dx/2, cfg.getMargin() + dx/2 }; 
        int[] ypoints = new int[] { h/2 - cfg.getMargin(), h/2 - cfg.getMargin(), 2 * cfg.getMargin() + dx/2, cfg.getMargin() + dx/2, 2 * cfg.getMargin() + dx/2, 
                h/2 - cfg.getMargin(), h/2 - cfg.getMargin(), h/2, h/2 + cfg.getMargin(), h/2 + cfg.getMargin(), h - 2 * cfg.getMargin() - dx/2, 
                h - cfg.getMargin() - dx/2, h - 2 * cfg.getMargin() - dx/2, h/2 + cfg.getMargin(), h/2 + cfg.getMargin(), h/2 };
        
        int[] xinpoints = new int[xpoints.length];
        int[] yinpoints = new int[ypoints.length];
        adjustPolyInnerFill(0,xpoints,ypoints,xinpoints,yinpoints);
        g.setColor(cfg.getFillColor());
        g.fillPolygon(xinpoints,yinpoints,xinpoints.length);
        
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        g.drawPolygon(xpoints,ypoints,xpoints.length);
    }
    
    protected void drawTopString(String text,Graphics2D g) {
        g.setColor(cfg.getTextColor());
        g.setFont(cfg.getFont());
        // Centred horizontally, with the baseline one font line height plus the margin below the
        // top edge.
        g.drawString(text,getWidth()/2-g.getFontMetrics().stringWidth(text)/2,g.getFontMetrics().getHeight() + cfg.getMargin()); 
    }
    
    protected void drawBelowTopString(String text,Graphics2D g) {
        g.setColor(cfg.getTextColor());
        g.setFont(cfg.getFont());
        // Same as drawTopString, but the baseline is one more line height lower.
        g.drawString(text,getWidth()/2-g.getFontMetrics().stringWidth(text)/2,2 * g.getFontMetrics().getHeight() + cfg.getMargin()); 
    }
    
    protected void drawMiddleString(String text,Graphics2D g) {
        drawOffsetMiddleString(text,g,0);
    }

    protected void drawBelowMiddleString(String text,Graphics2D g) {
        // The offset is measured with the font g holds at call time, since the config font is set
        // only inside drawOffsetMiddleString.
        drawOffsetMiddleString(text,g,g.getFontMetrics().getHeight());
    }

    /**
     * The baseline sits half a line height below mid-height plus dy, which roughly centres one
     * line of text vertically.
     */
    protected void drawOffsetMiddleString(String text,Graphics2D g,int dy) {
        g.setColor(cfg.getTextColor());
        g.setFont(cfg.getFont());
        g.drawString(text,getWidth()/2-g.getFontMetrics().stringWidth(text)/2,getHeight()/2+g.getFontMetrics().getHeight()/2 + dy); 
    }
    
    protected void drawBottomString(String text,Graphics2D g) {
        g.setColor(cfg.getTextColor());
        g.setFont(cfg.getFont());
        // The baseline is one margin above the bottom edge.
        g.drawString(text,getWidth()/2-g.getFontMetrics().stringWidth(text)/2,getHeight()-cfg.getMargin()); 
    }
   
    /**
     * Estimates label width as half a font size per character plus 4 margins and never shrinks the
     * given width; the height grows by 2 font sizes. Example: margin 5, font 12, a 6-character
     * label and 40x30 give 56x54.
     */
    protected Dimension addLabel(Dimension dim,String label) {
        return new Dimension(Math.max(dim.width,4 * cfg.getMargin() + label.length() * cfg.getFont().getSize()/2),dim.height + 2 * cfg.getFont().getSize());
    }

    /**
     * Like addLabel, but the width comes from the longer label and the height grows by 4 font
     * sizes.
     */
    protected Dimension addTwoLabels(Dimension dim,String label1,String label2) {
        return new Dimension(Math.max(dim.width,4 * cfg.getMargin() + Math.max(label1.length(),label2.length()) * cfg.getFont().getSize()/2),dim.height + 4 * cfg.getFont().getSize());
    }

    /**
     * For SQUARE, the grid starts as a square with side ceil(sqrt(nchild)), then one dimension is
     * trimmed while the smaller grid still holds nchild. The callers shown call this only when
     * nchild is above 0.
     */
    protected Grid calcGrid() {
        int gridw = (int)Math.ceil(Math.sqrt(nchild)); 
        int gridh;
        switch(style) {
            case SQUARE:
                gridh = gridw;
                // Example with nchild 5: the grid starts at 3x3. At depth 1 the columns shrink to
                // give 2 columns by 3 rows. At depth 4 the rows shrink instead, giving 3 columns
                // by 2 rows.
                if(depth() % 4 == 0) { // depth multiple of 4 -> size down height
                    while(gridw*(gridh-1) >= nchild) {
                        gridh--;
                    }
                } else { // other depths -> size down width
                    while((gridw-1)*gridh >= nchild) {
                        gridw--;
                    }
                }
                break;
            case SUPER_SQUARE:
                // The dimensions come from the SuperSquare instance and do not depend on nchild.
                gridw = SuperSquare.getInstance().getDimX();
                gridh = SuperSquare.getInstance().getDimY();
                break;
            case VERTICAL: // vertical
                // One column with a row per child.
                gridw = 1;
                gridh = nchild;
                break;
            case HORIZONTAL: // horizontal
                // One row with a column per child.
                gridw = nchild;
                gridh = 1;
                break;
            default:
                throw new ModelRuntimeException("Unknown style");
        }
        
        return new Grid(gridw,gridh);
    }

    private void drawRectangle(Graphics2D g,int dx,int dy,int indent) {
        // When the panel is more than 4 times wider than tall and the computed width is under
        // width minus 4 heights, the shape narrows by that excess and is centred. Example: width
        // 500, height 100 and calcSize width 80 give dw 100. Calling calcSize here also rewrites w
        // and h.
        int dw = getWidth() > 4 * getHeight() && calcSize().width < getWidth() - 4 * getHeight() ? getWidth() - 4 * getHeight() : 0;
        
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        // Rounded corners use an arc of 4 margins, and the fill repeats the outline's geometry
        // inset by half the stroke.
        if(!cfg.isRound()) {
            g.drawRect(cfg.getMargin()+dx+dw/2+indent,cfg.getMargin()+dy,getWidth()-2*cfg.getMargin()-dw-indent,getHeight()-2*cfg.getMargin());
        } else {
            g.drawRoundRect(cfg.getMargin()+dx+dw/2+indent,cfg.getMargin()+dy,getWidth()-2*cfg.getMargin()-dw-indent,getHeight()-2*cfg.getMargin(),4*cfg.getMargin(),4*cfg.getMargin());
        }
        
        g.setColor(cfg.getFillColor());
        if(!cfg.isRound()) {
            g.fillRect(cfg.getMargin()+cfg.getThickness()/2+dx+dw/2+indent,cfg.getMargin()+cfg.getThickness()/2+dy,getWidth()-2*cfg.getMargin()-cfg.getThickness()-dw-indent,getHeight()-2*cfg.getMargin()-cfg.getThickness());
        }
        else {
            g.fillRoundRect(cfg.getMargin()+cfg.getThickness()/2+dx+dw/2+indent,cfg.getMargin()+cfg.getThickness()/2+dy,getWidth()-2*cfg.getMargin()-cfg.getThickness()-dw-indent,getHeight()-2*cfg.getMargin()-cfg.getThickness(),4*cfg.getMargin(),4*cfg.getMargin());
        }
    }

    /**
     * An oval inset by one margin; dd shifts it along both axes for the "Behind" variant.
     */
    private void drawCircle(Graphics2D g,int dd) {
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        g.drawOval(cfg.getMargin()+dd,cfg.getMargin()+dd,getWidth()-2*cfg.getMargin(),getHeight()-2*cfg.getMargin());
        
        g.setColor(cfg.getFillColor());
        g.fillOval(cfg.getMargin()+cfg.getThickness()/2+dd,cfg.getMargin()+cfg.getThickness()/2+dd,getWidth()-2*cfg.getMargin()-cfg.getThickness(),getHeight()-2*cfg.getMargin()-cfg.getThickness());
    }

    private void drawFirewall(Graphics2D g,int dd) {
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        // The box stops 1.5 line heights of g's current font above the bottom margin.
        g.drawRect(cfg.getMargin()+dd,cfg.getMargin()+dd,getWidth()-2*cfg.getMargin(),getHeight()-2*cfg.getMargin()-3*g.getFontMetrics().getHeight()/2);
        
        // The fill is always orange and ignores the config fill colour; white lines then mark rows
        // at every eighth of the height and columns at each quarter of the width.
        g.setColor(Color.ORANGE);
        g.fillRect(cfg.getMargin()+cfg.getThickness()/2+dd,cfg.getMargin()+cfg.getThickness()/2+dd,getWidth()-2*cfg.getMargin()-cfg.getThickness(),getHeight()-2*cfg.getMargin()-3*g.getFontMetrics().getHeight()/2-cfg.getThickness());

        g.setColor(Color.WHITE);
        g.drawLine(cfg.getMargin()+cfg.getThickness()+dd,getHeight()/8+dd,getWidth()-cfg.getMargin()-cfg.getThickness()+dd,getHeight()/8+dd);
        g.drawLine(cfg.getMargin()+cfg.getThickness()+dd,getHeight()/4+dd,getWidth()-cfg.getMargin()-cfg.getThickness()+dd,getHeight()/4+dd);
        g.drawLine(cfg.getMargin()+cfg.getThickness()+dd,getHeight()*3/8+dd,getWidth()-cfg.getMargin()-cfg.getThickness()+dd,getHeight()*3/8+dd);
        g.drawLine(cfg.getMargin()+cfg.getThickness()+dd,getHeight()/2+dd,getWidth()-cfg.getMargin()-cfg.getThickness()+dd,getHeight()/2+dd);
        g.drawLine(cfg.getMargin()+cfg.getThickness()+dd,getHeight()*5/8+dd,getWidth()-cfg.getMargin()-cfg.getThickness()+dd,getHeight()*5/8+dd);
        g.drawLine(cfg.getMargin()+cfg.getThickness()+dd,getHeight()*3/4+dd,getWidth()-cfg.getMargin()-cfg.getThickness()+dd,getHeight()*3/4+dd);
        g.drawLine(cfg.getMargin()+cfg.getThickness()/2+dd,getHeight()*7/8+dd,getWidth()-cfg.getMargin()-cfg.getThickness()+dd,getHeight()*7/8+dd);
        g.drawLine(getWidth()/4+dd,cfg.getMargin()+cfg.getThickness()+dd,getWidth()/4+dd,getHeight()-cfg.getMargin()-3*g.getFontMetrics().getHeight()/2-cfg.getThickness()+dd);
        g.drawLine(getWidth()/2+dd,cfg.getMargin()+cfg.getThickness()+dd,getWidth()/2+dd,getHeight()-cfg.getMargin()-3*g.getFontMetrics().getHeight()/2-cfg.getThickness()+dd);
        g.drawLine(getWidth()*3/4+dd,cfg.getMargin()+cfg.getThickness()+dd,getWidth()*3/4+dd,getHeight()-cfg.getMargin()-3*g.getFontMetrics().getHeight()/2-cfg.getThickness()+dd);
    }

    /**
     * Paint order gives the cylinder look. The bottom ellipse spans 2/3 to 5/6 of the height. The
     * body fill from 1/4 to 3/4 then covers its upper half. The top ellipse, centred at 1/4, is
     * painted last and stays whole.
     */
    private void drawBarrel(Graphics2D g,int dd) {
        int dw = getWidth() > 4 * getHeight() && calcSize().width < 4 * getHeight() ? getWidth() - 4 * getHeight() : 0;

        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        g.drawOval(2*cfg.getMargin()+dd+dw/2,getHeight()*2/3+dd,getWidth()-4*cfg.getMargin()-dw,getHeight()/6);
        
        g.setColor(cfg.getFillColor());
        g.fillOval(2*cfg.getMargin()+cfg.getThickness()/2+dd+dw/2,getHeight()*2/3+cfg.getThickness()/2+dd,getWidth()-4*cfg.getMargin()-cfg.getThickness()-dw,getHeight()/6-cfg.getThickness());

        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        g.drawLine(2*cfg.getMargin()+dd+dw/2,getHeight()/4+dd,2*cfg.getMargin()+dd+dw/2,getHeight()*3/4+dd);
        g.drawLine(getWidth()-2*cfg.getMargin()+dd-dw/2,getHeight()/4+dd,getWidth()-2*cfg.getMargin()+dd-dw/2,getHeight()*3/4+dd);

        g.setColor(cfg.getFillColor());
        g.fillRect(2*cfg.getMargin()+cfg.getThickness()/2+dd+dw/2,getHeight()/4+dd,getWidth()-4*cfg.getMargin()-cfg.getThickness()-dw,getHeight()/2);
        
        g.setColor(cfg.getLineColor());
        g.setStroke(new BasicStroke(cfg.getThickness()));
        g.drawOval(2*cfg.getMargin()+dd+dw/2,getHeight()/6+dd,getWidth()-4*cfg.getMargin()-dw,getHeight()/6);
        
        g.setColor(cfg.getFillColor());
        g.fillOval(2*cfg.getMargin()+cfg.getThickness()/2+dd+dw/2,getHeight()/6+cfg.getThickness()/2+dd,getWidth()-4*cfg.getMargin()-cfg.getThickness()-dw,getHeight()/6-cfg.getThickness());
    }

    /**
     * Moves each vertex half the stroke toward the centre point (width/2, height/2 + dy) on each
     * axis, and leaves coordinates that lie exactly on a centre line unchanged. Example: thickness
     * 4 and width 100 turn x 10 into 12 and x 90 into 88, and x 50 stays 50. The output arrays
     * must be at least as long as the inputs.
     */
    private void adjustPolyInnerFill(int dy,int[] xoutpoints,int[] youtpoints,int[] xinpoints,int[] yinpoints) {
        for(int i = 0 ; i < xoutpoints.length ; i++) { 
            if(xoutpoints[i] < getWidth()/2) {
                xinpoints[i] = xoutpoints[i] + cfg.getThickness()/2;
            } else if(xoutpoints[i] > getWidth()/2) {
                xinpoints[i] = xoutpoints[i] - cfg.getThickness()/2;
            } else {
                xinpoints[i] = xoutpoints[i];
            } 
            if(youtpoints[i] < getHeight()/2+dy) {
                yinpoints[i] = youtpoints[i] + cfg.getThickness()/2;
            } else if(youtpoints[i] > getHeight()/2+dy) {
                yinpoints[i] = youtpoints[i] - cfg.getThickness()/2;
            } else {
                yinpoints[i] = youtpoints[i];
            } 
        }
    }
    
    /**
     * Counts this panel plus each BaseGraphic directly above it, so a top-level graphic has depth
     * 1. Every parent reached must be a JPanel or null for the cast to succeed.
     */
    private int depth() {
        int dpth = 0;
        JPanel p = this; 
        do {
            dpth++;
            p = (JPanel)p.getParent();
        } while(p != null && p instanceof BaseGraphic);
        return dpth;
    }
    
    /**
     * Column count w and row count h of a layout grid, fixed at construction.
     */
    protected static class Grid {
        private int w;
        private int h; 
        
        public Grid(int w,int h) {
            this.w = w;
            this.h = h;
        }
        
        public int getW() {
            return this.w;
        }
        
        public int getH() {
            return this.h;
        }
    }
}
