/*
 * Calls each callback with the same dialog, in list order.
 */
package materialdialog.invoke;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Iterator;
import java.util.List;

public final class InvokeAllExtKt {

    public static final void invokeAll(List<Function1<MaterialDialog, Unit>> callbacks, MaterialDialog dialog) {
        Iterator<Function1<MaterialDialog, Unit>> iterator = callbacks.iterator();
        while(iterator.hasNext()) {
            Function1<MaterialDialog, Unit> callback = iterator.next();
            // Unit results are dropped; an exception from one callback stops the loop and skips
            // the rest.
            callback.invoke(dialog);
        }

    }

}
