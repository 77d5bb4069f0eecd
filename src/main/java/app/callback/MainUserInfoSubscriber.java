/*
 * Receives the user profile for MainUserFragment. Either outcome ends the pull-to-refresh
 * animation, and a failure toasts the error's display message. A non-null profile is saved through
 * UserInfoStore, then the fragment redraws the user info and binds.
 */
package app.callback;

import android.widget.Toast;

import com.quarebex.highrebate.bean.NewUserBean;
import com.quarebex.highrebate.fragment.MainUserFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import app.util.UserInfoStore;

public class MainUserInfoSubscriber extends NetSubscriber<NewUserBean> {

    public final MainUserFragment fragment;

    public MainUserInfoSubscriber(MainUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error) {
        fragment.finishRefresh(fragment.mRefreshLay);
        Toast.makeText(fragment.mCtx, error.getDisplayMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(NewUserBean data) {
        fragment.finishRefresh(fragment.mRefreshLay);
        if (data != null) {
            // Runs strictly in this order: save, then showUserInfo, then bindRid. A null profile
            // skips all three.
            UserInfoStore.storeUser(fragment.mCtx, data);
            MainUserFragment.showUserInfo(fragment);
            fragment.bindRid(new Object());
        }
    }
}
