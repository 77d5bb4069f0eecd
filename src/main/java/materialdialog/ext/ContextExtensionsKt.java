package materialdialog.ext;

import android.content.Context;

import app.materialdialog.ext.color.ColorResolver;

public final class ContextExtensionsKt {

    public static final int dialogThemeBehavior(Context context, DialogBehavior dialogBehavior) {
        // Passes true when textColorPrimary is not judged dark.
        return dialogBehavior.getThemeRes(!isDarkTheme(context));
    }

    /**
     * True when ColorResolver judges the resolved textColorPrimary colour to be dark.
     */
    public static final boolean isDarkTheme(Context context) {
        // 10 和 1 为默认参数的掩码
        int colorPrimary = ColorResolver.resolveColor(ColorResolver.INSTANCE, context, null, android.R.attr.textColorPrimary, null, 10, null);
        return ColorResolver.isColorDark(ColorResolver.INSTANCE, colorPrimary, 0.0d, 1, null);
    }

}
