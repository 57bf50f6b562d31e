/*
 * Shows a bottom dialog of actions on one comment: report, reply, share, delete own, delete as
 * chief, cancel. A caller must call setCommentInfo or setCommentInfoWithChief, and optionally
 * setNoReply, before the view is created, because onViewCreated reads those fields to decide which
 * rows show. For a shareable comment it builds a hidden share card behind the activity's content
 * and loads its images through Fresco, and mHandler counts finished loads. When share is tapped
 * and every image has been counted, shareGeneratedImage captures the card to a JPEG and opens the
 * share dialog. shareView, hostActivity, toShare and loadedCount are shared by the click handler,
 * the image callbacks, the handler and onDismiss.
 */
package cool.score.android.ui.news.article;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.R;
import cool.score.android.event.EventMessages;
import cool.score.android.event.ShareInfo;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.TopicComment;
import cool.score.android.model.AccountModel;
import cool.score.android.model.SocialActions;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseDialogFragment;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.view.EmojiSpan;
import cool.score.android.util.StringUtils;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DateUtils;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.DisplayUtils;
import cool.score.android.util.LogUtils;
import cool.score.android.util.QrCodeUtils;
import cool.score.android.util.ScreenshotUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 评论操作，包括删除、分享等
 */

public class CommentActionFragment extends BaseDialogFragment {

    /**
     * Held so the share card can still be removed from the activity's decor view after this dialog
     * is gone; cleared once the card has been taken down.
     */
    private FragmentActivity hostActivity;
    private String postId = null, articleTitle = null, commentId = null, imagesStr, content, commentUserId, nickname, avatarUrl;
    /**
     * toShare marks a share request that is still pending, and onDismiss keeps the card alive
     * while it is set; hasGif is set by parseImageUrls when a GIF url was dropped.
     */
    private boolean isChief = false, noReply = false, toShare = false, hasGif = false;
    /**
     * Zero or less hides the share row; setCommentInfoWithChief never sets this field.
     */
    private long timeMillis;
    /**
     * imageCount is the number of usable image urls after filtering, and loadedCount is the number
     * of MSG_IMAGE_LOADED messages handled so far. mType picks the comment kind: only 1 allows
     * sharing, 1 and 3 reply through EventBus, and getReportType maps it to a report code.
     */
    private int imageCount, loadedCount, mType;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * The same labels serve as report reasons and as the admin deletion reason; the dialog's which
     * index selects an entry.
     */
    private String[] choices = {"广告欺诈", "淫秽色情", "骚扰谩骂", "反动政治", "其它内容"};
    private SpannableString commentText;
    private View shareView;
    /**
     * Created on first need and then reused by both share paths.
     */
    private ProgressDialog mProgressDialog;

    /**
     * The only setter that fills the title, creation time and avatar, so it is the only route by
     * which the share row and share card can appear.
     */
    public void setCommentInfo(String mPostId, String mArticleTitle, String mCommentId, String commentContent,
                               String images, long createdTime, String userid, String userNick, String avater, int type) {
        this.postId = mPostId;
        this.articleTitle = mArticleTitle;
        this.commentId = mCommentId;
        this.content = commentContent;
        this.imagesStr = images;
        this.timeMillis = createdTime;
        this.commentUserId = userid;
        this.nickname = userNick;
        this.avatarUrl = avater;
        this.mType = type;
    }

    /**
     * Does not set timeMillis, so unless it was set earlier it stays 0 and onViewCreated hides
     * sharing.
     */
    public void setCommentInfoWithChief(String mPostId, String mCommentId, String commentContent, String images,
                                        String userid, String userNick, boolean isChief, int type) {
        this.postId = mPostId;
        this.commentId = mCommentId;
        this.content = commentContent;
        this.imagesStr = images;
        this.commentUserId = userid;
        this.nickname = userNick;
        this.isChief = isChief;
        this.mType = type;
    }

