/*
 * Drives the tire exchange screen, which has four tire buttons and an image button that confirms.
 * Each tap goes to TireExchangePresenter as a tire index: 0 right front, 1 left front, 2 right
 * back, 3 left back. The presenter answers through the TireExchangeView callbacks, which paint a
 * tire red (markTire) or green (unmarkTire, unmarkAllTires). The activity keeps no selection of
 * its own, so what the screen shows depends only on the order of the presenter's calls. The layout
 * and toolbar title are given by the ActivityFragmentInject annotation.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.steward.presenter.TireExchangePresenter;
import com.lordavo.rccsec.module.subscribe.view.TireExchangeView;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_tirepress_exchange,
        toolbarTitle = R.string.tire_pressure_exchange
)
public class TireExchangeActivity
        extends BaseActivity<TireExchangeView, TireExchangePresenter>
        implements TireExchangeView
{

    /**
     * The four tire buttons are filled in by binding before any click or presenter callback can
     * use them, and their backgrounds show whether each tire is marked.
     */
    @BindView(R.id.tirepress_exchange_leftfro)
    Button tirepressExchangeLeftfro;
    @BindView(R.id.tirepress_exchange_rightfro)
    Button tirepressExchangeRightfro;
    @BindView(R.id.tirepress_exchange_leftback)
    Button tirepressExchangeLeftback;
    @BindView(R.id.tirepress_exchange_rightback)
    Button tirepressExchangeRightback;
    @BindView(R.id.tirepress_exchange_btn)
    ImageView tirepressExchangeBtn;


    @Override
    protected void initData()
    {

    }

    @Override
    public void unmarkAllTires()
    {
        // Sets every tire back to green, which clears any red left by markTire.
        tirepressExchangeRightback.setBackgroundResource(R.drawable.tirepress_exchange_green);
        tirepressExchangeLeftback.setBackgroundResource(R.drawable.tirepress_exchange_green);
        tirepressExchangeRightfro.setBackgroundResource(R.drawable.tirepress_exchange_green);
        tirepressExchangeLeftfro.setBackgroundResource(R.drawable.tirepress_exchange_green);
    }

    /**
     * Index 0 is right front, 1 left front, 2 right back and 3 left back. This must match the
     * numbers onClick sends to the presenter. Any other index matches no case and changes nothing.
     */
    @Override
    public void unmarkTire(int index)
    {
        switch (index)
        {
            case 0:
                tirepressExchangeRightfro.setBackgroundResource(R.drawable.tirepress_exchange_green);
                break;
            case 1:
                tirepressExchangeLeftfro.setBackgroundResource(R.drawable.tirepress_exchange_green);
                break;
            case 2:
                tirepressExchangeRightback.setBackgroundResource(R.drawable.tirepress_exchange_green);
                break;
            case 3:
                tirepressExchangeLeftback.setBackgroundResource(R.drawable.tirepress_exchange_green);
                break;
        }
    }

    @Override
    public void markTire(int index)
    {
        // Uses the same index as unmarkTire. The tire stays red until unmarkAllTires or a later
        // unmarkTire for that index.
        switch (index)
        {
            case 0:
                tirepressExchangeRightfro.setBackgroundResource(R.drawable.tirepress_exchage_red);
                break;
            case 1:
                tirepressExchangeLeftfro.setBackgroundResource(R.drawable.tirepress_exchage_red);
                break;
            case 2:
                tirepressExchangeRightback.setBackgroundResource(R.drawable.tirepress_exchage_red);
                break;
            case 3:
                tirepressExchangeLeftback.setBackgroundResource(R.drawable.tirepress_exchage_red);
                break;
        }
    }

    @Override
    protected void initView()
    {

    }

    /**
     * The presenter receives this activity as its view, which is how markTire and the other
     * callbacks reach these buttons.
     */
    @Override
    protected TireExchangePresenter createPresenter()
    {
        return new TireExchangePresenter(this);
    }

    @OnClick({
            R.id.tirepress_exchange_leftfro,
            R.id.tirepress_exchange_rightfro,
            R.id.tirepress_exchange_leftback,
            R.id.tirepress_exchange_rightback,
            R.id.tirepress_exchange_btn
    })
    public void onClick(View view)
    {
        // Converts the id of the tapped view into the shared tire index. For example, tapping the
        // left front button sends selectTire(1), and markTire(1) then paints that same button red.
        // Swapping two numbers here without changing markTire and unmarkTire would paint the wrong
        // tire.
        switch (view.getId())
        {
            case R.id.tirepress_exchange_leftfro:
                presenter.selectTire(1);
                break;
            case R.id.tirepress_exchange_rightfro:
                presenter.selectTire(0);
                break;
            case R.id.tirepress_exchange_leftback:
                presenter.selectTire(3);
                break;
            case R.id.tirepress_exchange_rightback:
                presenter.selectTire(2);
                break;
            // The image button asks to confirm the swap of the two selected tires.
            case R.id.tirepress_exchange_btn:
                presenter.confirmExchange();
                break;
        }
    }
}
