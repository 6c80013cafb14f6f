package com.albetro.albetro_merchant;

import static com.albetro.albetro_merchant.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.albetro.albetro_merchant.Activity.HomeActivity;
import com.albetro.albetro_merchant.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        TestSupport.BACKEND.getClass();
    }

    @Test
    public void rightPinOpensHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.edtText_phone)).setText(TestSupport.OWNER_PHONE);
        ((TextView) activity.findViewById(R.id.edtText_pin)).setText("1234");
        activity.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        TextView points = home.get().findViewById(R.id.txtRewardPoint);
        idleUntil(() -> points.getText().length() > 0);
        System.out.println("POINTS=" + points.getText() + " " + TestSupport.texts(home.get().getWindow().getDecorView()));
    }
}
