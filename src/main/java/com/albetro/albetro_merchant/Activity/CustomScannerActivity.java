package com.albetro.albetro_merchant.Activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The camera screen that reads a customer's card. Its result (SCAN_RESULT) is read back through
 * IntentIntegrator.parseActivityResult in HomeActivity.
 */
public class CustomScannerActivity extends CaptureActivity {
}
