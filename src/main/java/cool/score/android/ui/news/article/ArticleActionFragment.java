/*
 * Shows a dialog of moderation actions for one post, shown along the bottom of the screen: pin or
 * unpin, mark or unmark as essence, delete, or cancel. The caller supplies the post and group ids
 * and the current states through setPostInfo before the view is built, since onViewCreated picks
 * button labels from those flags and the click handlers pick which request to send. Each action
 * checks login, opens a confirmation or reason dialog, and then queues a POST through
 * VolleyManager; success shows a toast and posts an EventBus event, failure shows a network-error
 * toast.
 */
package cool.score.android.ui.news.article;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.event.EventMessages;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseDialogFragment;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.Locale;

public class ArticleActionFragment extends BaseDialogFragment {
    /**
     * Current pin state of the post, false until setPostInfo runs; it decides both the button
     * label and whether confirming sends the pin or the unpin request.
     */
    private boolean isTop = false;
    private boolean isEssence = false;

    /**
     * postId goes into all five request URLs; groupId goes only into the four pin and essence
     * URLs.
     */
    private String postId;
    private String groupId;

    @Bind(R.id.set_top) TextView mSetTop;
    @Bind(R.id.set_essence) TextView mSetEssence;

    /**
     * Choices offered by the delete dialog; the chosen label, found by the dialog's which index,
     * is sent verbatim as the message parameter of the delete request.
     */
    String[] reportReasons = {"广告欺诈", "淫秽色情", "骚扰谩骂", "反动政治", "其它内容"};

