/*
 * Entry screen that decides between moving straight on and asking for a Facebook login. When a
 * Facebook session and a current user both exist, the logo scales in over one second. After a
 * further 500 ms the check runs again and MainActivity opens; if the check fails at the start, the
 * login button is shown instead. Pressing the button starts a Facebook read login, then a profile
 * request whose JSON is parsed into a User. That user is stored in preferences and on the
 * application before MainActivity opens.
 */
package com.downloader.facebookvideo;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.crashlytics.android.Crashlytics;
import com.downloader.FacebookDownloaderApplication;
import com.downloader.models.User;
import com.downloader.utils.Constant;
import com.downloader.utils.LogUtils;
import com.downloader.utils.PreferenceUtils;
import com.easyandroidanimations.library.Animation;
import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.ParallelAnimator;
import com.easyandroidanimations.library.ScaleInAnimation;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;

import io.fabric.sdk.android.Fabric;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.bt_login_fb)
    View btLogin;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Crashlytics is set up through Fabric each time this screen's views are initialised.
        Fabric.with(this, new Crashlytics());
        facebookUtils.getKeyHash(this);
        btLogin.setOnClickListener(this);
        // The user counts as logged in only with both a Facebook session and a user on the
        // application object.
        if (checkLoggedIn()){
            ParallelAnimator parallelAnimator = new ParallelAnimator();

            ScaleInAnimation scaleInAnimation = new ScaleInAnimation(ivLogo);
            scaleInAnimation.setDuration(1000).setListener(new AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    goToMainAfterDelay();
                }
            });
            // The animator holds just the logo scale, so that animation's end listener drives the
            // next step.
            parallelAnimator.add(scaleInAnimation).setDuration(1000).animate();
        }else {
            btLogin.setVisibility(View.VISIBLE);
        }

    }

    private void goToMainAfterDelay() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The state is checked again after the delay; if it no longer holds, the login
                // button is shown instead of leaving.
                if (!checkLoggedIn()){
                    btLogin.setVisibility(View.VISIBLE);
                }else {
                    goToActivity(MainActivity.class);
                    // Finishing removes the splash from the back stack, so Back in MainActivity
                    // does not return here.
                    finish();
                }
            }
        } , 500);
    }

    private boolean checkLoggedIn() {
        return facebookUtils.isLogin() && FacebookDownloaderApplication.getINSTANCE().getCurrentUser() != null ;
    }

    private void loginFacebook(){
        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Only a successful login goes on to fetch the profile; cancel and error just show
                // a toast.
                getUserInfo();
            }

            @Override
            public void onCancel() {
                makeToast("Cancel");
            }

            @Override
            public void onError(FacebookException error) {
                makeToast("error:" + error.toString());
            }
        };
        facebookUtils.loginRead(this , facebookCallback);
    }

    private void getUserInfo(){
        // The dialog stays up until the profile request completes, whether it succeeds or not.
        showProgressDialog("Login...");
        GraphRequest.GraphJSONObjectCallback graphJSONObjectCallback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                hideProgressDialog();
                // A failed request carries no JSON object, only the error.
                if (object == null) {
                    makeToast("error:" + response.getError().getErrorMessage());
                    return;
                }
                LogUtils.logInfo("response info:"+ response.getJSONObject().toString());
                // The whole response JSON is turned into a User with the application's Gson.
                User user = FacebookDownloaderApplication.getINSTANCE().getGson().fromJson(response.getJSONObject().toString() , User.class);
                saveUserInfo(user);
                goToActivity(MainActivity.class);
                finish();
            }
        };
        facebookUtils.getFacebookProfile(graphJSONObjectCallback);
    }

    private void saveUserInfo(User user) {
        // The user is kept in preferences under KEY_PREF_USER, and on the application object for
        // the running process.
        PreferenceUtils.saveObject(this , Constant.Key.KEY_PREF_USER , user);
        FacebookDownloaderApplication.getINSTANCE().setUser(user);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btLogin)){
            loginFacebook();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, the whole process ends with exit code 0.
        System.exit(0);

    }
}
