package frame.ui.kit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.inject.Injector;

/**
 * Base of the app's composite views: the constructor inflates the subclass's ViewLayout into
 * this FrameLayout and fills its BindView fields, so subclass constructors can use them after
 * super() returns.
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View content = Injector.getInstance().inflateView(this, context);
        if (content != null) {
            addView(content);
        }
    }
}
