package materialdialog.ext;

import android.content.Context;

import com.afollestad.materialdialogs.DialogBehavior;
import com.afollestad.materialdialogs.utils.MDUtil;

public final class ContextExtensionsKt {

    public static final int dialogThemeBehavior(Context context, DialogBehavior dialogBehavior) {
        // Passes true when textColorPrimary is not judged dark.
        return dialogBehavior.getThemeRes(!isLightTheme(context));
    }

    /**
     * True when MDUtil judges the resolved textColorPrimary colour to be dark.
     */
    public static final boolean isLightTheme(Context context) {
        // res and fallback stay unset; 0.5 is the library's default darkness threshold
        int textColorPrimary = MDUtil.INSTANCE.resolveColor(context, null, android.R.attr.textColorPrimary, null);
        return MDUtil.INSTANCE.isColorDark(textColorPrimary, 0.5d);
    }

}
