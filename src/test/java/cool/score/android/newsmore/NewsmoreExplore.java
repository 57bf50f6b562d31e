package cool.score.android.newsmore;

import android.app.Activity;
import android.content.Intent;

import cool.score.android.TestApp;
import cool.score.android.ui.common.SingleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Temporary exploration (not a test: the name leaves it out of surefire's defaults). */
@RunWith(RobolectricTestRunner.class)
public class NewsmoreExplore {

    private void run(String what, Intent intent) {
        System.out.println("######## " + what);
        try {
            TestApp.backend();
            org.robolectric.android.controller.ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            Activity a = c.get();
            TestApp.idle(4000);
            System.out.println("==== " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
            System.out.print(TestApp.texts(a));
            c.pause().stop().destroy();
            TestApp.idle(200);
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    private Intent single(String cls, String column) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        i.putExtra("param_fragment_name", cls);
        i.putExtra("param_fragment_title", "T");
        i.putExtra("column_id", column);
        return i;
    }

    @Test
    public void explore() throws Exception {
        String which = System.getProperty("explore", "all");
        if (which.contains("12") || which.equals("all")) {
            run("12 zl", single("cool.score.android.ui.news.special.SpecialNewsListFragment", "zl"));
            Intent i = new Intent(RuntimeEnvironment.getApplication(), cool.score.android.ui.news.special.SpecialActivity.class);
            i.putExtra("param_id", "301");
            i.putExtra("type", "type_header_columnist");
            run("12 columnist", i);
        }
        if (which.contains("13") || which.equals("all")) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), cool.score.android.ui.news.eventspecial.EventSpecialActivity.class);
            i.putExtra("param_id", "401");
            run("13", i);
        }
        if (which.contains("14") || which.equals("all")) {
            run("14", single("cool.score.android.ui.news.transfer.TransferTabFragment", "zh"));
            run("14 bidders", single("cool.score.android.ui.news.transfer.TopBidderFragment", null));
        }
        if (which.contains("15") || which.equals("all")) {
            run("15", single("cool.score.android.ui.news.cq.OutWallListFragment", "cq"));
        }
        if (which.contains("16") || which.equals("all")) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), cool.score.android.ui.twentyFourHours.EditorAccountActivity.class);
            i.putExtra("param_group_category", new com.google.gson.Gson().fromJson("{\"id\":\"5\",\"name\":\"Desk 24\",\"groupType\":4,\"icon\":\"http://x/5.png\"}", cool.score.android.io.model.GroupCategory.class));
            run("16", i);
        }
        if (which.contains("17") || which.equals("all")) {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), cool.score.android.ui.common.WebActivity.class);
            i.putExtra("param_url", "http://api.appsite.example/activity_list.html");
            i.putExtra("param_title", "Activities");
            run("17", i);
        }
    }
}
