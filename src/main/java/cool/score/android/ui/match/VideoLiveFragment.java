/*
 * A dialog that lists the video live sources of a match. The caller must hand over the list
 * through setVideoLives before the view is created; otherwise the dialog dismisses itself. Each
 * row shows the source name. A tap opens the URL as a web page for type 0 or plays it in
 * MatchActivity for type 1, then closes the dialog. onStart turns the window into a full-width
 * white sheet at the bottom using the DialogBottom animation style.
 */
package cool.score.android.ui.match;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import cool.score.android.R;
import cool.score.android.io.model.Match;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.BaseDialogFragment;
import cool.score.android.ui.common.BaseListAdapter;
import cool.score.android.ui.common.RecyclerAdapterUtils;
import cool.score.android.ui.widget.WrapContentLinearLayoutManager;

import java.util.List;

public class VideoLiveFragment extends BaseDialogFragment {

    /**
     * Held only in memory, not in arguments or saved state, so it is lost when the system
     * recreates the fragment.
     */
    private List<Match.VideoLive> videoLives;

    public void setVideoLives(List<Match.VideoLive> videoLives) {
        this.videoLives = videoLives;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window gets content, which is why
        // this happens in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.fragment_match_video_live, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (videoLives == null) {
            // Recreated by the system without the list, so there is nothing to show.
            dismiss();
            return;
        }
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new VideoLiveAdapter());
        // The adapter is created empty and then filled with the supplied list.
        RecyclerAdapterUtils.replaceItems(recyclerView.getAdapter(), videoLives);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Guarded because the dialog or its window can be null; styling is skipped in that case.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.getAttributes().windowAnimations = R.style.DialogBottom;
            window.setBackgroundDrawableResource(android.R.color.white);
            window.setGravity(Gravity.BOTTOM);
            // Width fills the screen while height wraps the list, so short lists give a short
            // sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    class VideoLiveAdapter extends BaseListAdapter<Match.VideoLive> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoLiveViewHolder(View.inflate(parent.getContext(), R.layout.adapter_match_video_live, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VideoLiveViewHolder viewHolder = (VideoLiveViewHolder) holder;
            Match.VideoLive videoLive = getItem(position);
            viewHolder.sourceText.setText(videoLive.source);
        }

        class VideoLiveViewHolder extends RecyclerView.ViewHolder {

            TextView sourceText;

            VideoLiveViewHolder(View itemView) {
                super(itemView);
                sourceText = (TextView) itemView.findViewById(R.id.source);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // The position is read at click time because a holder can be rebound to
                        // another row. A null item is ignored and leaves the dialog open.
                        Match.VideoLive videoLive = getItem(getAdapterPosition());
                        if (videoLive != null) {
                            switch (videoLive.videoType) {
                                case 0:
                                    Navigator.openWebPage(v.getContext(), videoLive.url);
                                    break;
                                // Type 1 plays inside the hosting MatchActivity. Under any other
                                // host nothing plays, but the dialog still closes, as it also does
                                // for unknown types.
                                case 1:
                                    if (getActivity() instanceof MatchActivity) {
                                        ((MatchActivity) getActivity()).playVideo(videoLive.url);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            dismiss();
                        }
                    }
                });
            }
        }
    }
}
