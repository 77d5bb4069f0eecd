/*
 * Shows one page of the first-run guide, with the image sized to the screen and the start button
 * placed below the status bar. setPosition loads that page's drawable and shows the start button
 * only on the fourth page. Tapping the button records that the app has been opened, starts the
 * main activity and finishes the current one.
 */
package app.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.activity.MainActivity;

import app.util.PrefUtils;
import app.util.ScreenUtils;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.view_guide)
public class GuideView extends BaseView {
    @BindView
    public ImageView mImage;
    @BindView
    public Button mStart;

    public GuideView(Context context) {
        super(context, null);
        setupViews();
    }

    public final void setupViews(){
        mImage.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext());
        // Height follows the width by a fixed factor. For example, a 1080px screen gives
        // (int)(1080 * 1.778) = 1920px.
        mImage.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(getContext())*1.778);

        RelativeLayout.LayoutParams p= (RelativeLayout.LayoutParams) mStart.getLayoutParams();
        // The context must be an Activity, because it is cast here for the status bar height and
        // in the click handler to call finish.
        p.topMargin = ScreenUtils.dp2px(getContext(),15f)+ImmersionBar.getStatusBarHeight((Activity) getContext());
        mStart.setOnClickListener(v -> {
            PrefUtils.setHasOpen(getContext(),true);
            getContext().startActivity(new Intent(getContext(), MainActivity.class));
            ((Activity) getContext()).finish();
        });
    }

    public void setPosition(int position){
        // Drawables are looked up by name, so position 0 loads guide_1 and position 3 loads
        // guide_4.
        int resId = ScreenUtils.getResourceId(getContext(),"guide_"+(position+1),"drawable");
        Glide.with(mImage).load(resId).into(mImage);
        // the start button is shown on the last guide page only
        if(position == 3){
            mStart.setVisibility(VISIBLE);
        }else {
            mStart.setVisibility(GONE);
        }
    }
}
