/*
 * Produces a variant from ModelFilter.removeDuplicates applied to the real model. The old
 * locations are narrowed by ModelFilter.filterLocations to fit that new model, and the grid
 * dimensions are kept.
 */
package dk.telneto.model.app;

import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Model;
import dk.telneto.model.core.ModelFilter;

//filter model then compute ExtModel variant version
public class RemoveDuplicatesFilter implements DisplayFilter {
    @Override
    public Data filter(Data data) {
        // m2 is built first because both the ExtModel and the location filtering need the same
        // instance.
        Model m2 = ModelFilter.removeDuplicates(data.getModel().getReal());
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
                new ExtModel(m2, ModelFilter.filterLocations(data.getModel().getLocations(), m2), data.getModel().getDimX(), data.getModel().getDimY())
        );
    }
    @Override
    public String getName() {
        return "Remove duplicates";
    }
}
