/*
 * Shows a fuel station's logo and name in a dialog with two action buttons, and one listener
 * supplied by the caller handles both. The constructor inflates the layout and finds the views, so
 * setData only fills them in and attaches that listener.
 */
package com.quarebex.highrebate.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.FuelStationBean;

import app.util.ImageLoader2;
import app.util.ScreenUtils;

public class ChargeFuelDialog extends Dialog {
    public Context context;
    public View contentView;
    public ImageView mStationLogo;
    public TextView mStationName;
    public TextView mPayNow;
    public TextView mReChose;

    public ChargeFuelDialog(Context context) {
        // Delegates with a fixed theme resource id, so every dialog built through this constructor
        // gets the same style.
        this(context, 2131820774);
    }

    public ChargeFuelDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = View.inflate(context, 2131492963, null);
        // The content is at least as wide as the screen, even though the window itself is set to
        // WRAP_CONTENT below.
        contentView.setMinimumWidth(ScreenUtils.getScreenWidth(context));
        mStationLogo = (ImageView) contentView.findViewById(R.id.station_logo);
        mStationName = (TextView) contentView.findViewById(R.id.station_name);
        mPayNow = (TextView) contentView.findViewById(R.id.pay_now);
        mReChose = (TextView) contentView.findViewById(R.id.re_chose);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        // Both an outside tap and the back key cancel this dialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(contentView);
    }

    public void setData(FuelStationBean fuelStationBean, View.OnClickListener onClickListener) {
        // The logo URL goes through ScreenUtils.ensureHttps before loading. Both buttons share one
        // listener, so the caller has to use the clicked view to tell pay-now from re-choose.
        ImageLoader2.load(context, ScreenUtils.ensureHttps(fuelStationBean.getGasLogoSmall()), mStationLogo, 2131230873, 2);
        mStationName.setText(fuelStationBean.getGasName());
        mPayNow.setOnClickListener(onClickListener);
        mReChose.setOnClickListener(onClickListener);
    }
}
