/*
 * Shows this app's version and asks AppVersionPresenter for the server's version. If isNewVersion
 * finds the server's version higher, it shows that version's size and notes and a button. The
 * button hands the download link to whatever app can view it. The loading dialog is shown before
 * the request and dismissed in each of the four reply methods. bean is set only when a newer
 * version arrives.
 */
package com.example.bjjy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.bjjy.base.BaseActivity;
import com.example.bjjy.model.entity.AppVersionBean;
import com.example.bjjy.presenter.AppVersionPresenter;
import com.example.bjjy.ui.contract.AppVersionContract;
import com.example.bjjy.util.Constants;
import com.example.bjjy.util.ToastUtil;

import vip.jiaoyin.yk.R;

/**
 * 功能：版本更新。显示当前版本和服务器上的最新版本；有新版本时可下载安装包。
 */
public class AppVersionActivity extends BaseActivity implements AppVersionContract.View {

    /**
     * 本应用的版本，与设置页显示的“版本2.1”和请求参数 v 相同
     */
    public static final String APP_VERSION = "2.1";

    private TextView tvNewVersion;
    private TextView tvDescription;
    private TextView tvUpdate;
    private AppVersionBean bean;

    /**
     * 按点分的各段数字比较，服务器版本大于本应用版本时为 true
     */
    public static boolean isNewVersion(String version) {
        String[] server = version.split("\\.");
        String[] app = APP_VERSION.split("\\.");
        // Missing parts count as 0, so 2.1 and 2.1.0 are equal. For example, server 2.10 against
        // 2.1 compares 10 with 1 at the second part and returns true. Server 2.0.5 stops at the
        // second part with 0 against 1 and returns false.
        for (int i = 0; i < Math.max(server.length, app.length); i++) {
            // A part that is not a plain number makes parseInt throw NumberFormatException, and
            // nothing here catches it. An empty part, such as the one "2..1" splits into, counts
            // as not a number.
            int s = i < server.length ? Integer.parseInt(server[i]) : 0;
            int a = i < app.length ? Integer.parseInt(app[i]) : 0;
            if (s != a) {
                return s > a;
            }
        }
        // Reached only when every part is equal, so an equal version does not count as new.
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_version;
    }

    @Override
    public void initView() {
        // getToolbarTitle returns null when the layout lacks toolbar_title, so this layout must
        // include it.
        getToolbarTitle().setText("版本更新");
        ((TextView) findViewById(R.id.tv_current_version)).setText("当前版本" + APP_VERSION);
        tvNewVersion = findViewById(R.id.tv_new_version);
        tvDescription = findViewById(R.id.tv_description);
        tvUpdate = findViewById(R.id.tv_update);
        // bean is read when the button is clicked, not now, and versionSuccess sets it only for a
        // newer version.
        tvUpdate.setOnClickListener(view ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getDown_url()))));
        AppVersionPresenter presenter = new AppVersionPresenter();
        presenter.init(this);
        // The dialog is shown before load so that each reply method below has a dialog to dismiss.
        dialog.show();
        presenter.load();
    }

    @Override
    public void versionSuccess(AppVersionBean appVersionBean) {
        dialog.dismiss();
        if (isNewVersion(appVersionBean.getVersion())) {
            bean = appVersionBean;
            // Also stored in the static Constants.VERSION_BEAN, where it outlives this screen.
            Constants.VERSION_BEAN = appVersionBean;
            tvNewVersion.setText("最新版本" + appVersionBean.getVersion() + "（" + appVersionBean.getApk_size() + "）");
            tvDescription.setText(appVersionBean.getDescription());
            tvUpdate.setVisibility(View.VISIBLE);
        } else {
            // An equal or older server version leaves bean null.
            tvNewVersion.setText("已是最新版本");
        }
    }

    @Override
    public void showFailed(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void error(String msg) {
        dialog.dismiss();
        ToastUtil.showShortToast(context, msg);
    }

    @Override
    public void networkError() {
        // Only dismisses the dialog, and no message is shown in this case.
        dialog.dismiss();
    }
}