    /**
     * Must be called before the dialog is shown; it only stores values and does not refresh labels
     * already set in onViewCreated.
     */
    public void setPostInfo(String postId, String groupId, boolean isTop, boolean isEssence){
        this.postId = postId;
        this.groupId = groupId;
        this.isTop = isTop;
        this.isEssence = isEssence;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // DialogFragment does after this method returns, so a later request would raise a runtime
        // error.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.fragment_article_action, container, false);
        // Fills mSetTop and mSetEssence and wires the four buttons to onClick; onDestroyView
        // undoes the field binding.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For example, isTop true shows the cancel-pin text, and the same button then leads to the
        // unpin request.
        mSetTop.setText(isTop ? getString(R.string.cancel_set_top) : getString(R.string.set_top));
        mSetEssence.setText(isEssence ? getString(R.string.cancel_set_essence) : getString(R.string.set_essence));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied here rather than in onCreateView because the dialog is shown
        // by onStart; the null checks cover a fragment that has no dialog.
        if (null != getDialog() && null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            window.getAttributes().windowAnimations = R.style.DialogBottom;
            window.setBackgroundDrawableResource(android.R.color.white);
            // Bottom gravity with full width and wrapped height lays the dialog as a strip along
            // the lower edge of the screen, animated by the DialogBottom style.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.cancel, R.id.set_top, R.id.set_essence, R.id.delete_post})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent before any action runs.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.set_top:
                // A logged-out user is sent to the login choice screen instead of seeing the
                // confirmation.
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    showConfirmDialog(isTop ? getString(R.string.confirm_cancel_set_top) : getString(R.string.confirm_set_top),
                            new DialogInterface.OnClickListener() {
                                // dismiss() inside this anonymous listener resolves to the
                                // fragment's own dismiss, since DialogInterface.OnClickListener
                                // has none.
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    // The flag is read when the user confirms, not when the
                                    // confirmation dialog was built.
                                    if (isTop) {
                                        cancelTop();
                                    } else {
                                        setTop();
                                    }
                                    dismiss();
                                }
                            });
                }
                // Runs on every path of this case, right after the confirm dialog is shown, so the
                // action sheet closes while the AlertDialog, built on the activity, stays up.
                dismiss();
                break;
            case R.id.set_essence:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    showConfirmDialog(isEssence ? getString(R.string.confirm_cancel_set_essence) : getString(R.string.confirm_set_essence),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    if (isEssence) {
                                        cancelEssence();
                                    } else {
                                        setEssence();
                                    }
                                    dismiss();
                                }
                            });
                }
                dismiss();
                break;
            // Deletion asks for a reason instead of a yes/no confirmation.
            case R.id.delete_post:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    showDeleteDialog();
                }
                dismiss();
                break;
        }
    }

    private void showDeleteDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(),
                R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        // Checked index -1 means no reason is preselected; tapping any item sends the delete at
        // once with that reason (which 4 sends the fifth label) and closes the list.
        builder.setSingleChoiceItems(reportReasons, -1, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                deletePost(reportReasons[which]);
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(),
                R.style.Theme_AppCompat_DayNight_Dialog_Alert);

        // Only the positive button runs the caller's listener; the negative button just closes the
        // fragment, and AlertDialog closes itself on either button.
        builder.setMessage(message).setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dismiss();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Builds the pin URL from groupId and postId, so group g1 and post p9 give a path ending in
     * groups/g1/posts/p9/top; the default Locale does not change %s text.
     */
    private void setTop() {
        String url = String.format(Locale.getDefault(), "https://api.sports.example/sns/groups/%s/posts/%s/top", groupId, postId);
        GsonRequest<Result> request = new GsonRequest<>(
                Request.Method.POST,
                url,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    // The parsed Result is not inspected, so any successful response counts as
                    // pinned; ToggleEvent(true) tells subscribers the new pin state.
                    void handleResult(Result r) {
                        ToastHelper.showToastRes(R.string.set_top_succeed);
                        EventBus.getDefault().post(new EventMessages.ToggleEvent(true));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.err_net);
            }
        }
        );

        // Every path reaching here passed the AccountModel.isLoggedIn() check in onClick before
        // the confirmation.
        request.setNeedAuth(true);

        // The listeners above run when the queued request completes, possibly after this fragment
        // has been dismissed; they touch only ToastHelper and EventBus.
        VolleyManager.addToRequestQueue(request);
    }

    private void cancelTop() {
        // Same shape as setTop, but the path ends in untop and success posts ToggleEvent(false).
        String url = String.format(Locale.getDefault(), "https://api.sports.example/sns/groups/%s/posts/%s/untop", groupId, postId);
        GsonRequest<Result> request = new GsonRequest<>(
                Request.Method.POST,
                url,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    void handleResult(Result r) {
                        ToastHelper.showToastRes(R.string.cancel_succeed);
                        EventBus.getDefault().post(new EventMessages.ToggleEvent(false));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.err_net);
            }
        }
        );

        request.setNeedAuth(true);

        VolleyManager.addToRequestQueue(request);
    }

    private void setEssence() {
        // Essence changes post FlagEvent rather than ToggleEvent, so subscribers can tell them
        // apart from pin changes.
        String url = String.format(Locale.getDefault(), "https://api.sports.example/sns/groups/%s/posts/%s/essence", groupId, postId);
        GsonRequest<Result> request = new GsonRequest<>(
                Request.Method.POST,
                url,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    void handleResult(Result r) {
                        ToastHelper.showToastRes(R.string.set_essence_succeed);
                        EventBus.getDefault().post(new EventMessages.FlagEvent(true));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.err_net);
            }
        }
        );

        request.setNeedAuth(true);

        VolleyManager.addToRequestQueue(request);
    }

    private void cancelEssence() {
        // Mirror of setEssence with the unessence path; success shares the cancel_succeed toast
        // with cancelTop.
        String url = String.format(Locale.getDefault(), "https://api.sports.example/sns/groups/%s/posts/%s/unessence", groupId, postId);
        GsonRequest<Result> request = new GsonRequest<>(
                Request.Method.POST,
                url,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    void handleResult(Result r) {
                        ToastHelper.showToastRes(R.string.cancel_succeed);
                        EventBus.getDefault().post(new EventMessages.FlagEvent(false));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.err_net);
            }
        }
        );

        request.setNeedAuth(true);

        VolleyManager.addToRequestQueue(request);
    }

    private void deletePost(String message) {
        // Unlike the other four requests, this URL uses only postId and no group id is sent.
        String url = String.format(Locale.getDefault(), "https://api.sports.example/sns/posts/%s/delete", postId);
        GsonRequest<Result> request = new GsonRequest<>(
                Request.Method.POST,
                url,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    void handleResult(Result r) {
                        ToastHelper.showToastRes(R.string.delete_success);
                        // ContentEvent carries postId so subscribers can tell which post was
                        // deleted; the field is read when the response arrives.
                        EventBus.getDefault().post(new EventMessages.ContentEvent(postId));
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.err_net);
            }
        }
        );

        request.setNeedAuth(true);
        request.addParam("message", message);
        // byAdmin is always sent as the string true, alongside the chosen reason.
        request.addParam("byAdmin", "true");

        VolleyManager.addToRequestQueue(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the two bound TextView fields through the view binder's unbind.
        ButterKnife.unbind(this);
    }
}
