/*
 * Remembers a pair of dimensions and, once the watched window has closed, writes them into the
 * shared SuperSquare instance; all other window events do nothing.
 */
package dk.telneto.model.app;

import dk.telneto.model.graphic.base.SuperSquare;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class SuperSquareHandler implements WindowListener {
  private int dimx;
  private int dimy;
  
  /**
   * The values are only stored here and are applied on close.
   */
  public SuperSquareHandler(int dimx,int dimy) {
    this.dimx = dimx;
    this.dimy = dimy;
  }
  
  public void windowOpened(WindowEvent ev) {
  }
  
  public void windowClosing(WindowEvent ev) {
  }
  
  /**
   * This runs after the window is closed, not when a close is requested, which is handled by
   * windowClosing.
   */
  public void windowClosed(WindowEvent ev) {
    SuperSquare.getInstance().setDimX(dimx);
    SuperSquare.getInstance().setDimY(dimy);    
  }
  
  public void windowIconified(WindowEvent ev) {
  }
  
  public void windowDeiconified(WindowEvent ev) {
  }
  
  public void windowActivated(WindowEvent ev) {
  }
  
  public void windowDeactivated(WindowEvent ev) {
  }
}
