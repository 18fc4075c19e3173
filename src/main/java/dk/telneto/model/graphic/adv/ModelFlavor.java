/*
 * Data flavor used to tag model objects moved by drag and drop and clipboard transfers.
 */
package dk.telneto.model.graphic.adv;

import java.awt.datatransfer.DataFlavor;

public class ModelFlavor extends DataFlavor {
    public ModelFlavor() {
        super(Object.class,"X-vsma/object; class=<java.lang.Object>;)");
    }
}
