/*
 * Shows match chat messages in a RecyclerView, choosing a left, right or middle row layout from
 * each message's display type. Each row is filled with the avatar, the name and either text, a
 * static expression or an animated expression. New messages are appended through addMessage. A
 * header row appears only while multi-select is on, and there is never a footer. Tapping a text or
 * expression from another user opens a dialog to reply, which posts the sender's nickname on the
 * event bus, or to report the message.
 */
package cool.score.android.ui.match;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.event.TextHolder;
import cool.score.android.io.model.WSChat;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ExpressionRegistry;
import cool.score.android.model.Navigator;
import cool.score.android.model.SocialActions;
import cool.score.android.ui.common.LoadMoreAdapter;

import de.greenrobot.event.EventBus;

public class MatchChatAdapter extends LoadMoreAdapter<WSChat> {

    /**
     * Used for the reply dialog and the login screen, while inflation uses the application
     * instance instead.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read by hasHeader, so toggling it decides whether the header row is part of the list.
     */
    private boolean multiSelect = false;

    public MatchChatAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(BaseApplication.getInstance());
    }

    /**
     * Appends to the end of the item list and notifies an insert at the adapter's last position,
     * so only the new row is added instead of the whole list rebinding.
     */
    public void addMessage(WSChat wsChat) {
        mItems.add(wsChat);
        notifyItemInserted(getItemCount() - 1);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public boolean hasHeader() {
        return multiSelect;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    /**
     * Maps display type to the view type that createItemViewHolder reads: -1 gives 1 (right
     * layout), 1 gives 0 (left layout), and 0 or any other value gives 2 (middle layout). For
     * example, a message with display type -1 is inflated from adapter_chat_right.
     */
    @Override
    public int getBasicItemType(int position) {
        WSChat data = getItem(position);
        switch (data.getDisplayType()) {
            case -1:
                return 1;
            case 0:
                return 2;
            case 1:
                return 0;
            default:
                return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.adapter_chat_header, null);
        // Makes the header fill the parent in both directions.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass, since the
        // header needs no fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ChatHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ChatHolder(mInflater.inflate(R.layout.adapter_chat_left, parent, false));
                break;
            case 1:
                holder = new ChatHolder(mInflater.inflate(R.layout.adapter_chat_right, parent, false));
                break;
            case 2:
                holder = new ChatHolder(mInflater.inflate(R.layout.adapter_chat_middle, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ChatHolder chatHolder = (ChatHolder) holder;
        WSChat item = getItem(position);
        if (item == null) return;

        // The avatar is cleared when empty so a recycled row does not keep the previous sender's
        // picture.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            chatHolder.avatar.setImageURI(Uri.parse(item.getAvatar()));
        } else {
            chatHolder.avatar.setImageURI((Uri) null);
        }

        // Only level 1 shows the badge view, and every other level hides it.
        if (item.getLevel() == 1) {
            chatHolder.liveV.setVisibility(View.VISIBLE);
        } else {
            chatHolder.liveV.setVisibility(View.GONE);
        }

        chatHolder.name.setText(item.getNickname());

        // Type 0 is text or a GIF expression and type 1 a static expression; other types skip
        // content binding and listener setup.
        switch (item.getMessageType()) {
            // normal message
            case 0:
                if (item.isGif()) {
                    bindGifExpression(chatHolder, item);
                } else {
                    bindTextMessage(chatHolder, item);
                }

                // The listener captures this bind's position, so the dialog opens for the message
                // at that position when the row was bound.
                chatHolder.message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        // The VdsAgent call passes the click to the GrowingIO agent before the
                        // dialog is opened.
                        VdsAgent.onClick(this, view);
                        showReplyDialog(position);
                    }
                });
                break;

            // expression message
            case 1:
                bindExpression(chatHolder, item);
                chatHolder.expression.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        showReplyDialog(position);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Each of the three bind helpers makes one content view visible and hides the other two, which
     * a recycled holder needs because it may last have shown another kind of message.
     */
    private void bindTextMessage(ChatHolder holder, WSChat item) {
        holder.message.setVisibility(View.VISIBLE);
        holder.expression.setVisibility(View.GONE);
        holder.mGifExpression.setVisibility(View.GONE);

        holder.message.setText(item.getMessage());
    }

    private void bindExpression(ChatHolder holder, WSChat item) {
        holder.expression.setVisibility(View.VISIBLE);
        holder.message.setVisibility(View.GONE);
        holder.mGifExpression.setVisibility(View.GONE);

        // The message text is used as the expression's name, and a name not in the registry falls
        // back to ic_default.
        Integer resId = ExpressionRegistry.drawableIdsByName.get(item.getMessage());

        if (resId != null) {
            holder.expression.setImageResource(resId);
        } else {
            holder.expression.setImageResource(R.drawable.ic_default);
        }
    }

    private void bindGifExpression(ChatHolder holder, WSChat item) {
        holder.mGifExpression.setVisibility(View.VISIBLE);
        holder.message.setVisibility(View.GONE);
        holder.expression.setVisibility(View.GONE);

        Integer resId = ExpressionRegistry.drawableIdsByName.get(item.getMessage());
        if (resId != null) {
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(Uri.parse("res:///" + resId))
                    .setAutoPlayAnimations(true)
                    .build();
            holder.mGifExpression.setController(controller);
        } else {
            holder.mGifExpression.setImageResource(R.drawable.ic_default);
        }
    }


    private void showReplyDialog(final int position) {
        final WSChat chat = getItem(position);
        // No dialog opens for the logged-in user's own messages, matched by comparing the account
        // name with the sender's nickname.
        if (AccountModel.isLoggedIn() && AccountModel.getAccount().getName().equals(chat.getNickname()))
            return;

        final String[] items = new String[]{"回复", "举报"};
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);

                        // Any choice by a logged-out user opens the login choice screen instead of
                        // replying or reporting.
                        if (!AccountModel.isLoggedIn()) {
                            Navigator.startLoginChoice(mContext);
                        } else {
                            switch (i) {
                                case 0:
                                    // Reply posts the sender's nickname as a TextHolder on the
                                    // default EventBus.
                                    EventBus.getDefault().post(new TextHolder(chat.getNickname()));
                                    break;

                                case 1:
                                    // Report sends the chat id with the fixed value "2" to
                                    // SocialActions.reportComment.
                                    SocialActions.reportComment(chat.getId(), "2");
                            }
                        }

                        // The dialog closes after any choice, whichever branch ran.
                        dialogInterface.dismiss();
                    }
                })
                .create();

        dialog.show();
    }

    class ChatHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.avatar)
        SimpleDraweeView avatar;
        @Bind(R.id.live_v)
        ImageView liveV;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.message)
        TextView message;
        @Bind(R.id.expression)
        ImageView expression;

        @Bind(R.id.expression_gif)
        SimpleDraweeView mGifExpression;

        /**
         * ButterKnife.bind fills the annotated fields from itemView, so they are usable as soon as
         * the constructor returns.
         */
        public ChatHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
