/*
 * Shows the user's prediction for a match next to the crowd's win/draw/loss split, lets them pick
 * or shoot a picture and edit a caption, then renders a hidden copy of the card to a JPEG and
 * opens a share dialog. onCreate reads the TeamGamePoll and a string resource id from the intent
 * and fills two matching views: the on-screen data-bound layout and an off-screen share layout
 * held in fields. Image choices come from a GET request into ImageAdapter, whose first cell starts
 * the camera flow behind a storage-permission check. Crop results and grid taps both update the
 * on-screen image and the share image together.
 */
package cool.score.android.ui.match;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cool.score.android.BaseApplication;
import cool.score.android.R;
import cool.score.android.databinding.ActivityMatchGuessBinding;
import cool.score.android.format.TextFormatter;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.ImageItem;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.model.TeamGamePoll;
import cool.score.android.model.AccountModel;
import cool.score.android.model.ToastHelper;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.ShareDialogFragment;
import cool.score.android.ui.widget.CSSimpleDraweeView;
import cool.score.android.util.ImagePicker;
import cool.score.android.util.ScreenshotUtil;
import cool.score.android.util.network.VolleyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Also receives share-dialog callbacks. It modifies weibo-style shares in onShare and toasts on
 * result, error and cancel.
 */
public class MatchGuessActivity extends BaseActivity implements ShareDialogFragment.ShareResultListener {

  /**
   * Grid position of the picture marked as chosen. It starts at 1, the first server image, which
   * handleImages shows by default. Position 0 is the camera cell, which never draws a marker, so
   * setting 0 after a crop clears every marker.
   */
  private int selectedIndex = 1;
  private int resultStringId;
  /**
   * One URI reused for every crop result, which is why the crop branch evicts it from Fresco's
   * caches before showing it again.
   */
  private final Uri tempImageUri = ImagePicker.createTempUri();
  private ActivityMatchGuessBinding binding;
  private List<ImageItem> imageItems;
  private ImageAdapter imageAdapter;
  private TeamGamePoll teamGamePoll;

  /**
   * Root of the off-screen share layout; the views below are looked up from it in initShareView
   * and are null until that runs.
   */
  private View shareView;
  private TextView myGuessResultView;
  private TextView winProgressView;
  private TextView flatProgressView;
  private TextView loseProgressView;
  private TextView winNumView;
  private TextView flatNumView;
  private TextView loseNumView;
  private TextView winNameView;
  private TextView flatNameView;
  private TextView loseNameView;
  private SimpleDraweeView winTeamLogoView;
  private SimpleDraweeView loseTeamLogoView;
  private SimpleDraweeView avatarView;
  private TextView nameView;
  private CSSimpleDraweeView imageView;
  private TextView shareTextView;

  /**
   * The order matters: initView creates imageAdapter, initShareView fills the share-view fields,
   * updateGuessUi writes into those fields, and loadGuessImages' callback uses both the adapter
   * and imageView. Without intent extras none of this runs and every field stays null.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_match_guess);
    if (getIntent().getExtras() != null) {
      teamGamePoll = (TeamGamePoll) getIntent().getExtras().getSerializable("TeamGamePoll");
      resultStringId = getIntent().getExtras().getInt("stringId");
      binding.setPoll(teamGamePoll);
      initView();
      initShareView();
      updateGuessUi();
      loadGuessImages();
    }
  }

  /**
   * The empty error listener leaves the grid holding only the camera cell when the request fails.
   */
  private void loadGuessImages() {
    GsonRequest<List<ImageItem>> request =
        new GsonRequest<>(Request.Method.GET, "http://api.guessapp.example/match/prediction/image",
            new TypeToken<Result<List<ImageItem>>>() {
            }.getType(), new Response.Listener<List<ImageItem>>() {
          @Override public void onResponse(List<ImageItem> response) {
            handleImages(response);
          }

          // The adapter copies the list, so a null response still gives a one-cell grid. The first
          // image is shown in both previews only when the list is non-empty.
          void handleImages(List<ImageItem> imageItems) {
            MatchGuessActivity.this.imageItems = imageItems;
            imageAdapter.setItems(imageItems);
            if (imageItems != null && imageItems.size() > 0) {
              binding.image.setImageURI(imageItems.get(0).getImage());
              imageView.setImageURI(imageItems.get(0).getImage());
            }
          }
        }, new Response.ErrorListener() {
          @Override public void onErrorResponse(VolleyError error) {

          }
        });
    VolleyManager.addToRequestQueue(request);
  }

