/*
 * Screen with four tabs that switches between four fragments declared in its layout, using a
 * bottom RadioGroup. Tab switches hide all four fragments in one transaction and then show the one
 * at the matching index. initView must run before initData and onResume, because it fills
 * fragmentIds, fragments and fragmentManager. An "index" extra of 1 makes onResume open the replay
 * tab.
 */
package com.lordavo.rccsec.module.mycar.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.module.mycar.presenter.SafeGuardPresenter;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_safe_guard,
        toolbarTitle = R.string.real_time_track
)
public class SafeGuardActivity extends BaseActivity
        implements BaseView, RadioGroup.OnCheckedChangeListener {

    private RadioGroup radioGroup;

    @Override
    protected void initData() {
        // The listener is attached only here, so tab clicks have no effect until initData has run.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        radioGroup = (RadioGroup) findViewById(R.id.bottom_title);
        // The order sets each fragment's index: 0 tracking, 1 replay, 2 hide, 3 fence.
        // onCheckedChanged and onResume rely on these positions.
        fragmentIds = new int[]{
                R.id.fragment_safe_guard_tracking,
                R.id.fragment_safe_guard_replay,
                R.id.fragment_safe_guard_hide,
                R.id.fragment_safe_guard_fence
        };
        fragments = new Fragment[fragmentIds.length];
        /* * 获取fragment管理器fragmentManager，开启一个事务，然后用这个事务隐藏所有的fragment */
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentIds.length; i++) {
            fragments[i] = fragmentManager.findFragmentById(fragmentIds[i]);
            transaction.hide(fragments[i]);
        }
        // Only the first, tracking, fragment stays visible. commitAllowingStateLoss lets the
        // commit go through even after the state has been saved.
        transaction.show(fragments[0]).commitAllowingStateLoss();
    }

    @Override
    protected SafeGuardPresenter createPresenter() {
        return new SafeGuardPresenter();
    }

    private int[] fragmentIds;
    private Fragment[] fragments;
    private FragmentManager fragmentManager;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every fragment is hidden before the selected one is shown, so at most one is visible
        // after the commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            transaction.hide(f);
        }
        switch (checkedId) {
            case R.id.safe_guard_track:
                transaction.show(fragments[0]).commitAllowingStateLoss();
                break;
            case R.id.safe_guard_replay:
                transaction.show(fragments[1]).commitAllowingStateLoss();
                break;
            case R.id.safe_guard_hide:
                transaction.show(fragments[2]).commitAllowingStateLoss();
                break;
            case R.id.safe_guard_fence:
                transaction.show(fragments[3]).commitAllowingStateLoss();
                break;
            // For an unknown id the transaction is never committed, so the hides are dropped and
            // the visible fragment stays as it was.
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        Intent intent = getIntent();
        // With no "index" extra the default is 0, and the fragments set up in initView stay as
        // they are.
        int index = intent.getIntExtra("index", 0);
        if (index == 1) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < fragmentIds.length; i++) {
                fragments[i] = fragmentManager.findFragmentById(fragmentIds[i]);
                transaction.hide(fragments[i]);
            }
            transaction.show(fragments[1]).commitAllowingStateLoss();
            // Checking the replay button also fires onCheckedChanged when the selection changes.
            // That repeats the same show of fragments[1] and keeps the radio state in step with
            // the visible fragment.
            radioGroup.check(R.id.safe_guard_replay);
        }
        super.onResume();
    }

}
