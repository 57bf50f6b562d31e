/*
 * Maps an already inflated layout to its data-binding class, and maps binding ids back to property
 * names. getDataBinder takes a root view and its layout resource id, chooses the binding class
 * tied to that layout, and binds the view through that class's static method. getLayoutId turns
 * the tag string on a root view, such as "layout/activity_team_0", into the same kind of resource
 * id that getDataBinder accepts. convertBrIdToString reads a name from the InnerBrLookup array by
 * index. No instance state is kept, so the methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import cool.score.android.R;
import cool.score.android.databinding.ActivityAlipayUnbindBinding;
import cool.score.android.databinding.AdapterHomeTeamBottomBinding;
import cool.score.android.databinding.AdapterHomeTeamNewsBinding;
import cool.score.android.databinding.HomeTeamOutWallBinding;
import cool.score.android.databinding.HomeTeamPostBinding;
import cool.score.android.databinding.HomeTeamWeiboPostBinding;
import cool.score.android.databinding.LeagueListItemBinding;
import cool.score.android.databinding.AdapterLiveFollowBinding;
import cool.score.android.databinding.AdapterLotteryBuyHistoryItemBinding;
import cool.score.android.databinding.LotteryExpertItemAllBinding;
import cool.score.android.databinding.LotteryExpertItemAttentionBinding;
import cool.score.android.databinding.LotteryExpertItemPopularityBinding;
import cool.score.android.databinding.LotteryExpertItemProfitBinding;
import cool.score.android.databinding.LotteryMatchItemBinding;
import cool.score.android.databinding.LotteryRecommendAllItemBinding;
import cool.score.android.databinding.AdapterMatchDataStatisticsBinding;
import cool.score.android.databinding.AdapterMatchExpertPostsItemBinding;
import cool.score.android.databinding.MatchLotteryItemBinding;
import cool.score.android.databinding.AdapterMessageBinding;
import cool.score.android.databinding.AdapterMyAttentionListBinding;
import cool.score.android.databinding.AdapterMySubscribeListBinding;
import cool.score.android.databinding.AdapterOutsTeam1ItemBinding;
import cool.score.android.databinding.AdapterOutsTeam2ItemBinding;
import cool.score.android.databinding.AdapterPayRecordBinding;
import cool.score.android.databinding.PersonPriceListBinding;
import cool.score.android.databinding.PublishBinding;
import cool.score.android.databinding.SearchAnchorItemBinding;
import cool.score.android.databinding.SearchAnchorTitleItemBinding;
import cool.score.android.databinding.SearchHeaderBinding;
import cool.score.android.databinding.SearchLookMoreBinding;
import cool.score.android.databinding.SearchLotteryCourseBinding;
import cool.score.android.databinding.SearchLotteryCourseItemBinding;
import cool.score.android.databinding.SearchLotteryExpertBinding;
import cool.score.android.databinding.SearchLotteryExpertItemBinding;
import cool.score.android.databinding.SearchPlayerOrTeamBinding;
import cool.score.android.databinding.SearchPlayerOrTeamItemBinding;
import cool.score.android.databinding.SearchPostsItemBinding;
import cool.score.android.databinding.SearchSnsPostsBinding;
import cool.score.android.databinding.SearchSnsPostsItemBinding;
import cool.score.android.databinding.SearchTitleItemBinding;
import cool.score.android.databinding.SearchUserBinding;
import cool.score.android.databinding.SearchUserItemBinding;
import cool.score.android.databinding.SubscribesListItemBinding;
import cool.score.android.databinding.TeamMatchDataBinding;
import cool.score.android.databinding.TeamMatchGuessBinding;
import cool.score.android.databinding.TeamMatchImageAndTextItemBinding;
import cool.score.android.databinding.TeamMatchIntegralItemBinding;
import cool.score.android.databinding.TeamMatchIntegralSeasonBinding;
import cool.score.android.databinding.TeamMatchIntegralSeasonItemBinding;
import cool.score.android.databinding.TeamMatchItemHeadBinding;
import cool.score.android.databinding.TeamMatchItemOnlyShowHomeTeamBinding;
import cool.score.android.databinding.TeamMatchLineUpBinding;
import cool.score.android.databinding.TeamMatchNewsBinding;
import cool.score.android.databinding.TeamMatchNewsItemBinding;
import cool.score.android.databinding.TeamMatchSeasonItemBinding;
import cool.score.android.databinding.TeamMatchSeasonViewpagerBinding;
import cool.score.android.databinding.TeamMatchSubscribeBinding;
import cool.score.android.databinding.AdapterTeamMatchViewpagerBinding;
import cool.score.android.databinding.AdapterTopBidderListBinding;
import cool.score.android.databinding.AdapterTransferNormalFlashBinding;
import cool.score.android.databinding.OfficialFlashBinding;
import cool.score.android.databinding.WithdrawRecordBinding;
import cool.score.android.databinding.CaptureResultBinding;
import cool.score.android.databinding.ChannelActivityBinding;
import cool.score.android.databinding.LotteryBoCoinDialogBinding;
import cool.score.android.databinding.ExpressionPagerBinding;
import cool.score.android.databinding.FragmentHomeTeamBinding;
import cool.score.android.databinding.FragmentMyAttentionGroupHeaderBinding;
import cool.score.android.databinding.FragmentPcBinding;
import cool.score.android.databinding.ItemHeadlineCardExpertBinding;
import cool.score.android.databinding.ItemMessageSystemBinding;
import cool.score.android.databinding.ActivityLiveFinishBinding;
import cool.score.android.databinding.ActivityMatchBinding;
import cool.score.android.databinding.ActivityMatchGuessBinding;
import cool.score.android.databinding.ActivityMatchLotteryBinding;
import cool.score.android.databinding.ActivityMySubscribeBinding;
import cool.score.android.databinding.ActivityPlayerBinding;
import cool.score.android.databinding.ActivityTeamBinding;
import cool.score.android.databinding.ActivityWithdrawBinding;
import cool.score.android.databinding.Adapter24hourPostBinding;
import cool.score.android.databinding.AdapterAtBinding;
import cool.score.android.databinding.AdapterAtUserHeaderBinding;
import cool.score.android.databinding.AdapterEditAttentionBinding;
import cool.score.android.databinding.AdapterEditAttentionAddBinding;
import cool.score.android.databinding.AdapterEditorAccountListBinding;
import cool.score.android.databinding.FansSquareListBinding;
import cool.score.android.databinding.FansSquareListToHomeAdapterBinder;
import cool.score.android.databinding.FansSquareListToHomeItemBinding;
import cool.score.android.databinding.FeedItemBinding;
import cool.score.android.databinding.GroupCategoryClassifyBinding;
import cool.score.android.databinding.GroupCategoryItemBinding;
import cool.score.android.databinding.AdapterGroupListMastersBinding;
import cool.score.android.databinding.AdapterGroupListTopBinding;
import cool.score.android.databinding.AdapterHeadlineCardExpertBinding;

/**
 * Holds no instance fields. Each method answers from a fixed switch table or from the static name
 * array, so a result depends only on the arguments passed in.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;
  public DataBinderMapper() {
  }
  /**
   * Switches on the layout resource id and passes the view and component to the static bind method
   * of the one binding class paired with that layout. Each case returns at once, so no case falls
   * through into the next. The case labels compile only because R.layout values are compile-time
   * constants in this module. An id with no case drops out of the switch to the null at the end.
   * Example: R.layout.activity_team yields ActivityTeamBinding.bind(view, bindingComponent).
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
      // Screen layouts come first, then list rows, then dialog, fragment and item layouts. That
      // grouping only helps reading, because an int switch picks its case by value and not by
      // position.
      case R.layout.activity_alipay_unbind: {
        return ActivityAlipayUnbindBinding.bind(view, bindingComponent);
      }
      // Binding class names do not always follow the layout name. activity_capture_result binds
      // through CaptureResultBinding and activity_channel through ChannelActivityBinding, so
      // renaming a layout or a class means editing this pairing by hand.
      case R.layout.activity_capture_result: {
        return CaptureResultBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_channel: {
        return ChannelActivityBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_live_finish: {
        return ActivityLiveFinishBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_match: {
        return ActivityMatchBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_match_guess: {
        return ActivityMatchGuessBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_match_lottery: {
        return ActivityMatchLotteryBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_my_subscribe: {
        return ActivityMySubscribeBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_player: {
        return ActivityPlayerBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_team: {
        return ActivityTeamBinding.bind(view, bindingComponent);
      }
      case R.layout.activity_withdraw: {
        return ActivityWithdrawBinding.bind(view, bindingComponent);
      }
      // The digits stay in the class name, and the letter after them stays lowercase:
      // adapter_24hour_post pairs with Adapter24hourPostBinding, not a class spelled with a
      // capital H.
      case R.layout.adapter_24hour_post: {
        return Adapter24hourPostBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_at: {
        return AdapterAtBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_at_user_header: {
        return AdapterAtUserHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_edit_attention: {
        return AdapterEditAttentionBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_edit_attention_add: {
        return AdapterEditAttentionAddBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_editor_account_list: {
        return AdapterEditorAccountListBinding.bind(view, bindingComponent);
      }
      // adapter_fans_square_list binds through FansSquareListBinding, without the Adapter prefix
      // most rows here keep. The three fans-square layouts each need their own class and their own
      // case.
      case R.layout.adapter_fans_square_list: {
        return FansSquareListBinding.bind(view, bindingComponent);
      }
      // The class for this layout ends in Binder rather than Binding. It is still called through a
      // static bind with the same two arguments, and whatever it returns goes back to the caller
      // as a ViewDataBinding.
      case R.layout.adapter_fans_square_list_to_home: {
        return FansSquareListToHomeAdapterBinder.bind(view, bindingComponent);
      }
      case R.layout.adapter_fans_square_list_to_home_item: {
        return FansSquareListToHomeItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_feed: {
        return FeedItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_group_category_classify: {
        return GroupCategoryClassifyBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_group_category_item: {
        return GroupCategoryItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_group_list_masters: {
        return AdapterGroupListMastersBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_group_list_top: {
        return AdapterGroupListTopBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_headline_card_expert: {
        return AdapterHeadlineCardExpertBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_home_team_bottom: {
        return AdapterHomeTeamBottomBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_home_team_news: {
        return AdapterHomeTeamNewsBinding.bind(view, bindingComponent);
      }
      // The home-team cases mix naming styles. The news and bottom layouts keep the Adapter prefix
      // in their class names, while the out_wall layout and the two post layouts drop it.
      case R.layout.adapter_home_team_out_wall: {
        return HomeTeamOutWallBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_home_team_post: {
        return HomeTeamPostBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_home_team_weibo_post: {
        return HomeTeamWeiboPostBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_league_list_item: {
        return LeagueListItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_live_follow: {
        return AdapterLiveFollowBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_lottery_buy_history_item: {
        return AdapterLotteryBuyHistoryItemBinding.bind(view, bindingComponent);
      }
      // The all, attention, popularity and profit layouts differ only in their suffix, yet each
      // has a separate class. Each class is bound against the view tree of its own layout, so the
      // id passed in must be the one the view was inflated from.
      case R.layout.adapter_lottery_expert_item_all: {
        return LotteryExpertItemAllBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_lottery_expert_item_attention: {
        return LotteryExpertItemAttentionBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_lottery_expert_item_popularity: {
        return LotteryExpertItemPopularityBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_lottery_expert_item_profit: {
        return LotteryExpertItemProfitBinding.bind(view, bindingComponent);
      }
      // adapter_lottery_match_item and adapter_match_lottery_item are different layouts with
      // different classes, LotteryMatchItemBinding and MatchLotteryItemBinding. Their cases must
      // not be swapped, even though the names read alike.
      case R.layout.adapter_lottery_match_item: {
        return LotteryMatchItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_lottery_recommend_all_item: {
        return LotteryRecommendAllItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_match_data_statistics: {
        return AdapterMatchDataStatisticsBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_match_expert_posts_item: {
        return AdapterMatchExpertPostsItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_match_lottery_item: {
        return MatchLotteryItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_message: {
        return AdapterMessageBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_my_attention_list: {
        return AdapterMyAttentionListBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_my_subscribe_list: {
        return AdapterMySubscribeListBinding.bind(view, bindingComponent);
      }
      // The team1 and team2 row layouts keep their digits in the class names and are bound by two
      // separate classes, one per layout.
      case R.layout.adapter_outs_team1_item: {
        return AdapterOutsTeam1ItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_outs_team2_item: {
        return AdapterOutsTeam2ItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_pay_record: {
        return AdapterPayRecordBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_person_price_list: {
        return PersonPriceListBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_publish: {
        return PublishBinding.bind(view, bindingComponent);
      }
      // The search layouts come in pairs of a section layout and its _item row, for example
      // adapter_search_lottery_course and adapter_search_lottery_course_item. Each half has its
      // own class and its own case.
      case R.layout.adapter_search_anchor_item: {
        return SearchAnchorItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_anchor_title_item: {
        return SearchAnchorTitleItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_header: {
        return SearchHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_look_more: {
        return SearchLookMoreBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_lottery_course: {
        return SearchLotteryCourseBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_lottery_course_item: {
        return SearchLotteryCourseItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_lottery_expert: {
        return SearchLotteryExpertBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_lottery_expert_item: {
        return SearchLotteryExpertItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_player_or_team: {
        return SearchPlayerOrTeamBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_player_or_team_item: {
        return SearchPlayerOrTeamItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_posts_item: {
        return SearchPostsItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_sns_posts: {
        return SearchSnsPostsBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_sns_posts_item: {
        return SearchSnsPostsItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_title_item: {
        return SearchTitleItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_search_user: {
        // This case and the next two call bindFromView rather than bind: the name has to match
        // the static method the binding class declares.
        return SearchUserBinding.bindFromView(view, bindingComponent);
      }
      case R.layout.adapter_search_user_item: {
        return SearchUserItemBinding.bindFromView(view, bindingComponent);
      }
      case R.layout.adapter_subscribes_list_item: {
        return SubscribesListItemBinding.bindFromView(view, bindingComponent);
      }
      // The team-match layouts bind through classes without the Adapter prefix. The one exception
      // is adapter_team_match_viewpager further down, which keeps the prefix as
      // AdapterTeamMatchViewpagerBinding.
      case R.layout.adapter_team_match_data: {
        return TeamMatchDataBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_guess: {
        return TeamMatchGuessBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_image_and_text_item: {
        return TeamMatchImageAndTextItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_integral_item: {
        return TeamMatchIntegralItemBinding.bind(view, bindingComponent);
      }
      // The names shift by one level here. adapter_team_match_integral_season_item maps to
      // TeamMatchIntegralSeasonBinding, while the layout ending in _item_item maps to
      // TeamMatchIntegralSeasonItemBinding. Swapping these two cases would bind each view with the
      // other's class.
      case R.layout.adapter_team_match_integral_season_item: {
        return TeamMatchIntegralSeasonBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_integral_season_item_item: {
        return TeamMatchIntegralSeasonItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_item_head: {
        return TeamMatchItemHeadBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_item_only_show_home_team: {
        return TeamMatchItemOnlyShowHomeTeamBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_line_up: {
        return TeamMatchLineUpBinding.bind(view, bindingComponent);
      }
      // The repeated word is dropped from the class name: adapter_team_match_match_news binds
      // through TeamMatchNewsBinding. Its _item layout follows the same pattern as
      // TeamMatchNewsItemBinding.
      case R.layout.adapter_team_match_match_news: {
        return TeamMatchNewsBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_match_news_item: {
        return TeamMatchNewsItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_season_item: {
        return TeamMatchSeasonItemBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_season_viewpager: {
        return TeamMatchSeasonViewpagerBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_subscribe: {
        return TeamMatchSubscribeBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_team_match_viewpager: {
        return AdapterTeamMatchViewpagerBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_top_bidder_list: {
        return AdapterTopBidderListBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_transfer_normal_flash: {
        return AdapterTransferNormalFlashBinding.bind(view, bindingComponent);
      }
      // The official flash layout binds through OfficialFlashBinding. The normal flash layout just
      // above keeps the full Adapter-prefixed name.
      case R.layout.adapter_transfer_official_flash: {
        return OfficialFlashBinding.bind(view, bindingComponent);
      }
      case R.layout.adapter_withdraw_record: {
        return WithdrawRecordBinding.bind(view, bindingComponent);
      }
      // Dialog and fragment layouts are handled exactly like list rows and screens.
      // dialog_pay_bo_coin binds through LotteryBoCoinDialogBinding and fragment_expression
      // through ExpressionPagerBinding.
      case R.layout.dialog_pay_bo_coin: {
        return LotteryBoCoinDialogBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_expression: {
        return ExpressionPagerBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_home_team: {
        return FragmentHomeTeamBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_my_attention_group_header: {
        return FragmentMyAttentionGroupHeaderBinding.bind(view, bindingComponent);
      }
      case R.layout.fragment_pc: {
        return FragmentPcBinding.bind(view, bindingComponent);
      }
      // adapter_headline_card_expert and item_headline_card_expert are separate layouts, bound by
      // AdapterHeadlineCardExpertBinding and ItemHeadlineCardExpertBinding respectively.
      case R.layout.item_headline_card_expert: {
        return ItemHeadlineCardExpertBinding.bind(view, bindingComponent);
      }
      case R.layout.item_message_system: {
        return ItemMessageSystemBinding.bind(view, bindingComponent);
      }
    }
    // Reached by any id without a case. That includes 0, which getLayoutId returns for a null or
    // unknown tag and which is never a resource id. Callers get null rather than an exception and
    // must check for it.
    return null;
  }
  /**
   * Overload for bindings that span several root views. It ignores all its arguments and returns
   * null for every input, so no layout listed above can be bound through a views array here.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }
  /**
   * Translates the tag on a bound layout's root view into that layout's resource id. Matching is
   * exact and case-sensitive: "layout/adapter_at_0" yields R.layout.adapter_at, while
   * "layout/adapter_at" or "layout/adapter_at_1" falls through to the default and yields 0.
   */
  int getLayoutId(String tag) {
    // A switch on a String calls hashCode on it, so a null tag would throw NullPointerException.
    // Checking first turns null into the same 0 that an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // The order of the cases has no meaning here. A String switch dispatches on the hash and then
    // on equals, so the cases can sit in any order without changing which one matches.
    switch(tag) {
      // Keep this table in step with getDataBinder. A tag that maps here to a layout with no case
      // there still ends in a null binding.
      case "layout/adapter_pay_record_0": {
        return R.layout.adapter_pay_record;
      }
      case "layout/adapter_lottery_expert_item_popularity_0": {
        return R.layout.adapter_lottery_expert_item_popularity;
      }
      case "layout/adapter_fans_square_list_to_home_0": {
        return R.layout.adapter_fans_square_list_to_home;
      }
      // Each case returns the R.layout constant named by the text between "layout/" and "_0". For
      // example, the tag "layout/activity_withdraw_0" gives R.layout.activity_withdraw.
      case "layout/activity_withdraw_0": {
        return R.layout.activity_withdraw;
      }
      case "layout/adapter_24hour_post_0": {
        return R.layout.adapter_24hour_post;
      }
      case "layout/adapter_search_player_or_team_item_0": {
        return R.layout.adapter_search_player_or_team_item;
      }
      case "layout/adapter_publish_0": {
        return R.layout.adapter_publish;
      }
      case "layout/adapter_team_match_item_only_show_home_team_0": {
        return R.layout.adapter_team_match_item_only_show_home_team;
      }
      case "layout/adapter_fans_square_list_0": {
        return R.layout.adapter_fans_square_list;
      }
      case "layout/adapter_at_user_header_0": {
        return R.layout.adapter_at_user_header;
      }
      case "layout/adapter_search_look_more_0": {
        return R.layout.adapter_search_look_more;
      }
      case "layout/adapter_at_0": {
        return R.layout.adapter_at;
      }
      case "layout/fragment_pc_0": {
        return R.layout.fragment_pc;
      }
      case "layout/adapter_team_match_data_0": {
        return R.layout.adapter_team_match_data;
      }
      case "layout/adapter_search_header_0": {
        return R.layout.adapter_search_header;
      }
      case "layout/adapter_editor_account_list_0": {
        return R.layout.adapter_editor_account_list;
      }
      case "layout/adapter_group_category_classify_0": {
        return R.layout.adapter_group_category_classify;
      }
      case "layout/adapter_lottery_buy_history_item_0": {
        return R.layout.adapter_lottery_buy_history_item;
      }
      case "layout/adapter_team_match_item_head_0": {
        return R.layout.adapter_team_match_item_head;
      }
      case "layout/activity_channel_0": {
        return R.layout.activity_channel;
      }
      case "layout/adapter_league_list_item_0": {
        return R.layout.adapter_league_list_item;
      }
      case "layout/item_message_system_0": {
        return R.layout.item_message_system;
      }
      case "layout/adapter_search_user_item_0": {
        return R.layout.adapter_search_user_item;
      }
      case "layout/adapter_feed_0": {
        return R.layout.adapter_feed;
      }
      case "layout/adapter_search_sns_posts_0": {
        return R.layout.adapter_search_sns_posts;
      }
      case "layout/adapter_search_sns_posts_item_0": {
        return R.layout.adapter_search_sns_posts_item;
      }
      case "layout/adapter_lottery_expert_item_profit_0": {
        return R.layout.adapter_lottery_expert_item_profit;
      }
      case "layout/adapter_edit_attention_add_0": {
        return R.layout.adapter_edit_attention_add;
      }
      case "layout/adapter_top_bidder_list_0": {
        return R.layout.adapter_top_bidder_list;
      }
      case "layout/adapter_team_match_guess_0": {
        return R.layout.adapter_team_match_guess;
      }
      case "layout/adapter_lottery_expert_item_all_0": {
        return R.layout.adapter_lottery_expert_item_all;
      }
      case "layout/adapter_home_team_weibo_post_0": {
        return R.layout.adapter_home_team_weibo_post;
      }
      case "layout/activity_live_finish_0": {
        return R.layout.activity_live_finish;
      }
      case "layout/adapter_lottery_match_item_0": {
        return R.layout.adapter_lottery_match_item;
      }
      case "layout/adapter_search_player_or_team_0": {
        return R.layout.adapter_search_player_or_team;
      }
      case "layout/adapter_group_category_item_0": {
        return R.layout.adapter_group_category_item;
      }
      case "layout/adapter_team_match_season_viewpager_0": {
        return R.layout.adapter_team_match_season_viewpager;
      }
      case "layout/adapter_search_lottery_expert_0": {
        return R.layout.adapter_search_lottery_expert;
      }
      case "layout/item_headline_card_expert_0": {
        return R.layout.item_headline_card_expert;
      }
      case "layout/adapter_team_match_match_news_item_0": {
        return R.layout.adapter_team_match_match_news_item;
      }
      case "layout/adapter_message_0": {
        return R.layout.adapter_message;
      }
      // This tag resolves to the same id that getDataBinder binds through bindFromView. The lookup
      // here does not depend on how the class is bound.
      case "layout/adapter_search_user_0": {
        return R.layout.adapter_search_user;
      }
      case "layout/fragment_my_attention_group_header_0": {
        return R.layout.fragment_my_attention_group_header;
      }
      case "layout/activity_alipay_unbind_0": {
        return R.layout.activity_alipay_unbind;
      }
      // Whole-string matching keeps the nested names apart.
      // "layout/adapter_team_match_integral_season_item_item_0" and
      // "layout/adapter_team_match_integral_season_item_0" each reach their own case, and neither
      // can match the other's tag.
      case "layout/adapter_team_match_integral_season_item_item_0": {
        return R.layout.adapter_team_match_integral_season_item_item;
      }
      case "layout/adapter_transfer_official_flash_0": {
        return R.layout.adapter_transfer_official_flash;
      }
      case "layout/adapter_team_match_line_up_0": {
        return R.layout.adapter_team_match_line_up;
      }
      case "layout/adapter_withdraw_record_0": {
        return R.layout.adapter_withdraw_record;
      }
      case "layout/adapter_lottery_recommend_all_item_0": {
        return R.layout.adapter_lottery_recommend_all_item;
      }
      case "layout/adapter_lottery_expert_item_attention_0": {
        return R.layout.adapter_lottery_expert_item_attention;
      }
      case "layout/adapter_fans_square_list_to_home_item_0": {
        return R.layout.adapter_fans_square_list_to_home_item;
      }
      case "layout/adapter_team_match_subscribe_0": {
        return R.layout.adapter_team_match_subscribe;
      }
      case "layout/adapter_outs_team1_item_0": {
        return R.layout.adapter_outs_team1_item;
      }
      case "layout/adapter_search_posts_item_0": {
        return R.layout.adapter_search_posts_item;
      }
      case "layout/activity_match_lottery_0": {
        return R.layout.activity_match_lottery;
      }
      case "layout/fragment_home_team_0": {
        return R.layout.fragment_home_team;
      }
      case "layout/adapter_person_price_list_0": {
        return R.layout.adapter_person_price_list;
      }
      case "layout/adapter_match_lottery_item_0": {
        return R.layout.adapter_match_lottery_item;
      }
      case "layout/activity_match_0": {
        return R.layout.activity_match;
      }
      case "layout/adapter_team_match_integral_item_0": {
        return R.layout.adapter_team_match_integral_item;
      }
      case "layout/activity_team_0": {
        return R.layout.activity_team;
      }
      case "layout/adapter_team_match_integral_season_item_0": {
        return R.layout.adapter_team_match_integral_season_item;
      }
      case "layout/adapter_search_lottery_course_item_0": {
        return R.layout.adapter_search_lottery_course_item;
      }
      case "layout/adapter_home_team_out_wall_0": {
        return R.layout.adapter_home_team_out_wall;
      }
      case "layout/adapter_my_subscribe_list_0": {
        return R.layout.adapter_my_subscribe_list;
      }
      case "layout/adapter_home_team_news_0": {
        return R.layout.adapter_home_team_news;
      }
      case "layout/adapter_transfer_normal_flash_0": {
        return R.layout.adapter_transfer_normal_flash;
      }
      case "layout/adapter_search_lottery_course_0": {
        return R.layout.adapter_search_lottery_course;
      }
      case "layout/adapter_match_expert_posts_item_0": {
        return R.layout.adapter_match_expert_posts_item;
      }
      case "layout/adapter_home_team_post_0": {
        return R.layout.adapter_home_team_post;
      }
      case "layout/adapter_subscribes_list_item_0": {
        return R.layout.adapter_subscribes_list_item;
      }
      case "layout/adapter_team_match_viewpager_0": {
        return R.layout.adapter_team_match_viewpager;
      }
      case "layout/fragment_expression_0": {
        return R.layout.fragment_expression;
      }
      case "layout/adapter_match_data_statistics_0": {
        return R.layout.adapter_match_data_statistics;
      }
      case "layout/activity_player_0": {
        return R.layout.activity_player;
      }
      case "layout/adapter_home_team_bottom_0": {
        return R.layout.adapter_home_team_bottom;
      }
      case "layout/adapter_search_anchor_title_item_0": {
        return R.layout.adapter_search_anchor_title_item;
      }
      case "layout/adapter_search_anchor_item_0": {
        return R.layout.adapter_search_anchor_item;
      }
      case "layout/adapter_search_title_item_0": {
        return R.layout.adapter_search_title_item;
      }
      case "layout/adapter_edit_attention_0": {
        return R.layout.adapter_edit_attention;
      }
      case "layout/dialog_pay_bo_coin_0": {
        return R.layout.dialog_pay_bo_coin;
      }
      case "layout/adapter_group_list_top_0": {
        return R.layout.adapter_group_list_top;
      }
      case "layout/adapter_headline_card_expert_0": {
        return R.layout.adapter_headline_card_expert;
      }
      case "layout/activity_my_subscribe_0": {
        return R.layout.activity_my_subscribe;
      }
      case "layout/adapter_group_list_masters_0": {
        return R.layout.adapter_group_list_masters;
      }
      case "layout/adapter_team_match_season_item_0": {
        return R.layout.adapter_team_match_season_item;
      }
      case "layout/activity_match_guess_0": {
        return R.layout.activity_match_guess;
      }
      case "layout/adapter_outs_team2_item_0": {
        return R.layout.adapter_outs_team2_item;
      }
      case "layout/adapter_live_follow_0": {
        return R.layout.adapter_live_follow;
      }
      case "layout/activity_capture_result_0": {
        return R.layout.activity_capture_result;
      }
      case "layout/adapter_team_match_image_and_text_item_0": {
        return R.layout.adapter_team_match_image_and_text_item;
      }
      case "layout/adapter_search_lottery_expert_item_0": {
        return R.layout.adapter_search_lottery_expert_item;
      }
      case "layout/adapter_my_attention_list_0": {
        return R.layout.adapter_my_attention_list;
      }
      case "layout/adapter_team_match_match_news_0": {
        return R.layout.adapter_team_match_match_news;
      }
      // An unmatched tag breaks out to the final return, so 0 is the not-found value for both null
      // and unknown tags. Callers cannot tell those two cases apart.
      default: {
        break;
      }
    }
    return 0;
  }
  /**
   * Treats the id as an index into InnerBrLookup.sKeys. With 90 names in the array: id 0 gives
   * "_all", id 1 gives "account", id 89 gives "withdrawRecord", and -1 or 90 give null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are needed. A negative id would throw ArrayIndexOutOfBoundsException just as an
    // id at or past the length would, and this check returns null for either instead.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Nesting the array in its own static class means it is built the first time convertBrIdToString
   * reads it, not when the mapper class itself is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Each entry's meaning is its position, because the id passed to convertBrIdToString is used
     * as the index. Inserting, removing or reordering a name shifts the answer for every id after
     * it. Entries run in character-code order with "_all" first, so "mHomeTeamNews" and
     * "mTeamGamePoll" come before "masterList": capital letters sort ahead of lowercase ones.
     */
    static String[] sKeys = new String[] {
      "_all"
      ,"account"
      ,"alipayAccount"
      ,"anchorBills"
      ,"anchorLive"
      ,"avatar"
      ,"channel"
      ,"childStartIndex"
      ,"competition"
      ,"dataBean"
      ,"event"
      ,"expert"
      ,"expertList"
      ,"fansSquareNews"
      ,"feed"
      ,"feedClickEvent"
      ,"finance"
      ,"followStatus"
      ,"fromAnchor"
      ,"groupCategory"
      ,"groupCategoryClassify"
      ,"groupClickEvent"
      ,"groupNews"
      ,"homeTeamNews"
      ,"lastLineVisible"
      ,"leaguesList"
      ,"level"
      ,"likeCount"
      ,"lookMoreClick"
      ,"lotteryCourseLookMoreClick"
      ,"lotteryExpert"
      ,"lotteryExpertLookMoreClick"
      ,"lotteryMatches"
      ,"lotteryPosts"
      ,"mHomeTeamNews"
      ,"mTeamGamePoll"
      ,"masterList"
      ,"match"
      ,"matchList"
      ,"matchLottery"
      ,"moreName"
      ,"moreNameVisible"
      ,"myAttentionNews"
      ,"name"
      ,"nickname"
      ,"nightMode"
      ,"payRecord"
      ,"player"
      ,"playerOrTeamLookMoreClick"
      ,"post"
      ,"posts"
      ,"postsToHome"
      ,"postsToHomeList"
      ,"searchLotteryCourse"
      ,"searchLotteryCourseList"
      ,"searchLotteryExpert"
      ,"searchLotteryExpertList"
      ,"searchResult"
      ,"searchResultClickEvent"
      ,"searchSnsPostsResult"
      ,"searchTeamOrPlayer"
      ,"searchTeamOrPlayerList"
      ,"secondTitle"
      ,"shouldDelete"
      ,"showDivision"
      ,"snsPostsList"
      ,"snsPostsLookMoreClick"
      ,"statistics"
      ,"subscribes"
      ,"success"
      ,"team"
      ,"teamGamePoll"
      ,"teamLeagueNewsPosts"
      ,"teamStartingPlayer"
      ,"teamStatistics"
      ,"title"
      ,"titleName"
      ,"topBidder"
      ,"topBidderEvent"
      ,"transferFlashClick"
      ,"transferNews"
      ,"type"
      ,"unread"
      ,"user"
      ,"userIsAttention"
      ,"userList"
      ,"userLookMoreClick"
      ,"visible"
      ,"watchedCount"
      ,"withdrawRecord"
    };
  }
}
