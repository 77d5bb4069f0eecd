/*
 * Opens MyTeamMemberInviteActivity for the team member whose row had a child view tapped in
 * MyTeamFragment's list.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.quarebex.highrebate.activity.user.MyTeamMemberInviteActivity;
import com.quarebex.highrebate.bean.MyTeamBean;
import com.quarebex.highrebate.fragment.MyTeamFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MyTeamItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final MyTeamFragment fragment;

    public MyTeamItemChildClickListener(MyTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is looked up in teamList by adapter position, so teamList must hold the same
        // items in the same order as the adapter.
        MyTeamBean bean = fragment.teamList.get(position);
        Intent intent = new Intent(fragment.mCtx, MyTeamMemberInviteActivity.class);
        // The member's id and nickname are sent as the "id" and "name" extras.
        intent.putExtra("id", bean.getId());
        intent.putExtra("name", bean.getNickname());
        fragment.startActivity(intent);
    }
}
