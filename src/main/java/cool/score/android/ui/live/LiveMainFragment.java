/*
 * Hosts the follow, hot and latest live tabs in a view pager and offers a menu action that starts
 * a live broadcast. Creating a show requires login, shows a progress dialog and posts an
 * authenticated create request; a result with data opens LiveStartActivity with the id, bitrate
 * and preview size. Errors are routed by type: a MessageError shows a token-invalid message with a
 * login button, a CodedError carries a Result whose data picks a permission toast, the apply
 * screen, the share screen or a normal start, and any other failure offers a retry. The progress
 * dialog is created in onViewCreated and released in onDestroyView.
 */
package cool.score.android.ui.live;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cool.score.android.R;
import cool.score.android.io.model.LiveStart;
import cool.score.android.io.model.Result;
import cool.score.android.io.request.GsonRequest;
import cool.score.android.model.AccountModel;
import cool.score.android.model.Navigator;
import cool.score.android.model.ToastHelper;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.common.RequestListFragment;
import cool.score.android.ui.widget.CustomTabLayout.CustomTabLayout;
import cool.score.android.util.network.VolleyManager;
import cool.score.android.util.error.CodedError;
import cool.score.android.util.error.MessageError;

public class LiveMainFragment extends BaseFragment {


    /**
     * Package-private so the generated view binder can assign it.
     */
    @Bind(R.id.tablayout)
    CustomTabLayout tablayout;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Exists only between onViewCreated and onDestroyView; the request callbacks check it for null
     * because a response can arrive after the view is gone.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_live, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Users who are not logged in are sent to login instead of creating a show; the item is
        // consumed in both cases.
        if (item.getItemId() == R.id.action_live_entry) {
            if (!AccountModel.isLoggedIn()) {
                Navigator.startLoginChoice(getActivity());
            } else {
                createLive();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment's options menu callbacks to be called.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_tab, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pages are built on demand; positions 1 and 2 are LiveListFragment with param_type 1 and
        // 2, matching the hot and latest titles below.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                RequestListFragment fragment = null;
                if (position == 0) {
                    fragment = new LiveFollowListFragment();
                } else if (position == 1) {
                    fragment = new LiveListFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    args.putInt("param_type", 1);
                } else if (position == 2) {
                    fragment = new LiveListFragment();
                    Bundle args = new Bundle();
                    fragment.setArguments(args);
                    args.putInt("param_type", 2);
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.live_main_tab_follow);
                    case 1:
                        return getString(R.string.live_main_tab_hot);
                    case 2:
                        return getString(R.string.live_main_tab_new);
                    default:
                        return "";
                }
            }
        };
        viewpager.setAdapter(adapter);
        tablayout.setupWithViewPager(viewpager);

        // Opens on the hot tab; with three pages, an offscreen limit of 2 keeps every tab attached
        // from any position.
        viewpager.setCurrentItem(1);
        viewpager.setOffscreenPageLimit(2);
        //创建中弹窗
        mProgressDialog = new ProgressDialog(getActivity());
        // Outside taps cannot dismiss the dialog while a create request is running.
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Dismissing here keeps the dialog from outliving its window.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void createLive() {
        // The dialog is only shown if it is not already showing, so repeated taps reuse it.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setMessage(getString(R.string.live_create));
            mProgressDialog.show();
        }
        GsonRequest<LiveStart> request = new GsonRequest<>(Request.Method.POST, "http://api.football-app.example/show/create", new TypeToken<Result<LiveStart>>() {
        }.getType(), new Response.Listener<LiveStart>() {
            @Override
            public void onResponse(LiveStart response) {
                // The dialog is dismissed before the detached check so it never stays up after a
                // response.
                if (mProgressDialog != null) mProgressDialog.dismiss();
                if (getActivity() == null) return;
                // A response with no data is treated as a failed create.
                if (response != null) {
                    startActivity(new Intent(getActivity(), LiveStartActivity.class)
                            .putExtra("param_live_id", response.getLiveId())
                            .putExtra("param_live_bitrate", response.getAndroidBitrate())
                            .putExtra("param_live_preview_width", response.getAndroidWidth())
                            .putExtra("param_live_preview_height", response.getAndroidHeight())
                    );
                } else {
                    showCreateFailedDialog();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mProgressDialog != null) mProgressDialog.dismiss();
                // The login dialog cannot be cancelled, so the user must choose to log in.
                if (error instanceof MessageError) {
                    if (getActivity() == null) return;
                    AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert)
                            .setMessage(R.string.pc_token_invalidate)
                            .setPositiveButton(R.string.login, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Navigator.startLoginChoice(getActivity());
                                }
                            })
                            .create();
                    dialog.setCancelable(false);
                    dialog.show();
                } else if (error instanceof CodedError) {
                    //服务器异常
                    Result<LiveStart> result = new Gson().fromJson(((CodedError) error).getExtra(), new TypeToken<Result<LiveStart>>() {
                    }.getType());
                    if (result != null) {
                        LiveStart response = result.getData();
                        if (response == null) {
                            ToastHelper.showToastRes(R.string.live_permission_denied);
                        } else {
                            if (getActivity() != null) {
                                if (TextUtils.isEmpty(response.getMobileNumber())) {
                                    startActivity(new Intent(getActivity(), LiveApplyActivity.class));
                                } else {
                                    if (response.getShareCount() < 1)
                                        startActivity(new Intent(getActivity(), LiveShareActivity.class));
                                    else
                                        startActivity(new Intent(getActivity(), LiveStartActivity.class)
                                                .putExtra("param_live_id", response.getLiveId())
                                                .putExtra("param_live_bitrate", response.getAndroidBitrate())
                                                .putExtra("param_live_preview_width", response.getAndroidWidth())
                                                .putExtra("param_live_preview_height", response.getAndroidHeight())
                                        );
                                }
                            }
                        }
                    }
                } else {
                    showCreateFailedDialog();
                }
            }
        });
        // Sends p=1 as a request parameter, with authentication.
        request.addParam("p", "1");
        request.setNeedAuth(true);
        VolleyManager.addToRequestQueue(request);
    }

    /**
     * Retry calls createLive again, which reopens the progress dialog; cancel just closes the
     * dialog.
     */
    private void showCreateFailedDialog() {
        if (getActivity() != null) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert).setTitle(R.string.live_create_failed)
                    .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            createLive();
                        }
                    }).setNegativeButton(R.string.cancel, null).create();
            dialog.show();
        }
    }

}
