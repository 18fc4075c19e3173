/*
 * Checks that Version.parse picks a scheme by the form of the text, and how each scheme bumps,
 * compares and rejects operations. Numeric forms of one to four integers get their own classes,
 * while other text falls back to StringVersion.
 */
package dk.telneto.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dk.telneto.model.version.FourNumberVersion;
import dk.telneto.model.version.NoVersion;
import dk.telneto.model.version.OneNumberVersion;
import dk.telneto.model.version.StringVersion;
import dk.telneto.model.version.ThreeNumberVersion;
import dk.telneto.model.version.TwoNumberVersion;

import org.junit.Test;

public class VersionTest {
    @Test
    public void parsePicksTheSchemeByItsForm() throws Exception {
        assertTrue(Version.parse("") instanceof NoVersion);
        assertTrue(Version.parse("7") instanceof OneNumberVersion);
        assertTrue(Version.parse("1.2") instanceof TwoNumberVersion);
        assertTrue(Version.parse("1.2.3") instanceof ThreeNumberVersion);
        assertTrue(Version.parse("1.2.3.4") instanceof FourNumberVersion);
        // Four parts with a non-number, or five parts, fail the four-number factory and end up as
        // StringVersion.
        assertTrue(Version.parse("1.2.3.x") instanceof StringVersion);
        assertTrue(Version.parse("1.2.3.4.5") instanceof StringVersion);
        assertTrue(Version.parse("beta") instanceof StringVersion);
        assertEquals("1.2.3.4",Version.parse("1.2.3.4").toString());
    }

    @Test
    public void fourNumbersBumpAndCompare() throws Exception {
        Version v = Version.parse("1.2.3.4");
        assertEquals("1.2.3.5",v.bumpLeast().toString());
        assertEquals("1.2.4.0",v.bumpSecondLeast().toString());
        assertEquals("1.3.0.0",v.bumpSecondMost().toString());
        assertEquals("2.0.0.0",v.bumpMost().toString());
        // Parts compare as numbers, not text: 4 is below 10, though "4" sorts after "10".
        assertTrue(v.compareTo(Version.parse("1.2.3.10")) < 0);
        assertTrue(v.compareTo(Version.parse("1.2.3.4")) == 0);
        assertTrue(Version.parse("1.10.0.0").compareTo(v) > 0);
        // Two parses of the same text are equal by value.
        assertEquals(Version.parse("1.2.3.4"),v);
    }

    @Test
    public void numericSchemesBumpTheirOwnParts() throws Exception {
        // A one-number version has a single part, so bumpSecondLeast still raises it, from 7 to 8.
        assertEquals("8",Version.parse("7").bumpSecondLeast().toString());
        assertEquals("3.5",Version.parse("3.4").bumpLeast().toString());
        // For two numbers, the second-least part is the first one: 3.4 becomes 4.0.
        assertEquals("4.0",Version.parse("3.4").bumpSecondLeast().toString());
        assertEquals("1.2.4",Version.parse("1.2.3").bumpLeast().toString());
        assertEquals("1.3.0",Version.parse("1.2.3").bumpSecondMost().toString());
        assertEquals("2.0.0",Version.parse("1.2.3").bumpMost().toString());
        assertTrue(Version.parse("1.2.3").compareTo(Version.parse("1.10.0")) < 0);
        assertTrue(Version.parse("2.0").compareTo(Version.parse("1.9")) > 0);
        assertTrue(Version.parse("10").compareTo(Version.parse("9")) > 0);
        // Different schemes are never equal, even where the numbers match once padded.
        assertTrue(!Version.parse("1.2").equals(Version.parse("1.2.0")));
    }

    @Test
    public void textAndMixedVersionsRefuseToCompareOrBump() throws Exception {
        // Text and empty versions cannot be bumped, and each says so in its exception message.
        expectFailure(Version.parse("beta"),"Can not bump string version number");
        expectFailure(Version.parse(""),"Can not bump no version number");
        try {
            // A two-number and a three-number version refuse to compare.
            Version.parse("1.2").compareTo(Version.parse("1.2.3"));
            fail();
        } catch (ModelRuntimeException e) {
            assertEquals("Comparing incompatible version numbers",e.getMessage());
        }
        try {
            // String versions refuse to compare, even with identical text.
            Version.parse("beta").compareTo(Version.parse("beta"));
            fail();
        } catch (ModelRuntimeException e) {
            assertEquals("Comparing string version number",e.getMessage());
        }
    }

    /**
     * Only bumpLeast is tried; it must throw ModelRuntimeException with exactly the given message.
     */
    private static void expectFailure(Version v,String msg) {
        try {
            v.bumpLeast();
            fail();
        } catch (ModelRuntimeException e) {
            assertEquals(msg,e.getMessage());
        }
    }
}
