package dk.telneto.model.app;

import dk.telneto.model.core.ExtModel;
import dk.telneto.model.core.Location;

import java.util.ArrayList;
import java.util.List;

public class PackFilter implements DisplayFilter {
    @Override
    public Data filter(Data data) {
        // n counts boxes, connections and pictures, and the grid is made near square. For n=10,
        // xcnt=4 and ycnt=(9/4)+1=3. An empty model gets one column and no rows.
        int n = data.getModel().getReal().getBoxes().size() + data.getModel().getReal().getConnections().size() + data.getModel().getReal().getPictures().size();
        int xcnt = Math.max(1,(int)(Math.ceil(Math.sqrt(n))));
        int ycnt = (n-1)/xcnt + 1;
        List<Location> loc2 = new ArrayList<Location>();
        // Locations are placed row by row in list order. For k=5 and xcnt=4, the location lands at
        // (1,1). Class and id are kept.
        int k = 0;
        for (Location l : data.getModel().getLocations()) {
            loc2.add(new Location(k%xcnt, k/xcnt, l.getClazz(), l.getId()));
            k++;
        }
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
                new ExtModel(data.getModel().getReal().duplicate(), loc2, xcnt, ycnt)
        );
    }
    @Override
    public String getName() {
        return "Pack";
    }
}
