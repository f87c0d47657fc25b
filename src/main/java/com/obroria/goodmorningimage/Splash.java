/*
 * Shows the splash layout for 2.5 seconds, then opens Activity_Home and finishes itself; the
 * one-second ticks do nothing.
 */
package com.obroria.goodmorningimage;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

public class Splash extends android.support.v7.app.AppCompatActivity {
    CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        timer = new CountDownTimer(2500, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent intent = new Intent(Splash.this, Activity_Home.class);
                startActivity(intent);
                finish();

            }
         }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps Activity_Home from being launched after the splash is closed
        // early.
        timer.cancel();
        super.onDestroy();
    }
}
