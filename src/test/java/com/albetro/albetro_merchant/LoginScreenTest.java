package com.albetro.albetro_merchant;

import static org.junit.Assert.assertEquals;

import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.albetro.albetro_merchant.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {

    @Test
    public void shortPhoneShowsInvalidNumber() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AutoCompleteTextView phone = activity.findViewById(R.id.edtText_phone);
        EditText pin = activity.findViewById(R.id.edtText_pin);
        phone.setText("01712");
        pin.setText("1234");
        activity.findViewById(R.id.btnLogin).performClick();
        assertEquals("Invalid number", phone.getError().toString());
    }
}
