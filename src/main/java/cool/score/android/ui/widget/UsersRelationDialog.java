/*
 * Shows a bottom sheet of relation actions. All three setters must be called before show, because
 * onStart hands the user and relation to the UserAttentionManager and reads the relation's flags
 * to pick the visible rows and their labels. Each row's click calls the manager with the flipped
 * value read from the UsersRelation, then dismisses the dialog.
 */
package cool.score.android.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.io.model.User;
import cool.score.android.io.model.UsersRelation;
import cool.score.android.model.UserAttentionManager;

/**
 * The actions the signed-in user has on another user, in a sheet at the bottom: remove them from
 * the fans (only while they follow), allow or forbid their replies, and, while following them,
 * turn the live-show notice on or off. Each action goes through the UserAttentionManager, which
 * tells the outcome.
 */
public class UsersRelationDialog extends Dialog {

    private User user;
    private UsersRelation usersRelation;
    private UserAttentionManager relationModel;

    private TextView removeFanView;
    private TextView replyView;
    private TextView notifyView;

    public UsersRelationDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_users_relation);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width, content height and bottom gravity place the dialog as a sheet at the
            // foot of the screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        removeFanView = (TextView) findViewById(R.id.remove_fan);
        replyView = (TextView) findViewById(R.id.reply_switch);
        notifyView = (TextView) findViewById(R.id.notify_switch);

        removeFanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relationModel.removeFan();
                dismiss();
            }
        });
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the current permission: while replies are allowed this sends NO_REPLY,
                // otherwise CAN_REPLY. The label set in onStart names this same action.
                relationModel.updateReplyStatus(usersRelation.isAllowReply()
                        ? UsersRelation.NO_REPLY : UsersRelation.CAN_REPLY);
                dismiss();
            }
        });
        notifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same flip for the live-show notice; the second argument is passed as true.
                relationModel.updateShowNotify(usersRelation.isShowNotify()
                        ? UsersRelation.NO_SHOW_NOTIFY : UsersRelation.SHOW_NOTIFY, true);
                dismiss();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so the manager and the rows follow whatever user and relation were
        // set last. relationModel and usersRelation must be non-null by this point.
        relationModel.setUser(user);
        relationModel.setUsersAttention(usersRelation);
        removeFanView.setVisibility(usersRelation.isBeFollowed() ? View.VISIBLE : View.GONE);
        // The label names the action a click will take, which is the opposite of the current
        // state.
        replyView.setText(usersRelation.isAllowReply() ? R.string.relation_prohibit_reply : R.string.relation_allow_reply);
        notifyView.setVisibility(usersRelation.isAttention() ? View.VISIBLE : View.GONE);
        notifyView.setText(usersRelation.isShowNotify() ? R.string.relation_close_notify : R.string.relation_open_notify);
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUsersAttention(UsersRelation usersRelation) {
        this.usersRelation = usersRelation;
    }

    public void setUsersRelationModel(UserAttentionManager relationModel) {
        this.relationModel = relationModel;
    }
}
