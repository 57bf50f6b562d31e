/*
 * Static lookup tables for expression images, built once when the class is first initialized. Four
 * named groups of Expression entries are collected in expressionGroups. Two flat maps resolve a
 * text key to an Android drawable id: drawableIdsByName works from each entry's name, and
 * drawableIdsByChineseName works from "emoji_" plus the label, for the emoji group only. The lists
 * and the maps are filled side by side by hand, so an entry added to a list is found by name only
 * if a matching put is added as well.
 */
package cool.score.android.model;

import cool.score.android.R;
import cool.score.android.io.model.Expression;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members. Every table is complete as soon as any member is first touched,
 * because the static block runs during class initialization, before any field access returns.
 */
public class ExpressionRegistry {

    /**
     * Maps a name key to a drawable id for all four groups, 74 entries in total: 10 "qx_", 10
     * "wz_", 38 "emoji_" and 16 bracketed labels. An unknown key returns null, and unboxing that
     * Integer straight into an int throws NullPointerException.
     */
    public static Map<String, Integer> drawableIdsByName = new HashMap<>();
    /**
     * Maps "emoji_" followed by an emoji entry's label to the same drawable as its name key. For
     * example, label "OK" gives key "emoji_OK", which resolves to R.drawable.emoji_ok, just as
     * "emoji_ok" does in drawableIdsByName. It holds 38 keys, one per named emoji entry; the qx,
     * wz and bracketed entries have no keys here.
     */
    public static Map<String, Integer> drawableIdsByChineseName = new HashMap<>();
    /**
     * Maps a group key ("qx", "wz", "emoji" or "emoji_xiaosi") to its ordered list of entries. As
     * a Hashtable it rejects null keys and values with NullPointerException and synchronizes each
     * call, unlike the two HashMap fields.
     */
    public static Map<String, List<Expression>> expressionGroups = new Hashtable<>();

