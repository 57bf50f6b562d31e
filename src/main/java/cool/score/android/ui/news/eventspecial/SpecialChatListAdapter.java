/*
 * Feeds event chat messages into a RecyclerView. Messages whose sender id matches the logged-in
 * account use a right-side row layout, and all others use a left-side one. bindItemViewHolder
 * fills in the avatar, name and time, and turns the HTML-like body into spanned text through
 * buildContent. When a message replies to a chat message or a live message, it also shows a quote
 * box. isWiderThan and measureMaxWidth decide whether the body or the quote box takes the full
 * width. The loadingMore flag, set by the owning fragment, also turns the header on and off, so
 * row clicks subtract one from the adapter position while it is set.
 */
package cool.score.android.ui.news.eventspecial;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.EventSpecialChatMessage;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.LoadMoreAdapter;
import cool.score.android.ui.widget.CustomClickableSpan;
import cool.score.android.util.DateUtils;
import cool.score.android.util.LogUtils;

public class SpecialChatListAdapter extends LoadMoreAdapter<EventSpecialChatMessage> {
    /**
     * View type ids returned by getBasicItemType; createItemViewHolder gives leftType the left
     * layout and any other value the right layout.
     */
    private final int leftType = 1;
    private final int rightType = 2;
    /**
     * True while a loading header occupies position 0; hasHeader returns it and the row click
     * handler shifts positions by it.
     */
    private boolean loadingMore = false;
    private Context context;
    /**
     * Stays null until setOnMessageClickListener is called; row clicks do nothing while it is
     * null.
     */
    private OnMessageClickListener clickListener;

    public SpecialChatListAdapter(Context _context) {
        context = _context;
    }

