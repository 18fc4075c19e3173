/*
 * Transferable that carries one object and advertises a single ModelFlavor. getTransferData
 * returns that object whatever flavor is requested.
 */
package dk.telneto.model.graphic.adv;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ModelTransferable implements Transferable {
    private Object obj;
    
    public ModelTransferable(Object obj) {
        this.obj = obj;
    }
    
    public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException {
        return obj;
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[] { new ModelFlavor() };
    }

    public boolean isDataFlavorSupported(DataFlavor df) {
        // Support is decided by type, so any ModelFlavor instance is accepted, not just an equal
        // one.
        return df instanceof ModelFlavor;
    }
}
