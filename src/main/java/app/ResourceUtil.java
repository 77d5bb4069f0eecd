package app;

import android.content.Context;

public class ResourceUtil {

    /**
     * Id of the "id" resource called name, or 0 when there is none. The injectors use it for members
     * whose annotation has no value.
     */
    public static int getIdentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
