/*
 * Lists the fault codes and descriptions reported for one device. onCreate reads the device_id
 * extra, requests that device's fault details from the shared apiManager and finds the views. The
 * reply arrives in onSuccess, which binds the list to an adapter showing one row per ErrInfo, or
 * swaps the list for a message when the reply is null. The reused list layout gets a fault-details
 * title, and the back label closes the screen with a slide animation.
 */
package com.lordavo.rccsec.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.ErrInfo;

import java.util.List;
import java.util.Map;

public class FaultDetailListActivity extends Activity implements IApiListener {

    private ListView listView;
    private TextView msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sos_list);
        Intent intent = getIntent();
        // With no intent or no extras, no request is made, so the list stays empty and the message
        // stays hidden.
        if(intent != null){
            Bundle bundle = intent.getExtras();
            if(bundle != null){
                Log.i("RCC_DEBUG", "err detail get intent");
                String deviceId = bundle.getString("device_id");
                // A missing device_id extra reaches getErrDetail as null.
                BaseActivity.apiManager.getErrDetail(deviceId, null, this);
            }
        }
        // onSuccess uses listView and msg, which are assigned here, so these views are ready only
        // once this method has run.
        initViews();
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.sos_title);
        title.setText("故障详情");
        TextView back = (TextView) findViewById(R.id.sos_list_back);
        msg = (TextView) findViewById(R.id.list_msg);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(Color.BLACK);
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.right_out);
            }
        });
        listView = (ListView) findViewById(R.id.sos_list);
    }

    /**
     * Adapter over the ErrInfo list from onSuccess. Its list is never null, because onSuccess
     * builds it only for a non-null reply.
     */
    class FaultDetaillistAdapter extends BaseAdapter {

        private List<ErrInfo> arrayList;
        private Context context;

        public FaultDetaillistAdapter(Context context, List<ErrInfo> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
        }

        @Override
        public int getCount() {
            return this.arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return this.arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Because the row is inflated with a null parent, the layout parameters on the XML
                // root of the row are not applied.
                convertView = LayoutInflater.from(this.context).inflate(
                        R.layout.fault_detail_list_item, null);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 复用的视图也要刷新内容
            TextView errCode = (TextView) convertView.findViewById(
                    R.id.err_code);
            errCode.setText(arrayList.get(position).getCode());
            TextView errContent = (TextView) convertView.findViewById(R.id.err_detail);
            errContent.setText(arrayList.get(position).getContent());
            return convertView;
        }

        class ViewHolder {
            TextView failDetail;// 故障信息
            TextView carLocation;// 故障位置
            TextView userDetail;// 客户说明
        }
    }

    @Override
    public void onSuccess(Map tags, Object obj) {
        // Only a null reply shows the message. An empty list gives an adapter with zero rows, and
        // the list stays visible.
        if(obj != null){
            Log.i("RCC_DEBUG", "err detail onSuccess");
            List<ErrInfo> arrayList = (List<ErrInfo>) obj;
            listView.setAdapter(new FaultDetaillistAdapter(this, arrayList));
        } else {
            listView.setVisibility(View.GONE);
            msg.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFail(Map tags, ApiException err) {
        // A failure is only logged, so the list stays empty and the message stays hidden.
        Log.i("RCC_DEBUG", "err detail onFail");
    }
}
