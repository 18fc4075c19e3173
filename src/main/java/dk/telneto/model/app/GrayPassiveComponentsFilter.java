/*
 * Derives a display variant that keeps the model content, through duplicate() of the real model,
 * with the same locations and dimensions, and then turns on the gray-passive flag in its config.
 */
package dk.telneto.model.app;

import dk.telneto.model.core.ExtModel;

// compute ExtModel variant then add flag
public class GrayPassiveComponentsFilter implements DisplayFilter {
    @Override
    public Data filter(Data data) {
        Data data2 = new Data(
                data.getPersist(),
                data.getLaf(),
                data.getWidth(),
                data.getHeight(),
                data.getConfig().clone(),
                data.getBoxPalette(),
                data.getComponentPalette(),
                data.getConnectionPalette(),
                data.getShowPalette(),
                new ExtModel(data.getModel().getReal().duplicate(), data.getModel().getLocations(), data.getModel().getDimX(), data.getModel().getDimY())
        );
        // The flag is set on the config held by the new Data, which was given a clone rather than
        // the input's config.
        data2.getConfig().setGrayPassive(true);
        return data2;
    }
    @Override
    public String getName() {
        return "Gray passive components";
    }

}
