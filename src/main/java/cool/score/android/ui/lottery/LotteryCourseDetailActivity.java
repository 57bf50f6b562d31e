/*
 * Shows one lottery course. It sends two GET requests, one for the course's chapter list and one
 * for the course info, and only after both have arrived does refreshContent reveal the page and
 * bind to AudioService. When the service connects, the activity claims the player, restores the
 * last watched section from the course's watch record and hands the player the chapter data. It
 * then builds the header pager (audio and video pages) and the chapter pager, and both share the
 * binder. Later clicks, back presses, account-change events and child fragment callbacks read this
 * shared state (chapters, course, audioBinder, playMode, hideAudioShown) to drive playback, the
 * sliding document panel, full screen and the payment dialogs.
 */
package cool.score.android.ui.lottery;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.adapter.TabPagerAdapter;
import cool.score.android.event.AccountChangeEvent;
import cool.score.android.io.model.AudioData;
import cool.score.android.io.model.HideAudioLayout;
import cool.score.android.io.model.LotteryChapter;
import cool.score.android.io.model.LotteryCourse;
import cool.score.android.io.model.Result;
import cool.score.android.io.model.Share;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.NoticeCounter;
import cool.score.android.model.ToastHelper;
import cool.score.android.service.AudioService;
import cool.score.android.ui.common.ScreenAdapterActivity;
import cool.score.android.ui.data.LotteryCourseTabs;
import cool.score.android.ui.data.LotteryDetailTabs;
import cool.score.android.ui.widget.CustomSeekBar;
import cool.score.android.ui.widget.ViewPagerFixed;
import cool.score.android.util.ServiceUtils;
import cool.score.android.util.TabLayoutUtils;
import cool.score.android.util.network.VolleyManager;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * Implements AuditionsEndCallback so that other components can ask it to open the pay or consult
 * dialog through payCourse and can reach it as an Activity.
 */
