/*
 * Looks up the eleven views of one live-list row by id and casts each one to the type of its
 * holder field. It also hooks avatar, nickname and title to the holder's shared onClick. It runs
 * from ButterKnife.bind in LiveHolder's constructor, so every field is set before that constructor
 * changes visibility or adds the delete and row listeners. unbind clears the same eleven fields.
 */
package cool.score.android.ui.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class LiveAdapter$LiveHolder$$ViewBinder<T extends LiveAdapter.LiveHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, with the quoted description in its message, when the layout
        // lacks the id, so every id here must exist in the row layout. castView likewise reports a
        // view of the wrong class.
        view = finder.findRequiredView(source, R.id.avatar_parent, "field 'avatarParent'");
        target.avatarParent = (RelativeLayout) finder.castView(view, R.id.avatar_parent, "field 'avatarParent'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = (SimpleDraweeView) finder.castView(view, R.id.avatar, "field 'avatar'");
        // The debouncing listener ignores a click that follows an accepted one too quickly. It
        // then forwards to the holder's onClick, which tells avatar, nickname and title apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
            target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.my_live_v, "field 'liveV'");
        target.liveV = (ImageView) finder.castView(view, R.id.my_live_v, "field 'liveV'");
        view = finder.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'onClick'");
        target.nickname = (TextView) finder.castView(view, R.id.nickname, "field 'nickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
            target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
        target.cover = (SimpleDraweeView) finder.castView(view, R.id.cover, "field 'cover'");
        view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onClick'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
            target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.online_count_bg, "field 'onlineCountBg'");
        target.onlineCountBg = (RelativeLayout) finder.castView(view, R.id.online_count_bg, "field 'onlineCountBg'");
        view = finder.findRequiredView(source, R.id.online_count, "field 'onlineCount'");
        target.onlineCount = (TextView) finder.castView(view, R.id.online_count, "field 'onlineCount'");
        view = finder.findRequiredView(source, R.id.live_type, "field 'liveType'");
        target.liveType = (TextView) finder.castView(view, R.id.live_type, "field 'liveType'");
        // The delete view keeps its plain View type, so it is stored without a cast. Its click
        // listener is set in LiveHolder's constructor, and only when deletion is allowed.
        view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
        target.delete = view;
    }

    @Override public void unbind(T target) {
        target.avatarParent = null;
        target.avatar = null;
        target.liveV = null;
        target.nickname = null;
        target.cover = null;
        target.title = null;
        target.time = null;
        target.onlineCountBg = null;
        target.onlineCount = null;
        target.liveType = null;
        target.delete = null;
    }
}
