/*
 * Shows the user's subscribed teams as a drag-reorderable list under a home-team header, and
 * writes the edited list back through SubscribesDbHelper. Each onResume runs refreshSubscribes,
 * which reloads the list from the helper and fills the header from the first team subscription.
 * Drag moves and the remove dialog both edit one shared subscribes list in place, and the adapter
 * holds that same list. Leaving through finish, or jumping to a team picker, saves the list with
 * replaceAll, then syncs it and posts SubscribesChangedEvent on the default EventBus.
 */
package cool.score.android.ui.hometeam;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.databinding.ActivityMySubscribeBinding;
import cool.score.android.event.CloseTeamAttentionEvent;
import cool.score.android.event.SubscribesChangedEvent;
import cool.score.android.io.model.Subscribes;
import cool.score.android.model.Navigator;
import cool.score.android.model.SubscribesDbHelper;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends BaseActivity implements FollowListAdapter.OnRemoveListener {

    private ActivityMySubscribeBinding binding;
    /**
     * One list instance is shared with the adapter. It is cleared and refilled, never reassigned,
     * so the adapter built on the first refresh keeps seeing current data.
     */
    private List<Subscribes> subscribes = new ArrayList<>();
    private FollowListAdapter adapter;
    /**
     * Team shown in the header; null when the helper has no team subscription, which makes
     * showSubscribe show the default image and prompt.
     */
    private Subscribes currentSubscribe;
    private AlertDialog mDialog;
    /**
     * Index the remove dialog acts on. It is kept in a field because the dialog and its button
     * listener are built once and reused for later removals.
     */
    private int pendingPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_subscribe);
        initView();
    }

    /**
     * Reloads the list and header from storage. The adapter, drag helper and layout manager are
     * built only on the first call; later calls just have the adapter reload from the same list.
     */
    private void refreshSubscribes() {
        subscribes.clear();
        subscribes.addAll(SubscribesDbHelper.loadValidSubscribes());
        currentSubscribe = SubscribesDbHelper.getFirstTeamSubscribe();
        showSubscribe(currentSubscribe);
        if (adapter == null) {
            adapter = new FollowListAdapter(this, subscribes);
            new ItemTouchHelper(new ItemTouchHelper.Callback() {
                // Drag in every direction in a grid, only vertically in a list; no swiping
                @Override
                public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    int dragFlags = recyclerView.getLayoutManager() instanceof GridLayoutManager ? ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                }

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    int fromPosition = viewHolder.getAdapterPosition();
                    int toPosition = target.getAdapterPosition();
                    // Adapter positions are -1 (NO_POSITION) while a holder is rebinding, so such
                    // moves and targets past the end are refused. A move from 2 to 0 removes the
                    // item at 2 and inserts it at 0, shifting the old items 0 and 1 down by one.
                    if (toPosition < subscribes.size() && toPosition >= 0 && fromPosition >= 0) {
                        Subscribes sub = subscribes.remove(fromPosition);
                        subscribes.add(toPosition, sub);
                        adapter.notifyItemMoved(fromPosition, toPosition);
                        return true;
                    }

                    return false;
                }

                @Override
                public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                    super.onSelectedChanged(viewHolder, actionState);
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                }

                @Override
                public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    super.clearView(recyclerView, viewHolder);
                    // The full refresh after a drop runs only when the list is idle and not
                    // mid-layout, because RecyclerView throws if notified during a layout pass.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.isComputingLayout()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }).attachToRecyclerView(binding.mySubscribeList);
            // A vertical linear manager is set here, so getMovementFlags always takes its
            // up/down-only branch for this list.
            LinearLayoutManager manager = new WrapContentLinearLayoutManager(MySubscribeActivity.this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.mySubscribeList.setLayoutManager(manager);
            binding.mySubscribeList.setAdapter(adapter);
            adapter.setRemoveListener(this);
        } else {
            adapter.reloadCurrent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first show, right after onCreate, so the list loads there and again when
        // returning from a picker.
        refreshSubscribes();
    }

    private void initView() {
        // Both buttons save the current order before opening a picker, then sync and broadcast it.
        binding.updateHomeTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                saveSubscribes();
                Navigator.openEditTeamAttention(MySubscribeActivity.this);
                saveAndPost();
            }
        });
        binding.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                saveSubscribes();
                Navigator.openTeamAttention(MySubscribeActivity.this);
                saveAndPost();
            }
        });
    }

    /**
     * An empty icon or name leaves whatever that view showed before. With no team, the default
     * image and prompt text are shown.
     */
    private void showSubscribe(Subscribes currentSubscribe) {
        if (currentSubscribe != null) {
            if (!TextUtils.isEmpty(currentSubscribe.getIcon())) {
                binding.myHomeTeamLogo.setImageURI(Uri.parse(currentSubscribe.getIcon()));
            }
            if (!TextUtils.isEmpty(currentSubscribe.getName())) {
                binding.myHomeTeamName.setText(currentSubscribe.getName());
            }
        } else {
            binding.myHomeTeamLogo.setImageResource(R.drawable.ic_team_default);
            binding.myHomeTeamName.setText("选择主队");
        }
    }

    /**
     * Asks for confirmation before dropping the item at position. The dialog is built on the first
     * call, and later calls only update its message. Confirming removes the item from the
     * in-memory list; storage is written when the list is next saved.
     */
    @Override
    public void onRemove(int position) {
        Subscribes subscribe = subscribes.get(position);
        pendingPosition = position;
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                    .setMessage(getResources().getString(R.string.cancel_subscribe) + subscribe.getName())
                    .setPositiveButton(R.string.cancel_subscribe, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            // This listener was captured on the first call and serves every later
                            // one, so it reads pendingPosition rather than that call's position.
                            subscribes.remove(pendingPosition);
                            adapter.reloadCurrent();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            mDialog.dismiss();
                        }
                    }).create();
        } else {
            mDialog.setMessage(getResources().getString(R.string.cancel_subscribe) + subscribe.getName());
        }
        mDialog.show();
    }

    private void saveSubscribes() {
        // Writes the whole list, in its current drag order.
        SubscribesDbHelper.replaceAll(subscribes);
    }

    private void saveAndPost() {
        SubscribesDbHelper.syncSubscribes(subscribes);
        EventBus.getDefault().post(new SubscribesChangedEvent());
    }

    @Override
    public void onBackPressed() {
        // Back closes an open confirmation dialog first instead of leaving the screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Any exit through finish saves the list first. It then posts CloseTeamAttentionEvent,
        // which makes a registered TeamAttentionFragment finish its own activity. Finally it syncs
        // and posts SubscribesChangedEvent.
        saveSubscribes();
        EventBus.getDefault().post(new CloseTeamAttentionEvent());
        saveAndPost();
        super.finish();
    }
}
