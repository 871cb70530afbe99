/*
 * Two JUnit tests: one captures standard output while test.main runs and compares the whole
 * printed text of two lines. The other sets Uber.y to 2, builds Uber(1) and expects 6.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class ProgramsTest {
    @Test
    public void testShortensTheAttributeTextTo50Characters() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            test.main(new String[0]);
        } finally {
            // Restored even when main throws, so later tests print normally.
            System.setOut(out);
        }
        String nl = System.getProperty("line.separator");
        assertEquals("attValue :Agile part is Similar to 999-9999 but not the s..." + nl + "attValue :50" + nl,
                printed.toString());
    }

    @Test
    public void uberChainsItsConstructors() {
        Uber.y = 2;
        new Uber(1);
        assertEquals(6, Uber.y);
    }
}
