package dk.telneto.model.app;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * Keeps the Data's width and height equal to the window's size, so a saved setup reopens at the
 * size the window has.
 */
class SizeHandler implements ComponentListener {
  private Data data;
  private Component comp;
  
  public SizeHandler(Data data,Component comp) {
    this.data = data;
    this.comp = comp;
  }
  
  public void componentResized(ComponentEvent ev) {
    data.setWidth(comp.getWidth());
    data.setHeight(comp.getHeight());
  }
  
  public void componentMoved(ComponentEvent ev) {
  }
  
  public void componentShown(ComponentEvent ev) {
  }
  
  public void componentHidden(ComponentEvent ev) {
  }
}
