/*
 * Metal theme whose primary and secondary colors are read from the shared theme data singleton
 * each time Swing asks for them, so changed colors apply the next time they are queried. The
 * border color feeds primary 1 and secondaries 1 and 2, the marked color feeds primaries 2 and 3,
 * and the background feeds secondary 3. Each call wraps the color in a new ColorUIResource.
 */
package dk.telneto.model.app;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class AppMetalTheme extends DefaultMetalTheme {
    public String getName() {
        return "Customizable";
    }

    protected ColorUIResource getPrimary1() {
        return new ColorUIResource(AppMetalThemeData.getInstance().getBorder()); // border
    }

    protected ColorUIResource getPrimary2() {
        return new ColorUIResource(AppMetalThemeData.getInstance().getMarked()); // mark
    }

    protected ColorUIResource getPrimary3() {
        return new ColorUIResource(AppMetalThemeData.getInstance().getMarked()); // select
    }

    protected ColorUIResource getSecondary1() {
        return new ColorUIResource(AppMetalThemeData.getInstance().getBorder()); // border
    }

    protected ColorUIResource getSecondary2() {
        return new ColorUIResource(AppMetalThemeData.getInstance().getBorder());
    }

    protected ColorUIResource getSecondary3() {
        return new ColorUIResource(AppMetalThemeData.getInstance().getBackground()); // background
    }
}
