/*
 * Login screen. A stored logged-in flag sends the user straight to HomeActivity; otherwise a phone
 * and PIN form is shown. onCreate loads the distinct saved phone numbers from the local database
 * for autocomplete, then applies the stored language. The login button validates the input, adds
 * the prefix, saves the number, shows a progress dialog and calls getLogin. Its callback closes
 * the dialog and, on status 200, records the login state, phone and token in preferences before
 * opening HomeActivity. Each onResume checks connectivity and, when connected, the app version.
 */
package com.albetro.albetro_merchant.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.facebook.accountkit.ui.ThemeUIManager;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Constants.StaticConstants;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Database.DbQuery;
import com.albetro.albetro_merchant.Database.Users;
import com.albetro.albetro_merchant.Models.JWTResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    /**
     * Tracks whether the PIN is currently shown as plain text.
     */
    private boolean showPIN = false;

    @BindView(R.id.btnLogin)
    Button btnLogin;

    @BindView(R.id.edtText_phone)
    AutoCompleteTextView editTextPhone;

    @BindView(R.id.edtText_pin)
    EditText edtTextPin;

    @BindView(R.id.txt_support)
    TextView txtSupport;

    @BindView(R.id.txt_pin_show)
    TextView txtPinShow;
    String support_no;

    /**
     * Used only to decide whether an autocomplete adapter is attached.
     */
    List<Users> usersList = new ArrayList<>();
    String phoneNo = "";
    String pin = "";
    RoyaltyProgressDialog pd;
    RoyaltyPreference royaltyPreference;

    /**
     * Request code that phoneLogin passes to startActivityForResult.
     */
    public static final int APP_REQUEST_CODE = 99;
    private Methods methods;
    /**
     * Saved phone numbers without duplicates, in first-seen order, used as autocomplete
     * suggestions; it stays null when no users are stored.
     */
    String[] result;
    /**
     * Raw saved phone numbers, one per stored user, duplicates included.
     */
    String numList[];

    DbQuery db;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        royaltyPreference = new RoyaltyPreference(this);
        support_no = getResources().getString(R.string.supp_num);

        db = new DbQuery(this);
        methods = new Methods(this);

        usersList.addAll(db.getAllUsers());
        numList =  new String[db.getAllUsers().size()];

        Log.d("USER_LIST","size is: "+db.getAllUsers().size());
        for(int i=0;i<db.getAllUsers().size();i++) {
            numList[i] = db.getAllUsers().get(i).getPhone_number();
            // A LinkedHashSet drops repeats but keeps order, so {"a","b","a"} becomes {"a","b"}.
            // It is rebuilt on each pass, and the last pass holds every number.
            result = new LinkedHashSet<String>(Arrays.asList(numList)).toArray(new String[0]);
        }


        // Only the two known language values change the locale; any other stored value leaves it
        // as it is.
        if (royaltyPreference.getLanguage().equals(StaticConstants.LANGUAGE_BANGLA)) {
            methods.setAppLocale(StaticConstants.LANGUAGE_BANGLA);
        } else if (royaltyPreference.getLanguage().equals(StaticConstants.LANGUAGE_ENGLISH)) {
            methods.setAppLocale(StaticConstants.LANGUAGE_ENGLISH);
        }

        // A logged-in user never gets the layout or the view binding, so none of the listeners
        // below are set.
        if (royaltyPreference.isLoggedIn()) {

            Intent intent = new Intent(MainActivity.this, HomeActivity.class);
            startActivity(intent);
            finish();

        } else {

            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);

            SpannableString str = new SpannableString(support_no);
            // The underline covers the whole support number.
            str.setSpan(new UnderlineSpan(), 0, str.length(), 0);
            txtSupport.setText(str);


            // result is non-null only when users exist, which is why the adapter is guarded by
            // this size check.
            if(usersList.size()>0){
                Log.d("USER_LIST",usersList.get(0).getPhone_number()+" ");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>
                        (this,android.R.layout.select_dialog_item,result);
                // Suggestions appear after one typed character.
                editTextPhone.setThreshold(1);
                editTextPhone.setAdapter(adapter);
            }

            // Switches between plain and masked PIN. The cursor is put back at the end because
            // changing the transformation method moves it.
            txtPinShow.setOnClickListener(view->{

                if(!showPIN) {
                    txtPinShow.setText("Hide");
                    edtTextPin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edtTextPin.setSelection(edtTextPin.length());
                    showPIN = true;

                } else {
                    txtPinShow.setText("Show");
                    edtTextPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edtTextPin.setSelection(edtTextPin.length());
                    showPIN = false;
                }
            });

            btnLogin.setOnClickListener(view -> {

                if (validate()) {
                    // "+88" is prepended to the typed number before it is stored and sent; a picked
                    // suggestion already carries it.
                    phoneNo = "+88" + editTextPhone.getText().toString().replaceFirst("^\\+88", "");
                    pin = edtTextPin.getText().toString();

                    Users users = new Users(phoneNo);
                    // The number is saved before the server answers, so it becomes a suggestion
                    // even if the login fails.
                    db.insertUser(users);

                    // Kept in a field so the callback can dismiss it.
                    pd = methods.showProgressDialog();
                    getLogin(phoneNo,pin);
                }
            });

            txtSupport.setOnClickListener(this::callSupport);
        }

    }

    /**
     * Checks the raw typed text, before any prefix is added: at least 11 phone characters and at
     * least 4 PIN characters. Only the first failing field gets an error; for example,
     * "0171234567" (10 characters) fails on the phone.
     */
    public boolean validate() {
        if (editTextPhone.getText().length() < 11) {
            editTextPhone.setError("Invalid number");
            return false;
        }
        if (edtTextPin.getText().length() < 4) {
            edtTextPin.setError("Invalid PIN");
            return false;
        }
        return true;
    }

    public void callSupport(View view) {

        // Spaces are removed so the tel: URI holds only the digits and signs of the number.
        Uri number = Uri.parse("tel:" + this.support_no.replace(" ",""));
        Log.d("PHONE:::", "Call: "+this.support_no.replace(" ",""));
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);

        try {
            startActivity(callIntent);
        } catch (SecurityException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts phone and PIN to the login endpoint, using the same pd dialog the login button showed.
     */
    public void getLogin(String phone,String pin) {
        ApiInterface apiService =  ApiClient.getClient().create(ApiInterface.class);
        Call<JWTResponse> call = apiService.login(phone,pin);
        call.enqueue(new Callback<JWTResponse>() {
            @Override
            public void onResponse(Call<JWTResponse> call, Response<JWTResponse> response) {
                methods.cancelProgressDialog(pd);
                // Only status 200 counts as success.
                if(response.code()==200) {

                    royaltyPreference.setLoggedIn(true);
                    royaltyPreference.setLoggedInPhone(phone);

                    // With status 200 but no body, the user is still marked logged in, but no
                    // token is stored.
                    if(response.body()!=null) {
                        royaltyPreference.setLoggedInToken(response.body().getToken());
                    }

                    Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                   // Other codes show the parsed body's error, or the general one when there is no
                   // body, as for an error status.
                   if(response.body()!=null) {
                       methods.globalAlert(response.body().getError());
                   } else {
                       methods.globalAlert(getResources().getString(R.string.error));
                   }
                }

            }

            @Override
            public void onFailure(Call<JWTResponse> call, Throwable t) {

                methods.cancelProgressDialog(pd);
                // Transport failures show the throwable's message in the alert.
                methods.globalAlert(t.getMessage());
            }
        });
    }

    /**
     * Starts a phone-number login activity that returns a token. The country defaults to "BD", and
     * the result comes back under APP_REQUEST_CODE.
     */
    public void phoneLogin() {
        final Intent intent = new Intent(this, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                LoginType.PHONE,
                AccountKitActivity.ResponseType.TOKEN);
        final ThemeUIManager uiManager = new ThemeUIManager(R.style.AppLoginTheme_Royalty);
        configurationBuilder.setUIManager(uiManager);
        configurationBuilder.setDefaultCountryCode("BD");
        configurationBuilder.setReadPhoneStateEnabled(true);
        intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        startActivityForResult(intent, APP_REQUEST_CODE);
    }

    public void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Focus is requested first, because showSoftInput acts on the focused view.
        view.requestFocus();
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 0);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from another screen.
        if (methods.isNetConnected()) {
            methods.checkVersion();
        } else {
            methods.showInternetSnackBar();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
