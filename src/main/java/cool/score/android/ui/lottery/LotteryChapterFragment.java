/*
 * Presents a course's chapters as an expandable list of groups and items, keeps one item marked as
 * selected, and steps to the previous or next item for the player. Callers set the chapter list,
 * purchase flag, player binder and access callback. onViewCreated then calls show, which builds
 * the adapter, selects and expands the item the binder reports, and installs the click listeners.
 * A tap on an item, or moveToPrevious and moveToNext (which replay a tap), first checks that the
 * course is bought or the item is free. If so, it moves the selection and tells the hosting
 * LotteryCourseDetailActivity; otherwise it asks the access callback to offer payment.
 */
package cool.score.android.ui.lottery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.adapter.ChapterListAdapter;
import cool.score.android.event.ChapterState;
import cool.score.android.io.model.LotteryChapter;
import cool.score.android.service.AudioService;
import cool.score.android.ui.common.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Description: 章节列表 : <br>
 */

public class LotteryChapterFragment extends BaseFragment {

    @Bind(R.id.lottery_chapter_list_view)
    ExpandableListView mLotteryChapterListView;
    /**
     * When true, every item can be selected. When false, only items whose isFree is true can be
     * selected.
     */
    private boolean purchased;
    /**
     * Gives the current group and item indices read by show and both move methods, so it has to be
     * set before show runs with a chapter list.
     */
    private AudioService.PlayerBinder playbackState;
    private List<LotteryChapter> chapters;
    private AuditionsEndCallback accessListener;
    private ChapterListAdapter chapterAdapter;
    /**
     * Holds the holder of the item now marked as selected, so the next tap can clear that item's
     * flag before marking the new one. It stays null until a holder is found.
     */
    private ChapterListAdapter.ChapterChildHolder selectedHolder;
    /**
     * Kept in a field so that moveToPrevious and moveToNext can call the same tap path themselves.
     * It is null until setListeners runs inside show.
     */
    private ExpandableListView.OnChildClickListener childClickListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lottery_chapter, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }


    public void setLotteryChapterList(List<LotteryChapter> lotteryChapterList) {
        this.chapters = lotteryChapterList;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setPlaybackState(AudioService.PlayerBinder playbackState) {
        this.playbackState = playbackState;
    }

    public void setAccessListener(AuditionsEndCallback accessListener) {
        this.accessListener = accessListener;
    }

    public void show() {
        // Returns without building anything when the fragment is detached or no chapter list has
        // been set, so a later call has to build the list.
        if (getActivity() == null || chapters == null)
            return;

        // A null group indicator removes the default expand arrow from group headers.
        mLotteryChapterListView.setGroupIndicator(null);
        chapterAdapter = new ChapterListAdapter(getActivity(), chapters, purchased);
        mLotteryChapterListView.setAdapter(chapterAdapter);

        // These indices are used as they are, so a value out of range for the chapter list throws
        // on the lookups below.
        int groupIndex = playbackState.getSelectedChapterIndex();
        int childIndex = playbackState.getSelectedItemIndex();

        // Flags the current item in the model so that the adapter can draw it as selected.
        chapters.get(groupIndex).getLotteryChapterList().get(childIndex).setSelected(true);

        mLotteryChapterListView.expandGroup(groupIndex);

        // Passes false here, while taps and moves pass true, so the activity can tell this first
        // selection apart from later ones.
        onChapterSelected(groupIndex, childIndex, chapters.get(groupIndex).getLotteryChapterList().get(childIndex).getId(), false);
        // The flat position depends on which groups are expanded, so it is computed after
        // expandGroup.
        mLotteryChapterListView.smoothScrollToPosition(getFlatPosition(groupIndex, childIndex));

        setListeners();
        // Asks the adapter for the item's row with no view to reuse, with isLastChild true only
        // for the last item in the group, in order to reach the holder stored in its tag.
        View childView = chapterAdapter.getChildView(groupIndex, childIndex, childIndex == chapters.get(groupIndex).getLotteryChapterList().size() - 1, null, mLotteryChapterListView);

        if (childView != null && childView.getTag() instanceof ChapterListAdapter.ChapterChildHolder) {
            ChapterListAdapter.ChapterChildHolder childHolder = (ChapterListAdapter.ChapterChildHolder) childView.getTag();
            markSelected(childHolder);
            selectedHolder = childHolder;
        }
        // Hides the divider of the current group's header, which starts out expanded; the group
        // click listener toggles this divider on each later header tap.
        View groupView = chapterAdapter.getGroupView(groupIndex, true, null, mLotteryChapterListView);
        if (groupView != null && groupView.getTag() != null && groupView.getTag() instanceof ChapterListAdapter.ChapterGroupHolder) {
            ChapterListAdapter.ChapterGroupHolder chapterGroupHolder = (ChapterListAdapter.ChapterGroupHolder) groupView.getTag();
            chapterGroupHolder.dividerView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * listeners for clicking events
     */
    private void setListeners() {
        // On a tap, a bought course or a free item moves the selection and notifies the activity
        // with inMusicMode true. Any other item only calls notifyAccessResult(true) to ask for
        // payment. Returning false leaves the list's default handling of the tap in place.
        childClickListener = new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                boolean isAsAudition = chapters.get(groupPosition).getLotteryChapterList().get(childPosition).isFree();
                if (purchased || isAsAudition) {
                    ChapterListAdapter.ChapterChildHolder childHolder = (ChapterListAdapter.ChapterChildHolder) v.getTag();
                    // clearSelected only resets the old flag. markSelected then sets the new flag
                    // and refreshes the adapter, so both changes are drawn in a single pass.
                    clearSelected(selectedHolder);
                    markSelected(childHolder);
                    selectedHolder = childHolder;
                    onChapterSelected(groupPosition, childPosition, chapters.get(groupPosition).getLotteryChapterList().get(childPosition).getId(), true);
                } else {
                    notifyAccessResult(true);
                }
                // Reports the handler's result to the VdsAgent analytics hook before returning
                // that same value.
                VdsAgent.handleClickResult(new Boolean(false));
                return false;
            }
        };
        mLotteryChapterListView.setOnChildClickListener(childClickListener);


        // Each tap on a group header flips its divider between visible and invisible. Returning
        // false lets the list still expand or collapse the group.
        mLotteryChapterListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            @Instrumented
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                VdsAgent.onGroupClick(this, parent, v, groupPosition, id);
                if (v != null && v.getTag() != null && v.getTag() instanceof ChapterListAdapter.ChapterGroupHolder) {
                    ChapterListAdapter.ChapterGroupHolder chapterGroupHolder = (ChapterListAdapter.ChapterGroupHolder) v.getTag();
                    int visibility = chapterGroupHolder.dividerView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                    chapterGroupHolder.dividerView.setVisibility(visibility);
                }
                VdsAgent.handleClickResult(new Boolean(false));
                return false;
            }
        });
    }

    /**
     * Passes the selection on only when the host is LotteryCourseDetailActivity; with any other
     * host, or when detached, it does nothing.
     */
    private void onChapterSelected(int groupIndex, int childIndex, int chapterId, boolean inMusicMode) {
        if (getActivity() == null || !(getActivity() instanceof LotteryCourseDetailActivity))
            return;
        LotteryCourseDetailActivity lotteryCourseDetailActivity = (LotteryCourseDetailActivity) getActivity();
        lotteryCourseDetailActivity.onChapterSelected(groupIndex, childIndex, chapterId, inMusicMode);

    }

    /**
     * Sets the selected flag using the holder's own group and child positions, then refreshes the
     * list. A null holder is ignored.
     */
    private void markSelected(ChapterListAdapter.ChapterChildHolder childHolder) {
        if (childHolder == null)
            return;
        chapters.get(childHolder.groupPosition).getLotteryChapterList().get(childHolder.childPosition).setSelected(true);
        chapterAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike markSelected, this does not notify the adapter; the markSelected call that follows it
     * does the redraw.
     */
    private void clearSelected(ChapterListAdapter.ChapterChildHolder childHolder) {
        if (childHolder == null)
            return;
        chapters.get(childHolder.groupPosition).getLotteryChapterList().get(childHolder.childPosition).setSelected(false);
    }

    /**
     * Steps back by one item, crossing group boundaries. For example, from group 2 item 0 the
     * target is the last item of group 1, and from group 2 item 3 it is group 2 item 2. At the
     * very first item, or when the target is locked, it posts state_pre_failed; a locked target
     * also calls notifyAccessResult(showPayment). Otherwise it expands the target group, scrolls
     * to the item and replays a tap on it.
     */
    public void moveToPrevious(boolean showPayment) {
        int groupIndex = playbackState.getSelectedChapterIndex();
        int childIndex = playbackState.getSelectedItemIndex();
        if ((groupIndex == 0) && (childIndex == 0)) {
            EventBus.getDefault().post(new ChapterState("state_pre_failed"));
            return;
        }
        int lastGroupIndex = groupIndex;
        int lastChildIndex = childIndex;

        if (childIndex == 0) {
            lastGroupIndex -= 1;
            // Crossing into the previous group lands on the last item of that group.
            lastChildIndex = chapters.get(lastGroupIndex).getLotteryChapterList().size() - 1;
            boolean isAsAudition = chapters.get(lastGroupIndex).getLotteryChapterList().get(lastChildIndex).isFree();
            if (!purchased && !isAsAudition) {
                EventBus.getDefault().post(new ChapterState("state_pre_failed"));
                notifyAccessResult(showPayment);
                return;
            } else {
                // Collapses the group being left and expands the target group before the flat
                // position is computed, because that position depends on which groups are open.
                mLotteryChapterListView.collapseGroup(groupIndex);
                mLotteryChapterListView.expandGroup(lastGroupIndex);
            }
        } else {
            lastChildIndex--;
            boolean isAsAudition = chapters.get(lastGroupIndex).getLotteryChapterList().get(lastChildIndex).isFree();
            if (!purchased && !isAsAudition) {
                EventBus.getDefault().post(new ChapterState("state_pre_failed"));
                notifyAccessResult(showPayment);
                return;
            } else {
                if (!mLotteryChapterListView.isGroupExpanded(groupIndex)) {
                    mLotteryChapterListView.expandGroup(groupIndex);
                }
            }
        }
        // For the first item, scrolling to position 0 also brings the first group header into
        // view, whereas the item's own flat position would be 1.
        if (lastGroupIndex == 0 && lastChildIndex == 0) {
            mLotteryChapterListView.smoothScrollToPosition(0);
        } else {
            mLotteryChapterListView.smoothScrollToPosition(getFlatPosition(lastGroupIndex, lastChildIndex));
        }
        View childView = chapterAdapter.getChildView(lastGroupIndex, lastChildIndex, lastChildIndex == chapters.get(lastGroupIndex).getLotteryChapterList().size() - 1, null, mLotteryChapterListView);
        // Replaying the tap with id 0 runs the same access check and selection path as a real tap.
        // childClickListener is only set during show, so show has to have run first.
        childClickListener.onChildClick(mLotteryChapterListView, childView, lastGroupIndex, lastChildIndex, 0);
    }

    /**
     * Works like moveToPrevious but forward. For example, from the last item of group 1 the target
     * is group 2 item 0; otherwise it is the next item in the same group. At the last item of the
     * last group, or when the target is locked, it posts state_next_failed, and a locked target
     * also asks for payment.
     */
    public void moveToNext(boolean showPayment) {
        int groupIndex = playbackState.getSelectedChapterIndex();
        int childIndex = playbackState.getSelectedItemIndex();
        if ((groupIndex == chapters.size() - 1) && (childIndex == chapters.get(groupIndex).getLotteryChapterList().size() - 1)) {
            EventBus.getDefault().post(new ChapterState("state_next_failed"));
            return;
        }
        int nextGroupIndex = groupIndex;
        int nextChildIndex = childIndex;
        if (childIndex == chapters.get(nextGroupIndex).getLotteryChapterList().size() - 1) {
            nextGroupIndex += 1;
            nextChildIndex = 0;

            boolean isAsAudition = chapters.get(nextGroupIndex).getLotteryChapterList().get(nextChildIndex).isFree();
            if (!purchased && !isAsAudition) {
                EventBus.getDefault().post(new ChapterState("state_next_failed"));
                notifyAccessResult(showPayment);
                return;
            }
            mLotteryChapterListView.collapseGroup(groupIndex);
            mLotteryChapterListView.expandGroup(nextGroupIndex);
        } else {
            nextChildIndex++;
            boolean isAsAudition = chapters.get(nextGroupIndex).getLotteryChapterList().get(nextChildIndex).isFree();
            if (!purchased && !isAsAudition) {
                EventBus.getDefault().post(new ChapterState("state_next_failed"));
                notifyAccessResult(showPayment);
                return;
            } else {
                if (!mLotteryChapterListView.isGroupExpanded(groupIndex)) {
                    mLotteryChapterListView.expandGroup(groupIndex);
                }
            }
        }
        // move to the new position
        mLotteryChapterListView.smoothScrollToPosition(getFlatPosition(nextGroupIndex, nextChildIndex));
        // further click event
        View childView = chapterAdapter.getChildView(nextGroupIndex, nextChildIndex, nextChildIndex == chapters.get(nextGroupIndex).getLotteryChapterList().size() - 1, null, mLotteryChapterListView);
        childClickListener.onChildClick(mLotteryChapterListView, childView, nextGroupIndex, nextChildIndex, 0);
    }

    /**
     * Maps showPayment true to 0 and false to 1 for payCourse, so a tap on a locked item always
     * sends 0. accessListener has to be set before a locked item can be reached.
     */
    private void notifyAccessResult(boolean showPayment) {
        accessListener.payCourse(showPayment ? 0 : 1);
    }

    /**
     * Turns a group and item pair into its row index in the visible list, counting headers and the
     * items of expanded groups. For example, if group 0 is expanded with 3 items, group 0's header
     * is row 0, its items are rows 1 to 3, group 1's header is row 4, and group 1 item 0 (if group
     * 1 is expanded) is row 5.
     */
    public int getFlatPosition(int groupPosition, int childPosition) {
        long packedPosition = ExpandableListView.getPackedPositionForChild(groupPosition, childPosition);
        return mLotteryChapterListView.getFlatListPosition(packedPosition);
    }

    /**
     * Unbinding sets mLotteryChapterListView to null, so show and the move methods must not run
     * after this until a new view is created.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
