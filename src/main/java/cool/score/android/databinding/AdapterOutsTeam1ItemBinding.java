/*
 * Binds an Event to a home-side event row. setEvent stores it under variable id 10 and marks bit
 * 0x1, and executeBindings copies only the player name into its TextView. The minute and the event
 * icon are mapped as public fields but never written here, so whatever the adapter sets on them
 * survives each rebind.
 */
package cool.score.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.Event;

/**
 * One match event on the home (left) side: minute, event icon and player name. The adapter writes the
 * minute and the icon after executePendingBindings. Bit 0x1 marks event changed and 0x2 a full
 * rebind.
 */
public class AdapterOutsTeam1ItemBinding extends DirtyFlagsBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.team_time, 1);
        sViewsWithIds.put(R.id.image_info, 2);
        sViewsWithIds.put(R.id.player_name, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView teamTime;
    @NonNull
    public final ImageView imageInfo;
    @NonNull
    public final TextView playerName;
    @Nullable
    private Event mEvent;

    public AdapterOutsTeam1ItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0x2L is the full-rebind bit. Together with the event bit 0x1 it forms the 0x3 mask
        // below.
        super(bindingComponent, root, 0x2L);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.teamTime = (TextView) bindings[1];
        this.imageInfo = (ImageView) bindings[2];
        this.playerName = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 is the only accepted variable. Any other id returns false, and a value that is not
        // an Event throws ClassCastException.
        if (10 == variableId) {
            setEvent((Event) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * There is no equality check, so setting the same event again still marks bit 0x1 and the name
     * is read again on the next rebind.
     */
    public void setEvent(@Nullable Event Event) {
        this.mEvent = Event;
        variableChanged(0x1L, 10);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = takeDirtyFlags();
        Event event = mEvent;
        String eventPlayerName = null;
        // Either a new event or a full rebind refreshes the name. With neither bit set, nothing is
        // read or written.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null event leaves eventPlayerName null, and that null is still passed to setText
            // below, which clears the previous row's name.
            if (event != null) {
                // read event.playerName
                eventPlayerName = event.getPlayerName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.playerName, eventPlayerName);
        }
    }

    @NonNull
    public static AdapterOutsTeam1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterOutsTeam1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<AdapterOutsTeam1ItemBinding>inflate(inflater, R.layout.adapter_outs_team1_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterOutsTeam1ItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged "layout/adapter_outs_team1_item_0", including one with a
        // null tag.
        if (!"layout/adapter_outs_team1_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdapterOutsTeam1ItemBinding(bindingComponent, view);
    }
}
