package cool.score.android.live;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cool.score.android.R;
import cool.score.android.TestApp;
import cool.score.android.model.Navigator;
import cool.score.android.ui.common.SingleFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Scratch: not a test. */
@RunWith(RobolectricTestRunner.class)
public class LiveExplore {
    static void fail(String what, Throwable t) {
        System.out.println("==== " + what + " FAILS: " + t);
        t.printStackTrace(System.out);
    }

    static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static SingleFragmentActivity main() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SingleFragmentActivity.class);
        i.putExtra("param_fragment_title", "Bo");
        i.putExtra("param_fragment_name", cool.score.android.ui.live.LiveMainFragment.class.getName());
        i.putExtra("param_fragment_tag", "sjb");
        i.putExtra("column_id", "sjb");
        return Robolectric.buildActivity(SingleFragmentActivity.class, i).setup().get();
    }

    @Test
    public void browse() {
        TestApp.backend();
        TestApp.login("13800000004", "secret04");
        SingleFragmentActivity s = main();
        TestApp.idle(3000);
        System.out.println("==== main\n" + TestApp.texts(s));
        try {
            View zone = s.findViewById(R.id.search_zone);
            zone.performClick();
            Activity search = TestApp.follow(s);
            android.widget.EditText e = (android.widget.EditText) search.findViewById(R.id.search_content);
            e.setText("Live");
            e.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
            TestApp.idle(2000);
            System.out.println("==== search\n" + TestApp.texts(search));
        } catch (Throwable t) { fail("search", t); }
        try {
            View title = find(s.getWindow().getDecorView(), "Derby build-up live");
            ((View) title.getParent()).performClick();
            Activity living = TestApp.follow(s);
            TestApp.idle(3000);
            System.out.println("==== living\n" + TestApp.texts(living));
            org.java_websocket.client.WebSocketClient ws = null;
            ((android.widget.EditText) living.findViewById(R.id.input)).setText("hello room");
            living.findViewById(R.id.send).performClick();
            TestApp.idle(500);
            living.findViewById(R.id.root).performClick();
            TestApp.idle(6000);
            System.out.println("==== living2\n" + TestApp.texts(living));
            living.findViewById(R.id.gift).performClick();
            TestApp.idle(1000);
            System.out.println("==== gift dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (d != null) System.out.println(texts(d.getWindow().getDecorView()));
        } catch (Throwable t) { fail("living", t); }
        try {
            View title = find(s.getWindow().getDecorView(), "Round one review");
            ((View) title.getParent()).performClick();
            Activity living = TestApp.follow(s);
            TestApp.idle(3000);
            System.out.println("==== replay\n" + TestApp.texts(living));
        } catch (Throwable t) { fail("replay", t); }
    }

    static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    @Test
    public void anchor() {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        try {
            Intent i = new Intent(RuntimeEnvironment.getApplication(), cool.score.android.ui.live.AnchorActivity.class).putExtra("param_anchor_id", "1002").putExtra("param_is_from_home", false);
            Activity an = Robolectric.buildActivity(cool.score.android.ui.live.AnchorActivity.class, i).setup().get();
            TestApp.idle(3000);
            System.out.println("==== anchor\n" + TestApp.texts(an));
            an.findViewById(R.id.follow_action).performClick();
            TestApp.idle(2000);
            System.out.println("==== anchor after unfollow\n" + TestApp.texts(an));
            View title = find(an.getWindow().getDecorView(), "Round one review");
            ((View) title.getParent()).performClick();
            Activity living = TestApp.follow(an);
            TestApp.idle(3000);
            System.out.println("==== replay\n" + TestApp.texts(living));
        } catch (Throwable t) { fail("anchor", t); }
    }

    @Test
    public void host() {
        TestApp.backend();
        TestApp.login("13800000001", "secret01");
        try {
            SingleFragmentActivity s = main();
            TestApp.idle(1000);
            shadowOf(s).clickMenuItem(R.id.action_live_entry);
            TestApp.idle(2000);
            Activity next = TestApp.follow(s);
            System.out.println("==== next " + next);
            TestApp.idle(1000);
            System.out.println(TestApp.texts(next));
            ((android.widget.CheckBox) next.findViewById(R.id.protocol)).setChecked(true);
            next.findViewById(R.id.next).performClick();
            TestApp.idle(2000);
            Activity share = TestApp.follow(next);
            System.out.println("==== share " + share + "\n" + TestApp.texts(share));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            share.findViewById(R.id.qq).performClick();
            TestApp.idle(2000);
            Activity start = TestApp.follow(share);
            System.out.println("==== start " + start + "\n" + TestApp.texts(start));
            TestApp.idle(2000);
            ((android.widget.EditText) start.findViewById(R.id.input_name)).setText("My first show");
            start.findViewById(R.id.cover_zone).performClick();
            TestApp.idle(500);
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            d.findViewById(R.id.pick_photo).performClick();
            TestApp.idle(500);
            org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
            System.out.println("==== pick " + pick.intent + " " + pick.requestCode);
            shadowOf(start).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/external/images/1")));
            org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(start).getNextStartedActivityForResult();
            System.out.println("==== crop " + crop.intent + " " + crop.requestCode);
            java.io.File f = new java.io.File(cool.score.android.util.ImagePicker.getCropImageUri().getPath());
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), new byte[]{1, 2, 3, 4});
            shadowOf(start).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
            TestApp.idle(3000);
            System.out.println("==== start2 toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " enabled " + start.findViewById(R.id.start).isEnabled());
            start.findViewById(R.id.start).performClick();
            Activity rec = TestApp.follow(start);
            System.out.println("==== rec " + rec);
            TestApp.idle(4000);
            System.out.println(TestApp.texts(rec));
            rec.findViewById(R.id.close).performClick();
            TestApp.idle(300);
            android.app.Dialog c = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.support.v7.app.AlertDialog) c).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            TestApp.idle(1000);
            Activity fin = TestApp.follow(rec);
            System.out.println("==== fin " + fin + " rec finishing " + rec.isFinishing());
            TestApp.idle(1000);
            System.out.println(TestApp.texts(fin));
        } catch (Throwable t) { fail("host", t); }
    }

    @Test
    public void vendor() {
        try {
            Activity a = Robolectric.setupActivity(com.galnevia.www.p31sedemo.PreferenceSettingActivity.class);
            TestApp.idle(500);
            System.out.println("==== pref\n" + TestApp.texts(a));
            Activity m = Robolectric.setupActivity(com.galnevia.www.p31sedemo.MyParams.class);
            System.out.println("==== myparams\n" + TestApp.texts(m));
        } catch (Throwable t) { fail("vendor", t); }
    }
}
