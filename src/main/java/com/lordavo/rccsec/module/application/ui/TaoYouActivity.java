/*
 * Opens a fuel-up web page inside this screen by placing an AgentWeb view in the bound container.
 * The back key moves back through the web history first, and the activity's pause, resume and
 * destroy events are passed to the web view.
 */
package com.lordavo.rccsec.module.application.ui;

import android.widget.LinearLayout;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BasePresenter;
import com.just.agentweb.AgentWeb;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_discover,
        toolbarTitle = R.string.fuel_up
)
public class TaoYouActivity extends BaseActivity {
    @BindView(R.id.container)
    LinearLayout mContainer;
    private AgentWeb agentWeb;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The -1, -1 layout params are MATCH_PARENT, so the web view fills the container.
        agentWeb = AgentWeb.with(this)//  传入Activity or Fragment
                .setAgentWebParent(mContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-884440)// 使用默认进度条
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .createAgentWeb()
                .ready()
                .go("https://life.cars.shengxintech.com/gasoline/home?channel_id=CHANNEL_ID");
    }

    @Override
    public void onBackPressed() {
        // back() returns false when the page has no history left, and only then does the activity
        // close.
        if(!agentWeb.back()){
            super.onBackPressed();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared before the web view is destroyed, and both happen before the base
        // class tears down.
        agentWeb.clearWebCache();
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        agentWeb.getWebLifeCycle().onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        agentWeb.getWebLifeCycle().onResume();
    }
}
