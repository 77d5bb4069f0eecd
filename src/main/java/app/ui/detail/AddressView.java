/*
 * Inflates the station address bar and exposes setters for the shown address and the relocation
 * click. The hint is set once in the constructor from a string resource parsed as HTML, so markup
 * in that string shows as styled text.
 */
package app.ui.detail;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.view_station_address)
public class AddressView extends BaseView {
    @BindView
    public TextView mAddressName;
    @BindView
    public TextView mHintText;
    @BindView
    public TextView mRelocation;

    public AddressView(Context context) {
        super(context, null);
        mHintText.setText(Html.fromHtml(context.getString(R.string.location_hint)));
    }

    public void setAddressName(String address) {
        mAddressName.setText(address);
    }

    public void setReLocationListener(View.OnClickListener clickListener) {
        mRelocation.setOnClickListener(clickListener);
    }
}
