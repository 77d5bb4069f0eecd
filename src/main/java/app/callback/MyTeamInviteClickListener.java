/*
 * Opens InviteFriendActivity from MyTeamFragment, building the intent on the fragment's mCtx and
 * launching it through the fragment. No extras are passed.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.quarebex.highrebate.activity.user.InviteFriendActivity;
import com.quarebex.highrebate.fragment.MyTeamFragment;

public class MyTeamInviteClickListener implements View.OnClickListener {

    public final MyTeamFragment fragment;

    public MyTeamInviteClickListener(MyTeamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.mCtx, InviteFriendActivity.class);
        fragment.startActivity(intent);
    }
}
