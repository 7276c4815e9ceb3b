package com.brimevo.obtevik.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.mmtv.manoramamax.android.R;

/*
* Android Tv uses Sign up screen for new user sign up page
*
* */

public class SignUpScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signupscreen);
    }
}
