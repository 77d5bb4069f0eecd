/*
 * Routes a tap on a home-screen ad to the intent AdsIntentFactory builds from the fragment's
 * attached activity and the ad. Ad types 2, 4, 8, 9 and 10 open that intent only when
 * UserInfoStore reports a logged-in user.
 */
package app.callback;

import android.content.Intent;

import com.quarebex.highrebate.activity.user.login.LoginRegisterActivity;
import com.quarebex.highrebate.bean.AdsBean;
import com.quarebex.highrebate.fragment.NewMainHomeFragment;

import app.callback2.AdsClickListener;
import app.util.AdsIntentFactory;
import app.util.UserInfoStore;

public class NewMainHomeAdsClickListener implements AdsClickListener {

    public final NewMainHomeFragment fragment;

    public NewMainHomeAdsClickListener(NewMainHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdsClick(AdsBean data) {
        // these ad types require a logged-in user
        if (data.getType() == 2 || data.getType() == 4 || data.getType() == 8 || data.getType() == 9 || data.getType() == 10) {
            if (UserInfoStore.isLoggedIn()) {
                fragment.startActivity(AdsIntentFactory.createIntent(NewMainHomeFragment.getAttachActivity(fragment), data));
            } else {
                Intent intent = new Intent(fragment.mCtx, LoginRegisterActivity.class);
                fragment.startActivity(intent);
            }
        } else {
            // Every other type opens directly, whether or not a user is logged in.
            fragment.startActivity(AdsIntentFactory.createIntent(NewMainHomeFragment.getAttachActivity(fragment), data));
        }
    }
}
