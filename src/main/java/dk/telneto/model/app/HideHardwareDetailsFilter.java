/*
 * Produces a variant whose real model is ModelFilter.hideHardware applied to the input's real
 * model, with the config cloned. Unlike the filters that call filterLocations, this one reuses the
 * old location list and grid dimensions as they are.
 */
package dk.telneto.model.app;

import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.ModelFilter;

//compute ExtModel variant
public class HideHardwareDetailsFilter implements DisplayFilter {
    @Override
    public Data filter(Data data) {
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
                new ExtModel(ModelFilter.hideHardware(data.getModel().getReal()), data.getModel().getLocations(), data.getModel().getDimX(), data.getModel().getDimY())
        );
    }
    @Override
    public String getName() {
        return "Hide hardware details";
    }
}
