/*
 * Scans every .java file under src/main/java and stubs, resolved from the basedir property or the
 * working directory, for literal keys read through getBMsg, bundle.getString or a JeningMsgs
 * bundle, and requires each key in the loaded bundle. Keys that get format arguments, or that sit
 * inside String.format, are formatted with four dummy arguments to catch texts String.format
 * rejects. A second test opens three JavaHelp sets from the classpath and checks that each
 * contents tree starts with an entry titled like the set whose page ends in index.html.
 */
package si.norvarex.tools;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

import org.junit.jupiter.api.Test;

/** Every message key the sources read must be in resources/JeningMsgs, and formatted ones must format; the help sets parse. */
class ResourcesBundleTest {

    /**
     * Group 1 is the quoted key and group 2 the character after it; a comma means format arguments
     * follow.
     */
    static final Pattern READ = Pattern.compile("(?:getBMsg|bundle\\.getString|JeningMsgs\"\\)\\s*\\.getString)\\(\\s*\"([^\"]+)\"\\s*([,)])");
    /**
     * Catches keys that getBMsg returns unformatted but that String.format then formats outside
     * it.
     */
    static final Pattern FORMAT = Pattern.compile("String\\.format\\(\\s*(?:si\\.norvarex\\.tools\\.)?JBundle\\.getBMsg\\(\\s*\"([^\"]+)\"\\)");

    @Test
    void everyKeyTheCodeReadsIsThereAndFormats() throws Exception {
        JBundle.naloziSporocila();
        ResourceBundle rb = JBundle.JENING_MSG_BUNDLE;
        assertNotNull(rb);
        Set<String> missing = new TreeSet<>(), badFormat = new TreeSet<>();
        List<Path> files;
        try (Stream<Path> s = Stream.of("src/main/java", "stubs").map(d -> Paths.get(System.getProperty("basedir", "."), d)).filter(Files::isDirectory)
                .flatMap(p -> { try { return Files.walk(p); } catch (Exception e) { throw new RuntimeException(e); } })) {
            files = s.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String src = new String(Files.readAllBytes(f), "UTF-8");
            Matcher m = READ.matcher(src);
            while (m.find()) {
                if (!rb.containsKey(m.group(1))) missing.add(m.group(1));
                else if (m.group(2).equals(",") && m.group(0).startsWith("getBMsg")) checkFormat(m.group(1), badFormat);
            }
            m = FORMAT.matcher(src);
            while (m.find()) if (rb.containsKey(m.group(1))) checkFormat(m.group(1), badFormat);
        }
        // An empty or wrong directory walk would pass the key checks without testing anything, so
        // a minimum file count is required.
        assertTrue(files.size() > 300);
        assertEquals(Collections.emptySet(), missing, "keys missing from JeningMsgs");
        assertEquals(Collections.emptySet(), badFormat, "texts String.format rejects");
        assertFalse(JBundle.getBMsg("MEGA_STRAN_MOŽNOSTI").contains("Msg not found"));
    }

    private static void checkFormat(String key, Set<String> bad) {
        try {
            // With four String arguments, a conversion that rejects a String or needs more than
            // four arguments throws an IllegalFormatException subclass.
            JBundle.getBMsg(key, "a", "b", "c", "d");
        } catch (IllegalFormatException e) {
            bad.add(key);
        }
    }

    /** Pomoc ▸ Pomoc: vsebina vsakega sklopa pomoci ima vnos, ki kaze na njegovo stran (Norvarex.naloziPomoc, ObracunPomoc) */
    @Test
    void vsebinaPomociImaVnosInStran() throws Exception {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        for (String hsIme : new String[]{"norvarex.hs", "norvarexCSA.hs", "obracun.hs"}) {
            javax.help.HelpSet hs = new javax.help.HelpSet(cl, cl.getResource(hsIme));
            javax.swing.tree.DefaultMutableTreeNode koren = ((javax.help.TOCView) hs.getNavigatorView("TOC")).getDataAsTree();
            assertNotNull(koren, hsIme);
            // Only the first child of the contents root is checked.
            javax.help.TOCItem vnos = (javax.help.TOCItem) ((javax.swing.tree.DefaultMutableTreeNode) koren.getChildAt(0)).getUserObject();
            assertEquals(hs.getTitle(), vnos.getName());
            assertTrue(hs.getCombinedMap().getURLFromID(vnos.getID()).toString().endsWith("/index.html"), hsIme);
        }
    }
}