    /**
     * Hides the reply row and also forces the share row off.
     */
    public void setNoReply() {
        noReply = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog's content is installed, which is
        // why this is done in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.fragment_comment_action, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        hostActivity = getActivity();

        // For the viewer's own comment, delete is shown and report is hidden, and chief delete is
        // hidden even for a chief. For someone else's comment, delete is hidden and chief delete
        // shows only when isChief. When not logged in, only delete is hidden, and report and chief
        // delete keep their layout defaults.
        Account loginAccount = AccountModel.getAccount();
        if (loginAccount != null) {
            if (!TextUtils.isEmpty(loginAccount.getId()) && loginAccount.getId().equals(commentUserId)) {
                view.findViewById(R.id.accuse).setVisibility(View.GONE);
                view.findViewById(R.id.accuse_divider).setVisibility(View.GONE);
                view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                view.findViewById(R.id.delete_divider).setVisibility(View.VISIBLE);
                if (isChief) {
                    view.findViewById(R.id.chief_delete).setVisibility(View.GONE);
                    view.findViewById(R.id.chief_delete_divider).setVisibility(View.GONE);
                }
            } else {
                view.findViewById(R.id.delete).setVisibility(View.GONE);
                view.findViewById(R.id.delete_divider).setVisibility(View.GONE);
                if (isChief) {
                    view.findViewById(R.id.chief_delete).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.chief_delete_divider).setVisibility(View.VISIBLE);
                }
            }
        } else {
            view.findViewById(R.id.delete).setVisibility(View.GONE);
            view.findViewById(R.id.delete_divider).setVisibility(View.GONE);
        }

        // Sharing needs all three conditions: replies allowed, mType 1, and a real creation time;
        // for example mType 2 hides it whatever the other values are.
        if (noReply || mType != 1 || timeMillis <= 0) {
            view.findViewById(R.id.share).setVisibility(View.GONE);
            view.findViewById(R.id.share_divider).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.share).setVisibility(View.VISIBLE);
            view.findViewById(R.id.share_divider).setVisibility(View.VISIBLE);

