package com.minofen.welfaremall.didi;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The ride's city list; its list is not part of this build.
 */
public class DidiCityListActivity extends AppCompatActivity {
}