    @Override
    public int getBasicItemType(int position) {
        // TextUtils.equals also returns true when both ids are null, so a sender with no id is
        // drawn on the right while no account id is set.
        if (TextUtils.equals(getItem(position).getSender().getId(), AccountModel.getAccountId())) {
            return rightType;
        }
        return leftType;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ChatHolder holder;
        if (viewType == leftType) {
            holder = new ChatHolder(LayoutInflater.from(context).inflate(R.layout.adapter_special_chat_left, parent, false));
        } else {
            holder = new ChatHolder(LayoutInflater.from(context).inflate(R.layout.adapter_special_chat_right, parent, false));
        }
        return holder;
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatHolder chatHolder = (ChatHolder) holder;
        EventSpecialChatMessage message = getItem(position);
        if (!TextUtils.isEmpty(message.getSender().getAvatar())) {
            chatHolder.avatarImg.setImageURI(Uri.parse(message.getSender().getAvatar()));
        } else {
            // Holders are recycled, so the avatar is cleared explicitly; otherwise a reused row
            // would keep the previous sender's picture.
            chatHolder.avatarImg.setImageURI((Uri) null);
        }

        if (!TextUtils.isEmpty(message.getSender().getNickname())) {
            chatHolder.nameText.setText(message.getSender().getNickname());
        } else {
            // Cleared for the same recycling reason as the avatar.
            chatHolder.nameText.setText("");
        }

        long startTime = DateUtils.getTodayStartMillis();
        String timeText;
        long messageTime = message.getCreatedAt();
        // 不是今天，显示带日期的时间
        if (messageTime < startTime || messageTime >= startTime + 1000 * 60 * 60 * 24) {
            timeText = DateUtils.formatMillis(messageTime, DateUtils.monthDayTimeFormat);
        } else {
            timeText = DateUtils.formatMillis(messageTime, DateUtils.timeFormat);
        }
        chatHolder.timeText.setText(timeText);

        // The body is passed -1 so every line is kept; quoted text below is passed 2 and is cut to
        // two lines.
        chatHolder.contentText.setText(buildContent(message.getContent(), -1), TextView.BufferType.SPANNABLE);
        if (message.getReplyTo() != null) {
            chatHolder.quoteLayout.setVisibility(View.VISIBLE);

            if (message.getReplyTo().getChatMessage() != null) {
                CharSequence content = buildContent(message.getReplyTo().getChatMessage().getContent(), 2);
                // If the raw body is at least as wide as both the quoted text and the "@name"
                // line, the body wraps and the quote box gets MATCH_PARENT. Otherwise the body
                // gets MATCH_PARENT and the quote wraps.
                if (isWiderThan(message.getContent(), content.toString()) &&
                        isWiderThan(message.getContent(), "@" + message.getReplyTo().getChatMessage().getSender().getNickname())) {
                    chatHolder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    chatHolder.quoteLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    chatHolder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    chatHolder.quoteLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                chatHolder.quoteNameText.setText("@" + message.getReplyTo().getChatMessage().getSender().getNickname());
                chatHolder.quoteContentText.setText(content, TextView.BufferType.SPANNABLE);
            } else if (message.getReplyTo().getLiveMessage() != null) {
                // An empty live-message body is replaced with a placeholder string, so the quote
                // line is never blank.
                CharSequence content = buildContent(TextUtils.isEmpty(message.getReplyTo().getLiveMessage().getContent()) ? "[图片]" :
                        message.getReplyTo().getLiveMessage().getContent(), 2);
                if (isWiderThan(message.getContent(), content.toString()) &&
                        isWiderThan(message.getContent(), "@" + message.getReplyTo().getLiveMessage().getSender().getNickname())) {
                    chatHolder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    chatHolder.quoteLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                } else {
                    chatHolder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    chatHolder.quoteLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                chatHolder.quoteNameText.setText("@" + message.getReplyTo().getLiveMessage().getSender().getNickname());
                chatHolder.quoteContentText.setText(content, TextView.BufferType.SPANNABLE);
            } else {
                chatHolder.quoteLayout.setVisibility(View.GONE);
                chatHolder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // Both views are reset here because a recycled holder may still carry a visible quote
            // and a full-width body from an earlier reply.
            chatHolder.quoteLayout.setVisibility(View.GONE);
            chatHolder.contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Non-static inner class, so its click handler reads the adapter's clickListener, loadingMore
     * and getItem directly.
     */
    class ChatHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.user_avatar)
        SimpleDraweeView avatarImg;
        @Bind(R.id.user_name)
        TextView nameText;
        @Bind(R.id.chat_time)
        TextView timeText;
        @Bind(R.id.content_layout)
        LinearLayout contentLayout;
        @Bind(R.id.chat_content)
        TextView contentText;
        @Bind(R.id.quote_layout)
        LinearLayout quoteLayout;
        @Bind(R.id.quote_name)
        TextView quoteNameText;
        @Bind(R.id.quote_content)
        TextView quoteContentText;


        public ChatHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated binder; this must happen before
            // contentLayout is used on the next line.
            ButterKnife.bind(this, itemView);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Clicks are skipped while the holder has no adapter position, such as during
                    // removal of its item. With the header shown, adapter position 5 maps to item
                    // 4.
                    if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // 有加载更多的头部时，位置要减去头部
                        clickListener.onMessageClick(getItem(loadingMore ? (getAdapterPosition() - 1) : getAdapterPosition()));
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent gives the root no layout params, so the next line sets a
        // full-width, wrap-height size.
        View rootView = View.inflate(parent.getContext(), R.layout.adapter_chat_header, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(rootView) {
        };
    }

    @Override
    public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.bindHeaderViewHolder(holder, position);
    }

    /**
     * Only flips the flag; the caller must also notify the adapter that the header at position 0
     * was inserted or removed, as the fragment does.
     */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    @Override
    public boolean hasHeader() {
        return loadingMore;
    }

    @Override
    public boolean hasFooter() {
        // No footer ever, so the only extra row is the header.
        return false;
    }

    public void setOnMessageClickListener(OnMessageClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnMessageClickListener {
        void onMessageClick(EventSpecialChatMessage message);
    }

    /**
     * Returns true when content is non-empty and either quote is empty or content's widest line is
     * at least as wide as quote's widest line. Empty or null content gives false.
     */
    public boolean isWiderThan(String content, String quote) {
        if (!TextUtils.isEmpty(content)) {
            if (TextUtils.isEmpty(quote)) {
                return true;
            }
            // Debug output only; it does not affect the result.
            LogUtils.debug("special", content.contains("\n") + "   " + measureMaxWidth(content) + "   " + content.getBytes().length + "   " + content);
            LogUtils.debug("special", quote.contains("\n") + "   " + measureMaxWidth(quote) + "   " + quote.getBytes().length + "   " + quote);
            if (measureMaxWidth(content) >= measureMaxWidth(quote)) {
                return true;
            }
        }

        return false;
    }

    // 多行文本取最宽一行的宽度
    private int measureMaxWidth(String str) {
        // A fresh TextPaint with default settings, not the TextView's paint, so the widths are
        // only good for comparing strings with each other.
        TextPaint paint = new TextPaint();
        float maxWidth = 0, width;
        if (str.contains("\n")) {
            int last = 0;
            // For "ab\ncdef", the loop measures "ab" and moves last to 3; the tail "cdef" is
            // measured after the loop and the larger width is kept. A string starting with a
            // newline fails this test at index 0, skips the loop and is measured whole below.
            while (str.indexOf("\n", last) > 0) {
                width = paint.measureText(str.substring(last, str.indexOf("\n", last)));
                if (!(maxWidth > width)) {
                    maxWidth = width;
                }
                last = str.indexOf("\n", last) + 1;
            }
            // Measures the part after the last newline, which the loop never reaches.
            width = paint.measureText(str.substring(last));
            if (maxWidth > width) {
            } else {
                maxWidth = width;
            }
        } else {
            maxWidth = paint.measureText(str);
        }
        // The float width is truncated toward zero.
        return (int) maxWidth;
    }

    // 构造聊天消息的内容，lines大于0时只保留前两行
    private CharSequence buildContent(String text, int lines) {
        // Trimming first strips leading and trailing line breaks before they can turn into <br>
        // tags.
        text = text.trim();
        // Only \r\n pairs become <br>, so those breaks survive the HTML parse below.
        text = text.replaceAll("\r\n", "<br>");
        // Any positive lines keeps text up to the second <br>. For "a<br>b<br>c", the first tag is
        // at 1, the search restarts at 5 and finds 6, giving "a<br>b". A first tag at index 0 does
        // not count.
        if (lines > 0 && text.indexOf("<br>") > 0) {
            if (text.indexOf("<br>", (text.indexOf("<br>") + 4)) > 0) {
                text = text.substring(0, text.indexOf("<br>", (text.indexOf("<br>") + 4)));
            }
        }

        // Html.fromHtml turns <br> into line breaks and links into URLSpan spans, which the loop
        // below restyles.
        SpannableStringBuilder ssb = new SpannableStringBuilder(Html.fromHtml(text));

        URLSpan[] urls = ssb.getSpans(0, Html.fromHtml(text).length(), URLSpan.class);
        for (final URLSpan span : urls) {
            applyClickableSpan(ssb, span);
        }
        return ssb;
    }


    // 将URLSpan替换为自定义的CustomClickableSpan
    private void applyClickableSpan(SpannableStringBuilder builder, final URLSpan span) {
        // The range and flags are copied from the URLSpan, so the custom span covers exactly the
        // link text.
        final int start = builder.getSpanStart(span);
        final int end = builder.getSpanEnd(span);
        final int flags = builder.getSpanFlags(span);
        builder.setSpan(new CustomClickableSpan() {
            @Override
            @Instrumented
            public void onClick(View widget) {
                VdsAgent.onClick(this, widget);
                String url = span.getURL();
                // Opens the link through Navigator with the adapter's context instead of the
                // default URLSpan handling.
                Navigator.handleUrl(context, url);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Link text is drawn in the app's link colour without an underline.
                paint.setColor(context.getResources().getColor(R.color.c_5b9cf5));
                paint.setUnderlineText(false);
            }
        }, start, end, flags);
    }

}