    /**
     * If any Expression constructor throws here, class initialization fails with
     * ExceptionInInitializerError, and every later use of the class throws NoClassDefFoundError.
     */
    static
    {
        // Ten entries whose third argument, the name key, matches the drawable's resource name
        // exactly. So "qx_kuqi" in drawableIdsByName yields R.drawable.qx_kuqi, the same id the
        // list entry holds.
        List<Expression> expressions_qx = new ArrayList<>();
        expressions_qx.add(new Expression("悲伤", R.drawable.qx_beishang, "qx_beishang"));
        expressions_qx.add(new Expression("不屑", R.drawable.qx_buxie, "qx_buxie"));
        expressions_qx.add(new Expression("愤怒", R.drawable.qx_fennu, "qx_fennu"));
        expressions_qx.add(new Expression("花痴", R.drawable.qx_huachi, "qx_huachi"));
        expressions_qx.add(new Expression("哭泣", R.drawable.qx_kuqi, "qx_kuqi"));
        expressions_qx.add(new Expression("冷漠", R.drawable.qx_lengmo, "qx_lengmo"));
        expressions_qx.add(new Expression("懵逼", R.drawable.qx_mengbi, "qx_mengbi"));
        expressions_qx.add(new Expression("卧槽", R.drawable.qx_wocai, "qx_wocai"));
        expressions_qx.add(new Expression("心塞", R.drawable.qx_xinsai, "qx_xinsai"));
        expressions_qx.add(new Expression("嘻嘻", R.drawable.qx_xixi, "qx_xixi"));
        expressionGroups.put("qx", expressions_qx);
        // One put per list entry above. The keys repeat the third constructor argument verbatim,
        // so renaming an entry means changing both lines.
        drawableIdsByName.put("qx_beishang", R.drawable.qx_beishang);
        drawableIdsByName.put("qx_buxie", R.drawable.qx_buxie);
        drawableIdsByName.put("qx_fennu", R.drawable.qx_fennu);
        drawableIdsByName.put("qx_huachi", R.drawable.qx_huachi);
        drawableIdsByName.put("qx_kuqi", R.drawable.qx_kuqi);
        drawableIdsByName.put("qx_lengmo", R.drawable.qx_lengmo);
        drawableIdsByName.put("qx_mengbi", R.drawable.qx_mengbi);
        drawableIdsByName.put("qx_wocai", R.drawable.qx_wocai);
        drawableIdsByName.put("qx_xinsai", R.drawable.qx_xinsai);
        drawableIdsByName.put("qx_xixi", R.drawable.qx_xixi);

        // These entries are built with an empty label, so only the name key, such as "wz_10",
        // tells them apart. They get no drawableIdsByChineseName keys.
        List<Expression> expressions_wz = new ArrayList<>();
        expressions_wz.add(new Expression("", R.drawable.wz_1, "wz_1"));
        expressions_wz.add(new Expression("", R.drawable.wz_2, "wz_2"));
        expressions_wz.add(new Expression("", R.drawable.wz_3, "wz_3"));
        expressions_wz.add(new Expression("", R.drawable.wz_4, "wz_4"));
        expressions_wz.add(new Expression("", R.drawable.wz_5, "wz_5"));
        expressions_wz.add(new Expression("", R.drawable.wz_6, "wz_6"));
        expressions_wz.add(new Expression("", R.drawable.wz_7, "wz_7"));
        expressions_wz.add(new Expression("", R.drawable.wz_8, "wz_8"));
        expressions_wz.add(new Expression("", R.drawable.wz_9, "wz_9"));
        expressions_wz.add(new Expression("", R.drawable.wz_10, "wz_10"));
        expressionGroups.put("wz", expressions_wz);
        // Ten keys that match the list's name arguments one to one, "wz_1" through "wz_10".
        drawableIdsByName.put("wz_1", R.drawable.wz_1);
        drawableIdsByName.put("wz_2", R.drawable.wz_2);
        drawableIdsByName.put("wz_3", R.drawable.wz_3);
        drawableIdsByName.put("wz_4", R.drawable.wz_4);
        drawableIdsByName.put("wz_5", R.drawable.wz_5);
        drawableIdsByName.put("wz_6", R.drawable.wz_6);
        drawableIdsByName.put("wz_7", R.drawable.wz_7);
        drawableIdsByName.put("wz_8", R.drawable.wz_8);
        drawableIdsByName.put("wz_9", R.drawable.wz_9);
        drawableIdsByName.put("wz_10", R.drawable.wz_10);

        // The emoji list holds 42 entries: 38 named ones plus four built from a bare int, at
        // zero-based positions 20, 39, 40 and 41. Code that maps a list position to an entry, or
        // that counts named emoji, must allow for those four slots.
        List<Expression> expressions_emoji = new ArrayList<>();
        expressions_emoji.add(new Expression("微笑", R.drawable.emoji_hh, "emoji_hh"));
        expressions_emoji.add(new Expression("机智", R.drawable.emoji_jz, "emoji_jz"));
        expressions_emoji.add(new Expression("捂脸", R.drawable.emoji_wl, "emoji_wl"));
        expressions_emoji.add(new Expression("尴尬", R.drawable.emoji_gg, "emoji_gg"));
        expressions_emoji.add(new Expression("卧槽", R.drawable.emoji_wc, "emoji_wc"));
        expressions_emoji.add(new Expression("笑cry", R.drawable.emoji_dx, "emoji_dx"));
        expressions_emoji.add(new Expression("大哭", R.drawable.emoji_dk, "emoji_dk"));
        expressions_emoji.add(new Expression("人品", R.drawable.emoji_rp, "emoji_rp"));
        expressions_emoji.add(new Expression("瞎踢", R.drawable.emoji_xt, "emoji_xt"));
        expressions_emoji.add(new Expression("背锅", R.drawable.emoji_bg, "emoji_bg"));
        expressions_emoji.add(new Expression("打脸", R.drawable.emoji_dl, "emoji_dl"));
        expressions_emoji.add(new Expression("毒奶", R.drawable.emoji_dn, "emoji_dn"));
        expressions_emoji.add(new Expression("大便", R.drawable.emoji_db, "emoji_db"));
        expressions_emoji.add(new Expression("哈哈", R.drawable.emoji_cy, "emoji_cy"));
        expressions_emoji.add(new Expression("抓狂", R.drawable.emoji_zk, "emoji_zk"));
        expressions_emoji.add(new Expression("发怒", R.drawable.emoji_fn, "emoji_fn"));
        expressions_emoji.add(new Expression("擦汗", R.drawable.emoji_lh, "emoji_lh"));
        expressions_emoji.add(new Expression("抠鼻", R.drawable.emoji_kb, "emoji_kb"));
        expressions_emoji.add(new Expression("害羞", R.drawable.emoji_hx, "emoji_hx"));
        expressions_emoji.add(new Expression("亲亲", R.drawable.emoji_qq, "emoji_qq"));
        // Built from the int 1 instead of a label, drawable and name. It sits at position 20,
        // between the 20th and 21st named entries, and has no key in either map, so it cannot be
        // found by name.
        expressions_emoji.add(new Expression(1));
        // Named entries resume here. From this point each entry's list position is one more than
        // its count among the named emoji.
        expressions_emoji.add(new Expression("鼓掌", R.drawable.emoji_gz, "emoji_gz"));
        expressions_emoji.add(new Expression("再见", R.drawable.emoji_zj, "emoji_zj"));
        expressions_emoji.add(new Expression("加油", R.drawable.emoji_jy, "emoji_jy"));
        expressions_emoji.add(new Expression("赞", R.drawable.emoji_dz, "emoji_dz"));
        expressions_emoji.add(new Expression("可怜", R.drawable.emoji_kl, "emoji_kl"));
        expressions_emoji.add(new Expression("祈祷", R.drawable.emoji_qd, "emoji_qd"));
        expressions_emoji.add(new Expression("爱心", R.drawable.emoji_ax, "emoji_ax"));
        expressions_emoji.add(new Expression("握手", R.drawable.emoji_ws, "emoji_ws"));
        expressions_emoji.add(new Expression("OK", R.drawable.emoji_ok, "emoji_ok"));
        expressions_emoji.add(new Expression("足球", R.drawable.emoji_zq, "emoji_zq"));
        expressions_emoji.add(new Expression("玫瑰", R.drawable.emoji_mg, "emoji_mg"));
        expressions_emoji.add(new Expression("干杯", R.drawable.emoji_gb, "emoji_gb"));
        expressions_emoji.add(new Expression("晚安", R.drawable.emoji_wa, "emoji_wa"));
        expressions_emoji.add(new Expression("中", R.drawable.emoji_z, "emoji_z"));
        expressions_emoji.add(new Expression("国", R.drawable.emoji_g, "emoji_g"));
        expressions_emoji.add(new Expression("队", R.drawable.emoji_d, "emoji_d"));
        expressions_emoji.add(new Expression("加", R.drawable.emoji_j, "emoji_j"));
        expressions_emoji.add(new Expression("油", R.drawable.emoji_y, "emoji_y"));
        // Three trailing int-built entries, with values 2, 2 and 1, close the list at positions 39
        // to 41. Like the one at position 20, they have no name key.
        expressions_emoji.add(new Expression(2));
        expressions_emoji.add(new Expression(2));
        expressions_emoji.add(new Expression(1));
        expressionGroups.put("emoji", expressions_emoji);
        // Registers the 38 named emoji in a different order from the list. Order means nothing to
        // a HashMap, but checking a new entry against this block means searching it rather than
        // reading it in step with the list.
        drawableIdsByName.put("emoji_ax", R.drawable.emoji_ax);
        drawableIdsByName.put("emoji_zq", R.drawable.emoji_zq);
        drawableIdsByName.put("emoji_cy", R.drawable.emoji_cy);
        drawableIdsByName.put("emoji_db", R.drawable.emoji_db);
        drawableIdsByName.put("emoji_dk", R.drawable.emoji_dk);
        drawableIdsByName.put("emoji_dx", R.drawable.emoji_dx);
        drawableIdsByName.put("emoji_fn", R.drawable.emoji_fn);
        drawableIdsByName.put("emoji_dz", R.drawable.emoji_dz);
        drawableIdsByName.put("emoji_gb", R.drawable.emoji_gb);
        drawableIdsByName.put("emoji_gz", R.drawable.emoji_gz);
        drawableIdsByName.put("emoji_hh", R.drawable.emoji_hh);
        drawableIdsByName.put("emoji_hx", R.drawable.emoji_hx);
        drawableIdsByName.put("emoji_jy", R.drawable.emoji_jy);
        drawableIdsByName.put("emoji_kb", R.drawable.emoji_kb);
        drawableIdsByName.put("emoji_kl", R.drawable.emoji_kl);
        drawableIdsByName.put("emoji_lh", R.drawable.emoji_lh);
        drawableIdsByName.put("emoji_mg", R.drawable.emoji_mg);
        drawableIdsByName.put("emoji_ok", R.drawable.emoji_ok);
        drawableIdsByName.put("emoji_qq", R.drawable.emoji_qq);
        drawableIdsByName.put("emoji_wa", R.drawable.emoji_wa);
        drawableIdsByName.put("emoji_zj", R.drawable.emoji_zj);
        drawableIdsByName.put("emoji_ws", R.drawable.emoji_ws);
        drawableIdsByName.put("emoji_zk", R.drawable.emoji_zk);
        drawableIdsByName.put("emoji_jz", R.drawable.emoji_jz);
        drawableIdsByName.put("emoji_wl", R.drawable.emoji_wl);
        drawableIdsByName.put("emoji_gg", R.drawable.emoji_gg);
        drawableIdsByName.put("emoji_wc", R.drawable.emoji_wc);
        drawableIdsByName.put("emoji_rp", R.drawable.emoji_rp);
        drawableIdsByName.put("emoji_xt", R.drawable.emoji_xt);
        drawableIdsByName.put("emoji_qd", R.drawable.emoji_qd);
        drawableIdsByName.put("emoji_dn", R.drawable.emoji_dn);
        drawableIdsByName.put("emoji_dl", R.drawable.emoji_dl);
        drawableIdsByName.put("emoji_bg", R.drawable.emoji_bg);
        drawableIdsByName.put("emoji_z", R.drawable.emoji_z);
        drawableIdsByName.put("emoji_g", R.drawable.emoji_g);
        drawableIdsByName.put("emoji_d", R.drawable.emoji_d);
        drawableIdsByName.put("emoji_j", R.drawable.emoji_j);
        drawableIdsByName.put("emoji_y", R.drawable.emoji_y);

        // These keys come from labels, not names, so the two emoji maps reach the same 38
        // drawables through two key sets. For example, "emoji_微笑" and "emoji_hh" both give
        // R.drawable.emoji_hh. Changing a label changes its key here but leaves drawableIdsByName
        // untouched.
        drawableIdsByChineseName.put("emoji_微笑", R.drawable.emoji_hh);
        drawableIdsByChineseName.put("emoji_机智", R.drawable.emoji_jz);
        drawableIdsByChineseName.put("emoji_捂脸", R.drawable.emoji_wl);
        drawableIdsByChineseName.put("emoji_尴尬", R.drawable.emoji_gg);
        drawableIdsByChineseName.put("emoji_卧槽", R.drawable.emoji_wc);
        drawableIdsByChineseName.put("emoji_笑cry", R.drawable.emoji_dx);
        drawableIdsByChineseName.put("emoji_大哭", R.drawable.emoji_dk);
        drawableIdsByChineseName.put("emoji_人品", R.drawable.emoji_rp);
        drawableIdsByChineseName.put("emoji_瞎踢", R.drawable.emoji_xt);
        drawableIdsByChineseName.put("emoji_背锅", R.drawable.emoji_bg);
        drawableIdsByChineseName.put("emoji_打脸", R.drawable.emoji_dl);
        drawableIdsByChineseName.put("emoji_毒奶", R.drawable.emoji_dn);
        drawableIdsByChineseName.put("emoji_大便", R.drawable.emoji_db);
        drawableIdsByChineseName.put("emoji_哈哈", R.drawable.emoji_cy);
        drawableIdsByChineseName.put("emoji_抓狂", R.drawable.emoji_zk);
        drawableIdsByChineseName.put("emoji_发怒", R.drawable.emoji_fn);
        drawableIdsByChineseName.put("emoji_擦汗", R.drawable.emoji_lh);
        drawableIdsByChineseName.put("emoji_抠鼻", R.drawable.emoji_kb);
        drawableIdsByChineseName.put("emoji_害羞", R.drawable.emoji_hx);
        drawableIdsByChineseName.put("emoji_亲亲", R.drawable.emoji_qq);
        drawableIdsByChineseName.put("emoji_鼓掌", R.drawable.emoji_gz);
        drawableIdsByChineseName.put("emoji_再见", R.drawable.emoji_zj);
        drawableIdsByChineseName.put("emoji_加油", R.drawable.emoji_jy);
        drawableIdsByChineseName.put("emoji_赞", R.drawable.emoji_dz);
        drawableIdsByChineseName.put("emoji_可怜", R.drawable.emoji_kl);
        drawableIdsByChineseName.put("emoji_祈祷", R.drawable.emoji_qd);
        drawableIdsByChineseName.put("emoji_爱心", R.drawable.emoji_ax);
        drawableIdsByChineseName.put("emoji_握手", R.drawable.emoji_ws);
        drawableIdsByChineseName.put("emoji_OK", R.drawable.emoji_ok);
        drawableIdsByChineseName.put("emoji_足球", R.drawable.emoji_zq);
        drawableIdsByChineseName.put("emoji_玫瑰", R.drawable.emoji_mg);
        drawableIdsByChineseName.put("emoji_干杯", R.drawable.emoji_gb);
        drawableIdsByChineseName.put("emoji_晚安", R.drawable.emoji_wa);
        drawableIdsByChineseName.put("emoji_中", R.drawable.emoji_z);
        drawableIdsByChineseName.put("emoji_国", R.drawable.emoji_g);
        drawableIdsByChineseName.put("emoji_队", R.drawable.emoji_d);
        drawableIdsByChineseName.put("emoji_加", R.drawable.emoji_j);
        drawableIdsByChineseName.put("emoji_油", R.drawable.emoji_y);

        // In this group the label and the name key are the same bracketed text, for example
        // "[鼓掌GIF]", so the text shown and the text looked up agree. Matching is exact, including
        // the space in "[打call GIF]".
        List<Expression> expressions_xiaosi = new ArrayList<>();
        // Each list entry stores an emoji_xiaosi_* drawable, while drawableIdsByName below maps
        // the same bracketed key to a separate emoji_xiaosi_gif_* drawable.
        expressions_xiaosi.add(new Expression("[背锅GIF]", R.drawable.emoji_xiaosi_beiguo, "[背锅GIF]"));
        expressions_xiaosi.add(new Expression("[超级开心GIF]", R.drawable.emoji_xiaosi_kaixin, "[超级开心GIF]"));
        expressions_xiaosi.add(new Expression("[打call GIF]", R.drawable.emoji_xiaosi_da_call, "[打call GIF]"));
        expressions_xiaosi.add(new Expression("[毒奶一瓶GIF]", R.drawable.emoji_xiaosi_dunai, "[毒奶一瓶GIF]"));
        expressions_xiaosi.add(new Expression("[犯规GIF]", R.drawable.emoji_xiaosi_fangui, "[犯规GIF]"));
        expressions_xiaosi.add(new Expression("[佛系看球GIF]", R.drawable.emoji_xiaosi_kanqiu, "[佛系看球GIF]"));
        expressions_xiaosi.add(new Expression("[鼓掌GIF]", R.drawable.emoji_xiaosi_guzhang, "[鼓掌GIF]"));
        expressions_xiaosi.add(new Expression("[滚开GIF]", R.drawable.emoji_xiaosi_gunkai, "[滚开GIF]"));
        expressions_xiaosi.add(new Expression("[红牌GIF]", R.drawable.emoji_xiaosi_hongpai, "[红牌GIF]"));
        expressions_xiaosi.add(new Expression("[花痴GIF]", R.drawable.emoji_xiaosi_huachi, "[花痴GIF]"));
        expressions_xiaosi.add(new Expression("[滑跪GIF]", R.drawable.emoji_xiaosi_huagui, "[滑跪GIF]"));
        expressions_xiaosi.add(new Expression("[祈祷GIF]", R.drawable.emoji_xiaosi_qidao, "[祈祷GIF]"));
        expressions_xiaosi.add(new Expression("[上个厕所GIF]", R.drawable.emoji_xiaosi_cesuo, "[上个厕所GIF]"));
        expressions_xiaosi.add(new Expression("[生气GIF]", R.drawable.emoji_xiaosi_shengqi, "[生气GIF]"));
        expressions_xiaosi.add(new Expression("[卧槽GIF]", R.drawable.emoji_xiaosi_woca, "[卧槽GIF]"));
        expressions_xiaosi.add(new Expression("[砸电视GIF]", R.drawable.emoji_xiaosi_zadianshi, "[砸电视GIF]"));
        // "emoji_xiaosi" is a group key only. It shares no key space with the "emoji_" keys of the
        // two drawable maps.
        expressionGroups.put("emoji_xiaosi", expressions_xiaosi);
        // Worked case: "[红牌GIF]" resolves here to R.drawable.emoji_xiaosi_gif_hongpai, not to
        // R.drawable.emoji_xiaosi_hongpai held by the list entry. So for all 16 labels, a name
        // lookup and the entry's own id give different drawable ids.
        drawableIdsByName.put("[背锅GIF]", R.drawable.emoji_xiaosi_gif_beiguo);
        drawableIdsByName.put("[超级开心GIF]", R.drawable.emoji_xiaosi_gif_kaixin);
        drawableIdsByName.put("[打call GIF]", R.drawable.emoji_xiaosi_gif_da_call);
        drawableIdsByName.put("[毒奶一瓶GIF]", R.drawable.emoji_xiaosi_gif_dunai);
        drawableIdsByName.put("[犯规GIF]", R.drawable.emoji_xiaosi_gif_fangui);
        drawableIdsByName.put("[佛系看球GIF]", R.drawable.emoji_xiaosi_gif_kanqiu);
        drawableIdsByName.put("[鼓掌GIF]", R.drawable.emoji_xiaosi_gif_guzhang);
        drawableIdsByName.put("[滚开GIF]", R.drawable.emoji_xiaosi_gif_gunkai);
        drawableIdsByName.put("[红牌GIF]", R.drawable.emoji_xiaosi_gif_hongpai);
        drawableIdsByName.put("[花痴GIF]", R.drawable.emoji_xiaosi_gif_huachi);
        drawableIdsByName.put("[滑跪GIF]", R.drawable.emoji_xiaosi_gif_huagui);
        drawableIdsByName.put("[祈祷GIF]", R.drawable.emoji_xiaosi_gif_qidao);
        drawableIdsByName.put("[上个厕所GIF]", R.drawable.emoji_xiaosi_gif_cesuo);
        drawableIdsByName.put("[生气GIF]", R.drawable.emoji_xiaosi_gif_shengqi);
        drawableIdsByName.put("[卧槽GIF]", R.drawable.emoji_xiaosi_gif_woca);
        drawableIdsByName.put("[砸电视GIF]", R.drawable.emoji_xiaosi_gif_zadianshi);
    }
}
