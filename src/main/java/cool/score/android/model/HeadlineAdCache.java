/*
 * Stores one headline ad payload as JSON in the "ads" preferences and builds views of it on
 * demand. saveHeadlineAds writes the whole model at once. Each reader parses the stored string
 * again, so every call reflects the most recent save. The readers wrap ads in News items whose
 * image type is "1" for an inline ad found by position or "3" for a slide entry.
 */
package cool.score.android.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import cool.score.android.io.model.AD;
import cool.score.android.io.model.News;
import cool.score.android.io.model.PostModel;
import cool.score.android.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class HeadlineAdCache {

    public static void saveHeadlineAds(PostModel.AdDataModel ads) {
        PreferenceUtils.putStringTo("ads", "KEY_HEADLINE_ADS", new Gson().toJson(ads));
    }

    /**
     * 获取位置信息
     */
    public static ArrayList<String> getHeadlineAdPositions() {
        ArrayList<String> positions = new ArrayList<>();
        // If parsing gives null, or the model has no post list, the result is an empty list, never
        // null.
        PostModel.AdDataModel ads = new Gson().fromJson(PreferenceUtils.getStringFrom("ads", "KEY_HEADLINE_ADS", ""), PostModel.AdDataModel.class);
        if (ads != null && ads.getPosts() != null) {
            List<AD> adList = ads.getPosts();
            for (int i = 0; i < adList.size(); i++) {
                positions.add(adList.get(i).getPosition());
            }
        }
        return positions;
    }

    public static News findHeadlineAd(String position) {
        PostModel.AdDataModel ads = new Gson().fromJson(PreferenceUtils.getStringFrom("ads", "KEY_HEADLINE_ADS", ""), PostModel.AdDataModel.class);
        if (ads != null && ads.getPosts() != null) {
            List<AD> adList = ads.getPosts();
            for (int i = 0; i < adList.size(); i++) {
                // TextUtils.equals accepts nulls, so a null position matches an ad whose position
                // is also null; the first matching ad in list order wins.
                if (TextUtils.equals(position, adList.get(i).getPosition())) {
                    News news = new News();
                    news.setImageType("1");
                    news.setAd(adList.get(i));
                    return news;
                }
            }
            return null;
        }
        return null;
    }

    public static ArrayList<News> getSlideNews() {
        ArrayList<News> newses = new ArrayList<>();
        PostModel.AdDataModel ads = new Gson().fromJson(PreferenceUtils.getStringFrom("ads", "KEY_HEADLINE_ADS", ""), PostModel.AdDataModel.class);
        if (ads != null && ads.getSlide() != null) {
            for (int i = 0; i < ads.getSlide().size(); i++) {
                News slideNews = new News();
                slideNews.setImageType("3");
                // Each slide entry is cast to AD and wrapped in its own News, and the result keeps
                // the order of the stored slide list.
                slideNews.setAd((AD) ads.getSlide().get(i));
                newses.add(slideNews);
            }
        }
        return newses;
    }
}
