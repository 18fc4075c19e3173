/*
 * Tests for the XML persister, covering round trips, multi-file saves, locale handling and
 * rejected input. Sample files under the "setup" directory are loaded, saved into files from the
 * TemporaryFolder rule, and compared byte for byte with the originals. Other tests check that load
 * failures raise ModelException with a known message prefix, and that an invalid setup is refused
 * on save. The one test that changes the default locale restores it in a finally block.
 */
package dk.telneto.model.persist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dk.telneto.model.Gui;
import dk.telneto.model.ModelException;
import dk.telneto.model.ModelRuntimeException;
import dk.telneto.model.SeparatePersistable;
import dk.telneto.model.app.Control;
import dk.telneto.model.app.Data;
import dk.telneto.model.app.Setup;
import dk.telneto.model.app.Setup2;
import dk.telneto.model.core.BoxPalette;
import dk.telneto.model.core.ComponentPalette;
import dk.telneto.model.core.ConnectionPalette;
import dk.telneto.model.core.ExtModel;
import dk.telneto.model.graphic.config.AllGraphicConfig;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlPersisterTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit 4 creates a new test instance per test method, so no persister state carries between
     * tests.
     */
    private final XmlPersister p = new XmlPersister();

    private static byte[] bytes(File f) throws Exception {
        return Files.readAllBytes(f.toPath());
    }

    @Test
    public void everyKindOfFileIsWrittenBackAsItWasRead() throws Exception {
        // Each row pairs a sample file with the class it must load as.
        Object[][] kinds = {
            { "setup.vsma_xml",Setup.class },
            { "webshop.mod_xml",ExtModel.class },
            { "hardware.boxpal_xml",BoxPalette.class },
            { "software.comppal_xml",ComponentPalette.class },
            { "protocols.connpal_xml",ConnectionPalette.class },
            { "graphic.cfg_xml",AllGraphicConfig.class }
        };
        for (Object[] kind : kinds) {
            // This relative path resolves against the working directory, so tests must run where
            // the "setup" directory exists.
            File in = new File("setup",(String)kind[0]);
            @SuppressWarnings("unchecked")
            SeparatePersistable obj = p.load(in.getPath(),(Class<? extends SeparatePersistable>)kind[1]);
            File out = tmp.newFile();
            p.save(obj,out.getPath());
            // Byte equality means saving must reproduce the sample's exact formatting, attribute
            // order and whitespace; the file name labels a failure.
            assertArrayEquals(in.getName(),bytes(in),bytes(out));
        }
    }

    @Test
    public void saveAllWritesEveryPartWhereReplaceStoreMovedIt() throws Exception {
        // The expected store paths below are built from these canonical forms.
        File a = tmp.newFolder("a").getCanonicalFile();
        File b = tmp.newFolder("b").getCanonicalFile();
        Data data = Control.load(Gui.copySetup(a).getPath());
        // This moves the model's store from a to b, which the next assertion confirms.
        Control.replaceStore(data,a.getPath(),b.getPath());
        assertEquals(new File(b,"webshop.mod_xml").getPath(),data.getModel().getStore());
        Control.saveAll(data,new File(b,"setup.vsma_xml").getPath());
        // Each part copied into a must reappear unchanged in b, so saveAll must write separately
        // stored parts, not just the setup file.
        for (File f : a.listFiles()) {
            assertArrayEquals(f.getName(),bytes(f),bytes(new File(b,f.getName())));
        }
        Data back = Control.load(new File(b,"setup.vsma_xml").getPath());
        assertEquals(data.getModel().toString(),back.getModel().toString());
        // Reloading from b shows the palette's store also resolves into b.
        assertEquals(new File(b,"hardware.boxpal_xml").getPath(),back.getBoxPalette().get(0).getStore());
    }

    @Test
    public void decimalsAreWrittenWithADotUnderADecimalCommaLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // Danish uses a decimal comma, so locale-dependent formatting would write 1.5 as 1,5 and
        // the bytes would differ.
        Locale.setDefault(new Locale("da","DK"));
        try {
            File in = new File("setup","webshop.mod_xml");
            File out = tmp.newFile();
            p.save(p.load(in.getPath(),ExtModel.class),out.getPath());
            assertArrayEquals(bytes(in),bytes(out));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * The load must throw ModelException with a message starting with msg; a normal return fails
     * with the XML as message.
     */
    private void expectLoadFailure(String xml,Class<? extends SeparatePersistable> cls,String msg) throws Exception {
        File f = tmp.newFile();
        FileWriter w = new FileWriter(f);
        w.write(xml);
        w.close();
        try {
            p.load(f.getPath(),cls);
            fail(xml);
        } catch (ModelException e) {
            assertTrue(e.getMessage(),e.getMessage().startsWith(msg));
        }
    }

    @Test
    public void filesOfTheWrongFormatAreRefused() throws Exception {
        // A valid box palette file requested as ExtModel.
        expectLoadFailure("<boxPalette class=\"dk.telneto.model.core.BoxPalette\" name=\"x\" version=\"1\"><list/></boxPalette>",
                ExtModel.class,"Unexpected type found in");
        expectLoadFailure("<a class=\"java.lang.String\"/>",ExtModel.class,"Unexpected type found: java.lang.String");
        // A class name that cannot be loaded.
        expectLoadFailure("<a class=\"dk.telneto.model.core.Nothing\"/>",ExtModel.class,"Exception loading model class:");
        expectLoadFailure("not xml",ExtModel.class,"Exception parsing XML:");
        // An external entity declaration must be refused while parsing, so the referenced file is
        // never read.
        expectLoadFailure("<!DOCTYPE a [<!ENTITY e SYSTEM \"file:///etc/passwd\">]><a class=\"x\">&e;</a>",ExtModel.class,"Exception parsing XML:");
        // An attribute value that cannot be converted names both the value and the target type.
        expectLoadFailure("<boxPalette class=\"dk.telneto.model.core.BoxPalette\" name=\"x\" version=\"1\"><list>"
                + "<box class=\"dk.telneto.model.core.Box\" version=\"1\" cpu=\"many\"><list/></box></list></boxPalette>",
                BoxPalette.class,"'many' is not a valid value for Cpu");
    }

    @Test
    public void setupIsSavedOnlyWithTwoOrFourLookAndFeelParts() throws Exception {
        Setup2 s = (Setup2)p.load("setup/setup.vsma_xml",Setup.class);
        // One extra entry turns a valid count of two or four into three or five, so save throws
        // the unchecked ModelRuntimeException.
        s.getLaf().add("extra");
        try {
            p.save(s,tmp.newFile().getPath());
            fail();
        } catch (ModelRuntimeException e) {
            assertEquals("Invalid L&F in setup file",e.getMessage());
        }
    }
}