  /**
   * Choice 1 is a team A win, 2 a draw and 3 a team B win. Any other value sets no caption text,
   * and all three bars and labels stay in their unselected style.
   */
  private void updateGuessUi() {

    int choice = teamGamePoll.getGameUserPoll().getChoice();
    switch (choice) {
      case 1:
        // The caption is the chosen team's name followed by the string whose id came in through
        // the intent; for a draw the string is used alone.
        binding.shareContent
            .setText(teamGamePoll.getMatch().getTeamA().getName() + (getResources().getText(resultStringId)));
        // The same HTML sentence goes into both the visible result and the share card, so edits to
        // one should be mirrored in the other.
        binding.myGuessResult
            .setText(Html.fromHtml("我预测 <font color='#fe4442'><big><big>" + teamGamePoll.getMatch().getTeamA()
                .getName() + "</big></big></font> 会获胜"));
        myGuessResultView
            .setText(Html.fromHtml("我预测 <font color='#fe4442'><big><big>" + teamGamePoll.getMatch().getTeamA()
                .getName() + "</big></big></font> 会获胜"));
        break;
      case 2:
        binding.shareContent.setText(getResources().getText(resultStringId));
        binding.myGuessResult.setText(Html.fromHtml("我预测这场比赛是 " + "<font color='#fe4442'><big><big>平局</big></big></font>"));
        myGuessResultView.setText(Html.fromHtml("我预测这场比赛是 " + "<font color='#fe4442'><big><big>平局</big></big></font>"));
        break;
      case 3:
        binding.shareContent
            .setText(teamGamePoll.getMatch().getTeamB().getName() + (getResources().getText(resultStringId)));
        binding.myGuessResult
            .setText(Html.fromHtml("我预测 <font color='#fe4442'><big><big>" + teamGamePoll.getMatch().getTeamB()
                .getName() + "</big></big></font> 会获胜"));
        myGuessResultView
            .setText(Html.fromHtml("我预测 <font color='#fe4442'><big><big>" + teamGamePoll.getMatch().getTeamB()
                .getName() + "</big></big></font> 会获胜"));
        break;
    }

    // The chosen outcome is drawn in red and the other two in dark grey, both on the share card's
    // bars and in their number and name labels.
    winProgressView.setBackgroundResource(
        choice == 1 ? R.drawable.bg_match_guess_win_red : R.drawable.bg_match_guess_win_black);
    flatProgressView.setBackgroundResource(
        choice == 2 ? R.drawable.bg_match_guess_flat_red : R.drawable.bg_match_guess_flat_black);
    loseProgressView.setBackgroundResource(
        choice == 3 ? R.drawable.bg_match_guess_lose_red : R.drawable.bg_match_guess_lose_black);

    winNumView.setTextColor(choice == 1 ? getResources().getColor(R.color.c_fe4442) : getResources().getColor(
        R.color.c_2a2a2a));
    flatNumView.setTextColor(choice == 2 ? getResources().getColor(R.color.c_fe4442) : getResources().getColor(
        R.color.c_2a2a2a));
    loseNumView.setTextColor(choice == 3 ? getResources().getColor(R.color.c_fe4442) : getResources().getColor(
        R.color.c_2a2a2a));
    winNameView.setTextColor(choice == 1 ? getResources().getColor(R.color.c_fe4442) : getResources().getColor(
        R.color.c_2a2a2a));
    flatNameView.setTextColor(choice == 2 ? getResources().getColor(R.color.c_fe4442) : getResources().getColor(
        R.color.c_2a2a2a));
    loseNameView.setTextColor(choice == 3 ? getResources().getColor(R.color.c_fe4442) : getResources().getColor(
        R.color.c_2a2a2a));

    // A total of zero makes every percentage 0, avoiding a division by zero.
    int total = teamGamePoll.getGamePoll().getWinCount()
        + teamGamePoll.getGamePoll().getTiedCount()
        + teamGamePoll.getGamePoll().getLostCount();
    // The division is on ints before the float conversion, so fractions are dropped. With 3 wins,
    // 1 draw and 2 losses (total 6), the results are 50, 16 and 33, shown as "50.0%", "16.0%" and
    // "33.0%", and those values become layout weights.
    float winPercent = total == 0 ? 0 : (teamGamePoll.getGamePoll().getWinCount() * 100) / total;
    float flatPercent = total == 0 ? 0 : (teamGamePoll.getGamePoll().getTiedCount() * 100) / total;
    float losePercent = total == 0 ? 0 : (teamGamePoll.getGamePoll().getLostCount() * 100) / total;

    // Width 0 with a weight makes each bar's share of its LinearLayout row follow its percentage.
    // One params object is shared by the badge and the share bar of the same outcome.
    LinearLayout.LayoutParams winLayoutParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, winPercent);
    LinearLayout.LayoutParams flatLayoutParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, flatPercent);
    LinearLayout.LayoutParams loseLayoutParams =
        new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, losePercent);

    binding.winBadge.setLayoutParams(winLayoutParams);
    binding.drawBadge.setLayoutParams(flatLayoutParams);
    binding.loseBadge.setLayoutParams(loseLayoutParams);

    winProgressView.setLayoutParams(winLayoutParams);
    flatProgressView.setLayoutParams(flatLayoutParams);
    loseProgressView.setLayoutParams(loseLayoutParams);

    winNumView.setText(winPercent + "%");
    flatNumView.setText(flatPercent + "%");
    loseNumView.setText(losePercent + "%");
    // Only the two outer name labels are set here; the draw label keeps whatever the share layout
    // defines.
    winNameView.setText(teamGamePoll.getMatch().getTeamA().getName());
    loseNameView.setText(teamGamePoll.getMatch().getTeamB().getName());
    winTeamLogoView.setImageURI(teamGamePoll.getMatch().getTeamA().getLogo());
    loseTeamLogoView.setImageURI(teamGamePoll.getMatch().getTeamB().getLogo());

    // Without a signed-in account, the share card's name and avatar stay empty, and
    // captureShareImage later puts the default avatar in.
    if (AccountModel.isLoggedIn()) {
      nameView.setText(AccountModel.getAccount().getName() + "");
      avatarView.setImageURI(AccountModel.getAccount().getAvatar());
    }
  }

  /**
   * The share layout is added to the window's decor view at index 0. That gives it a parent so it
   * is measured and laid out, while later children are drawn over it, so it can be captured
   * without being seen.
   */
  private void initShareView() {
    LayoutInflater layoutInflater = LayoutInflater.from(this);
    ViewGroup group = (ViewGroup) getWindow().getDecorView();
    shareView = layoutInflater.inflate(R.layout.view_share_match_guess, null);
    group.addView(shareView, 0);

    myGuessResultView = (TextView) shareView.findViewById(R.id.my_guess_result);
    winProgressView = (TextView) shareView.findViewById(R.id.share_win_progress);
    flatProgressView = (TextView) shareView.findViewById(R.id.share_flat_progress);
    loseProgressView = (TextView) shareView.findViewById(R.id.share_lose_progress);
    TextView divider1 = (TextView) shareView.findViewById(R.id.divider1);
    TextView divider2 = (TextView) shareView.findViewById(R.id.divider2);
    winNumView = (TextView) shareView.findViewById(R.id.tx_win_num);
    winNameView = (TextView) shareView.findViewById(R.id.tx_win_name);
    flatNumView = (TextView) shareView.findViewById(R.id.tx_flat_num);
    flatNameView = (TextView) shareView.findViewById(R.id.tx_flat_name);
    loseNumView = (TextView) shareView.findViewById(R.id.tx_lose_num);
    loseNameView = (TextView) shareView.findViewById(R.id.tx_lose_name);
    winTeamLogoView = (SimpleDraweeView) shareView.findViewById(R.id.win_team_logo);
    loseTeamLogoView = (SimpleDraweeView) shareView.findViewById(R.id.lose_team_logo);
    avatarView = (SimpleDraweeView) shareView.findViewById(R.id.avatar);
    nameView = (TextView) shareView.findViewById(R.id.name);
    imageView = (CSSimpleDraweeView) shareView.findViewById(R.id.image);
    TextView matchStartTimeView = (TextView) shareView.findViewById(R.id.match_start_time);
    shareTextView = (TextView) shareView.findViewById(R.id.share_text);

    // The first divider shows only when both wins and draws are non-zero. The second is hidden
    // when losses are zero or when wins and draws are both zero (&& binds before ||). So each
    // divider shows only when the bars on both sides of it have width.
    divider1.setVisibility(
        teamGamePoll.getGamePoll().getWinCount() == 0 || teamGamePoll.getGamePoll()
            .getTiedCount() == 0 ? View.GONE : View.VISIBLE);
    divider2.setVisibility(
        teamGamePoll.getGamePoll().getWinCount() == 0 && teamGamePoll.getGamePoll()
            .getTiedCount() == 0 || teamGamePoll.getGamePoll()
            .getLostCount() == 0 ? View.GONE : View.VISIBLE);

    // The share card's header is the competition name plus the start time formatted as a relative
    // date.
    matchStartTimeView.setText(teamGamePoll.getMatch().getCompetitionName() + " " + TextFormatter
        .formatRelativeDate(teamGamePoll.getMatch().getStartTime()));
  }

  private void initView() {
    setTitle("分享预测");
    imageAdapter = new ImageAdapter();
    binding.gridView.setAdapter(imageAdapter);
    binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      // Position 0 is the camera cell. Any other position maps to imageItems at position - 1,
      // because the adapter puts the camera cell first.
      @Override @Instrumented public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // The first grid cell starts the photo flow. It needs storage permission, which is
        // requested here with code 102.
        if (position == 0) {
          // If the rationale should be shown, only a toast appears and no request is made, so the
          // user has to tap again. Otherwise the request's result comes back through
          // onPermissionGranted or onPermissionDenied with code 102.
          if (ContextCompat.checkSelfPermission(BaseApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(MatchGuessActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
              Toast toast = Toast.makeText(MatchGuessActivity.this, R.string.permission_tip, Toast.LENGTH_LONG);
              if (!(toast instanceof Toast)) {
                toast.show();
              } else {
                VdsAgent.showToast((Toast) toast);
              }
            } else {

              // No explanation needed, we can request the permission.

              ActivityCompat.requestPermissions(MatchGuessActivity.this,
                  new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 102);
            }
          } else {
            ImagePicker.takePhoto(MatchGuessActivity.this);
          }
        } else {
          // The on-screen view gets the raw string while the share view gets a parsed Uri. Both
          // show the same image.
          binding.image.setImageURI(imageItems.get(position - 1).getImage());
          imageView.setImageURI(Uri.parse(imageItems.get(position - 1).getImage()));
          selectedIndex = position;
          imageAdapter.notifyDataSetChanged();
        }
      }
    });

    // Makes the caption editable only once the user taps edit. It moves the cursor to the end of
    // the text and toggles the soft keyboard.
    binding.edit.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        binding.shareContent.setFocusable(true);
        binding.shareContent.setFocusableInTouchMode(true);
        binding.shareContent.requestFocus();
        CharSequence etext = binding.shareContent.getText();
        if (etext instanceof Spannable) {
          Selection.setSelection((Spannable) etext, etext.length());
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    });

    // Copies the current caption into the share card before the snapshot, so later edits do not
    // change an image already taken.
    binding.shareAction.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        shareTextView.setText(binding.shareContent.getText());
        captureShareImage();
      }
    });
  }

  /**
   * Only RESULT_OK results are handled, so a cancelled pick, photo or crop leaves everything as it
   * was.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (Activity.RESULT_OK == resultCode) {
      switch (requestCode) {
        case ImagePicker.REQUEST_PICK:
          // Code 300 returns a picked photo and 302 a taken one, which is then sent on to be
          // cropped to 500×500.
          ImagePicker.cropPhoto(this, data.getData(), 500, 500);
          break;

        case ImagePicker.REQUEST_CAMERA:
          // The camera result passes no source URI to the crop, unlike the pick result, which
          // passes the URI returned in the data intent.
          ImagePicker.cropPhoto(this, null, 500, 500);
          break;

        // The crop result is shown in both previews and its grid selection is cleared. Memory,
        // disk and combined caches are evicted first, so Fresco does not show the previous crop
        // stored under the same URI.
        case ImagePicker.REQUEST_CROP:
          selectedIndex = 0;
          imageAdapter.notifyDataSetChanged();
          ImagePipeline imagePipeline = Fresco.getImagePipeline();
          imagePipeline.evictFromMemoryCache(tempImageUri);
          imagePipeline.evictFromDiskCache(tempImageUri);
          imagePipeline.evictFromCache(tempImageUri);
          binding.image.setImageURI(tempImageUri);
          imageView.setImageURI(tempImageUri);
          break;
      }
    }
  }

  /**
   * Code 102 is the storage request made by the camera cell; once it is granted, the photo flow
   * starts straight away.
   */
  @Override protected void onPermissionGranted(int requestCode) {
    if (requestCode == 102) {
      ImagePicker.takePhoto(MatchGuessActivity.this);
    }
  }

  @Override protected void onPermissionDenied(int requestCode) {
    if (requestCode == 102) {
      ToastHelper.showToastRes(R.string.permission_tip_camera);
    }
  }

  /**
   * Empty image views are given placeholder drawables so the snapshot has no blank spots. The view
   * is then drawn at the screen width and saved as a JPEG. If saving returns null, no share dialog
   * opens.
   */
  private void captureShareImage() {
    int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
    if (winTeamLogoView.getDrawable() == null) {
      winTeamLogoView.setImageResource(R.drawable.ic_team_default);
    }
    if (loseTeamLogoView.getDrawable() == null) {
      loseTeamLogoView.setImageResource(R.drawable.ic_team_default);
    }
    if (avatarView.getDrawable() == null) {
      avatarView.setImageResource(R.drawable.ic_avatar_default);
    }
    if (imageView.getDrawable() == null) {
      imageView.setImageResource(R.drawable.ic_default);
    }

    Bitmap bitmap = ScreenshotUtil.captureView(screenWidth, shareView);
    File file = ScreenshotUtil.saveBitmapToFile(bitmap, "matchGuess_temp.jpg");
    if (file != null) {
      shareFile(file);
    }
  }

  /**
   * This activity is passed as the share-result listener, so the onShare, onResult, onError and
   * onCancel methods below receive the dialog's callbacks.
   */
  private void shareFile(File file) {
    Share share = new Share();
    share.setFile(file);
    Navigator.showShareDialogWithListeners(this, share, this, null);
  }

  /**
   * For the "wb" platform the title is replaced with a fixed string, the add-from flag is cleared
   * and the URL is blanked. Other platforms keep the share as it was built.
   */
  @Override public void onShare(Share share) {
    if ("wb".equals(share.getPlatform())) {
      share.setTitle(getString(R.string.match_guess_share_wb));
      share.setAddFrom(false);
      share.setUrl("");
    }
  }

  @Override public void onStart(SHARE_MEDIA shareMedia) {
  }

  @Override public void onResult(SHARE_MEDIA shareMedia) {
    ToastHelper.showToastRes(R.string.share_success);
  }

  @Override public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
    ToastHelper.showToastRes(R.string.share_failed);
  }

  @Override public void onCancel(SHARE_MEDIA shareMedia) {
    ToastHelper.showToastRes(R.string.share_canceled);
  }

  /**
   * Grid adapter with one extra leading cell for the camera. getCount is the item count plus one,
   * and data positions are offset by one.
   */
  class ImageAdapter extends BaseAdapter {

    private List<ImageItem> items = new ArrayList<>();

    /**
     * Keeps its own copy of the list, so later changes to the caller's list are not seen until
     * setItems is called again.
     */
    public void setItems(List<ImageItem> items) {
      this.items.clear();
      if (items != null) {
        this.items.addAll(items);
      }
      notifyDataSetChanged();
    }

    @Override public int getCount() {
      return items.size() + 1;
    }

    /**
     * Returns the position itself rather than an ImageItem; the click handler reads the activity's
     * imageItems instead.
     */
    @Override public Object getItem(int position) {
      return position;
    }

    @Override public long getItemId(int position) {
      return position;
    }

    /**
     * Views are reused through a ViewHolder tag. Each branch sets the visibility of all three
     * children, so a recycled cell never keeps the state of its previous position.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder viewHolder;
      if (convertView == null) {
        viewHolder = new ViewHolder();
        convertView = LayoutInflater.from(MatchGuessActivity.this)
            .inflate(R.layout.adapter_share_match_guess_item, parent, false);
        viewHolder.imageView = (CSSimpleDraweeView) convertView.findViewById(R.id.image);
        viewHolder.textView = (ImageView) convertView.findViewById(R.id.text);
        viewHolder.selectorView = (ImageView) convertView.findViewById(R.id.selector_image);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      if (position == 0) {
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.textView.setVisibility(View.VISIBLE);
        viewHolder.selectorView.setVisibility(View.GONE);
      } else {
        viewHolder.imageView.setVisibility(View.VISIBLE);
        viewHolder.textView.setVisibility(View.GONE);
        viewHolder.imageView.setImageURI(items.get(position - 1).getImage());
        // The selector reads the activity's selectedIndex, so notifyDataSetChanged is called after
        // every change to it.
        viewHolder.selectorView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
      }

      return convertView;
    }

    public class ViewHolder {
      CSSimpleDraweeView imageView;
      ImageView textView;
      ImageView selectorView;
    }
  }
}
