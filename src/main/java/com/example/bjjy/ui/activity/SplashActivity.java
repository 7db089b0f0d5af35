/*
 * Shows the launch screen for two seconds, then opens the guide page on first launch, the login
 * screen when no token is stored, or the main screen otherwise. It then finishes itself.
 */
package com.example.bjjy.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.example.bjjy.app.MyApplication;
import com.example.bjjy.util.PrefUtil;
import com.example.bjjy.util.StartActivityUtil;
import com.example.bjjy.widget.floatwindow.view.FloatWindow;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Timer;
import java.util.TimerTask;

import vip.jiaoyin.yk.R;

/**
 * 描述：启动页
 */

public class SplashActivity extends AppCompatActivity {
  private Context         context;
  private ImmersionBar mImmersionBar;

  @Override
  protected void onResume() {
    super.onResume();
    // Hides the floating audio window, if one exists, while the launch screen is visible.
    if (FloatWindow.get("audio") != null)
      FloatWindow.get("audio").hideByUser();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.init();
    context = MyApplication.getContext();
    startTimer();
  }

  private void startTimer() {
    Timer timer = new Timer();
    // A one-shot delay of 2000 ms before MyTask runs.
    timer.schedule(new MyTask(), 2000);
  }

  private void goActivity() {
    // The first-open check comes before the token check, so a first launch goes to the guide page
    // whether or not a token is stored.
    if (PrefUtil.getFirstOpen(context)) {
      StartActivityUtil.start(context, GuidePageActivity.class);
    } else {
      if (TextUtils.isEmpty(PrefUtil.getToken(MyApplication.getContext()))) {
        StartActivityUtil.start(this, LoginActivity.class);
      } else {
        StartActivityUtil.start(this, MainActivity.class);
      }
    }
  }

  class MyTask extends TimerTask {
    @Override
    public void run() {
      goActivity();
      // Finishing takes the splash screen off the back stack, so pressing back does not return to
      // it.
      finish();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the ImmersionBar that onCreate set up.
    if (mImmersionBar != null) {
      mImmersionBar.destroy();
    }
  }
}
