package com.albetro.albetro_merchant.Activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.albetro.albetro_merchant.R;

/**
 * Opened by CustomActivityOnCrash after an uncaught crash: shows the error details with the
 * activity history, and restarts the app on request.
 */
public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);

        TextView txtErrorDetails = findViewById(R.id.txt_error_details);
        txtErrorDetails.setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));

        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        Button btnRestart = findViewById(R.id.btn_restart);
        btnRestart.setOnClickListener(view -> CustomActivityOnCrash.restartApplication(this, config));
    }
}
