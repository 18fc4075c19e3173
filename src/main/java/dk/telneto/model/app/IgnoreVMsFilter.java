/*
 * Produces a variant from ModelFilter.ignoreVMs applied to the real model. Locations are rebuilt
 * in two steps: ModelFilter.addLocations extends the old list using the old dimensions, and
 * filterLocations then keeps what it retains for the new model. The Y dimension of the result is
 * raised by 10.
 */
package dk.telneto.model.app;

import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Model;
import dk.telneto.model.core.ModelFilter;

//filter model then compute ExtModel variant version
public class IgnoreVMsFilter implements DisplayFilter {
    @Override
    public Data filter(Data data) {
        Model m2 = ModelFilter.ignoreVMs(data.getModel().getReal());
        // The nesting fixes the order: addLocations runs first on the old X and Y dimensions, and
        // its output is what filterLocations checks against m2.
        return new Data(
                data.getPersist(),
                data.getLaf(),
                data.getWidth(),
                data.getHeight(),
                data.getConfig(),
                data.getBoxPalette(),
                data.getComponentPalette(),
                data.getConnectionPalette(),
                data.getShowPalette(),
                new ExtModel(
                        m2,
                        ModelFilter.filterLocations(
                                ModelFilter.addLocations(data.getModel().getLocations(), m2, data.getModel().getDimX(), data.getModel().getDimY()),
                                m2
                        ),
                        data.getModel().getDimX(),
                        data.getModel().getDimY() + 10
                )
        );
    }
    @Override
    public String getName() {
        return "Ignore VMs";
    }
}
