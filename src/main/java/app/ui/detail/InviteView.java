/*
 * Builds an invitation card sized from the screen width. It carries a QR code for a fixed download
 * address and the current user's invite code, and setImageUrl only swaps the card's picture.
 */
package app.ui.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarebex.highrebate.R;

import app.util.ImageLoader2;
import app.util.QrCodeUtil;
import app.util.ScreenUtils;
import app.util.UserInfoStore;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;

@ViewLayout(R.layout.view_invite_item)
public class InviteView extends BaseView {
    @BindView
    public RelativeLayout mMain;
    @BindView
    public ImageView mQRImage;
    @BindView
    public ImageView mImage;
    @BindView
    public TextView mInviteCode;


    public InviteView(Context context) {
        super(context, null);

        ViewGroup.LayoutParams p = mMain.getLayoutParams();
        // Both sizes start from the screen width less 150dp. For example, 1080px less 450px gives
        // 630px, so the card is 1008px tall and the QR image is 252px square.
        double height = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 150f);
        p.height = (int) (height * 1.6);

        mQRImage.getLayoutParams().width = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(),
                150f)) * 0.4);
        mQRImage.getLayoutParams().height = (int) ((ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(),
                150f)) * 0.4);

        // The QR bitmap is created at the width just set, so it matches the image view's size.
        mQRImage.setImageBitmap(QrCodeUtil.createQrCode("https://www.download.example/app/download/",
                mQRImage.getLayoutParams().width));
        mInviteCode.setText(UserInfoStore.getUser(getContext()).getCode());
    }

    public void setImageUrl(String url) {
        ImageLoader2.load(getContext(), url, mImage, R.drawable.default_image, 0);
    }
}
