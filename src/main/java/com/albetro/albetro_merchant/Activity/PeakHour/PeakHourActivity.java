/*
 * Shows a bar chart of visited customer counts per hour, built from a list of integers fetched
 * from the server. onCreate binds the close button, sets up the action bar and calls getPeakHour,
 * which sends the stored login token with the request. On a successful response, peakHour is
 * replaced and generateDefaultData runs: it drops null entries, makes one single-bar column per
 * value, adds the hour labels from buildAxisLabels and gives the data to the chart view. The retry
 * action and both callbacks share the progress dialog field pd, so whichever callback runs next
 * can dismiss it.
 */
package com.albetro.albetro_merchant.Activity.PeakHour;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Helper.OnSingleClickListener;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeakHourActivity extends AppCompatActivity {

    private Methods methods;
    private Activity mActivity;
    private ColumnChartView chart;
    private ColumnChartData data;
    private RoyaltyProgressDialog pd;
    /**
     * Chart options read by generateDefaultData: hasAxes and hasAxesNames decide whether axes and
     * their titles are built, and hasLabels decides whether each column shows its value.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private boolean hasLabels = true;
    private boolean hasLabelForSelected = false;
    /**
     * Holds the latest response body; it starts empty and each successful fetch replaces it rather
     * than adding to it.
     */
    List<Integer> peakHour = new ArrayList<>();
    /**
     * Filled by buildAxisLabels and rebuilt each time the chart data is generated.
     */
    List<AxisValue> axisValues;
    private RoyaltyPreference royaltyPreference;

    @BindView(R.id.btn_close)
    TextView btnClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peak_hour);

        // Binding must happen before btnClose is used below, otherwise that field is still null.
        ButterKnife.bind(this);
        mActivity = PeakHourActivity.this;
        royaltyPreference = new RoyaltyPreference(this);
        methods = new Methods(mActivity);

        btnClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        chart = findViewById(R.id.bar_chart);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Peak Hour");
        }

        // pd is set only by the retry action, so on this first request it is still null.
        getPeakHour();
    }

    private void getPeakHour() {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // The token is prefixed with "Bearer " for getPeakHour; enqueue makes the request
        // asynchronous, so the callbacks run after onCreate has returned, on the main thread as
        // Retrofit does on Android.
        Call<List<Integer>> call = apiInterface.getPeakHour("Bearer " + royaltyPreference.getLoggedInToken());

        call.enqueue(new Callback<List<Integer>>() {
            @Override
            public void onResponse(Call<List<Integer>> call, Response<List<Integer>> response) {
                methods.cancelProgressDialog(pd);
                try {
                    // Only a 2xx response builds the chart; any other status leaves the chart as
                    // it was and shows no message.
                    if (response.isSuccessful()) {
                        peakHour = response.body();
                        generateDefaultData();
                    }
                } catch (Exception e) {
                    // Any exception raised while building the chart, such as from iterating a null
                    // body, is shown as a toast with its message.
                    methods.showToast(e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<Integer>> call, Throwable t) {
                methods.cancelProgressDialog(pd);
                // An IOException means the network call itself failed, for example no connection
                // or a timeout, and gets a retry action; any other failure only shows the generic
                // error string.
                if (t instanceof IOException) {
                    methods.showInternetSnackBar()
                            .setAction("RETRY", view -> {
                                // The new dialog is stored in pd so that the callback of the
                                // repeated request can dismiss it.
                                PeakHourActivity.this.pd = methods.showProgressDialog();
                                getPeakHour();
                            });
                } else {
                    methods.cancelProgressDialog(pd);
                    methods.showToast(mActivity.getResources().getString(R.string.error));
                }
            }
        });
    }


    private void buildAxisLabels() {

        // Label i is placed at x value i, the same position as column i, so labels match bars by
        // their index in the filtered data.
        String[] axis = new String[]{
                "12\nAM",
                "01\nAM",
                "02\nAM",
                "07\nAM",
                "08\nAM",
                "09\nAM",
                "10\nAM",
                "11\nAM",
                "12\nPM",
                "01\nPM",
                "02\nPM",
                "03\nPM",
                "04\nPM",
                "05\nPM",
                "06\nPM",
                "07\nPM",
                "08\nPM",
                "09\nPM",
                "10\nPM",
                "11\nPM"
        };

        axisValues = new ArrayList<>();

        int i = 0;
        while (i < axis.length) {
            // For example, i = 1 gives an axis value at x = 1 whose label is "01" above "AM".
            axisValues.add(new AxisValue(i).setLabel(axis[i]));
            i++;
        }
    }

    /**
     * Generates columns with one subcolumn each from the peak hour data.
     */
    private void generateDefaultData() {

        // Nulls are dropped because SubcolumnValue takes a float, and unboxing a null Integer
        // would throw. Later values shift left, so [3, null, 5] becomes bars 3 and 5 at x 0 and 1.
        List<Integer> peakHourData = new ArrayList<>();
        for(Integer item: peakHour) {
            if(item!=null) {
                peakHourData.add(item);
            }
        }

        int numSubcolumns = 1;
        int numColumns = peakHourData.size();
        // One column per non-null peak hour value, each with a single subcolumn.
        List<Column> columns = new ArrayList<Column>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {

            values = new ArrayList<SubcolumnValue>();
            for (int j = 0; j < numSubcolumns; ++j) {
                // Each bar takes its color from ChartUtils.pickColor, so colors can differ between
                // bars and between redraws.
                values.add(new SubcolumnValue(peakHourData.get(i), ChartUtils.pickColor()));
            }

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            columns.add(column);
        }

        data = new ColumnChartData(columns);

        if (hasAxes) {
            buildAxisLabels();
            Axis axisX = new Axis(axisValues);
            // The Y axis draws horizontal grid lines across the chart behind the bars.
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxesNames) {
                axisX.setName("Time (Hour)");
                axisY.setName("Visited Customer Count");

                SimpleAxisValueFormatter simpleAxisValue = new SimpleAxisValueFormatter();
                // One decimal digit means a tick at 4 is printed as 4.0.
                simpleAxisValue.setDecimalDigitsNumber(1);
                axisY.setTextColor(getResources().getColor(R.color.primary_blue));
                axisY.setFormatter(simpleAxisValue);
            }
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            // Passing null leaves the chart with no axes.
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // Replaces whatever the chart showed before with the newly built data.
        chart.setColumnChartData(data);

    }
}