            // The card is built now so its images are already loading before the user taps share.
            imageCount = parseImageUrls();
            commentText = StringUtils.htmlToSpannable(content);
            // With no text and no images no card is built, and a later share tap only dismisses
            // the dialog.
            if ((imageCount > 0) || !TextUtils.isEmpty(commentText)) {
                showSharePreview();
            }
        }

        if (noReply) {
            view.findViewById(R.id.reply).setVisibility(View.GONE);
            view.findViewById(R.id.reply_divider).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.reply).setVisibility(View.VISIBLE);
            view.findViewById(R.id.reply_divider).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog is styled here rather than at creation, sliding in from the bottom at full
        // width and wrapped height.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.windowAnimations = R.style.DialogBottom;
            dialogWindow.setBackgroundDrawableResource(android.R.color.white);
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @OnClick({R.id.accuse, R.id.reply, R.id.share, R.id.delete, R.id.chief_delete, R.id.cancel})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.accuse:
                // The report-reason dialog belongs to the activity, so it stays open after dismiss
                // closes this fragment just below; the report is sent only once a reason is
                // picked.
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    showChoiceDialog(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            SocialActions.reportComment(commentId, getReportType(mType));
                            dialog.dismiss();
                        }
                    });
                }
                dismiss();
                break;
            case R.id.reply:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    // Types 1 and 3 hand the reply off as a ShareInfo event to whatever EventBus
                    // subscriber handles it; any other type opens the reply editor with a
                    // TopicComment copy.
                    if ((mType == 1) || (mType == 3)) {
                        EventBus.getDefault().post(new ShareInfo(postId, commentId, content, nickname, imagesStr));
                    } else {
                        TopicComment replyComment = new TopicComment();
                        replyComment.setId(commentId);
                        replyComment.setNickname(nickname);
                        replyComment.setImages(imagesStr);
                        replyComment.setContent(content);
                        Navigator.openEditorReply(getActivity(), postId, replyComment);
                    }
                }
                dismiss();
                break;
            case R.id.share:
                // Set before dismiss so that onDismiss sees a pending share and keeps shareView
                // and hostActivity.
                toShare = true;
                dismiss();

                // GIF urls were already filtered out, so sharing goes ahead with the other images
                // after this notice.
                if (hasGif) {
                    ToastHelper.showToast("暂时无法分享动图");
                }

                if (imageCount != 0 || !TextUtils.isEmpty(commentText)) {
                    if (shareView != null) {
                        // With no images, 0 equals 0 and the share runs at once. Otherwise the
                        // progress dialog waits; with 3 images and 2 counted, the handler shares
                        // when the third message brings loadedCount to 3.
                        if (imageCount == loadedCount) {
                            shareGeneratedImage();
                        } else {
                            if (mProgressDialog == null) {
                                mProgressDialog = new ProgressDialog(getContext());
                                mProgressDialog.setCanceledOnTouchOutside(false);
                                mProgressDialog.setMessage("正在生成图片...");
                            }
                            VdsAgent.showDialog(mProgressDialog);
                        }
                    } else {
                        if (mProgressDialog == null) {
                            mProgressDialog = new ProgressDialog(getContext());
                            mProgressDialog.setCanceledOnTouchOutside(false);
                            mProgressDialog.setMessage("正在生成图片...");
                        }
                        VdsAgent.showDialog(mProgressDialog);
                        loadedCount = 0;
                        mHandler.removeMessages(MSG_IMAGE_LOADED);
                        showSharePreview();
                    }
                }
                break;
            case R.id.delete:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    // Deletes the viewer's own comment; chief deletion instead goes through
                    // deleteCommentByAdmin with a reason.
                    SocialActions.deleteComment(mType, commentId);
                }
                dismiss();
                break;
            case R.id.chief_delete:
                if (!AccountModel.isLoggedIn()) {
                    Navigator.startLoginChoice(getActivity());
                } else {
                    showChoiceDialog(new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            deleteCommentByAdmin(choices[which]);
                            dialog.dismiss();
                        }
                    });
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Splits imagesStr on commas and removes blank entries and any entry whose lowercased text
     * contains ".gif". The kept entries keep their original case. For "a.jpg?x,,b.GIF?y" it keeps
     * ["a.jpg?x"], sets hasGif and returns 1. An empty imagesStr returns 0 and leaves imageUrls
     * untouched.
     */
    private int parseImageUrls() {
        if (!TextUtils.isEmpty(imagesStr)) {
            imageUrls.clear();
            imageUrls.addAll(Arrays.asList(imagesStr.split(",")));
            Iterator<String> iterator = imageUrls.iterator();
            while (iterator.hasNext()) {
                String imageUrl = iterator.next().toLowerCase();
                if (TextUtils.isEmpty(imageUrl)) {
                    iterator.remove();
                } else if (imageUrl.contains(".gif")) {
                    hasGif = true;
                    iterator.remove();
                }
            }
            return imageUrls.size();
        }
        return 0;
    }

    private void showSharePreview() {
        try {
            // Added at index 0 of the decor view so the card is measured and laid out at real size
            // but drawn beneath the activity's content, which lets captureView render it later.
            shareView = LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_share, null, false);
            ((ViewGroup) hostActivity.getWindow().getDecorView()).addView(shareView, 0);
            // The span covers index 0 to 1, so the first space is drawn as the title icon and the
            // second space separates the icon from the title.
            SpannableString titleStr = new SpannableString("  " + articleTitle);
            titleStr.setSpan(new EmojiSpan(hostActivity, R.drawable.ic_comment_share_title), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView titleTv = (TextView) shareView.findViewById(R.id.article_title);
            titleTv.setText(titleStr);
            TextView contentTv = (TextView) shareView.findViewById(R.id.comment_content);
            if (!TextUtils.isEmpty(commentText)) {
                contentTv.setVisibility(View.VISIBLE);
                contentTv.setText(commentText);
            } else {
                contentTv.setVisibility(View.GONE);
            }
            if (imageCount > 0) {
                // Every image is drawn at screen width minus 40dp and keeps its aspect ratio.
                final int mReqWidth = AppUtils.getScreenWidth() - DisplayUtils.dpToPx(40.0F);
                for (int i = 0; i < imageCount; i++) {
                    final SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                    final int imageIndex = i;
                    BaseControllerListener listener = new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                            this.onImageSet(id, (ImageInfo) imageInfo, animatable);
                        }

                        @Override
                        public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                            this.onIntermediateSet(id, (ImageInfo) imageInfo);
                        }

                        public void onImageSet(String id, @Nullable final ImageInfo imageInfo, @Nullable Animatable capturable) {
                            if (imageInfo != null) {
                                // Integer arithmetic; for example a 1000px request width and an
                                // 800x600 image give 1000*600/800 = 750.
                                int mReqHeight = mReqWidth * imageInfo.getHeight() / imageInfo.getWidth();
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                                lp.width = mReqWidth;
                                lp.height = mReqHeight;
                                lp.topMargin = DisplayUtils.dpToPx(10.0F);
                                imageView.setLayoutParams(lp);
                                // Each final image schedules one MSG_IMAGE_LOADED half a second
                                // later; the count happens in mHandler, not in this callback.
                                mHandler.sendEmptyMessageDelayed(MSG_IMAGE_LOADED, 500);
                                LogUtils.debug("commentShare", loadedCount + " " + imageInfo.getWidth() + " ; " + imageInfo.getHeight() + " ; " + mReqWidth + " ; " + mReqHeight + " ; " + imageInfo.getQualityInfo().isOfFullQuality());
                            }
                        }

                        public void onIntermediateSet(String id, @Nullable ImageInfo imageInfo) {
                            //intermediate image received
                            LogUtils.debug("commentShare", "Intermediate image received");
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            // A single failed image throws away the whole card. If a share was
                            // already requested, the progress dialog is closed and the user is
                            // asked to try again.
                            LogUtils.debug("commentShare", "图片加载失败 " + imageIndex + " ; " + imageUrls.get(imageIndex));
                            //an image failed to load, so drop the share preview
                            if (hostActivity == null) {
                                return;
                            }
                            ((ViewGroup) hostActivity.getWindow().getDecorView()).removeView(shareView);
                            shareView = null;
                            if (toShare) {
                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                    mProgressDialog.dismiss();
                                }
                                hostActivity = null;
                                ToastHelper.showToast("生成图片失败，请重试");
                            }
                        }
                    };
                    // Drops the original query and asks for a resized JPEG; for example
                    // "x.png?abc" with width 1040 becomes "x.png?imageView2/2/w/1040/format/jpg".
                    String imageUrl = imageUrls.get(i).substring(0, imageUrls.get(i).indexOf("?"))
                            + "?imageView2/2/w/" + mReqWidth + "/format/jpg";
                    LogUtils.debug("commentShare", i + " : " + imageUrl);

                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setControllerListener(listener)
                            .setUri(Uri.parse(imageUrl))
                            .setOldController(imageView.getController())
                            .build();

                    imageView.setController(controller);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    ((LinearLayout) shareView.findViewById(R.id.comment_imgs)).addView(imageView);
                }
            }

            // The image strip is collapsed when there are no images, so the card is text-only.
            if (imageCount > 0) {
                shareView.findViewById(R.id.comment_imgs).setVisibility(View.VISIBLE);
            } else {
                shareView.findViewById(R.id.comment_imgs).setVisibility(View.GONE);
            }

            ((ImageView) shareView.findViewById(R.id.user_avatar)).setImageURI(Uri.parse(avatarUrl));
            ((TextView) shareView.findViewById(R.id.user_nick)).setText(nickname);
            ((TextView) shareView.findViewById(R.id.comment_time)).setText(DateUtils.formatMillis(timeMillis, DateUtils.monthDayTimeFormat));

            // The QR code links to the article's share page built from postId, is 60dp in size and
            // has a logo at its centre.
            Bitmap bitmap = QrCodeUtils.createQrCode(String.format(Locale.getDefault(),
                    "http://api.sportsnews.example/art_detail_share.html?id=%s", postId), DisplayUtils.dpToPx(60.0F), R.drawable.ic_share_code_logo);
            ((ImageView) shareView.findViewById(R.id.share_code_img)).setImageBitmap(bitmap);
        } catch (Exception e) {
            ((ViewGroup) hostActivity.getWindow().getDecorView()).removeView(shareView);
            // Any exception while building the card is handled like an image failure: the card is
            // removed and, if a share is pending, the progress dialog closes and a retry toast
            // appears.
            shareView = null;
            if (toShare) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                hostActivity = null;
                ToastHelper.showToast("生成图片失败，请重试");
            }
            e.printStackTrace();
        }
    }

    /**
     * Captures the card at screen width into a bitmap and writes it to a fixed temporary file
     * name, so each share overwrites the previous image. If saving returns null, the card is
     * removed and no share dialog opens.
     */
    private void shareGeneratedImage() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        //生成图片
        Bitmap bmpBitmap = ScreenshotUtil.captureView(AppUtils.getScreenWidth(), shareView);
        File topicImage = ScreenshotUtil.saveToFile(bmpBitmap, "commentShare_temp.jpg");

        //分享
        if (topicImage != null) {
            Share lineupShare = new Share();
            lineupShare.setFile(topicImage);
            Navigator.showShareDialogWithListeners(hostActivity, lineupShare, new ShareDialogFragment.ShareResultListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    ToastHelper.showToastRes(R.string.share_success);
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    ToastHelper.showToastRes(R.string.share_failed);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    ToastHelper.showToastRes(R.string.share_canceled);
                }

                @Override
                public void onShare(Share shareInfo) {
                    // For the "wb" platform the title is replaced and the url cleared. Once any
                    // platform is picked, the card is removed and hostActivity cleared so that the
                    // dismiss listener below skips the removal.
                    if ("wb".equals(shareInfo.getPlatform())) {
                        shareInfo.setTitle(hostActivity.getString(R.string.match_lineup_share_wb));
                        shareInfo.setUrl("");
                    }

                    ((ViewGroup) hostActivity.getWindow().getDecorView()).removeView(shareView);
                    hostActivity = null;
                }
            }, new ShareDialogFragment.DismissListener() {
                @Override
                public void onDismiss() {
                    // Handles a share dialog closed without choosing a platform; the null check
                    // skips it after onShare has already cleaned up.
                    if (hostActivity != null) {
                        ((ViewGroup) hostActivity.getWindow().getDecorView()).removeView(shareView);
                    }
                }
            });
        } else {
            ((ViewGroup) hostActivity.getWindow().getDecorView()).removeView(shareView);
            hostActivity = null;
        }
    }

    /**
     * No item is preselected (-1), and tapping an item calls the listener at once, with which as
     * the index into choices.
     */
    private void showChoiceDialog(DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                .setSingleChoiceItems(choices, -1, onClickListener)
                .create()
                .show();
    }

    /**
     * Sends an authenticated POST with the reason as message and a byAdmin flag. On success it
     * posts a TitleEvent carrying commentId for EventBus subscribers. Any Volley error shows the
     * generic network error toast.
     */
    private void deleteCommentByAdmin(String reason) {
        String url = String.format(Locale.getDefault(), "http://api.sportsnews.example/sns/posts/%s/comments/%s/delete", postId, commentId);
        GsonRequest<Result> request = new GsonRequest<>(Request.Method.POST, url,
                new Response.Listener<Result>() {
                    @Override
                    public void onResponse(Result response) {
                        handleResult(response);
                    }

                    void handleResult(Result response) {
                        ToastHelper.showToastRes(R.string.delete_success);
                        EventBus.getDefault().post(new EventMessages.TitleEvent(commentId));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ToastHelper.showToastRes(R.string.err_net);
                    }
                }
        );

        request.setAuthRequired(true);
        request.addParam("message", reason);
        request.addParam("byAdmin", "true");
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Maps comment kinds to report codes: 3 gives "6", 2 gives "5", and any other value, including
     * 1, gives "1".
     */
    private static String getReportType(int type) {
        if (type == 3) {
            return "6";
        }
        if (type == 2) {
            return "5";
        }
        return "1";
    }

    private final int MSG_IMAGE_LOADED = 0;
    private final int MSG_GENERATE_FAILED = 1;
    private final int MSG_SHARE_CANCELED = 2;
    /**
     * Bound to the main looper, so counting loads and capturing the card run on the UI thread; any
     * exception in handling is only logged.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_IMAGE_LOADED:
                        loadedCount++;
                        // A share is made only once it has been requested. If every image finished
                        // before the tap, the click handler saw loadedCount equal to imageCount
                        // and shared directly instead.
                        if (toShare && loadedCount == imageCount) {
                            shareGeneratedImage();
                        }
                        break;
                    case MSG_GENERATE_FAILED:
                        ToastHelper.showToast("生成图片失败，请重试");
                        break;
                    case MSG_SHARE_CANCELED:
                        ToastHelper.showToast("取消分享");
                        break;
                }
            } catch (Exception e) {
                LogUtils.warn("CommentActionFra", e.getMessage() + "    ***    " + e.toString());
            }
        }
    };

    /**
     * With no share pending, the card is removed and both references released. With a share
     * pending, cleanup is left to the share dialog callbacks or the failure path.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils.debug("commentShare", "CommentActionFragment onDismiss and toShare = " + toShare);
        if (!toShare) {
            if (shareView != null) {
                ((ViewGroup) hostActivity.getWindow().getDecorView()).removeView(shareView);
            }
            hostActivity = null;
            shareView = null;
        }
    }
}
