/*
 * Binds a search-results header made of six sections, each an included binding wrapped in its own
 * LinearLayout: courses, experts, players or teams, users, social posts and a posts title. Setters
 * store one variable, OR a bit into mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those flags under the object lock and pushes only the affected values. The
 * SearchResult decides each section's visibility: a section shows only when its list is non-null
 * and non-empty, and that list is handed to the included binding. Handlers and the click event go
 * to the matching included bindings, and invalidateAll and hasPendingBindings cascade to all six
 * children.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cool.score.android.R;
import cool.score.android.io.model.SearchLotteryCourse;
import cool.score.android.io.model.SearchLotteryExpert;
import cool.score.android.io.model.SearchPostsResult;
import cool.score.android.io.model.SearchResult;
import cool.score.android.io.model.SearchSnsPostsResult;
import cool.score.android.io.model.SearchTeamOrPlayer;
import cool.score.android.io.model.User;

import java.util.List;

public class SearchHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Thirteen binding slots: 0 is the root, 1-6 the section layouts and 7-12 the included
        // bindings. Each setIncludes call ties a section layout index to the slot and layout
        // resource of the binding it contains, matching the indices the constructor reads.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(4, new String[] { "adapter_search_user" }, new int[] { 10 }, new int[] { R.layout.adapter_search_user });
        sIncludes.setIncludes(2, new String[] { "adapter_search_lottery_expert" }, new int[] { 8 }, new int[] { R.layout.adapter_search_lottery_expert });
        sIncludes.setIncludes(6, new String[] { "adapter_search_title_item" }, new int[] { 12 }, new int[] { R.layout.adapter_search_title_item });
        sIncludes.setIncludes(1, new String[] { "adapter_search_lottery_course" }, new int[] { 7 }, new int[] { R.layout.adapter_search_lottery_course });
        sIncludes.setIncludes(5, new String[] { "adapter_search_sns_posts" }, new int[] { 11 }, new int[] { R.layout.adapter_search_sns_posts });
        sIncludes.setIncludes(3, new String[] { "adapter_search_player_or_team" }, new int[] { 9 }, new int[] { R.layout.adapter_search_player_or_team });
        // No views are looked up by id; every bound view comes from the tagged slots above.
        sViewsWithIds = null;
    }
    
    @Nullable
    private cool.score.android.ui.pc.ModuleClickHandler mCourseHandler;
    @Nullable
    private cool.score.android.ui.pc.ModuleClickHandler mUserHandler;
    @Nullable
    private cool.score.android.ui.pc.ModuleClickHandler mSnsHandler;
    @Nullable
    private cool.score.android.ui.pc.ModuleClickHandler mPlayerHandler;
    @Nullable
    private cool.score.android.ui.pc.ModuleClickHandler mExpertHandler;
    /**
     * Source of all six section lists; while it is null every list counts as absent and every
     * section is hidden on the next full pass.
     */
    @Nullable
    private SearchResult mSearchResult;
    @Nullable
    private cool.score.android.event.SearchResultClickHandler mClickEvent;
    /**
     * Pending-change bits: 0x1-0x40 one per setter, 0x80 a full rebind. Setters and
     * executeBindings share it, always under synchronized(this).
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mLayoutMain;
    @NonNull
    private final LinearLayout mLayoutCourses;
    @Nullable
    private final SearchLotteryCourseBinding mIncludeCourse;
    @NonNull
    private final LinearLayout mLayoutExperts;
    @Nullable
    private final SearchLotteryExpertBinding mIncludeExpert;
    @NonNull
    private final LinearLayout mLayoutPlayers;
    @Nullable
    private final SearchPlayerOrTeamBinding mIncludePlayer;
    @NonNull
    private final LinearLayout mLayoutUsers;
    @Nullable
    private final SearchUserBinding mIncludeUser;
    @NonNull
    private final LinearLayout mLayoutSnsPosts;
    @Nullable
    private final SearchSnsPostsBinding mIncludeSnsPosts;
    @NonNull
    private final LinearLayout mLayoutTitle;
    @Nullable
    private final SearchTitleItemBinding mIncludeTitle;
    
    /**
     * Maps the tagged views into the 13 slots, clears the tags used for that mapping, registers
     * each included binding as a child, then marks everything dirty.
     */
    public SearchHeaderBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View view) {
        super(bindingComponent, view, 0);
        // All bits are set here until invalidateAll below narrows the value to 0x80.
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 13, SearchHeaderBinding.sIncludes, SearchHeaderBinding.sViewsWithIds);
        (this.mLayoutMain = (LinearLayout)mapBindings[0]).setTag((Object)null);
        (this.mLayoutCourses = (LinearLayout)mapBindings[1]).setTag((Object)null);
        this.mIncludeCourse = (SearchLotteryCourseBinding)mapBindings[7];
        // Registering the child links it to this binding, so it is driven through
        // executeBindingsOn at the end of each pass.
        this.setContainedBinding(this.mIncludeCourse);
        (this.mLayoutExperts = (LinearLayout)mapBindings[2]).setTag((Object)null);
        this.mIncludeExpert = (SearchLotteryExpertBinding)mapBindings[8];
        this.setContainedBinding(this.mIncludeExpert);
        (this.mLayoutPlayers = (LinearLayout)mapBindings[3]).setTag((Object)null);
        this.mIncludePlayer = (SearchPlayerOrTeamBinding)mapBindings[9];
        this.setContainedBinding(this.mIncludePlayer);
        (this.mLayoutUsers = (LinearLayout)mapBindings[4]).setTag((Object)null);
        this.mIncludeUser = (SearchUserBinding)mapBindings[10];
        this.setContainedBinding(this.mIncludeUser);
        (this.mLayoutSnsPosts = (LinearLayout)mapBindings[5]).setTag((Object)null);
        this.mIncludeSnsPosts = (SearchSnsPostsBinding)mapBindings[11];
        this.setContainedBinding(this.mIncludeSnsPosts);
        (this.mLayoutTitle = (LinearLayout)mapBindings[6]).setTag((Object)null);
        this.mIncludeTitle = (SearchTitleItemBinding)mapBindings[12];
        this.setContainedBinding(this.mIncludeTitle);
        this.setRootTag(view);
        // Schedules the first pass, so the views receive values without any setter being called.
        this.invalidateAll();
    }
    
    /**
     * Replaces the flags with 0x80 rather than OR-ing them. Every mask in executeBindings includes
     * 0x80, so the next pass re-applies all values. The children keep their own flags, so each is
     * invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 128L;
        }
        this.mIncludeCourse.invalidateAll();
        this.mIncludeExpert.invalidateAll();
        this.mIncludePlayer.invalidateAll();
        this.mIncludeUser.invalidateAll();
        this.mIncludeSnsPosts.invalidateAll();
        this.mIncludeTitle.invalidateAll();
        this.requestRebind();
    }
    
    /**
     * Pending work exists if this binding or any included binding has dirty flags. The lock covers
     * only this object's flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.mIncludeCourse.hasPendingBindings() || this.mIncludeExpert.hasPendingBindings() || this.mIncludePlayer.hasPendingBindings() || this.mIncludeUser.hasPendingBindings() || this.mIncludeSnsPosts.hasPendingBindings() || this.mIncludeTitle.hasPendingBindings();
    }
    
    /**
     * Dispatches a variable id to its setter, each id being the same one that setter notifies.
     * Unknown ids return false, so the caller can tell the variable was not taken. A value of the
     * wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        if (29 == n) {
            this.setCourseHandler((cool.score.android.ui.pc.ModuleClickHandler)o);
        }
        else if (86 == n) {
            this.setUserHandler((cool.score.android.ui.pc.ModuleClickHandler)o);
        }
        else if (66 == n) {
            this.setSnsHandler((cool.score.android.ui.pc.ModuleClickHandler)o);
        }
        else if (48 == n) {
            this.setPlayerHandler((cool.score.android.ui.pc.ModuleClickHandler)o);
        }
        else if (31 == n) {
            this.setExpertHandler((cool.score.android.ui.pc.ModuleClickHandler)o);
        }
        else if (57 == n) {
            this.setSearchResult((SearchResult)o);
        }
        else if (58 == n) {
            this.setSearchResultClickEvent((cool.score.android.event.SearchResultClickHandler)o);
        }
        else {
            b = false;
        }
        return b;
    }
    
    /**
     * Every setter keeps the same order: store the value, mark its bit under the lock, notify with
     * its id, then schedule a rebind. Marking before requestRebind ensures the scheduled pass sees
     * the bit. Bit 0x1 reaches only the course binding, through mask 0x81.
     */
    public void setCourseHandler(@Nullable final cool.score.android.ui.pc.ModuleClickHandler mCourseHandler) {
        this.mCourseHandler = mCourseHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }
    
    /**
     * Bit 0x2 routes the handler only to the user section, through mask 0x82.
     */
    public void setUserHandler(@Nullable final cool.score.android.ui.pc.ModuleClickHandler mUserHandler) {
        this.mUserHandler = mUserHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(86);
        super.requestRebind();
    }
    
    /**
     * Bit 0x4 feeds only the social-posts section, through mask 0x84.
     */
    public void setSnsHandler(@Nullable final cool.score.android.ui.pc.ModuleClickHandler mSnsHandler) {
        this.mSnsHandler = mSnsHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }
    
    /**
     * Bit 0x8, mask 0x88; the player binding takes the handler through setCallback, not
     * setPresenter.
     */
    public void setPlayerHandler(@Nullable final cool.score.android.ui.pc.ModuleClickHandler mPlayerHandler) {
        this.mPlayerHandler = mPlayerHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(48);
        super.requestRebind();
    }
    
    /**
     * Bit 0x10, mask 0x90, for the expert section only.
     */
    public void setExpertHandler(@Nullable final cool.score.android.ui.pc.ModuleClickHandler mExpertHandler) {
        this.mExpertHandler = mExpertHandler;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }
    
    /**
     * Bit 0x20 joins 0x80 in mask 0xA0, which recomputes every list and every section visibility.
     */
    public void setSearchResult(@Nullable final SearchResult mSearchResult) {
        this.mSearchResult = mSearchResult;
        synchronized (this) {
            this.mDirtyFlags |= 0x20L;
        }
        this.notifyPropertyChanged(57);
        super.requestRebind();
    }
    
    /**
     * Bit 0x40, mask 0xC0, fans the same click event out to five included bindings; the title
     * binding does not receive it.
     */
    public void setSearchResultClickEvent(@Nullable final cool.score.android.event.SearchResultClickHandler mClickEvent) {
        this.mClickEvent = mClickEvent;
        synchronized (this) {
            this.mDirtyFlags |= 0x40L;
        }
        this.notifyPropertyChanged(58);
        super.requestRebind();
    }
    
    /**
     * No observable fields are tracked, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    /**
     * Copies the flags and clears the field inside the lock. A setter running during this pass
     * then sets a fresh bit for the next pass instead of being wiped by this one.
     */
    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Each variable is read once into a local, and the rest of the pass uses only these
        // copies.
        final cool.score.android.ui.pc.ModuleClickHandler mCourseHandler = this.mCourseHandler;
        final cool.score.android.ui.pc.ModuleClickHandler mUserHandler = this.mUserHandler;
        final cool.score.android.ui.pc.ModuleClickHandler mSnsHandler = this.mSnsHandler;
        final cool.score.android.ui.pc.ModuleClickHandler mPlayerHandler = this.mPlayerHandler;
        final cool.score.android.ui.pc.ModuleClickHandler mExpertHandler = this.mExpertHandler;
        final SearchResult mSearchResult = this.mSearchResult;
        final cool.score.android.event.SearchResultClickHandler mClickEvent = this.mClickEvent;
        List<SearchPostsResult> posts = null;
        List<SearchTeamOrPlayer> teamPlayers = null;
        List<SearchLotteryExpert> lotteryExperts = null;
        List<SearchSnsPostsResult> snsPosts = null;
        List<SearchLotteryCourse> lotteryCourses = null;
        List<User> users = null;
        boolean hasPosts = false;
        boolean hasTeamPlayers = false;
        boolean hasLotteryExperts = false;
        boolean hasSnsPosts = false;
        boolean hasLotteryCourses = false;
        boolean hasUsers = false;
        boolean postsNotEmpty = false;
        boolean teamPlayersNotEmpty = false;
        boolean lotteryExpertsNotEmpty = false;
        boolean snsPostsNotEmpty = false;
        // Bits 0x1-0x40 mark changed variables, 0x80 a full rebind; the higher bits record which list checks apply
        if ((0xA0L & mDirtyFlags) != 0x0L) {
            // A null result leaves all six lists null, and later every section is hidden.
            if (mSearchResult != null) {
                posts = mSearchResult.getPosts();
                teamPlayers = mSearchResult.getTeamPlayers();
                lotteryExperts = mSearchResult.getLotteryExperts();
                snsPosts = mSearchResult.getSnsPosts();
                lotteryCourses = mSearchResult.getLotteryCourses();
                users = mSearchResult.getUsers();
            }
            // These null checks feed two decisions: which size checks run, and which sections are
            // forced hidden.
            hasPosts = posts != null;
            hasTeamPlayers = teamPlayers != null;
            hasLotteryExperts = lotteryExperts != null;
            hasSnsPosts = snsPosts != null;
            hasLotteryCourses = lotteryCourses != null;
            hasUsers = users != null;
            // Each list gets one of two bits for present or absent. Only the present bit, 0x2000
            // for posts here, enables that list's size check further down.
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (hasPosts) {
                    mDirtyFlags |= 0x2000L;
                }
                else {
                    mDirtyFlags |= 0x1000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (hasTeamPlayers) {
                    mDirtyFlags |= 0x8000L;
                }
                else {
                    mDirtyFlags |= 0x4000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (hasLotteryExperts) {
                    mDirtyFlags |= 0x800L;
                }
                else {
                    mDirtyFlags |= 0x400L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (hasSnsPosts) {
                    mDirtyFlags |= 0x20000L;
                }
                else {
                    mDirtyFlags |= 0x10000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (hasLotteryCourses) {
                    mDirtyFlags |= 0x800000L;
                }
                else {
                    mDirtyFlags |= 0x400000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (hasUsers) {
                    mDirtyFlags |= 0x20000000L;
                }
                else {
                    mDirtyFlags |= 0x10000000L;
                }
            }
        }
        // A size check runs only for a list marked present. For example, an expert list of three
        // items gives 3 > 0, true, while an empty list gives false.
        if ((0x800L & mDirtyFlags) != 0x0L) {
            lotteryExpertsNotEmpty = (lotteryExperts != null ? lotteryExperts.size() : 0) > 0;
        }
        if ((0x2000L & mDirtyFlags) != 0x0L) {
            postsNotEmpty = (posts != null ? posts.size() : 0) > 0;
        }
        if ((0x20000L & mDirtyFlags) != 0x0L) {
            snsPostsNotEmpty = (snsPosts != null ? snsPosts.size() : 0) > 0;
        }
        if ((0x8000L & mDirtyFlags) != 0x0L) {
            teamPlayersNotEmpty = (teamPlayers != null ? teamPlayers.size() : 0) > 0;
        }
        // Users and courses fold the flag test and the size test into one expression. A null or
        // empty list, or an unset present bit, yields false.
        boolean usersNotEmpty = (0x20000000L & mDirtyFlags) != 0x0L && (users != null ? users.size() : 0) > 0;
        boolean lotteryCoursesNotEmpty = (0x800000L & mDirtyFlags) != 0x0L && (lotteryCourses != null ? lotteryCourses.size() : 0) > 0;
        int expertsVisibility;
        int snsPostsVisibility;
        int playersVisibility;
        int coursesVisibility;
        int usersVisibility;
        int postsVisibility;
        // Forces a section's flag to false when its list is absent, which also covers the case
        // where its size check was skipped.
        if ((0xA0L & mDirtyFlags) != 0x0L) {
            if (!hasLotteryExperts) {
                lotteryExpertsNotEmpty = false;
            }
            if (!hasPosts) {
                postsNotEmpty = false;
            }
            if (!hasTeamPlayers) {
                teamPlayersNotEmpty = false;
            }
            if (!hasSnsPosts) {
                snsPostsNotEmpty = false;
            }
            if (!hasLotteryCourses) {
                lotteryCoursesNotEmpty = false;
            }
            if (!hasUsers) {
                usersNotEmpty = false;
            }
            // These bits go only into the local copy. The field was cleared at the start, so they
            // last for this pass alone.
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (lotteryExpertsNotEmpty) {
                    mDirtyFlags |= 0x200L;
                }
                else {
                    mDirtyFlags |= 0x100L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (postsNotEmpty) {
                    mDirtyFlags |= 0x80000000L;
                }
                else {
                    mDirtyFlags |= 0x40000000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (teamPlayersNotEmpty) {
                    mDirtyFlags |= 0x2000000L;
                }
                else {
                    mDirtyFlags |= 0x1000000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (snsPostsNotEmpty) {
                    mDirtyFlags |= 0x8000000L;
                }
                else {
                    mDirtyFlags |= 0x4000000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (lotteryCoursesNotEmpty) {
                    mDirtyFlags |= 0x200000L;
                }
                else {
                    mDirtyFlags |= 0x100000L;
                }
            }
            if ((0xA0L & mDirtyFlags) != 0x0L) {
                if (usersNotEmpty) {
                    mDirtyFlags |= 0x80000L;
                }
                else {
                    mDirtyFlags |= 0x40000L;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE. A users list of two items gives
            // usersNotEmpty true and visibility 0. A null or empty list gives 8, and the section
            // collapses.
            expertsVisibility = lotteryExpertsNotEmpty ? 0 : 8;
            snsPostsVisibility = snsPostsNotEmpty ? 0 : 8;
            playersVisibility = teamPlayersNotEmpty ? 0 : 8;
            coursesVisibility = lotteryCoursesNotEmpty ? 0 : 8;
            usersVisibility = usersNotEmpty ? 0 : 8;
            postsVisibility = postsNotEmpty ? 0 : 8;
        }
        else {
            // These defaults never reach a view, since the views below are updated only under the
            // same 0xA0 mask.
            postsVisibility = 0;
            snsPostsVisibility = 0;
            playersVisibility = 0;
            coursesVisibility = 0;
            usersVisibility = 0;
            expertsVisibility = 0;
        }
        // Each section's wrapper visibility and its binding's data are set together. The posts
        // flag drives both the title wrapper and the title binding's own visibility, and the posts
        // list itself is not passed on.
        if ((0xA0L & mDirtyFlags) != 0x0L) {
            this.mLayoutCourses.setVisibility(coursesVisibility);
            this.mIncludeCourse.setLotteryCourses(lotteryCourses);
            this.mLayoutExperts.setVisibility(expertsVisibility);
            this.mIncludeExpert.setLotteryExperts(lotteryExperts);
            this.mLayoutPlayers.setVisibility(playersVisibility);
            this.mIncludePlayer.setItems(teamPlayers);
            this.mLayoutUsers.setVisibility(usersVisibility);
            this.mIncludeUser.setUsers(users);
            this.mLayoutSnsPosts.setVisibility(snsPostsVisibility);
            this.mIncludeSnsPosts.setPostsList(snsPosts);
            this.mLayoutTitle.setVisibility(postsVisibility);
            this.mIncludeTitle.setVisibility(postsVisibility);
        }
        // Each handler is pushed when its own bit or the full-rebind bit 0x80 is set.
        if ((mDirtyFlags & 0x81L) != 0x0L) {
            this.mIncludeCourse.setPresenter(mCourseHandler);
        }
        if ((mDirtyFlags & 0xC0L) != 0x0L) {
            this.mIncludeCourse.setSearchResultClickEvent(mClickEvent);
            this.mIncludeExpert.setSearchResultClickEvent(mClickEvent);
            this.mIncludePlayer.setSearchResultClickEvent(mClickEvent);
            this.mIncludeUser.setSearchResultClickEvent(mClickEvent);
            this.mIncludeSnsPosts.setSearchResultClickEvent(mClickEvent);
        }
        if ((mDirtyFlags & 0x90L) != 0x0L) {
            this.mIncludeExpert.setPresenter(mExpertHandler);
        }
        if ((mDirtyFlags & 0x88L) != 0x0L) {
            this.mIncludePlayer.setCallback(mPlayerHandler);
        }
        if ((mDirtyFlags & 0x82L) != 0x0L) {
            this.mIncludeUser.setPresenter(mUserHandler);
        }
        if ((mDirtyFlags & 0x84L) != 0x0L) {
            this.mIncludeSnsPosts.setPresenter(mSnsHandler);
        }
        if ((mDirtyFlags & 0x80L) != 0x0L) {
            // The title text comes from a string resource, not a variable, so it is set only on a
            // full rebind.
            this.mIncludeTitle.setText(this.getRoot().getResources().getString(R.string.search_posts));
        }
        // Runs each child's pending bindings after the values above are set, so the children
        // update in this same pass.
        this.executeBindingsOn(this.mIncludeCourse);
        this.executeBindingsOn(this.mIncludeExpert);
        this.executeBindingsOn(this.mIncludePlayer);
        this.executeBindingsOn(this.mIncludeUser);
        this.executeBindingsOn(this.mIncludeSnsPosts);
        this.executeBindingsOn(this.mIncludeTitle);
    }
    
    @NonNull
    public static SearchHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Uses the default binding component set through DataBindingUtil.
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SearchHeaderBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates adapter_search_header and creates the binding that matches that
        // layout.
        return (SearchHeaderBinding)DataBindingUtil.inflate(layoutInflater, R.layout.adapter_search_header, viewGroup, b, dataBindingComponent);
    }
    
    @NonNull
    public static SearchHeaderBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A view whose root tag does not name this layout is rejected with a RuntimeException
        // before any slots are mapped.
        if (!"layout/adapter_search_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHeaderBinding(dataBindingComponent, view);
    }
}
