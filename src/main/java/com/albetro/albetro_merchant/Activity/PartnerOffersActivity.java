/*
 * Shows an offer's full description, its terms and conditions, or both, rendered from HTML strings
 * passed as intent extras. The action bar title depends on which extras are present, and the
 * tinted Up button closes the screen.
 */
package com.albetro.albetro_merchant.Activity;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.R;

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

public class PartnerOffersActivity extends AppCompatActivity {
    @BindView(R.id.txt_tac)
    HtmlTextView txt_tac;
    String showing_txt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_offers);
        ButterKnife.bind(this);

        // Tints the back icon with primary_blue before using it as the Up indicator.
        Drawable drawable = getResources().getDrawable(R.drawable.ic_blue_back);
        drawable.setColorFilter(getResources().getColor(R.color.primary_blue), PorterDuff.Mode.SRC_ATOP);
        if(getSupportActionBar() != null){
            getSupportActionBar().setHomeAsUpIndicator(drawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        // With both extras, the title is Details and the text is the description followed directly
        // by the terms.
        if (getIntent().hasExtra(new IntentConstants().OFFER_FULL_DESC) && getIntent().hasExtra(new IntentConstants().OFFER_TNC)) {
            getSupportActionBar().setTitle("Details");
            showing_txt = getIntent().getStringExtra(new IntentConstants().OFFER_FULL_DESC)+getIntent().getStringExtra(new IntentConstants().OFFER_TNC);
        }
        else{
            if (getIntent().hasExtra(new IntentConstants().OFFER_TNC)) {
                getSupportActionBar().setTitle("Terms & Conditions");
                showing_txt = getIntent().getStringExtra(new IntentConstants().OFFER_TNC);
            }
            else if(getIntent().hasExtra(new IntentConstants().OFFER_FULL_DESC)){
                getSupportActionBar().setTitle("Details");
                showing_txt = getIntent().getStringExtra(new IntentConstants().OFFER_FULL_DESC);
            }
        }

        // getStringExtra can return null, in which case rendering is skipped; with neither extra
        // the text keeps its initial value. HtmlHttpImageGetter lets img tags in the HTML load
        // their images into the view.
        if(showing_txt != null)
            txt_tac.setHtml(showing_txt, new HtmlHttpImageGetter(txt_tac));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
