/*
 * Shows the user's push notification settings as a list of switch rows and sends changes to the
 * server as one bit mask. onCreate picks a 13-row or 18-row set of titles, event type codes and
 * icons from the first character of LoginActivity.loginUserName, marks every row on, then asks
 * apiManager for the current config. onSuccess with a non-null Long unpacks its bits into
 * stringArr and only then attaches NotificationAdapter, whose rows read those bits while drawing.
 * A switch tap rebuilds the mask in bState and sends it with setPushConfig, while the demo account
 * keeps each switch in SharedPreferences and sends nothing.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;

import java.util.Map;

public class NotificationServiceActivity extends Activity implements IApiListener {
    /**
     * Parallel to imgs and types: index i of each names, tags and draws the same row, and getCount
     * takes the row count from this array.
     */
    private String[] titles;
    private int[] imgs;
    /**
     * Event type code for each row, passed to NotificationListActivity when the row is tapped.
     */
    private String[] types;
    /**
     * Per-row enabled flag indexed like titles, sized in onCreate and then filled from stringArr,
     * SharedPreferences or taps.
     */
    private boolean[] isTurnOn;
    /**
     * Outgoing mask as characters: bState[i] is bit i of the value sent, with '0' meaning the
     * alert is on. Only the slots written in the tap handler ever change from '0'.
     */
    private char[] bState = new char[32];
    /**
     * Incoming mask from getPushConfig, least significant bit first: stringArr[i] is bit i of the
     * reply.
     */
    private char[] stringArr= new char[32];
    /**
     * True from onCreate until the first switch tap; while set, getView reloads server state into
     * isTurnOn for every row it draws.
     */
    private boolean isFristin = false;

    /**
     * Prefixes for the intent extra keys, which become "types_notification" and
     * "title_notification".
     */
    protected static final String TYPES = "types";
    protected static final String TITLE = "title";
    private Toast toast;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.notification_service);
        isFristin =true;
        Log.i("OM_DBG","onCreate---------->>>");
        //初始化各项信息
        if (!LoginActivity.loginUserName.substring(0, 1).equals("6")||LoginActivity.loginUserName.equals("demo")) {
                isTurnOn = new boolean[13];
                titles = new String[]{"车辆启动提醒", "车辆拖吊提醒", "车辆保养提醒", "严重碰撞提醒", "车辆保险提醒", "车辆侧翻提醒",
                                "车辆出围栏报警","车辆健康提醒", "车辆年审提醒", "车辆超速提醒", "设备拆除报警", "低电压报警","水温过高提醒"};
               types = new String[]{"10", "21", "50", "12", "51", "13", "19", "52","53", "23", "17", "16","31"};
                imgs = new int[]{R.drawable.notification_moving_icon, R.drawable.notification_trail_icon,
                        R.drawable.notification_maintain_icon, R.drawable.notification_impact_icon,
                        R.drawable.notification_insurance_icon, R.drawable.notification_rollover_icon,
                        R.drawable.notification_fence_icon, R.drawable.notification_health_icon,
                        R.drawable.notification_inspect_icon, R.drawable.notification_speed_icon,
                        R.drawable.notification_remove_icon, R.drawable.notification_voltage_icon,
                        R.drawable.notification_water_temperature};
        }
        else {
                isTurnOn = new boolean[18];
                titles = new String[]{"车辆启动提醒", "车辆拖吊提醒", "车辆保养提醒", "严重碰撞提醒", "车辆保险提醒", "车辆侧翻提醒",
                        "车辆出围栏报警", "车辆健康提醒", "车辆年审提醒", "车辆超速提醒", "设备拆除报警", "低电压报警", "车门状态提醒",
                        "尾箱状态提醒", "灯光状态提醒", "中控锁状态提醒", "ECU设防状态提醒", "水温过高提醒"};
                types = new String[]{"10", "21", "50", "12", "51", "13", "19", "52","53", "23", "17", "16", "27", "28",
                        "25", "24", "29", "31"};
                imgs = new int[]{R.drawable.notification_moving_icon, R.drawable.notification_trail_icon,
                        R.drawable.notification_maintain_icon, R.drawable.notification_impact_icon,
                        R.drawable.notification_insurance_icon, R.drawable.notification_rollover_icon,
                        R.drawable.notification_fence_icon, R.drawable.notification_health_icon,
                        R.drawable.notification_inspect_icon, R.drawable.notification_speed_icon,
                        R.drawable.notification_remove_icon, R.drawable.notification_voltage_icon,
                        R.drawable.notification_door, R.drawable.notification_box, R.drawable.notification_light,
                        R.drawable.notification_lock, R.drawable.notification_ecu, R.drawable.notification_water_temperature};


        }

        // Every row starts enabled and every mask slot starts at '0', meaning on, so bits never
        // mapped below are always sent as on.
        for (int i = 0; i < isTurnOn.length; i++) {
            isTurnOn[i] = true;
        }
        for (int i = 0; i <bState.length ; i++) {
            bState[i] = '0';
        }
        for (int i = 0; i <stringArr.length ; i++) {
            stringArr[i] = '0';
        }

        initViews();

}

   /**
    * Wires the back button and requests the push config; the list itself is built only once that
    * request succeeds in onSuccess.
    */
   private void initViews() {

       TextView back = (TextView) findViewById(R.id.notification_back);
       back.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               Intent intent = new Intent(NotificationServiceActivity.this, HomeActivity.class);
               // CLEAR_TOP returns to an existing HomeActivity in the task instead of stacking a
               // new one over this screen.
               intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intent);
               finish();
               overridePendingTransition(R.anim.right_in,R.anim.right_out);
           }
       });

       // This activity is the listener, so the reply arrives in onSuccess or onFail.
       BaseActivity.apiManager.getPushConfig(null,this);

    }

    /**
     * 内部类
     */
    class NotificationAdapter extends BaseAdapter {



        private Context context;

        /**
         * Rows are read straight from the activity's arrays, so the adapter holds only the context
         * used for inflating.
         */
        public NotificationAdapter(Context context) {
            this.context = context;
        }

        public void refresh(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is not reused, so each call
            // also builds a new click listener.
            View view = LayoutInflater.from(context).inflate(R.layout.notification_list_item, null);
            ImageView iconLeft = (ImageView) view.findViewById(R.id.icon_left);
            TextView text = (TextView) view.findViewById(R.id.text);

            // Each row has its own preferences file whose name is also the key, e.g. row 4 for
            // user demo uses "switch_state4demo".
            final String SWITCH_STATE = "switch_state" + position+LoginActivity.loginUserName;
            final SharedPreferences sharedPreferences = getSharedPreferences(SWITCH_STATE, MODE_PRIVATE);
            final ImageView iView = (ImageView) view.findViewById(R.id.turn_on_off_btn);
                //状态设置
                iView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isFristin = false;
                        // Rows 3, 5 and 10 have no switch: taps on them change nothing and they
                        // are drawn with an arrow.
                        if (position != 3 && position != 5 && position != 10) {
                            if (isTurnOn[position]) {
                                isTurnOn[position] = false;
                                v.setBackgroundResource(R.drawable.slip_bg_off);
                            }
                            else{
                                isTurnOn[position] = true;
                                v.setBackgroundResource(R.drawable.slip_bg_on);
                            }
                                //推送设置标识
                            Log.i("OM_DBG", "enter_onclick:isTurnOn="+isTurnOn[position]+";position="+position);
                            // Only the demo account persists the switch locally; other accounts
                            // keep it in isTurnOn and on the server.
                            if (LoginActivity.loginUserName.equals("demo")) {
                                sharedPreferences.edit().putBoolean(SWITCH_STATE, isTurnOn[position]).commit();
                            }

                            //给服务器状态设置
                            bState[2] = booleanToChar(isTurnOn[0]);//启动提醒
                            // Together with the row 0 line above, each row maps to a fixed server
                            // bit; rows 3, 5, 10 and the last (water temperature) row have no bit
                            // and stay '0'.
                            bState[13] = booleanToChar(isTurnOn[1]);//拖吊提醒
                            bState[11] = booleanToChar(isTurnOn[6]);//出围栏报警
                            bState[15] = booleanToChar(isTurnOn[9]);//超速提醒
                            bState[8] = booleanToChar(isTurnOn[11]);//电压报警
                            bState[22] = booleanToChar(isTurnOn[2]);//保养提醒
                            bState[23] = booleanToChar(isTurnOn[4]);//保险提醒
                            bState[24] = booleanToChar(isTurnOn[7]);//健康提醒
                            bState[25] = booleanToChar(isTurnOn[8]);//年审
                            // The five extra rows exist only in the 18-row list, so their bits are
                            // written only for accounts starting with "6".
                            if (LoginActivity.loginUserName.substring(0, 1).equals("6")){
                                bState[16] = booleanToChar(isTurnOn[15]);//中控锁
                                bState[19] = booleanToChar(isTurnOn[14]);//灯光
                                bState[17] = booleanToChar(isTurnOn[12]);//车门
                                bState[18] = booleanToChar(isTurnOn[13]);//尾箱
                                bState[20] = booleanToChar(isTurnOn[16]);//ECU设防
                            }
                            for (int i = 0; i < bState.length; i++) {
                                Log.i("OM_DBG", "bState[" + i + "]=" + bState[i]);
                            }


                             String strAa=new String(bState);
                             Log.i("OM_DBG", "strAa ="+strAa);
                             // Reversing puts bState[31] first so the text reads most significant
                             // bit first for parseInt. The highest slot written is 25, so the
                             // 32-character string never starts with '1' and fits in an int.
                             // Example: with only row 0 off, bState[2] is '1' and m is 4.
                             int m=Integer.parseInt(reverse(strAa),2);
                             Log.i("OM_DBG", "m ="+m);
                             Long setpushconfig= (long)m;
                              Log.i("OM_DBG", "enter_onclick:[setpushconfig]="+setpushconfig);
                             // Each tap sends the whole mask, so every mapped bit is replaced, not
                             // just the tapped one.
                             if (!LoginActivity.loginUserName.equals("demo")) {
                                 BaseActivity.apiManager.setPushConfig(setpushconfig, null, NotificationServiceActivity.this);
                             }


                        }
                    }
                });
            if (LoginActivity.loginUserName.equals("demo")) {

                // Demo rows default to on until a tap has stored a value.
                isTurnOn[position] = sharedPreferences.getBoolean(SWITCH_STATE, true);
                Log.i("OM_DBG", "demo :position="+position+";isTurnOn ="+isTurnOn[position]);

            }
            else {
                // Server bits are copied in only before the first tap; afterwards a redraw keeps
                // the user's local changes. This mapping must mirror the one used when building
                // bState.
                if (isFristin) {
                    isTurnOn[0] = charToBoolean(stringArr[2]);
                    isTurnOn[1] = charToBoolean(stringArr[13]);
                    isTurnOn[2] = charToBoolean(stringArr[22]);
                    isTurnOn[4] = charToBoolean(stringArr[23]);
                    isTurnOn[6] = charToBoolean(stringArr[11]);
                    isTurnOn[7] = charToBoolean(stringArr[24]);
                    isTurnOn[8] = charToBoolean(stringArr[25]);
                    isTurnOn[9] = charToBoolean(stringArr[15]);
                    isTurnOn[11] = charToBoolean(stringArr[8]);


                // Indices 12 to 16 exist only in the 18-row list, so this must stay behind the
                // same prefix check as onCreate.
                if (LoginActivity.loginUserName.substring(0, 1).equals("6")) {

                    isTurnOn[12] = charToBoolean(stringArr[17]);//车门
                    isTurnOn[13] = charToBoolean(stringArr[18]);//尾箱
                    isTurnOn[14] = charToBoolean(stringArr[19]);//灯光
                    isTurnOn[15] = charToBoolean(stringArr[16]);//中控锁
                    isTurnOn[16] = charToBoolean(stringArr[20]);//ECU设防
                }
            }

            }
            // Rows 3, 5 and 10 show the arrow whether on or off; the others show the on or off
            // slider background.
            if (isTurnOn[position]) {
                    if (position == 3 || position == 5 || position == 10 ) {
                        iView.setImageResource(R.drawable.notification_arrow);
                    } else {
                        iView.setBackgroundResource(R.drawable.slip_bg_on);

                    }
                } else {
                    if (position == 3 || position == 5  || position == 10) {
                        iView.setBackgroundResource(R.drawable.notification_arrow);
                    } else {
                        iView.setBackgroundResource(R.drawable.slip_bg_off);
                    }
                }

            iconLeft.setImageResource(imgs[position]);
            text.setText(titles[position]);




            return view;
        }

        //服务器中'0'表示开启
        private char booleanToChar(boolean b) {
            // Inverse of charToBoolean: enabled maps to '0' and disabled to '1', so a cleared bit
            // means on.
            return b?'0':'1';

        }
        private boolean charToBoolean(char b) {
            return b=='0';
        }

        /**
         * Flips bit order between bState's index-equals-bit layout and the most-significant-first
         * text parseInt expects.
         */
        private String reverse(String s){

            return new StringBuffer(s).reverse().toString();

        }



    }

    @Override
    public void onSuccess(Map tags, Object response) {

        if(response!=null) {
            // The reply is expected as a Long; only its low 32 bits are used via intValue.
            Long getpushconifg = (Long) response;
           Log.i("OM_DBG", "getpushconfig:onSuccess = " + getpushconifg);
            int configValue = getpushconifg.intValue();
             // toBinaryString gives the most significant bit first with no leading zeros, so it
             // has at most 32 digits.
             String n= Integer.toBinaryString(configValue);
            Log.i("OM_DBG", "getpushconfig:onSuccess  n = " + n);
            char[] stringTOCharArr=n.toCharArray();

            // Reverses the digits so index equals bit number: for 5, "101" gives stringArr[0]='1',
            // [1]='0', [2]='1'. Slots above the highest digit keep their earlier value, '0' after
            // onCreate.
            for (int j = 0; j < stringTOCharArr.length; j++) {
                stringArr[j]=stringTOCharArr[Math.abs(j-(stringTOCharArr.length-1))];
            }
            Log.i("OM_DBG", "-------------------------->>>>>>>");

            ListView listView = (ListView) findViewById(R.id.notification_list);
            // The adapter is attached only here, after stringArr is filled, so rows drawn before
            // the first tap show the server state.
            listView.setAdapter(new NotificationAdapter(this));

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Opens the history list for the tapped row, passing its title and type code.
                    Intent intent = new Intent(NotificationServiceActivity.this, NotificationListActivity.class);
                    intent.putExtra(TITLE + "_notification", titles[position]);
                    intent.putExtra(TYPES + "_notification", types[position]);
                    startActivity(intent);
                    overridePendingTransition(R.anim.left_in,R.anim.left_out);
                }
            });
        }
        else{

            // A null response is only logged; nothing on screen changes.
            Log.i("OM_DBG", "setpushconfig:onSuccess");

        }

    }

    @Override
    public void onFail(Map tags, ApiException exception) {

        // Failures are only logged, so if the initial fetch fails the list is never attached.
        Log.i("OM_DBG", "pushconfig:onFail;");

    }
    private void showToast(String string) {
        // The latest toast is kept in the field; each call makes a new short one shown centred.
        toast = Toast.makeText(NotificationServiceActivity.this, string, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
