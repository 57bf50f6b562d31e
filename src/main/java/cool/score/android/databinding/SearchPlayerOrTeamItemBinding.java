/*
 * Binds one player-or-team search result row: a root LinearLayout that holds a player-avatar
 * container, a separate team avatar and a name. Setters for the entry, a position and a click
 * handler OR a dirty bit and request a rebind. executeBindings reads the entry's image, type and
 * name. It shows the team avatar for type 2 and the player container for any other type, loads the
 * same image Uri into both avatars, and renders the name with em tags turned into colored font
 * tags. The position becomes the root's visibility, and root clicks reach onSearchTeamClick
 * through a reused PlayerClickListener.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.SearchResultClickHandler;
import cool.score.android.io.model.SearchTeamOrPlayer;

/**
 * Dirty bits: 0x1 player, 0x2 position, 0x4 handler, 0x8 full invalidate. Bits 0x10 to 0x80 record
 * the type check, 0x100/0x200 the name non-null/null and 0x400/0x800 the image non-null/null;
 * these are set only inside executeBindings.
 */
public class SearchPlayerOrTeamItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS = null;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final RelativeLayout teamContainer;
    @NonNull
    private final SimpleDraweeView playerAvatar;
    @NonNull
    private final SimpleDraweeView teamAvatar;
    @NonNull
    private final TextView name;
    // variables
    @Nullable
    private SearchTeamOrPlayer player;
    @Nullable
    private SearchResultClickHandler resultClickEvent;
    @Nullable
    private Integer position;
    // listeners
    private PlayerClickListener clickListener;

    public SearchPlayerOrTeamItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five views are looked up: 0 root, 1 player container, 2 player avatar, 3 team avatar, 4
        // name. Their tags are cleared, and the root's tag is later reused for the bound entry.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.teamContainer = (RelativeLayout) bindings[1];
        this.teamContainer.setTag(null);
        this.playerAvatar = (SimpleDraweeView) bindings[2];
        this.playerAvatar.setTag(null);
        this.teamAvatar = (SimpleDraweeView) bindings[3];
        this.teamAvatar.setTag(null);
        this.name = (TextView) bindings[4];
        this.name.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs; 0x8 matches all three masks (0x9, 0xa, 0xc), so every
            // view is refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending whenever any dirty bit remains; executeBindings resets the field to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false and change nothing. A value of the wrong type fails at the
        // cast.
        if (60 == variableId) {
            setPlayer((SearchTeamOrPlayer) variable);
        } else if (87 == variableId) {
            setPosition((Integer) variable);
        } else if (58 == variableId) {
            setSearchResultClickEvent((SearchResultClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPlayer(@Nullable SearchTeamOrPlayer Player) {
        this.player = Player;
        synchronized (this) {
            // Through mask 0x9, this bit refreshes the avatars, the name, both visibilities and
            // the root tag.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    public void setPosition(@Nullable Integer Position) {
        this.position = Position;
        synchronized (this) {
            // The section binding passes a View visibility constant here, and executeBindings
            // applies it to the root (mask 0xa).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    public void setSearchResultClickEvent(@Nullable SearchResultClickHandler SearchResultClickEvent) {
        this.resultClickEvent = SearchResultClickEvent;
        synchronized (this) {
            // Through mask 0xc, this bit only replaces the root's click listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a setter called during the pass mark bits
            // for the next pass.
            mDirtyFlags = 0;
        }
        final SearchTeamOrPlayer player = this.player;
        final Integer position = this.position;
        final SearchResultClickHandler resultClickEvent = this.resultClickEvent;

        int positionVisibility = 0;
        int teamAvatarVisibility = 0;
        int teamContainerVisibility = 0;
        boolean playerNameJavaLangObjectNull = false;
        boolean playerImgJavaLangObjectNull = false;
        java.lang.String playerName = null;
        java.lang.String playerImg = null;
        PlayerClickListener resultClickEventPlayerClickListener = null;
        Spanned playerNameAndroidTextHtmlFromHtml = null;
        Uri playerImgAndroidNetUri = null;
        java.lang.CharSequence playerNameText = null;

        if ((dirtyFlags & 0x9L) != 0) {
            // A null entry leaves type 0, so it is shown as a player (container visible, team
            // avatar gone) with an empty name and an empty-string image Uri.
            int playerType = 0;
            if (player != null) {
                // read player.img
                playerImg = player.getImg();
                // read player.type
                playerType = player.getType();
                // read player.name
                playerName = player.getName();
            }

            // read player.img == null
            playerImgJavaLangObjectNull = (playerImg) == (null);
            // read player.type == 2
            boolean playerTypeInt2 = (playerType) == (2);
            // read player.name == null
            playerNameJavaLangObjectNull = (playerName) == (null);
            // Records null checks as bits; 0x100 later lets the HTML conversion run only on a
            // non-null name.
            if ((dirtyFlags & 0x9L) != 0) {
                if (playerImgJavaLangObjectNull) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Example: type 2 makes teamAvatar VISIBLE and teamContainer GONE, while type 1 or any
            // other value gives the reverse. Both are set in the same pass, so exactly one avatar
            // area shows.
            if ((dirtyFlags & 0x9L) != 0) {
                if (playerTypeInt2) {
                    dirtyFlags |= 0x20L | 0x80L;
                } else {
                    dirtyFlags |= 0x10L | 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if (playerNameJavaLangObjectNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            // read player.type == 2 ? View.VISIBLE : View.GONE
            teamAvatarVisibility = ((playerTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read player.type == 2 ? View.GONE : View.VISIBLE
            teamContainerVisibility = ((playerTypeInt2) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // safeUnbox turns a null position into 0, which is View.VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {
            // read safeUnbox(position)
            positionVisibility = DynamicUtil.safeUnbox(position);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Without a handler the listener stays null and the root loses its click listener.
            // Otherwise the one cached PlayerClickListener is updated in place.
            if (resultClickEvent != null) {
                // read resultClickEvent::onSearchTeamClick
                resultClickEventPlayerClickListener = (((clickListener == null) ? (clickListener = new PlayerClickListener()) : clickListener).setResultClickEvent(resultClickEvent));
            }
        }
        // Example: the name "a<em>b</em>" becomes "a<font color=#ff2121>b</font>" before
        // Html.fromHtml, so only the marked part takes that color.
        if ((dirtyFlags & 0x100L) != 0) {
            // read (player.name).replaceAll("<em>", "<font color=#ff2121>")
            java.lang.String playerName1 = (playerName != null) ? playerName.replaceAll("<em>", "<font color=#ff2121>") : null;
            // read Html.fromHtml((player.name).replaceAll("<em>", "<font color=#ff2121>").replaceAll("</em>", "</font>"))
            playerNameAndroidTextHtmlFromHtml = Html.fromHtml((playerName1 != null) ? playerName1.replaceAll("</em>", "</font>") : null);
        }
        // Both avatars receive this Uri; which one is seen depends only on the type-based
        // visibilities. A null name gives empty text in place of the HTML result.
        if ((dirtyFlags & 0x9L) != 0) {
            // read (player.img) == null ? "" : player.img
            playerImgAndroidNetUri = Uri.parse((playerImgJavaLangObjectNull) ? ("") : (playerImg));
            // read (player.name) == null ? "" : Html.fromHtml(...)
            playerNameText = ((playerNameJavaLangObjectNull) ? ("") : (playerNameAndroidTextHtmlFromHtml));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView0.setOnClickListener(resultClickEventPlayerClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The root's tag receives the entry, so code given the clicked view can read it back.
            this.mboundView0.setTag(player);
            this.teamContainer.setVisibility(teamContainerVisibility);
            this.playerAvatar.setImageURI(playerImgAndroidNetUri);
            this.teamAvatar.setVisibility(teamAvatarVisibility);
            this.teamAvatar.setImageURI(playerImgAndroidNetUri);
            TextViewBindingAdapter.setText(this.name, playerNameText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // The position value is applied unchanged as the whole row's visibility.
            this.mboundView0.setVisibility(positionVisibility);
        }
    }

    @NonNull
    public static SearchPlayerOrTeamItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static SearchPlayerOrTeamItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the item layout and builds this binding for it.
        return DataBindingUtil.<SearchPlayerOrTeamItemBinding>inflate(inflater, R.layout.adapter_search_player_or_team_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchPlayerOrTeamItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must equal this layout's marker string. Any other tag, including null,
        // throws.
        if (!"layout/adapter_search_player_or_team_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchPlayerOrTeamItemBinding(bindingComponent, view);
    }

    /**
     * Forwards root clicks to the stored handler; one instance per binding is reused across
     * rebinds.
     */
    public static class PlayerClickListener implements android.view.View.OnClickListener {
        private SearchResultClickHandler resultClickEvent;

        public PlayerClickListener setResultClickEvent(SearchResultClickHandler resultClickEvent) {
            this.resultClickEvent = resultClickEvent;
            // Returns null for a null handler, so the result can go straight to
            // setOnClickListener.
            return this.resultClickEvent == null ? null : this;
        }

        @Override
        @Instrumented
        public void onClick(android.view.View arg0) {
            // VdsAgent.onClick records the click before it is forwarded to onSearchTeamClick.
            VdsAgent.onClick(this, arg0);

            this.resultClickEvent.onSearchTeamClick(arg0);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
