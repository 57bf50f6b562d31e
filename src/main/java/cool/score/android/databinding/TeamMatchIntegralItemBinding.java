/*
 * Binds a standings list item: three table rows (rank, logo, club name, matches
 * total/won/drawn/lost, goals and points) are filled from the first three entries of a list of
 * Leagues, and an included header gets a name string as its subtitle. The two setters store a
 * value, set a dirty bit under a lock and request a rebind. executeBindings later takes and clears
 * those bits, works out from the list size which rows exist, builds their texts and logo URIs,
 * writes the views and then runs the header's own bindings. Rows with no matching entry get empty
 * text and an image URI parsed from an empty string. invalidateAll, hasPendingBindings and
 * executeBindings all pass through to the header binding as well as this one.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.Leagues;

import java.util.List;

/**
 * Each bound view is held in a final field that the constructor assigns once. The only other
 * binding object involved is the header, and this class folds the header's pending work into its
 * own invalidate, pending-check and execute steps.
 */
public class TeamMatchIntegralItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) has a single include. Its binding lands in slot 28 of the 29-slot
        // array that mapBindings fills.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(0,
            new String[] {"adapter_team_match_item_head"},
            new int[] {28},
            new int[] {cool.score.android.R.layout.adapter_team_match_item_head});
        // No views are looked up by plain id, so mapBindings gets null here and fills every slot
        // from tagged views and the include.
        sViewsWithIds = null;
    }
    /**
     * Binding of the included header. It receives the subtitle from mName and two resource
     * strings, and is executed at the end of every executeBindings pass.
     */
    @Nullable
    private final cool.score.android.databinding.TeamMatchItemHeadBinding includedHead;
    /**
     * The root LinearLayout is kept only so its tag can be cleared; no value is ever bound to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Every row field below is written only in a pass where bit 0x1 or 0x4 is set. A pass caused
     * only by setName leaves them untouched.
     */
    @NonNull
    private final android.widget.TextView firstRank;
    @NonNull
    private final android.widget.TextView firstMatchesTotal;
    @NonNull
    private final android.widget.TextView secondMatchesTotal;
    @NonNull
    private final android.widget.TextView thirdMatchesTotal;
    @NonNull
    private final android.widget.TextView firstMatchesWon;
    @NonNull
    private final android.widget.TextView secondMatchesWon;
    @NonNull
    private final android.widget.TextView thirdMatchesWon;
    @NonNull
    private final android.widget.TextView firstMatchesDraw;
    @NonNull
    private final android.widget.TextView secondMatchesDraw;
    @NonNull
    private final android.widget.TextView thirdMatchesDraw;
    @NonNull
    private final android.widget.TextView firstMatchesLost;
    @NonNull
    private final android.widget.TextView secondRank;
    @NonNull
    private final android.widget.TextView secondMatchesLost;
    @NonNull
    private final android.widget.TextView thirdMatchesLost;
    @NonNull
    private final android.widget.TextView firstGoals;
    @NonNull
    private final android.widget.TextView secondGoals;
    @NonNull
    private final android.widget.TextView thirdGoals;
    @NonNull
    private final android.widget.TextView firstPoints;
    @NonNull
    private final android.widget.TextView secondPoints;
    @NonNull
    private final android.widget.TextView thirdPoints;
    @NonNull
    private final android.widget.TextView thirdRank;
    @NonNull
    private final SimpleDraweeView firstLogo;
    @NonNull
    private final android.widget.TextView firstClubName;
    @NonNull
    private final SimpleDraweeView secondLogo;
    @NonNull
    private final android.widget.TextView secondClubName;
    @NonNull
    private final android.widget.TextView thirdClubName;
    @NonNull
    public final SimpleDraweeView thirdLogo;
    // variables
    @Nullable
    private java.util.List<cool.score.android.io.model.Leagues> mLeagues;
    /**
     * Passed to the header as its subtitle exactly as stored, including null.
     */
    @Nullable
    private String mName;
    // bit 0x1: leagues changed, bit 0x2: name changed, bit 0x4: everything invalidated
    private long mDirtyFlags = -1L;

    /**
     * Maps all 29 slots in one pass, clears each view's tag after mapping, registers the header as
     * a contained binding and then invalidates everything. That way the first executeBindings
     * fills every view and the header's resource strings.
     */
    public TeamMatchIntegralItemBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout, slots 1 to 27 are this layout's own views, and slot 28
        // is the header binding declared in sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds);
        this.includedHead = (cool.score.android.databinding.TeamMatchItemHeadBinding) bindings[28];
        this.setContainedBinding(this.includedHead);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot order differs from field order. Ranks are slots 1 to 3, logos 4, 6 and 8, and club
        // names 5, 7 and 9. Each statistic column then takes three consecutive slots for rows one
        // to three, for example totals in 10 to 12 and points in 25 to 27.
        this.firstRank = (android.widget.TextView) bindings[1];
        this.firstRank.setTag(null);
        this.firstMatchesTotal = (android.widget.TextView) bindings[10];
        this.firstMatchesTotal.setTag(null);
        this.secondMatchesTotal = (android.widget.TextView) bindings[11];
        this.secondMatchesTotal.setTag(null);
        this.thirdMatchesTotal = (android.widget.TextView) bindings[12];
        this.thirdMatchesTotal.setTag(null);
        this.firstMatchesWon = (android.widget.TextView) bindings[13];
        this.firstMatchesWon.setTag(null);
        this.secondMatchesWon = (android.widget.TextView) bindings[14];
        this.secondMatchesWon.setTag(null);
        this.thirdMatchesWon = (android.widget.TextView) bindings[15];
        this.thirdMatchesWon.setTag(null);
        this.firstMatchesDraw = (android.widget.TextView) bindings[16];
        this.firstMatchesDraw.setTag(null);
        this.secondMatchesDraw = (android.widget.TextView) bindings[17];
        this.secondMatchesDraw.setTag(null);
        this.thirdMatchesDraw = (android.widget.TextView) bindings[18];
        this.thirdMatchesDraw.setTag(null);
        this.firstMatchesLost = (android.widget.TextView) bindings[19];
        this.firstMatchesLost.setTag(null);
        this.secondRank = (android.widget.TextView) bindings[2];
        this.secondRank.setTag(null);
        this.secondMatchesLost = (android.widget.TextView) bindings[20];
        this.secondMatchesLost.setTag(null);
        this.thirdMatchesLost = (android.widget.TextView) bindings[21];
        this.thirdMatchesLost.setTag(null);
        this.firstGoals = (android.widget.TextView) bindings[22];
        this.firstGoals.setTag(null);
        this.secondGoals = (android.widget.TextView) bindings[23];
        this.secondGoals.setTag(null);
        this.thirdGoals = (android.widget.TextView) bindings[24];
        this.thirdGoals.setTag(null);
        this.firstPoints = (android.widget.TextView) bindings[25];
        this.firstPoints.setTag(null);
        this.secondPoints = (android.widget.TextView) bindings[26];
        this.secondPoints.setTag(null);
        this.thirdPoints = (android.widget.TextView) bindings[27];
        this.thirdPoints.setTag(null);
        this.thirdRank = (android.widget.TextView) bindings[3];
        this.thirdRank.setTag(null);
        this.firstLogo = (SimpleDraweeView) bindings[4];
        this.firstLogo.setTag(null);
        this.firstClubName = (android.widget.TextView) bindings[5];
        this.firstClubName.setTag(null);
        this.secondLogo = (SimpleDraweeView) bindings[6];
        this.secondLogo.setTag(null);
        this.secondClubName = (android.widget.TextView) bindings[7];
        this.secondClubName.setTag(null);
        // The third club name is slot 9 and the third logo slot 8, the reverse of rows one and
        // two, where the logo slot comes before the name slot.
        this.thirdClubName = (android.widget.TextView) bindings[9];
        this.thirdClubName.setTag(null);
        this.thirdLogo = (SimpleDraweeView) bindings[8];
        this.thirdLogo.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x4 set. Bit 0x4 satisfies both the leagues check (0x5) and the name
        // check (0x6), so the first pass writes every view even if no setter is ever called; with
        // a null list, all rows come out empty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, because 0x4 already passes every mask that executeBindings
        // tests the stored bits against, so any earlier leagues or name bits add nothing.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The header is invalidated as well, so it redraws as a whole on the next pass and not
        // just the values this binding pushes into it.
        includedHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or the header still has its own.
        // The header is asked outside this lock because it keeps its own dirty state.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includedHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes generic variable ids to the typed setters: 25 goes to setLeagues and 43 to
        // setName, the same ids each setter passes to notifyPropertyChanged. Any other id returns
        // false and changes nothing, so a caller can tell this layout has no such variable. The
        // casts are unchecked, so a value that is not a List, or not a String, throws
        // ClassCastException here.
        boolean variableSet = true;
        if (25 == variableId) {
            setLeagues((java.util.List<cool.score.android.io.model.Leagues>) variable);
        }
        else if (43 == variableId) {
            setName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the list reference and marks bit 0x1; the list's contents are read only inside
     * executeBindings. onFieldChange returns false and nothing observes the list, so later changes
     * to its elements appear only after setLeagues is called again or the binding is invalidated.
     */
    public void setLeagues(@Nullable java.util.List<cool.score.android.io.model.Leagues> Leagues) {
        this.mLeagues = Leagues;
        synchronized(this) {
            // The bit is ORed under the lock, so a concurrent executeBindings either sees it in
            // its snapshot or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // Schedules executeBindings instead of writing views directly, so several setter calls
        // made before the rebind runs are handled in one pass.
        super.requestRebind();
    }
    /**
     * Marks bit 0x2, which only affects the header subtitle; no row check includes that bit, so
     * the rows are not recomputed.
     */
    public void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works in stages. It takes a snapshot of the dirty bits, derives from the list size which
        // row values are needed, computes those texts and logo URLs, maps missing rows to empty
        // values, writes the views and header, and finally executes the header.
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter that runs during this
        // pass sets bits for the following pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String secondClubNameText = null;
        Leagues second = null;
        boolean secondLogoEmpty = false;
        String secondLostText = null;
        boolean hasSecond = false;
        String secondGoalsText = null;
        boolean hasThird = false;
        String secondPointsText = null;
        String secondTotalText = null;
        String firstLogoUrl = null;
        java.util.List<cool.score.android.io.model.Leagues> leagues = mLeagues;
        boolean hasFirst = false;
        String name = mName;
        // Row values depend only on leagues, so they are computed when bit 0x1 (leagues changed)
        // or 0x4 (full invalidation) is set; a name-only pass skips this whole stage.
        if ((dirtyFlags & 0x5L) != 0) {
            int leaguesSize;
            // A null list counts as size 0, so every row becomes empty.
            if (leagues != null) {
                leaguesSize = leagues.size();
            } else {
                leaguesSize = 0;
            }

            // Example: a list of two entries makes hasFirst and hasSecond true and hasThird false,
            // so rows one and two show data and row three is blanked.
            hasSecond = leaguesSize > 1;
            hasThird = leaguesSize > 2;
            hasFirst = leaguesSize > 0;
            // Each row ORs one group of high bits into the local copy when the row exists and
            // another group when it does not. These bits never reach mDirtyFlags; they only select
            // which per-field blocks run below.
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasSecond) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                        dirtyFlags |= 0x4000000L;
                        dirtyFlags |= 0x10000000L;
                        dirtyFlags |= 0x100000000000L;
                        dirtyFlags |= 0x400000000000L;
                        dirtyFlags |= 0x1000000000000L;
                        dirtyFlags |= 0x10000000000000L;
                        dirtyFlags |= 0x4000000000000000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x2000000L;
                        dirtyFlags |= 0x8000000L;
                        dirtyFlags |= 0x80000000000L;
                        dirtyFlags |= 0x200000000000L;
                        dirtyFlags |= 0x800000000000L;
                        dirtyFlags |= 0x8000000000000L;
                        dirtyFlags |= 0x2000000000000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasThird) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x4000000000L;
                        dirtyFlags |= 0x10000000000L;
                        dirtyFlags |= 0x100000000000000L;
                        dirtyFlags |= 0x400000000000000L;
                        dirtyFlags |= 0x1000000000000000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x8000000000L;
                        dirtyFlags |= 0x80000000000000L;
                        dirtyFlags |= 0x200000000000000L;
                        dirtyFlags |= 0x800000000000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasFirst) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x400000L;
                        dirtyFlags |= 0x40000000L;
                        dirtyFlags |= 0x100000000L;
                        dirtyFlags |= 0x40000000000L;
                        dirtyFlags |= 0x4000000000000L;
                        dirtyFlags |= 0x40000000000000L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x200000L;
                        dirtyFlags |= 0x20000000L;
                        dirtyFlags |= 0x80000000L;
                        dirtyFlags |= 0x20000000000L;
                        dirtyFlags |= 0x2000000000000L;
                        dirtyFlags |= 0x20000000000000L;
                }
            }
        }
        String secondDrawText;
        String firstTotalText;
        String firstDrawText;
        String firstPointsText;
        String firstWonText;
        String firstClubNameText;
        String thirdLostText;
        String thirdClubNameText;
        String thirdPointsText;
        boolean firstLogoEmpty;
        boolean thirdLogoEmpty;
        String firstLostText;
        String thirdDrawText;
        String thirdTotalText;
        String thirdGoalsText;
        String thirdRankText;
        String thirdLogoUrl;
        String firstGoalsText;
        String secondRankText;
        String thirdWonText;
        String secondWonText;
        String firstRankText;
        String secondLogoUrl;
        // This mask is the union of the three groups set for existing rows. When no row exists, or
        // the leagues stage was skipped, every text stays null.
        if ((dirtyFlags & 0x5555555154551550L) != 0) {
            // values of the second entry
            if ((dirtyFlags & 0x4011500014110000L) != 0) {
                if (leagues != null) {
                    second = leagues.get(1);
                }
                if ((dirtyFlags & 0x400000000000L) != 0) {
                    // A null element falls back to 0, giving the text "0"; prefixing "" turns the
                    // int into its decimal string.
                    secondPointsText = "" + (second != null ? second.getPoints() : 0);
                }
                if ((dirtyFlags & 0x10000000000000L) != 0) {
                    secondClubNameText = "" + (second != null ? second.getClubName() : null);
                }
                if ((dirtyFlags & 0x100000L) != 0) {
                    secondTotalText = "" + (second != null ? second.getMatchesTotal() : 0);
                }
                if ((dirtyFlags & 0x100000000000L) != 0) {
                    int goalsAgainst;
                    int goalsPro;
                    if (second != null) {
                        goalsAgainst = second.getGoalsAgainst();
                        goalsPro = second.getGoalsPro();
                    } else {
                        goalsPro = 0;
                        goalsAgainst = 0;
                    }
                    // Shown as goalsPro, a slash, then goalsAgainst; for example, 12 and 7 give
                    // "12/7".
                    String goalsProPrefix = goalsPro + "/";
                    secondGoalsText = goalsProPrefix + goalsAgainst;
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    secondLostText = "" + (second != null ? second.getMatchesLost() : 0);
                }
                if ((dirtyFlags & 0x4000000000000000L) != 0) {
                    if (second != null) {
                        secondLogoUrl = second.getTeamLogo();
                    } else {
                        secondLogoUrl = null;
                    }
                    // A null or empty URL is recorded here, so the logo stage can replace it with
                    // "" before parsing.
                    secondLogoEmpty = TextUtils.isEmpty(secondLogoUrl);
                    if ((dirtyFlags & 0x4000000000000000L) != 0) {
                        if (secondLogoEmpty) {
                            dirtyFlags |= 0x1000000L;
                        } else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                } else {
                    secondLogoUrl = null;
                }
                if ((dirtyFlags & 0x4000000L) != 0) {
                    secondRankText = "" + (second != null ? second.getRank() : 0);
                } else {
                    secondRankText = null;
                }
                secondDrawText = (dirtyFlags & 0x1000000000000L) != 0 ? "" + (second != null ? second.getMatchesDraw() : 0) : null;
                if ((dirtyFlags & 0x10000000L) != 0) {
                    secondWonText = "" + (second != null ? second.getMatchesWon() : 0);
                } else {
                    secondWonText = null;
                }
            } else {
                // Reached when row two is absent but the leagues stage ran; these nulls are
                // replaced by "" in the display stage.
                secondRankText = null;
                secondTotalText = null;
                secondLogoUrl = null;
                secondPointsText = null;
                secondDrawText = null;
                secondGoalsText = null;
                secondLogoEmpty = false;
                secondClubNameText = null;
                secondLostText = null;
                secondWonText = null;
            }
            // values of the first entry
            if ((dirtyFlags & 0x44040140401110L) != 0) {
                Leagues first;
                if (leagues != null) {
                    first = leagues.get(0);
                } else {
                    first = null;
                }
                firstTotalText = (dirtyFlags & 0x40000000000000L) != 0 ? "" + (first != null ? first.getMatchesTotal() : 0) : null;
                if ((dirtyFlags & 0x40000000000L) != 0) {
                    int goalsAgainst;
                    int goalsPro;
                    if (first != null) {
                        goalsAgainst = first.getGoalsAgainst();
                        goalsPro = first.getGoalsPro();
                    } else {
                        goalsPro = 0;
                        goalsAgainst = 0;
                    }
                    String goalsProPrefix = goalsPro + "/";
                    firstGoalsText = goalsProPrefix + goalsAgainst;
                } else {
                    firstGoalsText = null;
                }
                firstDrawText = (dirtyFlags & 0x4000000000000L) != 0 ? "" + (first != null ? first.getMatchesDraw() : 0) : null;
                if ((dirtyFlags & 0x10L) != 0) {
                    firstLostText = "" + (first != null ? first.getMatchesLost() : 0);
                } else {
                    firstLostText = null;
                }
                firstPointsText = (dirtyFlags & 0x100000000L) != 0 ? "" + (first != null ? first.getPoints() : 0) : null;
                firstWonText = (dirtyFlags & 0x40000000L) != 0 ? "" + (first != null ? first.getMatchesWon() : 0) : null;
                if ((dirtyFlags & 0x100L) != 0) {
                    if (first != null) {
                        firstLogoUrl = first.getTeamLogo();
                    } else {
                        firstLogoUrl = null;
                    }
                    // Same null-or-empty test as row two; the result decides whether the logo
                    // stage uses the URL or "".
                    firstLogoEmpty = TextUtils.isEmpty(firstLogoUrl);
                    if ((dirtyFlags & 0x100L) != 0) {
                        if (firstLogoEmpty) {
                            dirtyFlags |= 0x400000000L;
                        } else {
                            dirtyFlags |= 0x200000000L;
                        }
                    }
                } else {
                    firstLogoEmpty = false;
                }
                if ((dirtyFlags & 0x1000L) != 0) {
                    firstRankText = "" + (first != null ? first.getRank() : 0);
                } else {
                    firstRankText = null;
                }
                firstClubNameText = (dirtyFlags & 0x400000L) != 0 ? "" + (first != null ? first.getClubName() : null) : null;
            } else {
                firstRankText = null;
                firstDrawText = null;
                firstClubNameText = null;
                firstLogoEmpty = false;
                firstTotalText = null;
                firstGoalsText = null;
                firstLostText = null;
                firstWonText = null;
                firstPointsText = null;
            }
            // values of the third entry
            if ((dirtyFlags & 0x1500015000040440L) != 0) {
                Leagues third;
                if (leagues != null) {
                    third = leagues.get(2);
                } else {
                    third = null;
                }
                if ((dirtyFlags & 0x1000000000000000L) != 0) {
                    thirdDrawText = "" + (third != null ? third.getMatchesDraw() : 0);
                } else {
                    thirdDrawText = null;
                }
                if ((dirtyFlags & 0x10000000000L) != 0) {
                    if (third != null) {
                        thirdLogoUrl = third.getTeamLogo();
                    } else {
                        thirdLogoUrl = null;
                    }
                    thirdLogoEmpty = TextUtils.isEmpty(thirdLogoUrl);
                    if ((dirtyFlags & 0x10000000000L) != 0) {
                        if (thirdLogoEmpty) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                } else {
                    thirdLogoEmpty = false;
                    thirdLogoUrl = null;
                }
                if ((dirtyFlags & 0x400000000000000L) != 0) {
                    thirdTotalText = "" + (third != null ? third.getMatchesTotal() : 0);
                } else {
                    thirdTotalText = null;
                }
                if ((dirtyFlags & 0x1000000000L) != 0) {
                    int goalsAgainst;
                    int goalsPro;
                    if (third != null) {
                        goalsAgainst = third.getGoalsAgainst();
                        goalsPro = third.getGoalsPro();
                    } else {
                        goalsPro = 0;
                        goalsAgainst = 0;
                    }
                    String goalsProPrefix = goalsPro + "/";
                    thirdGoalsText = goalsProPrefix + goalsAgainst;
                } else {
                    thirdGoalsText = null;
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    // Same 0 fallback as the other rows, with the int written first; "" + n and n
                    // + "" give the same text.
                    int matchesLost = third != null ? third.getMatchesLost() : 0;
                    thirdLostText = matchesLost + "";
                } else {
                    thirdLostText = null;
                }
                if ((dirtyFlags & 0x100000000000000L) != 0) {
                    int rank = third != null ? third.getRank() : 0;
                    thirdRankText = rank + "";
                } else {
                    thirdRankText = null;
                }
                if ((dirtyFlags & 0x400L) != 0) {
                    String clubName = third != null ? third.getClubName() : null;
                    thirdClubNameText = clubName + "";
                } else {
                    thirdClubNameText = null;
                }
                if ((dirtyFlags & 0x4000000000L) != 0) {
                    int matchesWon = third != null ? third.getMatchesWon() : 0;
                    thirdWonText = matchesWon + "";
                } else {
                    thirdWonText = null;
                }
                if ((dirtyFlags & 0x40L) != 0) {
                    int points = third != null ? third.getPoints() : 0;
                    thirdPointsText = points + "";
                } else {
                    thirdPointsText = null;
                }
            } else {
                thirdLostText = null;
                thirdPointsText = null;
                thirdLogoEmpty = false;
                thirdLogoUrl = null;
                thirdRankText = null;
                thirdDrawText = null;
                thirdGoalsText = null;
                thirdClubNameText = null;
                thirdTotalText = null;
                thirdWonText = null;
            }
        } else {
            // Reached on a name-only pass, or when the leagues stage ran with an empty or null
            // list. In the second case the display stage still turns these nulls into "" for every
            // row.
            thirdLostText = null;
            firstRankText = null;
            firstDrawText = null;
            secondRankText = null;
            thirdPointsText = null;
            firstClubNameText = null;
            firstLogoEmpty = false;
            firstTotalText = null;
            firstLogoUrl = null;
            thirdLogoEmpty = false;
            secondPointsText = null;
            thirdTotalText = null;
            firstGoalsText = null;
            secondGoalsText = null;
            firstLostText = null;
            thirdGoalsText = null;
            firstWonText = null;
            firstPointsText = null;
            secondLostText = null;
            secondLogoEmpty = false;
            secondClubNameText = null;
            thirdRankText = null;
            thirdDrawText = null;
            thirdWonText = null;
            secondWonText = null;
            secondTotalText = null;
            secondDrawText = null;
            secondLogoUrl = null;
            thirdLogoUrl = null;
            thirdClubNameText = null;
        }
        String thirdPointsDisplay;
        String firstLostDisplay;
        String thirdClubDisplay;
        String firstRankDisplay;
        String secondLostDisplay;
        String thirdLostDisplay;
        String secondTotalDisplay;
        String firstClubDisplay;
        String secondRankDisplay;
        String secondWonDisplay;
        String firstWonDisplay;
        String firstPointsDisplay;
        String thirdGoalsDisplay;
        String thirdWonDisplay;
        String firstGoalsDisplay;
        String secondGoalsDisplay;
        String secondPointsDisplay;
        String secondDrawDisplay;
        String firstDrawDisplay;
        String secondClubDisplay;
        String firstTotalDisplay;
        String thirdRankDisplay;
        String thirdTotalDisplay;
        String thirdDrawDisplay;
        // rows without a matching entry show empty text
        if ((dirtyFlags & 0x5L) != 0) {
            // hasFirst, hasSecond and hasThird are computed only when 0x5 is set, which is exactly
            // when this branch runs, so they are always current here. Each missing row gets ""
            // instead of the null left above.
            firstLostDisplay = !hasFirst ? "" : firstLostText;
            thirdPointsDisplay = !hasThird ? "" : thirdPointsText;
            thirdClubDisplay = !hasThird ? "" : thirdClubNameText;
            firstRankDisplay = !hasFirst ? "" : firstRankText;
            secondLostDisplay = !hasSecond ? "" : secondLostText;
            thirdLostDisplay = !hasThird ? "" : thirdLostText;
            secondTotalDisplay = !hasSecond ? "" : secondTotalText;
            firstClubDisplay = !hasFirst ? "" : firstClubNameText;
            secondRankDisplay = !hasSecond ? "" : secondRankText;
            secondWonDisplay = !hasSecond ? "" : secondWonText;
            firstWonDisplay = !hasFirst ? "" : firstWonText;
            firstPointsDisplay = !hasFirst ? "" : firstPointsText;
            thirdGoalsDisplay = !hasThird ? "" : thirdGoalsText;
            thirdWonDisplay = !hasThird ? "" : thirdWonText;
            firstGoalsDisplay = !hasFirst ? "" : firstGoalsText;
            secondGoalsDisplay = !hasSecond ? "" : secondGoalsText;
            secondPointsDisplay = !hasSecond ? "" : secondPointsText;
            secondDrawDisplay = !hasSecond ? "" : secondDrawText;
            firstDrawDisplay = !hasFirst ? "" : firstDrawText;
            secondClubDisplay = !hasSecond ? "" : secondClubNameText;
            firstTotalDisplay = !hasFirst ? "" : firstTotalText;
            thirdRankDisplay = !hasThird ? "" : thirdRankText;
            thirdTotalDisplay = !hasThird ? "" : thirdTotalText;
            thirdDrawDisplay = !hasThird ? "" : thirdDrawText;
        } else {
            // On a name-only pass these stay null, but the view writes below are skipped under the
            // same 0x5 test, so no view is cleared.
            thirdDrawDisplay = null;
            thirdTotalDisplay = null;
            thirdRankDisplay = null;
            firstTotalDisplay = null;
            secondClubDisplay = null;
            firstDrawDisplay = null;
            secondDrawDisplay = null;
            secondPointsDisplay = null;
            secondGoalsDisplay = null;
            firstGoalsDisplay = null;
            thirdWonDisplay = null;
            thirdGoalsDisplay = null;
            firstPointsDisplay = null;
            firstWonDisplay = null;
            secondWonDisplay = null;
            secondRankDisplay = null;
            firstClubDisplay = null;
            secondTotalDisplay = null;
            thirdLostDisplay = null;
            secondLostDisplay = null;
            firstRankDisplay = null;
            thirdClubDisplay = null;
            thirdPointsDisplay = null;
            firstLostDisplay = null;
        }
        // The nested ternary reads as bit ? (empty ? "" : url) : null. An empty URL becomes "", a
        // present one is kept, and a row whose logo bit is unset gives null.
        String thirdLogoValue = (dirtyFlags & 0x10000000000L) != 0 ? thirdLogoEmpty ? "" : thirdLogoUrl : null;
        String secondLogoValue = (dirtyFlags & 0x4000000000000000L) != 0 ? secondLogoEmpty ? "" : secondLogoUrl : null;
        String firstLogoValue = (dirtyFlags & 0x100L) != 0 ? firstLogoEmpty ? "" : firstLogoUrl : null;
        Uri thirdLogoUri;
        Uri secondLogoUri;
        Uri firstLogoUri;
        // Uri.parse always receives a non-null string here. Absent rows use "", and a present row
        // always has its logo bit set, so its value is either the URL or "". Example: two entries,
        // the second with an empty logo, give parsed empty strings for rows two and three.
        if ((dirtyFlags & 0x5L) != 0) {
            String thirdLogoString = hasThird ? thirdLogoValue : "";
            String secondLogoString = hasSecond ? secondLogoValue : "";
            firstLogoUri = Uri.parse(hasFirst ? firstLogoValue : "");
            thirdLogoUri = Uri.parse(thirdLogoString);
            secondLogoUri = Uri.parse(secondLogoString);
        } else {
            firstLogoUri = null;
            thirdLogoUri = null;
            secondLogoUri = null;
        }
        // The header's title and more-text come from two string resources. They are set only on
        // full invalidation because neither depends on a variable.
        if ((dirtyFlags & 0x4L) != 0) {
            this.includedHead.setMoreText(getRoot().getResources().getString(R.string.team_more_integral));
            this.includedHead.setTitle(getRoot().getResources().getString(R.string.team_integral));
        }
        // Mask 0x6 covers both a name change and full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {
            this.includedHead.setSubtitle(name);
        }
        // All 24 text views and the three logos are written together, so a row never keeps values
        // from an earlier list, for example when the list shrinks from three entries to one.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.firstRank, firstRankDisplay);
            TextViewBindingAdapter.setText(this.firstMatchesTotal, firstTotalDisplay);
            TextViewBindingAdapter.setText(this.secondMatchesTotal, secondTotalDisplay);
            TextViewBindingAdapter.setText(this.thirdMatchesTotal, thirdTotalDisplay);
            TextViewBindingAdapter.setText(this.firstMatchesWon, firstWonDisplay);
            TextViewBindingAdapter.setText(this.secondMatchesWon, secondWonDisplay);
            TextViewBindingAdapter.setText(this.thirdMatchesWon, thirdWonDisplay);
            TextViewBindingAdapter.setText(this.firstMatchesDraw, firstDrawDisplay);
            TextViewBindingAdapter.setText(this.secondMatchesDraw, secondDrawDisplay);
            TextViewBindingAdapter.setText(this.thirdMatchesDraw, thirdDrawDisplay);
            TextViewBindingAdapter.setText(this.firstMatchesLost, firstLostDisplay);
            TextViewBindingAdapter.setText(this.secondRank, secondRankDisplay);
            TextViewBindingAdapter.setText(this.secondMatchesLost, secondLostDisplay);
            TextViewBindingAdapter.setText(this.thirdMatchesLost, thirdLostDisplay);
            TextViewBindingAdapter.setText(this.firstGoals, firstGoalsDisplay);
            TextViewBindingAdapter.setText(this.secondGoals, secondGoalsDisplay);
            TextViewBindingAdapter.setText(this.thirdGoals, thirdGoalsDisplay);
            TextViewBindingAdapter.setText(this.firstPoints, firstPointsDisplay);
            TextViewBindingAdapter.setText(this.secondPoints, secondPointsDisplay);
            TextViewBindingAdapter.setText(this.thirdPoints, thirdPointsDisplay);
            TextViewBindingAdapter.setText(this.thirdRank, thirdRankDisplay);
            this.firstLogo.setImageURI(firstLogoUri);
            TextViewBindingAdapter.setText(this.firstClubName, firstClubDisplay);
            this.secondLogo.setImageURI(secondLogoUri);
            TextViewBindingAdapter.setText(this.secondClubName, secondClubDisplay);
            TextViewBindingAdapter.setText(this.thirdClubName, thirdClubDisplay);
            this.thirdLogo.setImageURI(thirdLogoUri);
        }
        // Runs the header's pending bindings last, after this pass has pushed its subtitle and
        // strings, so the header draws the values just set.
        executeBindingsOn(includedHead);
    }

    /**
     * Rejects any view whose tag is not this layout's expected tag, so a view from another layout
     * fails at once with RuntimeException. A view with a null tag fails the same way.
     */
    @NonNull
    public static TeamMatchIntegralItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/adapter_team_match_integral_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamMatchIntegralItemBinding(bindingComponent, view);
    }
}
