package app.util;

import android.content.Context;
import android.widget.ProgressBar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

/**
 * Builds the loading dialog that BaseActivity and BaseFragment show while a request runs.
 */
public class DialogHelper {

    public static DialogHelper instance;

    public static synchronized DialogHelper getInstance() {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    /**
     * A spinner-only dialog bound to the given Activity. It is built, not shown; a touch outside
     * does not close it.
     */
    public MaterialDialog createLoadingDialog(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        int padding = ScreenUtils.dp2px(context, 20);
        progressBar.setPadding(padding, padding, padding, padding);
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        DialogCustomViewExtKt.customView(dialog, null, progressBar, false, true, false, true);
        return dialog.cancelOnTouchOutside(false);
    }
}
