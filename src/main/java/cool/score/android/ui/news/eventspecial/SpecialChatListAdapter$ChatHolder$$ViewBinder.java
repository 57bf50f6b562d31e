/*
 * Wires the eight view fields of a chat row holder to views looked up by id in the inflated row,
 * and clears them again. bind finds each view with findRequiredView and casts it to the field's
 * declared type. unbind sets all eight fields back to null, so the holder stops referring to the
 * row's views.
 */
package cool.score.android.ui.news.eventspecial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;

public class SpecialChatListAdapter$ChatHolder$$ViewBinder<T extends SpecialChatListAdapter.ChatHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls finds one required view by id in source and casts it into the matching
     * field. The quoted string names the field in the error raised when a view with that id is
     * missing from the layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_avatar, "field 'avatarImg'");
        target.avatarImg = finder.castView(view, R.id.user_avatar, "field 'avatarImg'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.user_name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.chat_time, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.chat_time, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
        target.contentLayout = finder.castView(view, R.id.content_layout, "field 'contentLayout'");
        view = finder.findRequiredView(source, R.id.chat_content, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.chat_content, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.quote_layout, "field 'quoteLayout'");
        target.quoteLayout = finder.castView(view, R.id.quote_layout, "field 'quoteLayout'");
        view = finder.findRequiredView(source, R.id.quote_name, "field 'quoteNameText'");
        target.quoteNameText = finder.castView(view, R.id.quote_name, "field 'quoteNameText'");
        view = finder.findRequiredView(source, R.id.quote_content, "field 'quoteContentText'");
        target.quoteContentText = finder.castView(view, R.id.quote_content, "field 'quoteContentText'");
    }

    /**
     * Clears exactly the fields bind assigns, so a field added to bind needs a matching line here.
     */
    @Override
    public void unbind(T target) {
        target.avatarImg = null;
        target.nameText = null;
        target.timeText = null;
        target.contentLayout = null;
        target.contentText = null;
        target.quoteLayout = null;
        target.quoteNameText = null;
        target.quoteContentText = null;
    }
}
