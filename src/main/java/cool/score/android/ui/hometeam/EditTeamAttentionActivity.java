/*
 * Screen for editing the user's followed teams, where the first team in the list counts as the
 * home team. It holds two lists from SubscribesDbHelper: the team subscriptions shown in a
 * four-column grid, and the full list of valid subscriptions that is written back. Tapping a team
 * moves it to the front of both lists and the header updates to show it. Leaving through the
 * complete menu item or the add tile saves the full list first and posts change events.
 */
package cool.score.android.ui.hometeam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.AttentionEditCompleteEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.widget.WrapContentGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EditTeamAttentionActivity extends BaseActivity implements SubscribesAdapter.SubscribesListener {
    @Bind(R.id.my_home_team_logo)
    SimpleDraweeView mHomeTeamLogo;
    @Bind(R.id.my_home_team_name)
    TextView mHomeTeamName;
    @Bind(R.id.my_home_team_list)
    RecyclerView mHomeTeamList;
    private SubscribesAdapter teamAdapter;
    /**
     * Grid data; index 0 is the team shown as home team in the header.
     */
    private List<Subscribes> subscribedTeams;
    /**
     * Full subscription list, kept in the same relative order as subscribedTeams for moved items,
     * and the list that saveAttention stores.
     */
    private List<Subscribes> attentionTeams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_team_atttention);
        ButterKnife.bind(this);
        // Must run before initView, which reads subscribedTeams for the header and the adapter.
        loadSubscribes();
        initView();
    }

    private void loadSubscribes() {
        subscribedTeams = SubscribesDbHelper.getTeamSubscribes();
        attentionTeams = SubscribesDbHelper.loadValidSubscribes();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // Lists are refilled in place rather than reassigned, so the object handed to
        // SubscribesAdapter in initView stays the one that is refreshed.
        subscribedTeams.clear();
        subscribedTeams.addAll(SubscribesDbHelper.getTeamSubscribes());
        attentionTeams.clear();
        attentionTeams.addAll(SubscribesDbHelper.loadValidSubscribes());
        refreshHomeTeam();//关注更新 判断是否处理主队
        teamAdapter.notifyDataSetChanged();
    }

    private void initView() {
        setTitle(getString(R.string.my_attention));
        refreshHomeTeam();
        mHomeTeamList.setLayoutManager(new WrapContentGridLayoutManager(this, 4));
        teamAdapter = new SubscribesAdapter(this, subscribedTeams);
        mHomeTeamList.setAdapter(teamAdapter);
        teamAdapter.setListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_team_attention, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // Saves, then posts both events so listeners see the stored state, then closes; other
        // items go to the base class and their handled flag is reported.
        if (item.getItemId() == R.id.complete) {//完成
            saveAttention();
            EventBus.getDefault().post(new AttentionEditCompleteEvent());
            EventBus.getDefault().post(new SubscribesChangedEvent());
            finish();
            VdsAgent.handleClickResult(new Boolean(true));
            return true;
        } else {
            boolean handled = super.onOptionsItemSelected(item);
            VdsAgent.handleClickResult(new Boolean(handled));
            return handled;
        }
    }

    /**
     * 显示/未设置 主队信息
     */
    private void refreshHomeTeam() {
        // Null or empty list falls back to the default icon and a placeholder prompt.
        if (subscribedTeams != null && subscribedTeams.size() > 0) {
            mHomeTeamLogo.setImageURI(Uri.parse(subscribedTeams.get(0).getIcon()));
            mHomeTeamName.setText(subscribedTeams.get(0).getName());
        } else {
            mHomeTeamLogo.setImageResource(R.drawable.ic_team_default);
            mHomeTeamName.setText("选择主队");
        }
    }

    private void saveAttention() {
        // The local store is replaced before syncing so both use the same ordered list.
        SubscribesDbHelper.replaceAll(attentionTeams);
        SubscribesDbHelper.syncSubscribes(attentionTeams);
    }

    @Override
    public void onAddClicked() {
        // Persists the current order before leaving for the team picker, so a reorder made here is
        // not lost.
        saveAttention();
        EventBus.getDefault().post(new SubscribesChangedEvent());
        openTeamPicker();
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 is already the home team, and positions past the list end carry no team, so
        // both are ignored.
        if (position == 0) {
            return;
        }
        if (position >= subscribedTeams.size()) {
            return;
        }
        // E.g. tapping position 3 moves that team to index 0 and shifts the former items 0 to 2 to
        // indices 1 to 3.
        Subscribes item = subscribedTeams.remove(position);//已关注
        subscribedTeams.add(0, item);//放到第一个
        for (int i = 0; i < attentionTeams.size(); i++) {//完整列表
            // The matching entry in the full list is found by both sid and type, and only the
            // first match is moved to the front.
            if (TextUtils.equals(item.getSid(), attentionTeams.get(i).getSid())
                    && TextUtils.equals(item.getType(), attentionTeams.get(i).getType())) {
                attentionTeams.add(0, attentionTeams.remove(i));
                break;
            }
        }

        teamAdapter.notifyItemMoved(position, 0);
        teamAdapter.notifyDataSetChanged();
        refreshHomeTeam();
    }

    private void openTeamPicker() {
        Navigator.openTeamAttention(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the bound view fields before the activity is torn down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

}
