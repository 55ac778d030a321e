/*
 * Screen for entering and storing the sensor ID of each of the four tires, kept in the
 * "tire_sensor" preferences. Typing an eight-character password asks TirePressurePresenter to
 * check it. The presenter answers through TabView callbacks: clearTabs opens the ID form with the
 * stored values, refreshTab and resetTabs only show a toast. Each save button sends its text and a
 * tire index to the presenter (0 right front, 1 left front, 2 right back, 3 left back). A later
 * selectTab call with that index writes the text to preferences.
 */
package com.lordavo.rccsec.module.steward.ui;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.module.steward.presenter.TirePressurePresenter;
import com.lordavo.rccsec.module.subscribe.view.TabView;
import com.lordavo.rccsec.widget.customview.PasswordInputView2;

@ActivityFragmentInject(
        contentViewId = R.layout.activity_tire_id_input,
        toolbarTitle = R.string.tire_setting
)
public class TireIdInputActivity
        extends BaseActivity<TabView, TirePressurePresenter>
        implements TabView
{

    @BindView(R.id.tire_pwd)
    PasswordInputView2 tirePwd;
    @BindView(R.id.tire_left_front_et)
    EditText tireLeftFrontEt;
    @BindView(R.id.tire_left_front_bt)
    Button tireLeftFrontBt;
    @BindView(R.id.tire_right_front_et)
    EditText tireRightFrontEt;
    @BindView(R.id.tire_right_front_bt)
    Button tireRightFrontBt;
    @BindView(R.id.tire_left_back_et)
    EditText tireLeftBackEt;
    @BindView(R.id.tire_left_back_bt)
    Button tireLeftBackBt;
    @BindView(R.id.tire_right_back_et)
    EditText tireRightBackEt;
    @BindView(R.id.tire_right_back_bt)
    Button tireRightBackBt;
    @BindView(R.id.ll_tire_id)
    LinearLayout llTireId;
    /**
     * Assigned in initView. clearTabs and selectTab read it, so they must not be called before
     * initView has run.
     */
    private SharedPreferences sharedPrefs;

    @Override
    protected void initData()
    {
        // Each button sends the current text of its own field together with that tire's index.
        // selectTab uses the same numbers to pick which field to store, so the two switches have
        // to stay aligned.
        tireLeftBackBt.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                presenter.savePressure( tireLeftBackEt.getText().toString(), 3 );
            }
        } );

        tireLeftFrontBt.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                presenter.savePressure( tireLeftFrontEt.getText().toString(), 1 );
            }
        } );

        tireRightBackBt.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                presenter.savePressure( tireRightBackEt.getText().toString(), 2 );
            }
        } );

        tireRightFrontBt.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                presenter.savePressure( tireRightFrontEt.getText().toString(), 0 );
            }
        } );

        // Only onTextChanged does any work. The two other callbacks are required by TextWatcher
        // and are left empty.
        tirePwd.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                // The check fires only when the length is exactly 8. Typing the eighth character
                // sends it once; a ninth character does not send again, but deleting back to eight
                // characters does.
                if( s.length() == 8 )
                {
                    presenter.loadPressure(s.toString());
                }
            }

            @Override
            public void afterTextChanged( Editable s )
            {

            }
        } );
    }

    @Override
    protected void initView()
    {
        // Mode 0 is Context.MODE_PRIVATE, so the stored IDs belong to this app only.
        sharedPrefs = getSharedPreferences("tire_sensor",  0);
    }


    @Override
    protected TirePressurePresenter createPresenter()
    {
        return new TirePressurePresenter( this );
    }

    /**
     * Hides the password view and shows the ID form. Each field is filled with its stored value,
     * or left empty when no value has been saved for that key.
     */
    @Override
    public void clearTabs()
    {
        tirePwd.setVisibility( View.GONE );
        llTireId.setVisibility( View.VISIBLE );

        tireLeftFrontEt.setText(sharedPrefs.getString( "LeftFroTire", "" ));
        tireLeftBackEt.setText( sharedPrefs.getString( "LeftBackTire", "" ) );
        tireRightFrontEt.setText( sharedPrefs.getString( "RightFroTire", "" ) );
        tireRightBackEt.setText( sharedPrefs.getString( "RightBackTire", "" ) );
    }

    /**
     * The field's text is read again at this point, not when the button was tapped. If the user
     * edits the field in between, the newer text is the one stored. apply() writes the value in
     * the background.
     */
    @Override
    public void selectTab( int pageNumber)
    {
        switch( pageNumber )
        {
            // Every case shows its toast and then stores one field under the key that clearTabs
            // reads back for that tire.
            case 0:
                Toast.makeText( this, "右前轮胎传感器保存成功", Toast.LENGTH_SHORT ).show();
                sharedPrefs.edit().putString( "RightFroTire", tireRightFrontEt.getText().toString() ).apply();
                break;
            case 1:
                Toast.makeText( this, "左前轮胎传感器保存成功", Toast.LENGTH_SHORT ).show();
                sharedPrefs.edit().putString( "LeftFroTire", tireLeftFrontEt.getText().toString() ).apply();
                break;
            case 2:
                Toast.makeText( this, "右后轮胎传感器保存成功", Toast.LENGTH_SHORT ).show();
                sharedPrefs.edit().putString( "RightBackTire", tireRightBackEt.getText().toString() ).apply();
                break;
            case 3:
                Toast.makeText( this, "左后轮胎传感器保存成功", Toast.LENGTH_SHORT ).show();
                sharedPrefs.edit().putString( "LeftBackTire", tireLeftBackEt.getText().toString() ).apply();
                break;
            // An index outside 0–3 shows nothing and stores nothing.
            default:
                // Do nothing
                break;
        }
    }

    /**
     * Only shows a short message. The form stays hidden and the password view stays visible, so
     * the user can type again.
     */
    @Override
    public void refreshTab()
    {
        Toast.makeText( this, "密码错误...", Toast.LENGTH_SHORT ).show();
    }

    /**
     * Only shows a short message. Nothing is saved and nothing on screen is changed.
     */
    @Override
    public void resetTabs()
    {
        Toast.makeText( this, "请稍后再试", Toast.LENGTH_SHORT ).show();
    }
}
