/*
 * Robolectric tests that check the app's resources against the hand-written material dimen class,
 * the raw ids written in the Java sources, and the layout files. The second and third tests read
 * the source tree through paths relative to the working directory. Each test gets the resource
 * table from the Robolectric application or a built activity.
 */
package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    /** The hand-written material R$dimen serves as material's R.dimen: each constant must name its own dimen. */
    @Test
    public void handWrittenMaterialDimenClassAgreesWithResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getFields lists public fields only, and each constant's id is read statically through a
        // null receiver.
        Field[] fields = Class.forName("com.google.android.material.R$dimen").getFields();
        for (Field f : fields) {
            int id = f.getInt(null);
            assertEquals(f.getName(), res.getResourceEntryName(id));
            assertEquals("dimen", res.getResourceTypeName(id));
            // getValue throws when the id has no value, so every constant must also resolve.
            res.getValue(id, new TypedValue(), true);
        }
        // The fixed count makes any added or removed constant fail the test.
        assertEquals(344, fields.length);
    }

    /** Every resource id that the code writes as a number is pinned in public.xml and names that resource. */
    @Test
    public void rawIdsInTheCodeNameTheirPinnedResources() throws IOException {
        Map<Integer, String> pinned = new HashMap<>();
        // The pattern captures type, name and the eight lowercase hex digits of each pinned id; a
        // repeated id keeps its last entry.
        Matcher pin = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]{8})\"")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml"))));
        while (pin.find()) pinned.put(Integer.parseUnsignedInt(pin.group(3), 16), pin.group(1) + "/" + pin.group(2));
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // This matches ten-digit decimals starting with 21 and 0x7f hex ids; for example,
        // 0x7f09017c is 2131296636, so both spellings are caught.
        Pattern raw = Pattern.compile("\\b(21[0-9]{8}|0x7f[0-9a-fA-F]{6})\\b");
        int count = 0;
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = raw.matcher(new String(Files.readAllBytes(file)));
                while (m.find()) {
                    // A decimal above 2147483647 makes parseInt throw, which fails the test.
                    int id = m.group(1).startsWith("0x") ? Integer.parseUnsignedInt(m.group(1).substring(2), 16)
                            : Integer.parseInt(m.group(1));
                    String where = file + ": " + m.group(1);
                    assertNotNull(where + " is not pinned", pinned.get(id));
                    assertEquals(where, pinned.get(id), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
                    count++;
                }
            }
        }
        // The lower bound keeps an empty walk from passing.
        assertTrue(count > 400);
        assertEquals("rbtn_station", res.getResourceEntryName(0x7f09017c));
    }

    /** Every layout of the app inflates in an activity of the app's theme. */
    @Test
    public void everyLayoutInflates() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(activity);
        try (Stream<Path> files = Files.list(Paths.get("src/main/res/layout"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                // Stripping ".xml" gives the R.layout field name; a file without a field throws
                // NoSuchFieldException.
                String name = file.getFileName().toString().replace(".xml", "");
                try {
                    // Inflating into a fresh parent applies that root's layout params.
                    inflater.inflate(R.layout.class.getField(name).getInt(null), new FrameLayout(activity), true);
                } catch (RuntimeException e) {
                    // The wrapper names the layout that failed.
                    throw new AssertionError("layout " + name, e);
                }
            }
        }
    }
}
