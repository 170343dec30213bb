package com.norrano.icare.user.info;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Route target of the user group; its screen is not part of this build.
 */
public class UserEditNameActivity extends AppCompatActivity {
}
