package com.norrano.icare.user.auth;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Route target of the user group; its screen is not part of this build.
 */
public class SwitchAccountPopActivity extends AppCompatActivity {
}
