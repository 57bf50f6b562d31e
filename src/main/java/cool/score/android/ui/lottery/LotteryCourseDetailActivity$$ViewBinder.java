/*
 * Binds the views of LotteryCourseDetailActivity's layout to the activity's fields and sends
 * clicks on seven of them to its onViewClicked method, in the usual ButterKnife binder form. bind
 * looks up each required view by resource id under source, casts it to the field's declared type
 * and stores it on the target. Each clickable view also gets its own debouncing listener that
 * forwards to target.onViewClicked. unbind later nulls the same nineteen fields, so bind must run
 * before any of those fields is read, and unbind only after the views are no longer used.
 */
package cool.score.android.ui.lottery;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.ui.widget.CustomSeekBar;
import cool.score.android.ui.widget.ViewPagerFixed;

/**
 * The type parameter lets one binder serve the activity and any subclass. Every field it writes is
 * package-visible on the activity, which is why the binder sits in the same package.
 */
public class LotteryCourseDetailActivity$$ViewBinder<T extends cool.score.android.ui.lottery.LotteryCourseDetailActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails at bind time, with the quoted description in its message, when an id
     * is missing under source. A layout change that drops any of these ids therefore shows up here
     * rather than later as a null field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each castView or click listener must
        // come right after its own findRequiredView and before view is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
        view = finder.findRequiredView(source, R.id.lottery_chapter_data_layout, "field 'mLotteryChapterDataLayout' and method 'onViewClicked'");
        target.mLotteryChapterDataLayout = finder.castView(view, R.id.lottery_chapter_data_layout, "field 'mLotteryChapterDataLayout'");
        // The listener is set on the found view, which is the same object just stored in the
        // field. DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a
        // quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        // target is final so the anonymous listener can capture it. All seven
                        // listeners call the same method, which tells the sources apart by view
                        // id.
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.header_tab_layout, "field 'mHeaderTabLayout'");
        target.mHeaderTabLayout = finder.castView(view, R.id.header_tab_layout, "field 'mHeaderTabLayout'");
        view = finder.findRequiredView(source, R.id.header_viewpager, "field 'mHeaderViewpager'");
        target.mHeaderViewpager = finder.castView(view, R.id.header_viewpager, "field 'mHeaderViewpager'");
        view = finder.findRequiredView(source, R.id.lottery_chapter_content, "field 'mFrameLayout'");
        target.mFrameLayout = finder.castView(view, R.id.lottery_chapter_content, "field 'mFrameLayout'");
        view = finder.findRequiredView(source, R.id.lottery_course_hide_audio, "field 'mLotteryCourseHideAudio'");
        target.mLotteryCourseHideAudio = finder.castView(view, R.id.lottery_course_hide_audio, "field 'mLotteryCourseHideAudio'");
        // The description names both the field and onViewClicked, because a missing id here breaks
        // both the field and the click binding.
        view = finder.findRequiredView(source, R.id.hide_audio_expand, "field 'mHideAudioExpand' and method 'onViewClicked'");
        target.mHideAudioExpand = finder.castView(view, R.id.hide_audio_expand, "field 'mHideAudioExpand'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.hide_audio_pre, "field 'mHideAudioPre' and method 'onViewClicked'");
        target.mHideAudioPre = finder.castView(view, R.id.hide_audio_pre, "field 'mHideAudioPre'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.hide_audio_play, "field 'mHideAudioPlay' and method 'onViewClicked'");
        target.mHideAudioPlay = finder.castView(view, R.id.hide_audio_play, "field 'mHideAudioPlay'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.hide_audio_next, "field 'mHideAudioNext' and method 'onViewClicked'");
        target.mHideAudioNext = finder.castView(view, R.id.hide_audio_next, "field 'mHideAudioNext'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        // divider_line is kept as a plain View, so it is stored without a cast;
        // header_divider_line below is handled the same way.
        view = finder.findRequiredView(source, R.id.divider_line, "field 'mDividerLine'");
        target.mDividerLine = view;
        view = finder.findRequiredView(source, R.id.lottery_course_pay_consult_button, "field 'mConsultButton' and method 'onViewClicked'");
        target.mConsultButton = finder.castView(view, R.id.lottery_course_pay_consult_button, "field 'mConsultButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.lottery_course_pay_button, "field 'mPayButton' and method 'onViewClicked'");
        target.mPayButton = finder.castView(view, R.id.lottery_course_pay_button, "field 'mPayButton'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View view) {
                        target.onViewClicked(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.lottery_course_pay_layout, "field 'mPayLayout'");
        target.mPayLayout = finder.castView(view, R.id.lottery_course_pay_layout, "field 'mPayLayout'");
        view = finder.findRequiredView(source, R.id.sd_progressbar, "field 'mProgressbar'");
        target.mProgressbar = finder.castView(view, R.id.sd_progressbar, "field 'mProgressbar'");
        view = finder.findRequiredView(source, R.id.progress_zone, "field 'mProgressZone'");
        target.mProgressZone = finder.castView(view, R.id.progress_zone, "field 'mProgressZone'");
        view = finder.findRequiredView(source, R.id.header_divider_line, "field 'mHeaderDividerLine'");
        target.mHeaderDividerLine = view;
        // The custom seek bar is bound last; the activity's onCreate calls init on it right after
        // binding, so it must be set by then.
        view = finder.findRequiredView(source, R.id.custom_hide_audio_seek_bar, "field 'mCustomHideAudioSeekBar'");
        target.mCustomHideAudioSeekBar = finder.castView(view, R.id.custom_hide_audio_seek_bar, "field 'mCustomHideAudioSeekBar'");
    }

    /**
     * Nulls every field bind set, in the same order, so the activity holds no view references
     * through them after this. The click listeners attached in bind are not removed here.
     */
    @Override
    public void unbind(final T target) {
        target.mTabLayout = null;
        target.mViewpager = null;
        target.mLotteryChapterDataLayout = null;
        target.mHeaderTabLayout = null;
        target.mHeaderViewpager = null;
        target.mFrameLayout = null;
        target.mLotteryCourseHideAudio = null;
        target.mHideAudioExpand = null;
        target.mHideAudioPre = null;
        target.mHideAudioPlay = null;
        target.mHideAudioNext = null;
        target.mDividerLine = null;
        target.mConsultButton = null;
        target.mPayButton = null;
        target.mPayLayout = null;
        target.mProgressbar = null;
        target.mProgressZone = null;
        target.mHeaderDividerLine = null;
        target.mCustomHideAudioSeekBar = null;
    }
}
