/*
 * Shows a customer's bonus requests as a scrolling list. onCreate reads a JSON CustomerInfo from
 * the launching intent, binds the views, makes the skip button close the screen with
 * RESULT_CANCELED, then passes the customer's requests to initRecycleView. That method picks the
 * scroll direction from the screen orientation and attaches a BonusRequestAdapter built with the
 * customer id.
 */
package com.albetro.albetro_merchant.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.albetro.albetro_merchant.Adapter.BonusRequestAdapter;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Models.BonusRequest;
import com.albetro.albetro_merchant.Models.CustomerInfo;
import com.albetro.albetro_merchant.R;

import java.util.List;

public class BonusRequestPage extends AppCompatActivity {

    @BindView(R.id.btnSkip)
    TextView btnSkip;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    CustomerInfo customerInfo;
    BonusRequestAdapter bonusRequestAdapter;

    Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus_request_page);
        // Must follow setContentView so the bound views exist in the inflated layout, and must
        // precede any use of btnSkip or recyclerView, which are null until then.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String customer_data = intent.getStringExtra(new IntentConstants().CUSTOMER_INFO);
        // If the extra is absent, Gson returns null for a null string, and the later getRequests
        // call then throws NullPointerException.
        customerInfo= gson.fromJson(customer_data,CustomerInfo.class);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The caller receives RESULT_CANCELED with an intent that carries no extras.
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
        initRecycleView(customerInfo.getRequests());

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.request_menu, menu);

        // Returning true makes the inflated menu visible.
        return true;
    }
    public void initRecycleView(List<BonusRequest> bonusRequestList) {
        int screenOrientation = getResources().getConfiguration().orientation;
        // Portrait gives a vertical list; landscape or any other orientation value gives a
        // horizontal one, decided once per call.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter receives this activity as context plus the customer id alongside the list.
        bonusRequestAdapter = new BonusRequestAdapter(this,bonusRequestList,customerInfo.getCustomer_id());
        recyclerView.setAdapter(bonusRequestAdapter);

    }
}
