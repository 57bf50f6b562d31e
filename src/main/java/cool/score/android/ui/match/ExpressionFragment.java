/*
 * Builds one page of the expression picker and hands it to a ViewPager with a page indicator. The
 * page is chosen by the "position_key" argument. The expression list and adapter are built in
 * onCreate, before any view exists, and attached in onViewCreated. The indicator is hidden when
 * the adapter reports a single page.
 */
package cool.score.android.ui.match;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cool.score.android.R;
import cool.score.android.databinding.ExpressionPagerBinding;
import cool.score.android.io.model.Expression;
import cool.score.android.model.ExpressionRegistry;
import cool.score.android.ui.common.BaseFragment;
import cool.score.android.ui.common.ExpressionPagerAdapter;
import cool.score.android.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressionFragment extends BaseFragment {

    private int position;
    private ExpressionPagerAdapter adapter;
    private ExpressionPagerBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Expression> expressionList = new ArrayList<>();

        // Without arguments, position stays 0, so the "qx" group is shown.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position_key");
        }

        // Positions 0 and 2 load the "qx" and "wz" groups whole, and position 1 loads a filtered
        // "emoji" group. Any other value, for example 3 or -1, falls through to "emoji_xiaosi".
        if (position == 0) {
            // The group is copied into a local list rather than handing the registry's own list to
            // the adapter.
            expressionList.addAll(ExpressionRegistry.expressionGroups.get("qx"));
            adapter = new ExpressionPagerAdapter(getActivity(), expressionList, 2 * 5, 5, DisplayUtils.dpToPx(20), 0);
        } else if (position == 1) { //emoji
            List<Expression> list = ExpressionRegistry.expressionGroups.get("emoji");
            for (Expression expression : list) {
                if (expression.getType() == 0) { //只保留type为0的表情
                    expressionList.add(expression);
                }
            }
            // The emoji tab passes 3 * 7 and 7 to the adapter, along with 15dp. The other tabs
            // pass 2 * 5, 5 and 20dp.
            adapter = new ExpressionPagerAdapter(getActivity(), expressionList, 3 * 7, 7, DisplayUtils.dpToPx(15), 0);
        } else if (position == 2) {
            expressionList.addAll(ExpressionRegistry.expressionGroups.get("wz"));
            adapter = new ExpressionPagerAdapter(getActivity(), expressionList, 2 * 5, 5, DisplayUtils.dpToPx(20), 0);
        } else {
            expressionList.addAll(ExpressionRegistry.expressionGroups.get("emoji_xiaosi"));
            adapter = new ExpressionPagerAdapter(getActivity(), expressionList, 2 * 5, 5, DisplayUtils.dpToPx(20), 0);
            // Only this last group turns on send-on-select.
            adapter.setSendOnSelect(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_expression, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.expressionPager.setAdapter(adapter);
        binding.indicator.setViewPager(binding.expressionPager);
        // The adapter always exists by this point, because onCreate assigns it in one of its four
        // branches.
        binding.indicator.setVisibility(adapter.isSinglePage() ? View.GONE : View.VISIBLE);
        binding.executePendingBindings();//作用是刷新binding
    }
}
