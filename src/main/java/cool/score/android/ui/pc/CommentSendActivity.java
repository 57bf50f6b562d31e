/*
 * Lets the user reply to one comment: the comment arrives as the serializable intent extra
 * param_comment, its author's name fills the title, and the send menu action posts the typed text.
 * Sending goes through CommentModel.sendComment with the id of the comment's post and of the
 * comment itself, then the activity finishes without waiting for a result. VdsAgent calls wrap the
 * menu handling and report whether the item was handled.
 */
package cool.score.android.ui.pc;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Comment;
import cool.score.android.model.CommentModel;
import cool.score.android.ui.common.BaseActivity;

public class CommentSendActivity extends BaseActivity {

    private Comment comment;
    private EditText contentInput;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_send_activity);

        // Null when the extra is missing; both the title step and the send action check for that.
        comment = (Comment) getIntent().getSerializableExtra("param_comment");
        if (comment != null && comment.getUser() != null) {
            setTitle(getString(R.string.reply_user, comment.getUser().getName()));
        }
        contentInput = (EditText) findViewById(R.id.content_input);
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.send_comment_menu, menu);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == R.id.action_send) {
            // Without a comment or its post there is nothing to reply to, so the item falls
            // through to the base handler.
            if (comment != null) {
                Comment.CommentPost commentPost = comment.getCommentPost();
                if (commentPost != null) {
                    // Empty text is passed on as is; no length check happens here.
                    String content = contentInput.getText().toString();
                    CommentModel.sendComment(commentPost.getId(),
                            content, null, true,
                            comment.getId(), null, null);
                    finish();
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;
                }
            }
        }

        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }
}
