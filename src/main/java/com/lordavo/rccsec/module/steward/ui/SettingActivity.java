/*
 * Shows the settings list and sends each row to its own screen: password change, web pages for the
 * service terms and the privacy policy, about, account deletion and login. Row labels come from
 * the R.array.setting string array, but clicks are handled by position, so the array order and the
 * switch in onItemClick must stay in step. The activity is also the DeleteAccountView for its
 * DeleteAccountPresenter and passes errors and cancellation on to SubscribeUiHelper.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.SettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.MyWebActivity;
import com.lordavo.rccsec.module.login.ui.LoginActivity;
import com.lordavo.rccsec.module.steward.presenter.DeleteAccountPresenter;
import com.lordavo.rccsec.module.subscribe.view.DeleteAccountView;
import com.lordavo.rccsec.module.subscribe.view.SubscribeUiHelper;

/**
 * 设置界面
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_setting,
        toolbarTitle = R.string.setting
)
public class SettingActivity extends BaseActivity<DeleteAccountView, DeleteAccountPresenter> implements  DeleteAccountView, AdapterView.OnItemClickListener{

    /**
     * Fixed page addresses for rows 1 and 2, held here rather than read from resources.
     */
    private static final String HTTP_ORDER_SERVICE_TERMS = "http://service.example/ws/protocol/user.html";
    private static final String HTTP_PRIVACY_POLICY = "http://service.example/ws/protocol/privacy.html";
    private ListView settingList;

    @Override
    protected void initData() {
        String[] setting = getResources().getStringArray(R.array.setting);
        SettingAdapter adapter = new SettingAdapter(this, setting);
        // settingList is assigned in initView; if initData ran before it, settingList would still
        // be null here.
        settingList.setAdapter(adapter);
        settingList.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        settingList = (ListView) findViewById(R.id.setting_list);
    }

    @Override
    protected DeleteAccountPresenter createPresenter() {
        return new DeleteAccountPresenter();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of R.array.setting. For example, a tap on the third row gives
        // position 2 and opens the privacy page. Any position above 5 falls to default and does
        // nothing.
        switch(position) {
            case 0:
                navigateTo(ModifyPasswordActivity.class);
                break;
            case 1:
                Bundle bundle_1 = new Bundle();
                // MyWebActivity gets the page address under the key url and its toolbar title
                // under the key title.
                bundle_1.putString("url", HTTP_ORDER_SERVICE_TERMS);
                bundle_1.putString("title", getString(R.string.service_terms));
                launchActivity(MyWebActivity.class, bundle_1);
                break;
            case 2:
                Bundle bundle_2 = new Bundle();
                bundle_2.putString("url", HTTP_PRIVACY_POLICY);
                bundle_2.putString("title", getString(R.string.privacy_policy));
                launchActivity(MyWebActivity.class, bundle_2);
                break;
            case 3:
                navigateTo(AboutUsActivity.class);
                break;
            case 4:
                navigateTo(DeleteAccountActivity.class);
                break;
            case 5:
                // This only opens the login screen; nothing in this method clears stored account
                // data.
                navigateTo(LoginActivity.class);
                break;
            default:
        }
    }

    @Override
    public void showErrorMessage(String s) {
        SubscribeUiHelper.showError(this, s);
    }

    @Override
    public void onUserCancelled() {
        SubscribeUiHelper.dismissDialog(this);
    }
}
