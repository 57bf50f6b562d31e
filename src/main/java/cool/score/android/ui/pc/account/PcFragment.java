/*
 * Shows the personal-center page: a profile header, a grid of feature tiles and message badges,
 * driven by the login state in AccountModel and the counts in NoticeCounter. Views are inflated
 * through data binding and then bound with ButterKnife. Tiles are built into tabList, wrapped by
 * PcTabAdapter, and dispatched by their type on click. The fragment stays registered with EventBus
 * from onCreate to onDestroy and updates the header, tiles and badges when account, logout,
 * notice, message or refresh events arrive. Switching day/night mode restarts the page in a new
 * host activity, and a flag in NightModeHelper tells the new instance that going back must reopen
 * MainActivity.
 */
package cool.score.android.ui.pc.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseExpandGridView;
import com.umeng.analytics.MobclickAgent;

import cool.score.android.R;
import cool.score.android.databinding.FragmentPcBinding;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.event.AccountItem;
import cool.score.android.event.LogoutEvent;
import cool.score.android.event.ModeHolder;
import cool.score.android.event.NoticeEvent;
import cool.score.android.event.ToolbarEvent;
import cool.score.android.event.TabListRefreshEvent;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.io.model.Account;
import cool.score.android.io.model.PcTabModel;
import cool.score.android.io.model.Result;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.NoticeCounter;
import cool.score.android.model.NightModeHelper;
import cool.score.android.ui.MainActivity;
import cool.score.android.ui.common.BaseActivity;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.live.pay.PayActivity;
import cool.score.android.ui.pc.CommentAndMsgActivity;
import cool.score.android.ui.pc.FansActivity;
import cool.score.android.ui.pc.FavoriteListFragment;
import cool.score.android.ui.pc.MyAttentionActivity;
import cool.score.android.ui.pc.MyBOActivity;
import cool.score.android.ui.pc.MyFeedActivity;
import cool.score.android.ui.pc.MessageMenuActionProvider;
import cool.score.android.ui.pc.PcTabAdapter;
import cool.score.android.ui.pc.personprice.WithdrawActivity;
import cool.score.android.ui.setting.SettingsActivity;
import cool.score.android.util.OnlineConfigUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PcFragment extends BaseFragment {

  /**
   * Kept so that a matching ToolbarEvent can scroll the page to the top.
   */
  @Bind(R.id.scroll_view) ScrollView mScrollView;

  @Bind(R.id.avatar) SimpleDraweeView mAvatar;
  @Bind(R.id.live_v) ImageView mLiveV;
  @Bind(R.id.name) TextView mName;
  @Bind(R.id.iv_gender) ImageView mGender;
  @Bind(R.id.desc) TextView mDesc;

  @Bind(R.id.customer_service) SimpleDraweeView mCustomerService;
  @Bind(R.id.customer_service_indicator) ImageView mCustomerServiceIndicator;

  @Bind(R.id.tab_list) EaseExpandGridView mTabList;

  /**
   * Null until setupTabList runs in onViewCreated, so handlers check it before use.
   */
  private PcTabAdapter tabAdapter;
  private FragmentPcBinding binding;

  /**
   * Account the header shows. It is set from AccountModel when the view is created, replaced by
   * account events and by the profile fetch, and null after logout.
   */
  private Account currentAccount;
  /**
   * Created in onCreateOptionsMenu, so it may still be null when badges are refreshed;
   * refreshBadges checks it.
   */
  private MessageMenuActionProvider actionProvider;

  /**
   * One list instance for the whole life of the fragment. The adapter holds this reference, so
   * buildTabList refills it in place instead of replacing it.
   */
  private List<PcTabModel> tabList = new ArrayList<>();

  // true when this fragment was reopened after a day/night mode switch
  private boolean returnToMain;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Registered here and unregistered in onDestroy, so events can arrive before the view exists
    // or after it is destroyed. Several handlers guard on bound fields or getView() for that
    // reason.
    EventBus.getDefault().register(this);

    // The flag set by the night-mode tile of the previous instance is read once and then reset.
    // Only the first instance created after a switch gets returnToMain true.
    returnToMain = NightModeHelper.isNightModeChanged();
    NightModeHelper.setNightModeChanged(false);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated with attachToRoot false, leaving the fragment manager to attach the root. The
    // binding gets the stored account before ButterKnife binds fields on the same root.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pc, container, false);
    currentAccount = AccountModel.getAccount();
    binding.setAccount(currentAccount);
    ButterKnife.bind(this, binding.getRoot());
    return binding.getRoot();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_pc, menu);
    MenuItem item = menu.findItem(R.id.action_chat);
    // When logged in, the chat action opens the same chat as the customer-service icon; when
    // logged out, it leads to login.
    actionProvider = new MessageMenuActionProvider(getActivity(), new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (AccountModel.isLoggedIn()) {
          Navigator.openChat(getActivity(), "score_" + NoticeCounter.getUnreadCount("babyId"));
        } else {
          Navigator.startLoginChoice(getActivity());
        }
      }
    });
    MenuItemCompat.setActionProvider(item, actionProvider);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // buildTabList must fill tabList before setupTabList hands it to the adapter, or the grid
    // would start empty.
    buildTabList();
    showAccount(currentAccount);
    setupTabList();
    // The customer-service icon is loaded from an app resource URI with animation autoplay, so an
    // animated image starts playing without a tap.
    mCustomerService.setController(Fresco.newDraweeControllerBuilder()
        .setUri(Uri.parse("res:///2131231381"))
        .setAutoPlayAnimations(true)
        .build());
  }

  /**
   * Rebuilds the tiles in place. If the grid is not set up yet, only the list is refilled, and
   * setupTabList picks it up later.
   */
  public void onEventMainThread(TabListRefreshEvent refreshEvent) {
    buildTabList();
    if (tabAdapter != null) {
      tabAdapter.notifyDataSetChanged();
    }
  }

  private void setupTabList() {
    // The adapter receives the shared tabList and the value 4 as given. Making the grid
    // non-focusable keeps it from taking focus inside the scroll view.
    tabAdapter = new PcTabAdapter(getActivity(), tabList, 4);
    mTabList.setFocusable(false);
    mTabList.setAdapter(tabAdapter);
    mTabList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      @Instrumented
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // Tiles are matched by type rather than by position because optional tiles shift
        // positions. For example, with no star card and no review tiles, position 3 holds the
        // activity tile of type 8.
        PcTabModel pcTabModel = tabList.get(position);
        switch (pcTabModel.getType()) {
          case 1: {
            if (!AccountModel.isLoggedIn()) {
              Navigator.startLoginChoice(getActivity());
            } else {
              getActivity().startActivity(
                  new Intent(getActivity(), CommentAndMsgActivity.class));
            }
            // The analytics event is logged even when the click only led to login.
            MobclickAgent.onEvent(getActivity(), "user_xiaoxi");
            break;
          }
          case 2: {
            if (AccountModel.isLoggedIn()) {
              // The invite page address carries the current account id as its userId parameter.
              Navigator.openWeb(getActivity(), String.format(Locale.getDefault(),
                  "https://api.football.example/credits_invite_code.html?userId=%s",
                  AccountModel.getAccountId()));
            } else {
              Navigator.startLoginChoice(getActivity());
            }
            break;
          }
          case 3: {
            if (AccountModel.isLoggedIn()) {
              Navigator.openWeb(getActivity(),
                  "https://api.football.example/credits_activity_list.html");
            } else {
              Navigator.startLoginChoice(getActivity());
            }
            break;
          }
          case 4: {
            if (!AccountModel.isLoggedIn()) {
              Navigator.startLoginChoice(getActivity());
            } else {
              Navigator.openWebWithTitle(getActivity(), "https://api.football.example/cards_index.html",
                  getString(R.string.pc_star_card_exchange), false);
            }
            break;
          }
          // Opened without a login check, like types 8 and 9.
          case 5: {
            getActivity().startActivity(new Intent(getActivity(), PayActivity.class));
            MobclickAgent.onEvent(getActivity(), "user_bobi");
            break;
          }
          case 6: {
            // Unlike types 1 and 10, the analytics event here is logged only for logged-in users.
            if (!AccountModel.isLoggedIn()) {
              Navigator.startLoginChoice(getActivity());
            } else {
              getActivity().startActivity(new Intent(getActivity(), WithdrawActivity.class));
              MobclickAgent.onEvent(getActivity(), "user_shenjia");
            }
            break;
          }
          case 7: {
            if (!AccountModel.isLoggedIn()) {
              Navigator.startLoginChoice(getActivity());
            } else {
              Navigator.openQuizRecord(getActivity(),
                  "https://api.football.example/guess_record.html?versionCode=3",
                  getString(R.string.pc_guess));
            }
            break;
          }
          case 8: {
            Navigator.openWebWithTitle(getActivity(), "https://api.football.example/activity_list.html",
                getString(R.string.pc_activity), false);
            break;
          }
          case 9: {
            getActivity().startActivity(new Intent(getActivity(), SettingsActivity.class));
            MobclickAgent.onEvent(getActivity(), "user_shezhi");
            break;
          }
          case 10: {
            if (!AccountModel.isLoggedIn()) {
              Navigator.startLoginChoice(getActivity());
            } else {
              Navigator.startSingleFragment(getActivity(),
                  getString(R.string.title_activity_favorite), FavoriteListFragment.class.getName(),
                  null, null);
            }
            MobclickAgent.onEvent(getActivity(), "user_shoucang");
            break;
          }
          // Flips the app-wide night mode and the stored preference together. It then updates this
          // tile's icon and text to offer the opposite mode and tells subscribers through a
          // ModeHolder event.
          case 11: {

            if (NightModeHelper.isNightMode()) {

              AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

              NightModeHelper.disableNightMode();
              pcTabModel.setIconRes(R.drawable.ic_night_mode);
              pcTabModel.setTextRes(R.string.pc_night);

              EventBus.getDefault().post(new ModeHolder(AppCompatDelegate.MODE_NIGHT_NO));
            } else {

              AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

              NightModeHelper.enableNightMode();
              pcTabModel.setIconRes(R.drawable.ic_day_mode);
              pcTabModel.setTextRes(R.string.pc_day);

              EventBus.getDefault().post(new ModeHolder(AppCompatDelegate.MODE_NIGHT_YES));
            }

            // Read and cleared by the next PcFragment's onCreate to set its returnToMain.
            NightModeHelper.setNightModeChanged(true);

            // The page is restarted in a fresh host activity with the action bar hidden, so the
            // new mode applies. The current host is then closed behind a fade transition.
            Navigator.startSingleFragmentHideActionBar(getActivity(),
                getResources().getString(R.string.title_fragment_pc), PcFragment.class.getName(),
                "pc", false, null);

            getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
            ((BaseActivity) getActivity()).closeActivity();
            break;
          }
        }
      }
    });
  }

  /**
   * Rebuilds the tiles in display order. Types 1-3 and 8-11 are always present. Type 4 is added
   * only when the star card is displayed, and types 5-7 only when
   * OnlineConfigUtils.isReviewRequired returns true, giving 7 to 11 tiles.
   */
  private void buildTabList() {
    tabList.clear();
    PcTabModel tabModel1 =
        new PcTabModel(1, R.drawable.ic_message, R.string.pc_comment);
    tabList.add(tabModel1);

    PcTabModel tabModel2 =
        new PcTabModel(2, R.drawable.ic_invite, R.string.pc_invite);
    tabList.add(tabModel2);

    PcTabModel tabModel3 =
        new PcTabModel(3, R.drawable.ic_lottery, R.string.pc_lottery);
    tabList.add(tabModel3);

    if (NoticeCounter.isStarCardDisplayed()) {
      PcTabModel tabModel8 =
          new PcTabModel(4, R.drawable.ic_star_card, R.string.pc_star_card);
      tabList.add(tabModel8);
    }

    if (OnlineConfigUtils.isReviewRequired(getActivity())) {
      PcTabModel tabModel4 =
          new PcTabModel(5, R.drawable.ic_bo_coin, R.string.pc_bo_coin);
      tabList.add(tabModel4);

      PcTabModel tabModel5 =
          new PcTabModel(6, R.drawable.ic_assets, R.string.pc_assets);
      tabList.add(tabModel5);

      PcTabModel tabModel6 =
          new PcTabModel(7, R.drawable.ic_guess_record, R.string.pc_my_guess);
      tabList.add(tabModel6);
    }

    PcTabModel tabModel7 =
        new PcTabModel(8, R.drawable.ic_activity, R.string.pc_activity);
    tabList.add(tabModel7);

    PcTabModel tabModel9 =
        new PcTabModel(9, R.drawable.ic_setting, R.string.pc_setting);
    tabList.add(tabModel9);

    PcTabModel tabModel10 =
        new PcTabModel(10, R.drawable.ic_my_favorited, R.string.pc_favorite);
    tabList.add(tabModel10);

    // The mode tile offers the opposite of the current mode: in night mode it shows the day icon
    // and label.
    PcTabModel tabModel11 = new PcTabModel(11,
        NightModeHelper.isNightMode() ? R.drawable.ic_day_mode : R.drawable.ic_night_mode,
        NightModeHelper.isNightMode() ? R.string.pc_day : R.string.pc_night);
    tabList.add(tabModel11);
  }

  @Override public void onResume() {
    super.onResume();
    // Toolbar and badges are recomputed on each resume, since login state and counts can change
    // while other screens are in front.
    updateToolbarVisibility();
    refreshBadges();
  }

  @Override public void onStart() {
    super.onStart();
    // The host toolbar's back arrow goes through goBack, so a restarted page can return to
    // MainActivity.
    if (getActivity() != null && ((BaseActivity) getActivity()).getToolbar() != null) {
      ((BaseActivity) getActivity()).getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          goBack();
        }
      });
    }
    // The profile is fetched only when the fragment is currently visible.
    if (isVisible()) {
      fetchProfile();
    }
  }

  public void updateToolbarVisibility() {
    if (getActivity() != null) {
      // Logged-in users get no toolbar; logged-out users see it.
      if (AccountModel.isLoggedIn()) {
        ((BaseActivity) getActivity()).setToolbarVisibility(View.GONE);
      } else {
        ((BaseActivity) getActivity()).setToolbarVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Does nothing when logged out. When logged in, it sends an authenticated GET for the profile;
   * on success the parsed account is stored and the header redrawn.
   */
  public void fetchProfile() {
    if (AccountModel.isLoggedIn()) {
      GsonRequest<Account> feedAccountRequest =
          new GsonRequest<Account>(Request.Method.GET, "https://api.football.example/profile",
              new TypeToken<Result<Account>>() {
              }.getType(), new Response.Listener<Account>() {
            @Override public void onResponse(Account response) {
              handleAccount(response);
            }

            public void handleAccount(Account account) {
              // showAccount returns early if the view is gone by the time the response arrives.
              PcFragment.this.showAccount(account);
            }
          }, new Response.ErrorListener() {
            @Override public void onErrorResponse(VolleyError error) {

            }
          }) {
            // Runs before the listener. It stores non-null data in AccountModel and refreshes
            // currentAccount. A null data field leaves both unchanged.
            @Override protected void onParseSuccess(@NonNull Result<Account> result, String now) {
              if (result.getData() != null) {
                AccountModel.updateAccount(result.getData());
                currentAccount = AccountModel.getAccount();
              }
            }
          };
      feedAccountRequest.setAuthRequired(true);
      VolleyManager.addToRequestQueue(feedAccountRequest);
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound view fields. Handlers that may run after this check those fields for null.
    ButterKnife.unbind(this);
  }

  private void showAccount(Account account) {
    // Returns without change when there is no account, or when the view has not been created yet
    // or is already destroyed.
    if (account == null || getView() == null) return;

    // An empty avatar leaves the previous image in place.
    if (!TextUtils.isEmpty(account.getAvatar())) {
      mAvatar.setImageURI(Uri.parse(account.getAvatar()));
    }
    // Level 1 shows the badge; any other level hides it.
    if (account.getLevel() == 1) {
      mLiveV.setVisibility(View.VISIBLE);
    } else {
      mLiveV.setVisibility(View.GONE);
    }

    mName.setText(account.getName());
    // Gender 0 hides the icon, 1 shows the man icon, and any other value shows the woman icon.
    if (account.getGender() == 0) {
      mGender.setVisibility(View.GONE);
    } else {
      mGender.setVisibility(View.VISIBLE);
      mGender.setImageResource(account.getGender() == 1 ? R.drawable.man : R.drawable.woman);
    }

    mDesc.setText(account.getIntro());

    // The binding is refreshed too, so bound layout expressions follow the same account.
    if (binding != null) {
      binding.setAccount(account);
      binding.invalidateAll();
    }
  }

  @Override public void onDestroy() {
    // Unregistered here rather than in onDestroyView, matching the register call in onCreate.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Single click handler for the header and counter views, wired up by the view binder; views are
   * told apart by id. Avatar and name open account management with request code 1000, which
   * onActivityResult handles.
   */
  @OnClick({ R.id.follow, R.id.fans, R.id.bo, R.id.avatar, R.id.name, R.id.publish,
      R.id.post, R.id.not_logged_in_zone, R.id.customer_service, R.id.back })
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    switch (view.getId()) {
      case R.id.follow: {
        startActivity(new Intent(getActivity(), MyAttentionActivity.class));
        break;
      }
      case R.id.fans: {
        startActivity(new Intent(getActivity(), FansActivity.class));
        break;
      }
      case R.id.bo: {
        startActivity(new Intent(getActivity(), MyBOActivity.class));
        break;
      }
      case R.id.avatar:
      case R.id.name: {
        if (AccountModel.isLoggedIn()) {
          startActivityForResult(new Intent(getActivity(), AccountManageActivity.class), 1000);
        } else {
          Navigator.startLoginChoice(getActivity());
        }
        break;
      }
      case R.id.post: {
        Intent intent = new Intent(getActivity(), MyFeedActivity.class);
        // post and publish open the same activity, and the param_is_feed extra selects the list:
        // true here, false for publish.
        intent.putExtra("param_is_feed", true);
        startActivity(intent);
        break;
      }
      case R.id.publish: {
        Intent intent = new Intent(getActivity(), MyFeedActivity.class);
        intent.putExtra("param_is_feed", false);
        startActivity(intent);
        break;
      }
      case R.id.not_logged_in_zone: {
        Navigator.startLoginChoice(getActivity());
        break;
      }
      case R.id.customer_service: {
        if (AccountModel.isLoggedIn()) {
          Navigator.openChat(getActivity(), "score_" + NoticeCounter.getUnreadCount("babyId"));
        } else {
          Navigator.startLoginChoice(getActivity());
        }
        break;
      }
      case R.id.back: {
        // This button finishes the host directly. The toolbar arrow instead goes through goBack.
        getActivity().finish();
        break;
      }
    }
  }

  /**
   * Updates the header from an account event but skips the level badge, intro and toolbar, which
   * the AccountChangeEvent handler also covers. An empty name or avatar keeps the current one.
   */
  public void onEventMainThread(AccountItem accountItem) {
    if (accountItem.account != null) {
      currentAccount = accountItem.account;
      binding.setAccount(currentAccount);
      if (mAvatar != null && !TextUtils.isEmpty(currentAccount.getAvatar())) {
        mAvatar.setImageURI(Uri.parse(currentAccount.getAvatar()));
      }
      if (mName != null && !TextUtils.isEmpty(currentAccount.getName())) {
        mName.setText(currentAccount.getName());
      }
      if (mGender != null && currentAccount.getGender() != 0) {
        mGender.setVisibility(View.VISIBLE);
        mGender.setImageResource(
            currentAccount.getGender() == 1 ? R.drawable.man : R.drawable.woman);
      } else if (mGender != null) {
        mGender.setVisibility(View.GONE);
      }
      binding.invalidateAll();
    }
  }

  public void onEvent(ToolbarEvent toolbarClickEvent) {
    // Only the fragment whose hashCode the event carries scrolls to the top; other instances
    // ignore it. This handler runs on the posting thread.
    if (mScrollView != null && this.hashCode() == toolbarClickEvent.hashCode) {
      mScrollView.smoothScrollTo(0, 0);
    }
  }

  /**
   * Full header update for a changed account. It also hides the toolbar, as for a logged-in user.
   * A null account is ignored.
   */
  public void onEventMainThread(AccountChangeEvent accountChangeEvent) {
    if (accountChangeEvent.account != null) {
      currentAccount = accountChangeEvent.account;
      binding.setAccount(currentAccount);

      if (mAvatar != null && !TextUtils.isEmpty(currentAccount.getAvatar())) {
        mAvatar.setImageURI(Uri.parse(currentAccount.getAvatar()));
      }

      if (mLiveV != null) {
        if (currentAccount.getLevel() == 1) {
          mLiveV.setVisibility(View.VISIBLE);
        } else {
          mLiveV.setVisibility(View.GONE);
        }
      }

      if (mName != null && !TextUtils.isEmpty(currentAccount.getName())) {
        mName.setText(currentAccount.getName());
      }

      if (mGender != null && currentAccount.getGender() != 0) {
        mGender.setVisibility(View.VISIBLE);
        mGender.setImageResource(
            currentAccount.getGender() == 1 ? R.drawable.man : R.drawable.woman);
      } else if (mGender != null) {
        mGender.setVisibility(View.GONE);
      }

      // A null intro keeps the old text, while an empty one clears it.
      if (mDesc != null && currentAccount.getIntro() != null) {
        mDesc.setText(currentAccount.getIntro());
      }

      if (getActivity() != null) {
        ((BaseActivity) getActivity()).setToolbarVisibility(View.GONE);
      }

      binding.invalidateAll();
    }
  }

  public void onEventMainThread(LogoutEvent accountClearEvent) {

    // mAvatar stands in for all bound views, since they are set and cleared together. When it is
    // null, the view is gone and only the state below is reset.
    if (mAvatar != null) {
      // Resets the avatar to a default image from an app resource URI.
      mAvatar.setImageURI(Uri.parse("res:///2131231358"));

      mLiveV.setVisibility(View.GONE);

      mName.setText(R.string.pc_login);
      // Removes any compound drawables from the name, so only the login prompt remains.
      mName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

      mDesc.setText("");

      mGender.setVisibility(View.GONE);
    }

    // The account is dropped and the toolbar shown, matching the logged-out case of
    // updateToolbarVisibility.
    currentAccount = null;
    binding.setAccount(null);

    if (getActivity() != null) {
      ((BaseActivity) getActivity()).setToolbarVisibility(View.VISIBLE);
    }

    binding.invalidateAll();
  }

  /**
   * Incoming chat messages and notice events both just recompute the badges.
   */
  public void onEventMainThread(List<EMMessage> emMessages) {
    refreshBadges();
  }

  public void onEventMainThread(NoticeEvent noticeEvent) {
    refreshBadges();
  }

  /**
   * Recomputes every badge from NoticeCounter and AccountModel, and returns early when there is no
   * view.
   */
  public void refreshBadges() {

    if (getView() == null) {
      return;
    }

    if (tabAdapter != null) {
      // The invite and lottery tiles show notice text even when logged out. The comment tile shows
      // a count only for logged-in users.
      tabAdapter.setType3Msg(NoticeCounter.getNoticeMessage("msg_lottery"));
      tabAdapter.setType2Msg(NoticeCounter.getNoticeMessage("msg_invite"));
      if (!AccountModel.isLoggedIn()) {
        tabAdapter.setType1Num(null);
      } else {
        int commentAndMsgCount = NoticeCounter.getNoticeCount();
        // Counts above 99 are capped: 150 shows "99+", 42 shows "42", and 0 or less clears the
        // badge.
        if (commentAndMsgCount > 0) {
          if (commentAndMsgCount > 99) {
            tabAdapter.setType1Num("99+");
          } else {
            tabAdapter.setType1Num(String.valueOf(commentAndMsgCount));
          }
        } else {
          tabAdapter.setType1Num(null);
        }
      }
      tabAdapter.notifyDataSetChanged();
    }

    if (!AccountModel.isLoggedIn()) {
      if (actionProvider != null) {
        actionProvider.hideIndicator();
      }
      if (mCustomerServiceIndicator != null) {
        mCustomerServiceIndicator.setVisibility(View.INVISIBLE);
      }
    } else {
      // The fans indicator is looked up on each call rather than bound; a follow count of 3 shows
      // "+3".
      TextView mFansIndicator = (TextView) getView().findViewById(R.id.fans_indicator);
      int followCount = NoticeCounter.getUnreadCount("follow");
      if (followCount > 0) {
        mFansIndicator.setVisibility(View.VISIBLE);
        mFansIndicator.setText("+" + followCount);
      } else {
        mFansIndicator.setVisibility(View.GONE);
      }

      if (mCustomerServiceIndicator != null) {
        // Both the customer-service dot and the chat menu indicator follow the unread count under
        // the key hx. INVISIBLE keeps the dot's space in the layout.
        if (NoticeCounter.getUnreadCount("hx") > 0) {
          mCustomerServiceIndicator.setVisibility(View.VISIBLE);
        } else {
          mCustomerServiceIndicator.setVisibility(View.INVISIBLE);
        }
      }

      if (actionProvider != null) {
        if (NoticeCounter.getUnreadCount("hx") > 0) {
          actionProvider.showIndicator();
        } else {
          actionProvider.hideIndicator();
        }
      }
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only an OK result from account management reloads the account, re-reading it from
    // AccountModel before redrawing the header.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1000:
          currentAccount = AccountModel.getAccount();
          showAccount(currentAccount);
          break;
      }
    }
  }

  /**
   * Closes the host activity. When returnToMain is set, MainActivity is started first with a fade
   * transition.
   */
  public void goBack() {
    //仅限当前Fragment供父Activity切换使用时才需要返回至MainActivity.
    if (returnToMain) {
      startActivity(new Intent(getActivity(), MainActivity.class));
      getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
    }
    ((BaseActivity) getActivity()).closeActivity();
  }
}
