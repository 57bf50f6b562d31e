/*
 * Queues incoming gifts and plays their on-screen animations. Ordinary gifts slide into one of two
 * stacked rows in a container, while gifts with id 7 or 8 play a full-overlay car or house
 * animation one at a time. addGift sorts each gift into a concurrent queue or a synchronized
 * deque. start launches a background thread that polls both queues and posts messages to a Handler
 * bound to the thread that created this object, and that Handler builds the views and runs the
 * animators. The busy flags and slotOccupied are shared between that thread and the animation
 * listeners, which clear them when a view is removed, and release ends the polling loop.
 */
package cool.score.android.ui.live.pay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import cool.score.android.R;
import cool.score.android.io.model.Gift;
import cool.score.android.model.GiftConfig;
import cool.score.android.model.AccountModel;
import cool.score.android.util.AppUtils;
import cool.score.android.util.DisplayUtils;

import java.util.ArrayDeque;
import java.util.ConcurrentModificationException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class GiftAnimator {

    private RelativeLayout mGiftContainer;
    private PercentRelativeLayout overlayContainer;

    private LayoutInflater mInflater;
    private int itemHeight;
    private int screenWidth, screenHeight;

    /**
     * Tracks which row holds a view: index 0 is the bottom row (id gift_1) and index 1 is the row
     * above it (id gift_2).
     */
    private boolean[] slotOccupied = new boolean[2];

    /**
     * Holds ordinary gifts; it is a concurrent queue because addGift and the polling thread use it
     * from different threads.
     */
    private Queue<Gift> pendingGifts = new ConcurrentLinkedQueue<>();
    /**
     * Holds gifts 7 and 8; ArrayDeque is not thread-safe, so every access here is wrapped in
     * synchronized on this queue.
     */
    private final Queue<Gift> specialGifts = new ArrayDeque<>();

    /**
     * Set by the polling thread when it posts a normal message and cleared by the handler once
     * that message is processed, so at most one normal message is in flight.
     */
    private volatile boolean normalBusy = false;
    /**
     * Set when a special gift is posted and cleared only in the overlay animation's end listener,
     * so special animations play one after another.
     */
    private volatile boolean specialBusy = false;
    private volatile boolean stopped = false;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Gift gift = (Gift) msg.obj;

            switch (msg.what) {
                // If a row already shows the same gift from the same user, the count is added to
                // that row instead of creating a new one; clearing normalBusy afterwards lets the
                // polling thread post the next gift.
                case 1001:
                    if (!mergeIntoExisting((Gift) msg.obj)) {
                        showGiftAnimation(gift);
                    }
                    normalBusy = false;
                    break;
                case 1002:
                    // Skips the call while a car or house view is still attached to the overlay.
                    if (!isSpecialShowing()) {
                        if (Long.parseLong(gift.getGiftId()) == 7) {
                            showCarAnimation(gift);
                        } else if (Long.parseLong(gift.getGiftId()) == 8) {
                            showHouseAnimation(gift);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * itemHeight is 50dp converted to pixels; it sets each row's height, the upper row's offset
     * and the exit rise distance.
     */
    public GiftAnimator(RelativeLayout giftContainer, PercentRelativeLayout overlayContainer) {
        this.mGiftContainer = giftContainer;
        this.overlayContainer = overlayContainer;
        mInflater = LayoutInflater.from(mGiftContainer.getContext());

        itemHeight = DisplayUtils.dpToPx(50.0F);
        screenWidth = AppUtils.getScreenWidth();
        screenHeight = AppUtils.getScreenHeight();
    }

    /**
     * The loop checks both queues on every pass until release sets stopped; each call to start
     * launches another such thread.
     */
    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!stopped) {

                    // Holding the deque's lock keeps addGift from changing it between peek and
                    // remove.
                    synchronized (specialGifts) {
                        Gift specialGift = specialGifts.peek();

                        if (specialGift != null && !specialBusy) {
                            specialBusy = true;

                            // A special gift with count n stays at the head and is posted n times,
                            // once per pass after specialBusy clears; for example, count 3 drops
                            // to 2, then 1, and the third post removes it.
                            int count = specialGift.getCount();
                            if (count > 1) {
                                specialGift.setCount(--count);

                            } else {
                                specialGifts.remove(specialGift);
                            }

                            Message msg = Message.obtain();
                            msg.obj = specialGift;
                            msg.what = 1002;
                            mHandler.sendMessage(msg);
                        }
                    }

                    // A normal gift is taken only when no normal message is pending and fewer than
                    // two rows exist, since createGiftView returns null for a third.
                    Gift nextGift = pendingGifts.peek();

                    if (nextGift != null
                            && !normalBusy
                            && mGiftContainer.getChildCount() < 2
                            && !(slotOccupied[0] && slotOccupied[1])) {

                        normalBusy = true;

                        try {
                            pendingGifts.remove(nextGift);
                        } catch (ConcurrentModificationException e) {
                            e.printStackTrace();
                        }

                        Message msg = Message.obtain();
                        msg.obj = nextGift;
                        msg.what = 1001;
                        mHandler.sendMessage(msg);
                    }


                }
            }

        }).start();
    }


    /**
     * Routes by the parsed gift id: 7 and 8 go to the special deque and all others to the pending
     * queue. Null gifts are ignored, and a non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    public void addGift(Gift gift) {
        if (gift == null) {
            return;
        }

        if (Long.parseLong(gift.getGiftId()) != 7 && Long.parseLong(gift.getGiftId()) != 8) {
            pendingGifts.add(gift);

        } else {
            synchronized (specialGifts) {
                specialGifts.add(gift);
            }
        }
    }

    /**
     * Reports whether a view with id gift_car or gift_house is attached under the overlay.
     */
    private boolean isSpecialShowing() {
        return overlayContainer.findViewById(R.id.gift_car) != null
                || overlayContainer.findViewById(R.id.gift_house) != null;
    }


    /**
     * Try to find the same gift and increment number.
     *
     * @param gift incoming gift
     * @return did we increment the gift number?
     */
    private boolean mergeIntoExisting(Gift gift) {
        // Each row's view tag holds the Gift it shows. The first row matching both gift id and
        // user id wins, and its count grows by the incoming count, for example 2 plus 3 makes 5.
        // The shown number catches up later through showMergedCount or the repeat listener.
        int count = mGiftContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = mGiftContainer.getChildAt(i);
            Object tag = childAt.getTag();
            if (tag instanceof Gift) {
                Gift have = (Gift) tag;
                if (TextUtils.equals(have.getGiftId(), gift.getGiftId())
                        && TextUtils.equals(have.getUserId(), gift.getUserId())) {
                    have.setCount(have.getCount() + gift.getCount());
                    childAt.setTag(have);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * countText's tag holds the number currently shown. The text jumps to the tag Gift's total
     * only when that total is larger, so merged counts appear without ever going backwards.
     */
    private void showMergedCount(GiftViewHolder holder) {
        Gift have = (Gift) holder.view.getTag();
        if (have.getCount() > (int) holder.countText.getTag()) {
            holder.countText.setText("X" + have.getCount());
            holder.countText.setTag(have.getCount());
        }
    }

    /**
     * Picks a row for a new view: an empty container gets the bottom row, a container with one
     * view gets whichever row is free, and two views yield null. The upper row sits itemHeight +
     * 20 pixels above the bottom.
     */
    private GiftViewHolder createGiftView(Gift gift) {
        int childCount = mGiftContainer.getChildCount();

        if (childCount < 2) {
            View rootView = mInflater.inflate(R.layout.anim_live_gift, mGiftContainer, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    itemHeight);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            if (childCount == 0) {
                rootView.setId(R.id.gift_1);
                slotOccupied[0] = true;

            } else if (childCount == 1) {
                // With one view present, slotOccupied tells which row it holds; if neither flag is
                // set, nothing is added and null is returned.
                if (slotOccupied[0]) {
                    rootView.setId(R.id.gift_2);

                    params.bottomMargin = itemHeight + 20;
                    slotOccupied[1] = true;

                } else if (slotOccupied[1]) {
                    rootView.setId(R.id.gift_1);
                    slotOccupied[0] = true;

                } else {
                    return null;
                }
            }

            // Binding happens before addView, so the view's tag already holds the gift when
            // mergeIntoExisting scans the container.
            GiftViewHolder holder = bindGiftView(rootView, gift);

            mGiftContainer.addView(rootView, params);
            return holder;
        }
        return null;
    }

    /**
     * Fills a freshly inflated row from the gift and stores the Gift as the root view's tag. The
     * count text starts at X1 with an Integer tag of 1, which the count animations then step
     * upward.
     */
    private GiftViewHolder bindGiftView(View rootView, Gift gift) {
        GiftViewHolder h = new GiftViewHolder();

        h.view = rootView;
        h.view.setTag(gift);
        h.avatar = ((SimpleDraweeView) rootView.findViewById(R.id.avatar));
        if (!TextUtils.isEmpty(gift.getAvatar())) {
            h.avatar.setImageURI(Uri.parse(gift.getAvatar()));
        }

        h.liveV = ((ImageView) rootView.findViewById(R.id.live_v));
        // The badge shows only for level 1.
        h.liveV.setVisibility(gift.getLevel() == 1 ? View.VISIBLE : View.GONE);

        h.nickname = ((TextView) rootView.findViewById(R.id.nickname));
        h.nickname.setText(gift.getNickname());
        // Gifts sent by the signed-in account get a different nickname colour from everyone
        // else's.
        h.nickname.setTextColor(
                TextUtils.equals(gift.getUserId(), AccountModel.getAccountId())
                        ? 0xFFFD9030 : 0xFF5BD9FD
        );

        h.behaviorText = ((TextView) rootView.findViewById(R.id.behavior));
        SpannableStringBuilder behavior = new SpannableStringBuilder();
        behavior.append("送了一个 ").append(gift.getGiftName());
        // The span starts at offset 5, the length of the fixed prefix (four characters and a
        // space), so only the gift name is tinted; a three-character name covers offsets 5 up to
        // 8.
        behavior.setSpan(new ForegroundColorSpan(0xFFFED700), 5,
                5 + gift.getGiftName().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        h.behaviorText.setText(behavior);

        h.countText = ((TextView) rootView.findViewById(R.id.gift_count));
        h.countText.setText("X" + 1);
        h.countText.setTag(1);

        h.giftIcon = ((ImageView) rootView.findViewById(R.id.gift_icon));
        // The icon resource is looked up in GiftConfig.giftIcons by the gift id parsed as an int.
        h.giftIcon.setImageResource(GiftConfig.giftIcons.get(Integer.parseInt(gift.getGiftId())));
        return h;
    }

    /**
     * Keeps the view references for one gift row, so the animations and count updates need no
     * repeated findViewById.
     */
    class GiftViewHolder {
        View view;
        SimpleDraweeView avatar;
        ImageView liveV;
        TextView nickname;
        TextView behaviorText;
        TextView countText;
        ImageView giftIcon;
    }

    /**
     * The row slides in over 350 ms, then the icon slides in and the count pulses once per unit of
     * the gift's count. When the pulsing ends, the row waits 2000 ms, fades while rising by
     * itemHeight, and is removed with its slot freed. Nothing is shown if no row is free.
     */
    private void showGiftAnimation(@NonNull Gift gift) {
        final GiftViewHolder gestureHolder = createGiftView(gift);
        if (gestureHolder == null) {
            return;
        }

        // Starting at minus the container width places the row fully off the left edge.
        final ObjectAnimator containerAnim = ObjectAnimator.ofFloat(gestureHolder.view, "translationX",
                -mGiftContainer.getWidth(), 0);
        containerAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        containerAnim.setDuration(350);

        ObjectAnimator iconAnim = ObjectAnimator.ofFloat(gestureHolder.giftIcon, "translationX",
                -mGiftContainer.getWidth(), 0);
        iconAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        iconAnim.setDuration(350);
        // The 100 ms delay lets the icon trail the row, and its start listener makes the icon
        // visible.
        iconAnim.setStartDelay(100);
        iconAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                gestureHolder.giftIcon.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(gestureHolder.view, "alpha", 1f, 0f);
        alphaAnim.setDuration(350);
        // Refreshes the count just before the fade, so merges that arrive late are still shown.
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                showMergedCount(gestureHolder);
            }
        });

        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(gestureHolder.view, "translationY", 0f, -itemHeight);
        translateYAnim.setDuration(350);


        final AnimatorSet containerAnim2 = new AnimatorSet();
        containerAnim2.playTogether(alphaAnim, translateYAnim);
        containerAnim2.setStartDelay(2000);
        // Freeing the slot by view id lets createGiftView reuse that row position.
        containerAnim2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                int viewId = gestureHolder.view.getId();
                if (viewId == R.id.gift_1) {
                    slotOccupied[0] = false;
                } else if (viewId == R.id.gift_2) {
                    slotOccupied[1] = false;
                }
                mGiftContainer.removeView(gestureHolder.view);
            }
        });

        final ObjectAnimator countAnimX = ObjectAnimator.ofFloat(gestureHolder.countText, "scaleX", 3F, 0.1F, 1.5F, 1F, 1F);
        countAnimX.setInterpolator(new OvershootInterpolator());
        countAnimX.setDuration(1100);
        // A repeat count of n-1 plays the pulse n times. For count 4 there are 3 repeats, and each
        // repeat adds one to the shown number, taking it from X1 to X4.
        if (gift.getCount() > 1) {
            countAnimX.setRepeatCount(gift.getCount() - 1);
        }

        final ObjectAnimator countAnimY = ObjectAnimator.ofFloat(gestureHolder.countText, "scaleY", 3F, 0.1F, 1.5F, 1F, 1F);
        countAnimY.setInterpolator(new OvershootInterpolator());
        countAnimY.setDuration(1100);
        if (gift.getCount() > 1) {
            countAnimY.setRepeatCount(gift.getCount() - 1);
        }
        // Only the Y animator carries the listener; the X animator runs alongside it with the same
        // duration and repeat count.
        countAnimY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                Gift gift = (Gift) gestureHolder.view.getTag();
                // When a merge raises the tag gift's count above the current repeat count, both
                // animators get new repeat counts so the pulses continue; a count raised from 2 to
                // 5 mid-animation turns repeat count 1 into 4.
                if (gift.getCount() > 1 && countAnimY.getRepeatCount() < gift.getCount()) {
                    countAnimX.setRepeatCount(gift.getCount() - 1);
                    countAnimY.setRepeatCount(gift.getCount() - 1);
                }

                int now = (int) gestureHolder.countText.getTag();
                gestureHolder.countText.setText("X" + (++now));
                gestureHolder.countText.setTag(now);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showMergedCount(gestureHolder);
                containerAnim2.start();
            }
        });

        // The row becomes visible when its slide starts, and the icon and count animations wait
        // until the slide ends.
        containerAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                gestureHolder.view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iconAnim.start();
                countAnimX.start();
                countAnimY.start();
            }
        });
        containerAnim.start();
    }


    /**
     * Adds the car layout 300 pixels from the overlay's top and captions it with the sender's
     * nickname. Over 5000 ms it moves from (-900, -500) to a rest point at one tenth of the screen
     * width, then on toward (screenWidth, screenWidth - 100). The six keyframes are evenly spaced,
     * so the four equal middle values hold it still from 20% to 80% of the run; a 1080-pixel
     * screen gives a rest at x 108, y 8. At the end the view is removed and specialBusy is
     * cleared, so the polling thread can post the next special gift.
     */
    private void showCarAnimation(Gift gift) {
        final View carAnimView = mInflater.inflate(R.layout.anim_live_gift_car, overlayContainer, false);

        PercentRelativeLayout.LayoutParams params
                = ((PercentRelativeLayout.LayoutParams) carAnimView.getLayoutParams());
        params.topMargin = 300;
        carAnimView.setLayoutParams(params);

        overlayContainer.addView(carAnimView);

        ((TextView) carAnimView.findViewById(R.id.title))
                .setText(gift.getNickname() + "送了敞篷跑车");

        ObjectAnimator animX = ObjectAnimator.ofFloat(carAnimView, "translationX",
                -900, screenWidth / 10.0F, screenWidth / 10.0F, screenWidth / 10.0F, screenWidth / 10.0F, screenWidth);

        animX.setInterpolator(new AccelerateDecelerateInterpolator());
        animX.setDuration(5000);

        ObjectAnimator animY = ObjectAnimator.ofFloat(carAnimView, "translationY",
                -500, (screenWidth / 10.0F) - 100, (screenWidth / 10.0F) - 100, (screenWidth / 10.0F) - 100, (screenWidth / 10.0F) - 100, screenWidth - 100);

        animY.setInterpolator(new AccelerateDecelerateInterpolator());
        animY.setDuration(5000);

        animY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlayContainer.removeView(carAnimView);
                specialBusy = false;
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        set.start();
    }


    /**
     * Works like the car animation, but enters from x 900 and leaves toward -screenWidth, so it
     * crosses the screen from right to left.
     */
    private void showHouseAnimation(Gift gift) {
        final View carAnimView = mInflater.inflate(R.layout.anim_live_gift_house, overlayContainer, false);

        PercentRelativeLayout.LayoutParams params
                = ((PercentRelativeLayout.LayoutParams) carAnimView.getLayoutParams());
        params.topMargin = 300;
        carAnimView.setLayoutParams(params);

        overlayContainer.addView(carAnimView);

        ((TextView) carAnimView.findViewById(R.id.title)).setText(gift.getNickname() + "送了海景别墅");

        ObjectAnimator animX = ObjectAnimator.ofFloat(carAnimView, "translationX",
                900, screenWidth / 10.0F, screenWidth / 10.0F, screenWidth / 10.0F, screenWidth / 10.0F, -screenWidth);

        animX.setInterpolator(new AccelerateDecelerateInterpolator());
        animX.setDuration(5000);

        ObjectAnimator animY = ObjectAnimator.ofFloat(carAnimView, "translationY",
                -500, (screenWidth / 10.0F) - 100, (screenWidth / 10.0F) - 100, (screenWidth / 10.0F) - 100, (screenWidth / 10.0F) - 100, screenWidth - 100);

        animY.setInterpolator(new AccelerateDecelerateInterpolator());
        animY.setDuration(5000);

        animY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlayContainer.removeView(carAnimView);
                specialBusy = false;
            }
        });

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animX, animY);
        set.start();
    }

    /**
     * Stops the polling loop after its current pass; views and animators already running are left
     * to finish.
     */
    public void release() {
        stopped = true;
    }
}
