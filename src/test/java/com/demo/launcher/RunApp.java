/*
 * Console walkthrough that prints results instead of asserting them. The one test prints each
 * click's toast and the visible button labels, then drives the configured channel directly with a
 * listener that prints every state. It ends by printing the content-resolver inserts and the
 * activity-start intents that Robolectric recorded. Click names must be keys of BUTTONS; an
 * unknown name gives null, and unboxing it for findViewById throws.
 */
package com.demo.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.core.ChannelHolder;
import com.weltania.android.platform.WeltaNiaChannel;
import com.xxy.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver.InsertStatement;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's start under Robolectric: BRApplication and Main2Activity from the manifest, the
 * buttons named in -Dclicks, then a game's part on the channel, then the devtools records.
 * Run it with: mvn -q test -Dtest=RunApp [-Dclicks=login,pay,exit]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * Click names accepted in -Dclicks, each mapped to its button id.
     */
    private static final Map<String, Integer> BUTTONS = Map.of("login", R.drawable.wancms_iten_gift,
            "switch", R.drawable.wancms_sl2, "logout", R.drawable.wancms_jiantou_button,
            "createRole", R.drawable.wancms_gone_img2, "levelUp", R.drawable.wancms_kuang1,
            "pay", R.drawable.wancms_jiantou_top, "showFloat", R.drawable.wancms_sl1,
            "hideFloat", R.drawable.wancms_ios_img, "exit", R.drawable.wancms_fanli_right_img);

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws ClassNotFoundException {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names the launcher activity by class name, so whichever activity the
        // manifest marks as launcher is loaded here; without one, launch is null.
        final Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        final Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("start: " + ShadowToast.getTextOfLatestToast() + " " + visibleButtons(screen));
        // The default order logs in first, so the role, pay and float clicks run while logged in,
        // and it ends with exit.
        final String clicks = System.getProperty("clicks", "login,switch,createRole,levelUp,pay,showFloat,hideFloat,logout,exit");
        for (String name : clicks.split(",")) {
            // Counting toasts before the click tells a new toast apart from an older one that is
            // still the latest.
            final int toasts = ShadowToast.shownToastCount();
            screen.findViewById(BUTTONS.get(name.trim())).performClick();
            final String toast = ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "(no toast)";
            System.out.println(name.trim() + ": " + toast + " " + visibleButtons(screen));
        }

        System.out.println("game:");
        // A plain Activity is bound to the channel, so this part uses only the channel API, apart
        // from Main2Activity.
        final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        final WeltaNiaChannel channel = ChannelHolder.getChannel();
        channel.init(game, state -> System.out.println("  state " + state));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the positive button on the latest dialog accepts the protocol, idle runs the
        // main-thread tasks queued so far, so init's result prints before login.
        shadowOf(Looper.getMainLooper()).idle();
        // A separate object from the channel's own state, which is what the listener prints.
        final WeltaNiaState state = new WeltaNiaState();
        channel.onLogin(true);
        final WeltaNiaRole role = new WeltaNiaRole();
        role.setRoleId("1001");
        role.setRoleName("hero");
        role.setServerId("1");
        role.setRoleLevel("1");
        role.setRoleEvent(WeltaNiaRole.Event.create);
        channel.onUpRole(state, role);
        // The same role object is reused, now at level 2 with levelUp, so the second report takes
        // the update path.
        role.setRoleLevel("2");
        role.setRoleEvent(WeltaNiaRole.Event.levelUp);
        channel.onUpRole(state, role);
        final WeltaNiaPay pay = new WeltaNiaPay();
        pay.setOrderNum("order-1");
        pay.setProductId("goods_100");
        // Hundredths, so 600 is 6.00 CNY.
        pay.setProductPrice("600");
        pay.setRoleId("1001");
        pay.setCurrencyName("CNY");
        channel.onPayment(state, pay);
        channel.onFloating(true);
        channel.onFloating(false);
        channel.onLogout(state);
        channel.onExit();

        // Runs main-thread tasks posted with delays of up to two seconds before the records are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("devtools records:");
        // The records are the inserts that the shadow content resolver kept, each printed with its
        // URI and values.
        for (InsertStatement record : shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements()) {
            System.out.println("  " + record.getUri() + " " + record.getContentValues());
        }
        System.out.println("activities asked for:");
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // stops at null.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            System.out.println("  " + intent.getComponent());
        }
    }

    private static List<String> visibleButtons(Activity activity) {
        // Assumes every button shares the login button's parent and that each child is a TextView,
        // and returns the labels of the visible ones in layout order.
        final ViewGroup buttons = (ViewGroup) activity.findViewById(R.drawable.wancms_iten_gift).getParent();
        final List<String> shown = new ArrayList<>();
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown.add(((TextView) buttons.getChildAt(i)).getText().toString());
            }
        }
        return shown;
    }
}
