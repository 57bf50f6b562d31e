package cool.score.android.ui.news.article;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;

/**
 * Comment item of the article and topic menus: shows the comment count and hands a tap to the
 * screen's listener (which jumps to the comments). The count set before the view exists is shown
 * once it is created.
 */
public class CommentActionProvider extends ActionProvider {

    private final View.OnClickListener clickListener;
    private TextView countView;
    private int count;

    public CommentActionProvider(Context context, View.OnClickListener listener) {
        this(context, false, listener);
    }

    /**
     * GIF pages build no menu (ArticleActivity), so the flag changes nothing here.
     */
    public CommentActionProvider(Context context, boolean isGif, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
    }

    @Override
    public View onCreateActionView() {
        View view = View.inflate(getContext(), R.layout.menu_webview_action, null);
        countView = (TextView) view.findViewById(R.id.text);
        showCount();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
        return view;
    }

    /**
     * Counts above 9999 show as "9999+", as the bottom badge does.
     */
    public void setCount(int count) {
        this.count = count;
        showCount();
    }

    private void showCount() {
        if (countView != null) {
            countView.setText(count > 9999 ? "9999+" : String.valueOf(count));
        }
    }
}
