/*
 * Binds a brand sale bean to a card layout: logo, name, description, a row of tags cut to the
 * width that fits, and an end-time countdown. setData measures each comma-separated tag with a
 * TextPaint at the 11dp dimension and keeps only the leading tags whose total width fits the
 * screen less 112dp. The countdown is a SalesEndCountDown kept in downTimer; each setData call
 * cancels the previous timer before starting a new one, so a reused card does not run two timers
 * on mEndTime.
 */
package app.ui.detail;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarebex.highrebate.R;
import com.quarebex.highrebate.bean.SaveSalesBrandBean;

import frame.ui.kit.BaseView;
import app.inject.annotation.BindView;
import app.inject.annotation.ViewLayout;
import app.util.ImageLoader2;
import app.util.ScreenUtils;

import java.util.Arrays;
import java.util.List;

@ViewLayout(R.layout.item_fast_home_home_conference)
public class BrandSalesView extends BaseView {
    @BindView
    public ImageView mConferenceImage;
    @BindView
    public TextView mConferenceName;
    @BindView
    public LinearLayout mConferenceTags;
    @BindView
    public TextView mEndTime;
    @BindView
    public TextView mDetailInfo;


    /**
     * Current countdown for this card, or null once the sale has ended; SalesEndCountDown writes
     * into mEndTime on each tick.
     */
    public CountDownTimer downTimer;

    public BrandSalesView(Context context) {
        super(context, null);
    }


    public void setData(SaveSalesBrandBean brand) {
        ImageLoader2.load(getContext(), brand.getBrandLogoUrl(), mConferenceImage, 0, 2);
        mConferenceName.setText(brand.getBrandName());
        mDetailInfo.setText(brand.getDescription());
        // The gap between tags is 4dp.
        int tagGap = ScreenUtils.dp2px(getContext(), 4);
        int tagPadding = ScreenUtils.dp2px(getContext(), 10);
        int availableWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 112);
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(getResources().getDimension(R.dimen.dp_11));
        List<String> tags = Arrays.asList(brand.getTags().split(","));
        int width = 0;
        int maxCount = 0;
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                if (i > 0) {
                    width += tagGap;
                }
                // Example: with availableWidth 200px, padding 30px, gap 12px and tags 80px and
                // 90px wide, the first tag makes 110, the second adds 12 + 120 giving 242 > 200,
                // so maxCount drops back to 1.
                width += tagPadding + textPaint.measureText(tags.get(i));
                maxCount++;
                if (width > availableWidth) {
                    maxCount--;
                    break;
                }
            }
        }

        // When not even the first tag fits, the row is emptied instead of calling addTags.
        if (maxCount == 0) {
            mConferenceTags.removeAllViews();
        } else {
            ScreenUtils.addTags(getContext(), mConferenceTags, tags.subList(0, maxCount));
        }


        // endTime is compared with System.currentTimeMillis, so it is read as epoch milliseconds.
        long millis = brand.getEndTime() - System.currentTimeMillis();
        if (millis > 0) {
            mEndTime.setVisibility(View.VISIBLE);
            if (downTimer != null) {
                downTimer.cancel();
            }
            // Ticks every 1000 ms over the remaining time.
            downTimer = new SalesEndCountDown(this, millis, 1000);
            downTimer.start();
        } else {
            // Nulling the field lets getDownTimer report that no countdown runs for an ended sale.
            if (downTimer != null) {
                downTimer.cancel();
                downTimer = null;
            }
            mEndTime.setVisibility(View.GONE);
        }


    }

    public CountDownTimer getDownTimer() {
        return downTimer;
    }
}
