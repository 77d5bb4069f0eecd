/*
 * Applies one page of team members to MyTeamFragment and reports the team total over EventBus
 * under the tag "my_team_all_memeber". On success, the page is appended through the adapter's
 * addData and the refresh is ended. On failure, a toast shows the error and 0 is posted.
 */
package app.callback;

import android.widget.Toast;

import com.quarebex.highrebate.bean.MyTeamBean;
import com.quarebex.highrebate.bean.PageInfoBean;
import com.quarebex.highrebate.fragment.MyTeamFragment;
import com.quarebex.highrebate.net.NetSubscriber;
import com.quarebex.highrebate.net.exception.HttpException;

import org.simple.eventbus.EventBus;

public class MyTeamSubscriber extends NetSubscriber<PageInfoBean<MyTeamBean>> {

    public final MyTeamFragment fragment;

    public MyTeamSubscriber(MyTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(HttpException error) {
        fragment.hideLoading();
        fragment.adapter.notifyDataSetChanged();
        fragment.finishRefresh(fragment.mRefreshLay);
        Toast.makeText(fragment.mCtx, error.getDisplayMessage(), Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(0, "my_team_all_memeber");
        // Undoes the load-more increment so the failed page is requested again. Page 1 is never
        // decremented.
        if (fragment.pageNum > 1) {
            fragment.pageNum--;
        }
    }

    @Override
    public void onSuccess(PageInfoBean<MyTeamBean> data) {
        fragment.hideLoading();
        if (data != null) {
            // The two-argument finishRefresh with true is used only when hasNextPage is false; a
            // page with more to follow uses the one-argument form.
            if (!data.isHasNextPage()) {
                fragment.finishRefresh(fragment.mRefreshLay, true);
            } else {
                fragment.finishRefresh(fragment.mRefreshLay);
            }
            if (data.getList() != null && data.getList().size() > 0) {
                fragment.adapter.addData(data.getList());
            }
            // Only type 0 posts the total on success. A failure posts 0 whatever the type.
            if (fragment.type == 0) {
                EventBus.getDefault().post(data.getTotal(), "my_team_all_memeber");
            }
        } else {
            fragment.finishRefresh(fragment.mRefreshLay);
            fragment.adapter.notifyDataSetChanged();
            if (fragment.type == 0) {
                EventBus.getDefault().post(0, "my_team_all_memeber");
            }
        }
    }
}
