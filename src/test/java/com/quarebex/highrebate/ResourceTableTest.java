package com.quarebex.highrebate;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import android.util.TypedValue;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    /** The hand-written material R$dimen serves as material's R.dimen: each constant must name its own dimen. */
    @Test
    public void handWrittenMaterialDimenClassAgreesWithResourceTable() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Field[] fields = Class.forName("com.google.android.material.R$dimen").getFields();
        for (Field f : fields) {
            int id = f.getInt(null);
            assertEquals(f.getName(), res.getResourceEntryName(id));
            assertEquals("dimen", res.getResourceTypeName(id));
            res.getValue(id, new TypedValue(), true);
        }
        assertEquals(344, fields.length);
    }
}
