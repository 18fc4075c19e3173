/*
 * Drives the Help menu: the help dialog's text and Exit button, the scripting dialog that runs
 * BeanShell scripts against the open model, and the About message. The scripting test feeds canned
 * and hand-written scripts, reads the output and error areas, and checks that a change made by a
 * script shows in the main window's model.
 */
package dk.telneto.model.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dk.telneto.model.Gui;
import dk.telneto.model.WindowTest;
import dk.telneto.model.graphic.adv.ActualImage;
import dk.telneto.model.graphic.adv.ClassDiagramPanel;
import dk.telneto.model.graphic.adv.HelpPanel;
import dk.telneto.model.graphic.adv.ScriptPanel;

import java.util.List;

import javax.swing.JTextArea;

import org.junit.Test;

public class HelpMenuTest extends WindowTest {
    @Test
    public void helpTellsHowToUseTheEditor() throws Exception {
        Gui.click(Gui.item(app,"Help","Help"));
        HelpPanel help = Gui.showing(HelpPanel.class);
        // The help dialog is modal; Gui.click posts the click later, so the test thread is not
        // held while it shows.
        assertTrue(help.isModal());
        String text = Gui.all(help.getContentPane(),JTextArea.class).get(0).getText();
        assertTrue(text.contains("Drag a box or connection from a palette"));
        assertTrue(text.contains("Right-click"));
        Gui.press(HelpPanel.class,"Exit");
        assertFalse(help.isShowing());
    }

    @Test
    public void scriptsRunAgainstModelAndGraphicShowingOutputAndErrors() throws Exception {
        Gui.click(Gui.item(app,"Help","Scripting"));
        // In depth-first order, the areas are the script at 0, its output at 1 and its errors at
        // 2; the list is kept because the same areas are read after each run.
        final List<JTextArea> areas = Gui.all(Gui.showing(ScriptPanel.class).getContentPane(),JTextArea.class);
        Gui.press(ScriptPanel.class,"Iterate over boxes");
        Gui.press(ScriptPanel.class,"Execute");
        // Carriage returns are dropped so the expected text holds with either line separator; four
        // boxes print, one of the names twice.
        assertEquals("Web server\nVM host\nStorage\nWeb server\n",areas.get(1).getText().replace("\r",""));
        assertEquals("",areas.get(2).getText());

        Gui.press(ScriptPanel.class,"Iterate over graphics");
        Gui.press(ScriptPanel.class,"Execute");
        // The output is passed as the failure message, so a mismatch shows what was printed.
        assertTrue(areas.get(1).getText(),areas.get(1).getText().startsWith("Dell java.awt.Color[r=240,g=255,b=255]"));

        Gui.edt(new Runnable() {
            public void run() {
                // A valid first line renames the first box, and the second line fails to parse.
                areas.get(0).setText("model.getBoxes().get(0).setName(\"Front\");\nfoo(;\n");
            }
        });
        Gui.press(ScriptPanel.class,"Execute");
        // The parse failure is reported in the error area.
        assertTrue(areas.get(2).getText(),areas.get(2).getText().contains("Parser Error"));

        Gui.press(ScriptPanel.class,"Show class diagram");
        assertEquals(1,Gui.all(Gui.showing(ClassDiagramPanel.class).getContentPane(),ActualImage.class).size());
        Gui.press(ClassDiagramPanel.class,"Exit");
        Gui.press(ScriptPanel.class,"Exit");
        // The name Front set by the script shows in the main window's model, even though the same
        // script then failed to parse.
        assertEquals("Front",Gui.grid(app).getRealObject().getBoxes().get(0).getName());
    }

    @Test
    public void aboutNamesTheVersion() throws Exception {
        Gui.click(Gui.item(app,"Help","About"));
        // message waits for the About box, closes it and returns its text.
        assertTrue(Gui.message().contains("Version: 1.1"));
    }
}
