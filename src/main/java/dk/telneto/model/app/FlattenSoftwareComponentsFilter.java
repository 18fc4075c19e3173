/*
 * Derives a display variant whose real model is the output of ModelFilter.flattenComponents, while
 * all other parts of the input Data are carried over and the config is passed as a clone.
 * Locations and grid dimensions are taken from the old model unchanged.
 */
package dk.telneto.model.app;

import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.ModelFilter;

//compute ExtModel variant
public class FlattenSoftwareComponentsFilter implements DisplayFilter {
    @Override
    public Data filter(Data data) {
        // A new Data is returned and the input object is not modified by this method.
        return new Data(
                data.getPersist(),
                data.getLaf(),
                data.getWidth(),
                data.getHeight(),
                data.getConfig().clone(),
                data.getBoxPalette(),
                data.getComponentPalette(),
                data.getConnectionPalette(),
                data.getShowPalette(),
                new ExtModel(ModelFilter.flattenComponents(data.getModel().getReal()), data.getModel().getLocations(), data.getModel().getDimX(), data.getModel().getDimY())
        );
    }
    @Override
    public String getName() {
        return "Flatten software components";
    }
}
