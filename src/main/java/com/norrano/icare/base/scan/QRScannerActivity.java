package com.norrano.icare.base.scan;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The QR code scanner, opened with the extras "isFromMwallet" and "settingType"; the camera screen
 * itself is not part of this build.
 */
public class QRScannerActivity extends AppCompatActivity {
}