public class LotteryCourseDetailActivity extends ScreenAdapterActivity implements AuditionsEndCallback {
    /**
     * Read from the intent extra in onCreate, with -1 when the extra is absent. It is put into
     * both load requests and the share link, and is also given to the player as the pending
     * session id.
     */
    private long courseId;

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.viewpager)
    ViewPagerFixed mViewpager;
    @Bind(R.id.lottery_chapter_data_layout)
    LinearLayout mLotteryChapterDataLayout;
    @Bind(R.id.header_tab_layout)
    TabLayout mHeaderTabLayout;
    @Bind(R.id.header_viewpager)
    ViewPagerFixed mHeaderViewpager;
    @Bind(R.id.lottery_chapter_content)
    FrameLayout mFrameLayout;
    @Bind(R.id.lottery_course_hide_audio)
    RelativeLayout mLotteryCourseHideAudio;
    @Bind(R.id.hide_audio_expand)
    Button mHideAudioExpand;
    @Bind(R.id.hide_audio_pre)
    Button mHideAudioPre;
    @Bind(R.id.hide_audio_play)
    Button mHideAudioPlay;
    @Bind(R.id.hide_audio_next)
    Button mHideAudioNext;
    @Bind(R.id.divider_line)
    View mDividerLine;
    @Bind(R.id.lottery_course_pay_consult_button)
    Button mConsultButton;
    @Bind(R.id.lottery_course_pay_button)
    Button mPayButton;
    @Bind(R.id.lottery_course_pay_layout)
    LinearLayout mPayLayout;
    @Bind(R.id.sd_progressbar)
    SimpleDraweeView mProgressbar;
    @Bind(R.id.progress_zone)
    RelativeLayout mProgressZone;
    @Bind(R.id.header_divider_line)
    View mHeaderDividerLine;

    /**
     * Both chapters and course stay null until their request answers. refreshContent waits for
     * both, so whichever answer arrives second triggers the page setup.
     */
    private List<LotteryChapter> chapters;
    private LotteryCourse course;
    private LotteryDetailTabs chapterPageManager;
    //手机高度
    private int screenHeight;
    /**
     * Milliseconds used for the document panel's slide in either direction.
     */
    private int animationDuration = 500;
    /**
     * True while the document panel is slid in. Back presses, header tab changes and
     * onChapterSelected check it.
     */
    private boolean hideAudioShown;
    private LotteryChapterInformationFragment chapterInfoFragment;

    /**
     * Boxed so that null can mean no section has reported a document yet; the chapter-data click
     * does nothing until onChapterSelected sets it.
     */
    private Integer documentId;

    // 0: audio, 1: video
    public int playMode = 0;
    // type of the last watched item
    private String playType = "audio";

    @Bind(R.id.custom_hide_audio_seek_bar)
    CustomSeekBar mCustomHideAudioSeekBar;

    private LotteryCourseTabs headerAudioData;

    /**
     * chapterIndex and sectionIndex start at the first item of the first chapter and change only
     * when restoreWatchRecord finds a matching item.
     */
    private int chapterIndex = 0;
    private int sectionIndex = 0;
    private String coverUrl;
    private ServiceConnection audioServiceConnection;
    private AudioService.PlayerBinder audioBinder;
    private int headerHeight;
    private LotteryCoursePayDialog payDialog;
    private LotteryCourseAuditionsEndDialog consultDialog;

    private boolean mDestroyed;
    private ProgressDialog mProgressDialog;
    /**
     * Resume position in milliseconds taken from the watch record; it stays 0 when no record
     * matches.
     */
    private int mProgress;


    /**
     * Continues the setup once the service bound in refreshContent connects. By then course and
     * chapters are both non-null, and this callback builds the pagers, so nothing that uses
     * headerAudioData or chapterPageManager works before it has run.
     */
    private class AudioServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            audioBinder = (AudioService.PlayerBinder) service;
            // Ownership is keyed by this activity's toString value, and onDestroy releases it with
            // the same value.
            audioBinder.setOwner(true, LotteryCourseDetailActivity.this.toString());
            audioBinder.setPendingSessionId(courseId);

            LotteryCourse.WatchRecordBean watchRecord = course.getWatchRecord();
            // Switches to video mode only when the player is idle or switching and the record
            // points at a video. For example, isPlaying false with a record of type "video" and id
            // 5 sets playMode to 1, while a player that is busy playing leaves playMode at 0.
            if ((!audioBinder.isPlaying() || audioBinder.isSwitching())
                    && watchRecord != null && watchRecord.getId() != 0 && "video".equals(watchRecord.getType())) {
                playMode = 1;
            }
            // The progress offset is set from playMode only for a player that has no session yet;
            // an existing session keeps its offset.
            if (!audioBinder.hasSession()) {
                audioBinder.setProgressOffset(playMode);
            }

            // Must run before setupHeader, because the header reads the binder's selection and the
            // playType and mProgress that this call stores.
            restoreWatchRecord(watchRecord);

            // isPay equal to 1 means bought; any other value counts as unpaid here, in
            // refreshContent and in setupPager.
            boolean paid = course.getCourseInfo().getIsPay() == 1;
            AudioData audioData = new AudioData(chapters, paid, course.getCourseInfo().getCoverUrl(),
                    course.getExpertInfo().getName(), course.getCourseInfo().getTitle());

            // The data goes to the binder before the two pagers are built, because both receive
            // the binder and read from it.
            audioBinder.setAudioData(audioData);
            setupHeader();
            setupPager();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lottery_course_detail);
        // Fills the @Bind fields; every later use of a view field relies on this call.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread gets account changes
        // only while the activity lives.
        EventBus.getDefault().register(this);

        courseId = getIntent().getLongExtra("lottery_course_id", -1);
        mCustomHideAudioSeekBar.init(R.layout.layout_lottery_course_hide_audio_seek_bar);
        // The loading animation is set before the progress zone is shown, and the zone stays up
        // until refreshContent passes its guard.
        showCoverImage();
        showProgress();
        // The two requests run in parallel and may answer in either order.
        loadChapters();
        // false makes this a first load that stores the course, not the check made after login.
        loadCourse(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        menu.findItem(R.id.action_share).setIcon(R.drawable.ic_share_dark);
        return true;
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        switch (item.getItemId()) {
            case R.id.action_share:
                // Share is ignored until the course, chapters and binder all exist, because the
                // title comes from the binder's current selection.
                if (course == null || chapters == null || audioBinder == null) {
                    VdsAgent.handleClickResult(new Boolean(true));
                    return true;
                }
                Share share = new Share();
                // The link carries courseId and the account id as its channel code.
                share.setUrl(String.format(Locale.US,"https://api.sportsapp.example/lottery_course/share.html?id=%d&channelCode=%s", courseId, AccountModel.getAccountId()));
                share.setContent(course.getCourseInfo().getIntroduction());
                // The title is that of the item the player has selected, indexed first by chapter,
                // then by item within the chapter.
                share.setTitle(chapters.get(audioBinder.getSelectedChapterIndex()).getLotteryChapterList().get(audioBinder.getSelectedItemIndex()).getTitle());
                share.setAddFrom(false);
                share.setFrom(2);
                share.setImage(course.getExpertInfo().getCourseAvatar());
                share.setWbImage(course.getCourseInfo().getCoverUrl());
                Navigator.showShareDialog(this,share);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            default:
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                boolean result = super.onOptionsItemSelected(item);
                VdsAgent.handleClickResult(result);
                return result;
        }

    }

    public void loadChapters(){
        // Volley delivers responses on the main thread, so chapters and course are written and
        // read on one thread. An error is told to the user; the progress zone stays shown.
        GsonRequest<List<LotteryChapter>> request = new GsonRequest<>(Request.Method.GET, String.format(Locale.US,"http://api.sportsapp.example/lottery/courses/%d/sections",courseId), new TypeToken<Result<List<LotteryChapter>>>(){}.getType(), new Response.Listener<List<LotteryChapter>>(){
            @Override
            public void onResponse(List<LotteryChapter> response) {
                onChaptersLoaded(response);
            }

            public void onChaptersLoaded(List<LotteryChapter> response) {
                chapters = response;
                refreshContent();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToastRes(R.string.err_net);
            }
        });
        request.setCacheable(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Autoplays an animated drawable so the progress zone shows motion while the requests are
     * pending.
     */
    private void showCoverImage() {
        AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res:///2131231528"))
                .setAutoPlayAnimations(true)
                .build();
        mProgressbar.setController(draweeController);
    }

    private void showProgress() {
        mProgressZone.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        mProgressZone.setVisibility(View.GONE);
    }

    /**
     * With afterPay false, the response becomes the page's course and the page is refreshed. With
     * afterPay true, the call is only a check after login: the stored course is left as it is, and
     * if the server now reports the course as paid, the detail page for this course is opened
     * again.
     */
    public void loadCourse(final boolean afterPay){
        GsonRequest<LotteryCourse> request = new GsonRequest<>(Request.Method.GET, String.format(Locale.US,"http://api.sportsapp.example/lottery/courses/%d/info",courseId), new TypeToken<Result<LotteryCourse>>(){}.getType(), new Response.Listener<LotteryCourse>(){
            @Override
            public void onResponse(LotteryCourse response) {
                onCourseLoaded(response);
            }

            public void onCourseLoaded(LotteryCourse response) {
                if(afterPay){
                    if(mProgressDialog!=null) {
                        mProgressDialog.dismiss();
                    }
                    if (response.getCourseInfo().getIsPay() == 1) {
                        // The activity may be gone by the time the answer arrives; no navigation
                        // starts in that case.
                        if (mDestroyed) {
                            return;
                        }
                        //打开播放页面
                        Navigator.openLotteryCourseDetailDelayed(LotteryCourseDetailActivity.this, course.getCourseInfo().getId(), false);
                    }
                }else {
                    course = response;
                    coverUrl = response.getCourseInfo().getCoverUrl();
                    refreshContent();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the check after login has a dialog to close. A failed first load leaves the
                // progress zone showing.
                if (afterPay && mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
        request.setCacheable(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Runs after each of the two loads and goes on only when both are in and at least one chapter
     * exists; an empty chapter list keeps the progress zone up. For example, if chapters arrive
     * first it returns, and when the course then arrives it sets up the page. Each pass beyond the
     * guard creates new dialogs and a new service connection.
     */
    private void refreshContent() {
        if (chapters == null || course == null || chapters.size() == 0) {
            return;
        }
        hideProgress();
        setToolbarTitle(course.getCourseInfo().getTitle());
        payDialog = new LotteryCoursePayDialog(this, course);
        consultDialog = new LotteryCourseAuditionsEndDialog(this);

        // A paid course shows the chapter-data entry and hides the pay bar, and an unpaid course
        // does the opposite. INVISIBLE keeps the hidden one's space in the layout.
        mLotteryChapterDataLayout.setVisibility(course.getCourseInfo().getIsPay() == 1 ? View.VISIBLE : View.INVISIBLE);
        mPayLayout.setVisibility(course.getCourseInfo().getIsPay() != 1 ? View.VISIBLE : View.INVISIBLE);
        mDividerLine.setVisibility(View.VISIBLE);
        mHeaderDividerLine.setVisibility(View.VISIBLE);
        //获取屏幕高度
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // positionHideAudio waits for a layout pass before placing the content frame.
        positionHideAudio();
        // The header height is 422 design units scaled by AutoUtils. exitFullscreen uses it to
        // restore the header.
        headerHeight = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(422);
        audioServiceConnection = new AudioServiceConnection();
        // The rest of the setup continues in AudioServiceConnection once the service connects.
        ServiceUtils.startAndBind(this, AudioService.class, audioServiceConnection, 0);
    }

    private void setToolbarTitle(String title) {
        Toolbar toolbar = getToolbar();
        if (null != toolbar) {
            toolbar.setTitle(title);
            toolbar.setTitleTextColor(getResources().getColor(R.color.c_3b424c));
        }
    }

    /**
     * Scans each chapter's item list for the item whose section id and id match the record's
     * section id and chapter id, and the labelled break stops both loops at the first match. The
     * duration is scaled by 1000 and truncated, so 12.5 becomes 12500. With no record or no match,
     * the current field values (by default 0, 0, 0 and "audio") are passed on, so the binder
     * always receives a selection.
     */
    private void restoreWatchRecord(LotteryCourse.WatchRecordBean watchRecord) {
        if(watchRecord != null && watchRecord.getId() != 0){
            search:
            for(int i = 0; i < chapters.size(); i++){
                List<LotteryChapter.LotteryChapterItem> section = chapters.get(i).getLotteryChapterList();
                for(int j = 0; j < section.size(); j++){
                    if(section.get(j).getSectionId() == watchRecord.getSectionId() && section.get(j).getId() == watchRecord.getChapterId()){
                        chapterIndex = i;
                        sectionIndex = j;
                        mProgress = (int) (watchRecord.getDuration()*1000);
                        playType = watchRecord.getType();
                        break search;
                    }
                }
            }
        }
        audioBinder.restoreSelection(chapterIndex, sectionIndex, mProgress, playType);
    }

    /**
     * Builds the header for the item the binder has selected, which restoreWatchRecord has just
     * set.
     */
    private void setupHeader() {
        HideAudioLayout hideAudioLayout = new HideAudioLayout(mCustomHideAudioSeekBar, mHideAudioPlay);
        LotteryChapter.LotteryChapterItem lotteryChapterItem = chapters.get(audioBinder.getSelectedChapterIndex()).getLotteryChapterList().get(audioBinder.getSelectedItemIndex());
        headerAudioData = new LotteryCourseTabs(lotteryChapterItem, coverUrl, hideAudioLayout, audioBinder);
        // Only a video resume passes the saved position to the header; audio gets it through the
        // binder's restoreSelection.
        if("video".equals(playType)){
            headerAudioData.setProgress(mProgress);
        }
        headerAudioData.init();

        TabPagerAdapter headerAdapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        headerAdapter.setData(headerAudioData);
        mHeaderViewpager.setAdapter(headerAdapter);
        mHeaderTabLayout.setupWithViewPager(mHeaderViewpager);
        mHeaderTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mHeaderTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The custom tab views are taken from the adapter after setupWithViewPager has created the
        // tabs.
        for (int i = 0; i < mHeaderTabLayout.getTabCount(); i++) {
            TabLayout.Tab headerTab = mHeaderTabLayout.getTabAt(i);
            headerTab.setCustomView(headerAdapter.createTabView(i));
        }

        mHeaderTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                headerAudioData.onTabSelected(tab);
                // Selecting position 0 puts the content frame below the mini player bar, shows the
                // bar again if the document panel is open, and pauses the video fragment. Any
                // other position puts the frame below the chapter tab bar.
                if (tab.getPosition() == 0) {
                    attachBelow(mLotteryCourseHideAudio);
                    if(hideAudioShown){
                        mLotteryCourseHideAudio.setVisibility(View.VISIBLE);
                    }
                    headerAudioData.getVideoFragment().pause();
                } else {
                    attachBelow(mTabLayout);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                headerAudioData.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Swiping between header pages is turned off in landscape, and onConfigurationChanged
        // keeps this up to date.
        mHeaderViewpager.setNoScroll(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation);

        // Opens the video page (position 1) when resuming a video while the player is not busy
        // playing.
        if ("video".equals(playType) && (audioBinder.isSwitching() || !audioBinder.isPlaying())) {
            mHeaderViewpager.setCurrentItem(1);
        }
        // Returning true consumes every touch on the bar, so touches there do not reach the views
        // beneath it.
        mLotteryCourseHideAudio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Passes the intent's param_url to LotteryDetailTabs together with the chapters, the paid flag
     * and the binder.
     */
    private void setupPager() {
        // Create adapter for pager
        String url = getIntent().getStringExtra("param_url");
        boolean paid = course.getCourseInfo().getIsPay() == 1;
        chapterPageManager = new LotteryDetailTabs(url, chapters, this, paid, audioBinder);
        chapterPageManager.init();
        // The adapter asks chapterPageManager for each page, title and count, so init must fill
        // its tabs before the adapter is set.
        FragmentStatePagerAdapter pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return chapterPageManager.getFragmentByKey(position);
            }

            @Override
            public int getCount() {
                return chapterPageManager.getTabs().size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return chapterPageManager.getTabTitle(position);
            }
        };
        // Add it to the pager.
        mViewpager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
        TabLayoutUtils.setTabStripSpacing(mTabLayout, 75, 75);
    }

    /**
     * Posting delays the rule until the bar has been laid out once.
     */
    private void positionHideAudio() {
        mLotteryCourseHideAudio.post(new Runnable() {
            @Override
            public void run() {
                attachBelow(mLotteryCourseHideAudio);
            }
        });
    }

    /**
     * addRule replaces any earlier BELOW anchor, so the frame follows only the last view passed
     * in. Setting the params back makes the change take effect in layout.
     */
    private void attachBelow(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, view.getId());
        mFrameLayout.setLayoutParams(layoutParams);
    }

    private void showHideAudio() {
        // Slides the content frame up from one screen height below to its place. The mini player
        // bar shows only if header tab 0 is selected; otherwise it stays invisible until that tab
        // is chosen.
        ObjectAnimator showHideAudio = ObjectAnimator.ofFloat(mFrameLayout, "translationY", screenHeight, 0);
        showHideAudio.setDuration(animationDuration).start();
        hideAudioShown = true;
        if(mHeaderTabLayout.getSelectedTabPosition() == 0){
            mLotteryCourseHideAudio.setVisibility(View.VISIBLE);
        }else {
            mLotteryCourseHideAudio.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The reverse slide. The flag is cleared first, so a tab change during the animation does not
     * bring the bar back.
     */
    private void hideHideAudio() {
        hideAudioShown = false;
        ObjectAnimator showHideAudio = ObjectAnimator.ofFloat(mFrameLayout, "translationY", 0, screenHeight);
        showHideAudio.setDuration(animationDuration).start();
        mLotteryCourseHideAudio.setVisibility(View.INVISIBLE);
    }

    /**
     * Called with the section chosen in the chapter list; isSwitch true moves playback to that
     * section. The offset is read before setProgressOffset overwrites it and is then handed to the
     * audio fragment. The section is loaded in both fragments, and only the fragment that matches
     * playMode is told to play. For example, playMode 1 with the header on page 0 moves the header
     * to page 1. The document panel reloads only while it is open.
     */
    public void onChapterSelected(int chapterIndex, int sectionIndex, int documentId, boolean isSwitch) {
        this.documentId = documentId;
        if (isSwitch) {
            int offset = audioBinder.getProgressOffset();
            audioBinder.setProgressOffset(playMode);
            LotteryChapter.LotteryChapterItem lotteryChapterItem = chapters.get(chapterIndex).getLotteryChapterList().get(sectionIndex);
            headerAudioData.getAudioFragment().playChapter(lotteryChapterItem, chapterIndex, sectionIndex, playMode == 0, offset);
            headerAudioData.getVideoFragment().loadChapter(lotteryChapterItem, playMode == 1);
            if (playMode == 1 && mHeaderViewpager.getCurrentItem() == 0) {
                mHeaderViewpager.setCurrentItem(1);
            }
        }
        if (chapterInfoFragment != null && hideAudioShown) {
            chapterInfoFragment.loadUrl(String.format(Locale.US,"https://api.sportsapp.example/lottery_course/lottery_course_document.html?id=%d", documentId));
        }
    }

    /**
     * Both step methods go through the chapter fragment, which handles moving to the neighbouring
     * item.
     */
    public void switchPrevious(boolean needNotify) {
        chapterPageManager.getChapterFragment().moveToPrevious(needNotify);
    }

    public void switchNext(boolean needNotify) {
        chapterPageManager.getChapterFragment().moveToNext(needNotify);
    }

    /**
     * Does nothing when the screen is already landscape. Otherwise the header pager fills its
     * parent, the header tabs and toolbar are hidden, and landscape is requested.
     */
    public void enterFullscreen() {
        if (Configuration.ORIENTATION_LANDSCAPE != getResources().getConfiguration().orientation) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeaderViewpager.getLayoutParams());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mHeaderViewpager.setLayoutParams(layoutParams);
            mHeaderTabLayout.setVisibility(View.GONE);
            setToolbarVisibility(View.GONE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * A new RelativeLayout.LayoutParams built from a plain ViewGroup.LayoutParams does not carry
     * over the old rules. That is why the header height saved in refreshContent and the anchor
     * below the header divider are set again here.
     */
    public void exitFullscreen() {
        if (Configuration.ORIENTATION_PORTRAIT != getResources().getConfiguration().orientation) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeaderViewpager.getLayoutParams());
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = headerHeight;
            layoutParams.addRule(RelativeLayout.BELOW, mHeaderDividerLine.getId());
            mHeaderViewpager.setLayoutParams(layoutParams);
            mHeaderTabLayout.setVisibility(View.VISIBLE);
            setToolbarVisibility(View.VISIBLE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The old offset is read before the new mode overwrites it. Switching to video hands that
     * offset to the audio fragment's player position, and switching to audio pauses the video. Any
     * other mode value only changes the offset.
     */
    public void setPlayMode(int mode) {
        playMode = mode;
        int offset = audioBinder.getProgressOffset();
        audioBinder.setProgressOffset(playMode);
        if (playMode == 0) {
            headerAudioData.getVideoFragment().pauseVideo();
        } else if (playMode == 1) {
            headerAudioData.getAudioFragment().setPlayerPosition(offset);
        }
    }

    public int getPlayMode() {
        return playMode;
    }

    private void showConsultDialog() {
        consultDialog.show();
    }

    private void showPayDialog() {
        payDialog.show();
    }

    /**
     * 0 opens the pay dialog and 1 opens the consult dialog; other values do nothing. Both dialogs
     * exist only after refreshContent.
     */
    @Override
    public void payCourse(int which) {
        if (which == 0) {
            showPayDialog();
        }else if(which == 1){
            showConsultDialog();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean isAuditionsFree() {
        return mDestroyed;
    }

    /**
     * Any of the three may still be null if the page never finished loading or no login happened.
     */
    private void dismissDialogs() {
        if(payDialog != null){
            payDialog.dismiss();
        }
        if(consultDialog != null){
            consultDialog.dismiss();
        }
        if(mProgressDialog != null){
            mProgressDialog.dismiss();
        }
    }

    /**
     * EventBus calls this on the main thread because of the method name. After a login it hides
     * the consult dialog's login button, shows a progress dialog that a tap outside cannot
     * dismiss, and rechecks the course with afterPay true.
     */
    public void onEventMainThread(AccountChangeEvent event) {
        if (AccountModel.isLoggedIn()) {
            consultDialog.hideLoginButton();
            mProgressDialog = ToastHelper.showProgressDialog(this, "请稍后...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            loadCourse(true);
        }
    }

    /**
     * mDestroyed is set so that a late answer to the login check does not open a new page.
     * Ownership is released only when both the connection and the binder exist.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        dismissDialogs();
        EventBus.getDefault().unregister(this);
        if (audioServiceConnection != null && audioBinder != null) {
            audioBinder.setOwner(false, toString());
        }
        ServiceUtils.unbind(this, audioServiceConnection);
    }

    /**
     * Back first leaves full screen when in landscape, then closes the document panel, and only
     * after that falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation){
                headerAudioData.getVideoFragment().toggleFullScreen();
                return true;
            }
            if (hideAudioShown) {
                hideHideAudio();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Every click the view binder attaches ends up here and is told apart by view id.
     */
    @OnClick({R.id.lottery_course_pay_consult_button, R.id.lottery_course_pay_button, R.id.lottery_chapter_data_layout,
            R.id.hide_audio_pre, R.id.hide_audio_play, R.id.hide_audio_next, R.id.hide_audio_expand})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lottery_course_pay_consult_button:
                if (AccountModel.isLoggedIn()) {
                    Navigator.openChat(this, "score_" + NoticeCounter.getUnreadCount("babyId"));
                } else {
                    Navigator.startLoginChoice(this);
                }
               break;
            case R.id.lottery_course_pay_button:
                showPayDialog();
                break;
            case R.id.lottery_chapter_data_layout:
                // Without a document id from onChapterSelected, the click is ignored.
                if (documentId != null) {
                    // The document fragment is added to the content frame only once; after that it
                    // is only told to load the new document. Its click callback closes the panel.
                    if(chapterInfoFragment == null){
                        Bundle bundle = new Bundle();
                        bundle.putString("param_url", String.format(Locale.US,"https://api.sportsapp.example/lottery_course/lottery_course_document.html?id=%d", documentId));
                        chapterInfoFragment = new LotteryChapterInformationFragment();
                        chapterInfoFragment.setShowTitle(false);
                        chapterInfoFragment.setClickCallback(new LotteryChapterInformationFragment.ClickCallback() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                hideHideAudio();
                            }
                        });
                        chapterInfoFragment.setArguments(bundle);
                        getSupportFragmentManager().beginTransaction().add(R.id.lottery_chapter_content, chapterInfoFragment).commit();
                    }else {
                        chapterInfoFragment.loadUrl(String.format(Locale.US,"https://api.sportsapp.example/lottery_course/lottery_course_document.html?id=%d", documentId));
                    }
                    showHideAudio();
                }
                break;
            case R.id.hide_audio_expand:
                hideHideAudio();
                break;
            // The bar's previous, play and next buttons act on the header's audio fragment.
            case R.id.hide_audio_pre:
                headerAudioData.getAudioFragment().playPrevious(true);
                break;
            case R.id.hide_audio_play:
                headerAudioData.getAudioFragment().togglePlay();
                break;
            case R.id.hide_audio_next:
                headerAudioData.getAudioFragment().playNext(true);
                break;
        }
    }

    /**
     * Keeps header swiping locked in landscape when the orientation changes without recreating the
     * activity.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        mHeaderViewpager.setNoScroll(Configuration.ORIENTATION_LANDSCAPE == configuration.orientation);
    }
}
