/*
 * Produces a variant by applying ModelFilter.hideConnections to the real model first. The result,
 * m2, then drives ModelFilter.filterLocations over the old locations. Grid dimensions stay as they
 * were and the config is cloned.
 */
package dk.telneto.model.app;

import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Model;
import dk.telneto.model.core.ModelFilter;

//filter model then compute ExtModel variant version
public class HideConnectionsFilter implements DisplayFilter {
    @Override
    public Data filter(Data data) {
        // m2 is computed once and used twice, for the ExtModel and for filtering the locations, so
        // both see the same model instance.
        Model m2 = ModelFilter.hideConnections(data.getModel().getReal());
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
                new ExtModel(m2, ModelFilter.filterLocations(data.getModel().getLocations(), m2), data.getModel().getDimX(), data.getModel().getDimY())
        );
    }
    @Override
    public String getName() {
        return "Hide connections";
    }
}
