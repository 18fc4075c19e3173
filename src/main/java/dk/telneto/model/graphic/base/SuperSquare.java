/*
 * Lazily created single instance holding one shared pair of grid dimensions; every caller of
 * getInstance sees the same values, and both read zero until a setter runs.
 */
package dk.telneto.model.graphic.base;

/**
 * The one grid size shared by all SUPER_SQUARE layouts.
 */
public class SuperSquare {
    private static SuperSquare instance = null;

    private int dimX;
    private int dimY;

    private SuperSquare() {
    }

    /**
     * synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized SuperSquare getInstance() {
        if (instance == null) {
            instance = new SuperSquare();
        }
        return instance;
    }

    public int getDimX() {
        return dimX;
    }

    public void setDimX(int dimX) {
        this.dimX = dimX;
    }

    public int getDimY() {
        return dimY;
    }

    public void setDimY(int dimY) {
        this.dimY = dimY;
    }
}
