package com.lordavo.rccsec.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.pojo.Cities;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 城市信息
 */
public class CitiesActivity extends InterceptKeyBackActivity implements View.OnClickListener, IApiListener {
    /** 返回 */
    private TextView tvBackBtn;

    /** 确认 */
    private TextView tvConfirm;

    /**
     * 可扩展的列表视图
     */
    private ExpandableListView expandableListView;

    private ExpandableListAdapter adapter;

    /**
     * Province names. The entry at index i owns the city list at index i in ChildrenData.
     */
    private List<String> GroupData;

    private List<List<String>> ChildrenData;

    /** 城市归属保存 */
    private static final String CITY = "city_belong";

    private String userId;

    /**
     * -1 means no city is selected. Both indexes are always set together when a city is tapped.
     */
    private int child_groupId = -1;
    private int child_childId = -1;

    /**
     * 设置布局
     */
    @SuppressLint("ResourceAsColor")
    private void settingView() {
        // 获取控件
        this.tvBackBtn = (TextView)findViewById(R.id.backBtn);
        this.tvConfirm = (TextView)findViewById(R.id.confirmBtn);

        //列表里所有的数据
        GroupData = new ArrayList<String>();
        // Built-in provinces shown until the server list arrives. Each one needs a matching city
        // list, added below in the same order.
        GroupData.add("北京");
        GroupData.add("广东");
        GroupData.add("上海");

        //列表里子项目的显示数据
        ChildrenData = new ArrayList<List<String>>();

        List<String> Child1 = new ArrayList<String>();
        Child1.add("北京");
        ChildrenData.add(Child1);

        List<String> Child2 = new ArrayList<String>();
        Child2.add("广州");
        Child2.add("深圳");
        Child2.add("东莞");
        Child2.add("惠州");
        Child2.add("佛山");
        Child2.add("中山");
        Child2.add("汕头");
        Child2.add("珠海");
        ChildrenData.add(Child2);

        List<String> Child3 = new ArrayList<String>();
        Child3.add("上海");
        ChildrenData.add(Child3);

        expandableListView = (ExpandableListView)findViewById(R.id.list);
        //隐藏分组项箭头
        expandableListView.setGroupIndicator(null);
        // 创建一个adapter对象
        adapter = new ExpandableAdapter();
        // 设置adapter
        expandableListView.setAdapter(adapter);

    }

    /**
     * 添加监听器
     */
    private void addListener() {
        // 返回
        this.tvBackBtn.setOnClickListener(this);
        //确认
        this.tvConfirm.setOnClickListener(this);

        // Records the tapped position and repaints the list so getChildView can highlight it.
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupId, int childID, long id) {
                child_groupId = groupId;
                child_childId = childID;
                ((BaseExpandableListAdapter)adapter).notifyDataSetChanged();
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.belong_to);

        // 获取城市信息
        apiManager.cities(null, this);
        //获取用户信息
        SharedPreferences sharedPreferences = getSharedPreferences("login_state", MODE_PRIVATE);
        // The login name read here names the city settings file, so "abc" saves to
        // "abccity_belong".
        userId = sharedPreferences.getString("user_name", "");

        // 初如化布局
        settingView();
        // 添加监听
        addListener();
    }

    @Override
    public void onClick(View v) {
        // 控件的监听
        switch (v.getId()) {
            // 返回
            case R.id.backBtn:
                start(IllegalActivity.class);
                break;

            // 确认
            case R.id.confirmBtn:
                // Without a selection, confirm only leaves the screen and keeps any city saved
                // earlier.
                if(child_groupId != -1 && child_childId != -1){
                    SharedPreferences sharedPreferences = getSharedPreferences(userId + CITY, MODE_PRIVATE);
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Names are read through the adapter, so they come from whichever lists are
                    // loaded now, built-in or from the server.
                    String group = (String) adapter.getGroup(child_groupId);
                    String child = (String)adapter.getChild(child_groupId, child_childId);
                    // The selection is stored under the keys "provinces" and "citys".
                    edit.putString("provinces", group);
                    edit.putString("citys", child);
                    edit.commit();
                }
                this.start(IllegalActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转
     *
     * @param c
     */
    @SuppressLint("NewApi")
    private void start(Class<?> c) {
        Intent i = new Intent(this, c);
        startActivity(i);
        // Closing this screen keeps it off the back stack of the target.
        finish();
    }

    @Override
    public void onSuccess(Map tags, Object object) {
        List<Cities> list = (ArrayList<Cities>) object;
        // A null or empty reply keeps the lists already shown.
        if(object != null && list.size() > 0) {
            // Both lists are cleared and refilled in one pass, which keeps province i paired with
            // city list i.
            GroupData.clear();
            ChildrenData.clear();
            child_groupId = -1;
            child_childId = -1;
            for(Cities cities: list){
                GroupData.add(cities.getProvinces());
                List<String> citylist = new ArrayList<String>();
                for(int i=0; i<cities.getCity().size(); i++){
                    // Each city entry is cast to String, and a non-string entry throws
                    // ClassCastException.
                    citylist.add((String) cities.getCity().get(i));
                }
                ChildrenData.add(citylist);
            }
            // 设置adapter
            expandableListView.setAdapter(adapter);
        }
    }

    @Override
    public void onFail(Map tags, ApiException e) {
        // After a failure the lists already shown stay as they are.
        new AlertDialog.Builder(this).setMessage("网络异常,查询失败!")
                .setIcon(getResources().getDrawable(android.R.drawable.ic_dialog_info)).setTitle("提示")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to IllegalActivity without saving the current selection.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            start(IllegalActivity.class);
        }
        return false;
    }

    /**
     * 可扩展的列表视图的适配器
     */
    private class ExpandableAdapter extends BaseExpandableListAdapter {
        /**
         * Gets the number of groups.
         *
         * @return the number of groups
         */
        @Override
        public int getGroupCount() {
            return GroupData.size();
        }

        /**
         * Gets the specified group.
         *
         * @param groupPosition
         *            the position of the group
         * @return the data of the specified group
         */
        @Override
        public Object getGroup(int groupPosition) {
            return GroupData.get(groupPosition);
        }

        /**
         * Gets the ID for the specified group.
         *
         * @param groupPosition
         *            the position of the group for which the ID is wanted
         * @return the ID associated with the specified group
         */
        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are just positions.
            return groupPosition;
        }

        /**
         * Gets the number of children in a specified group.
         *
         * @param groupPosition
         *            the position of the group for which the children count
         *            should be returned
         * @return the children count in the specified group
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // Assumes a city list exists for every province index.
            return ChildrenData.get(groupPosition).size();
        }

        /**
         * Gets the data associated with the given child within the given group.
         *
         * @param groupPosition
         *            the position of the group that the child resides in
         * @param childPosition
         *            the position of the child with respect to other children
         *            in the group
         * @return the data of the child
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return ChildrenData.get(groupPosition).get(childPosition);
        }

        /**
         * Gets the ID for the given child within the given group.
         *
         * @param groupPosition
         *            the position of the group that the child resides in
         * @param childPosition
         *            the position of the child with respect to other children
         *            in the group
         * @return the ID of the child
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within their group.
            return childPosition;
        }

        /**
         * Indicates whether the child and group IDs are stable across changes
         * to the underlying data.
         *
         * @return whether or not the same ID always refers to the same object
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * Gets a View that displays the given group.
         *
         * @param groupPosition
         *            the position of the group for which the View is returned
         * @param isExpanded
         *            whether the group is expanded or collapsed
         * @param convertView
         *            the old view to reuse (not used, a new view is always
         *            inflated)
         * @param parent
         *            the parent that this view will eventually be attached to
         * @return the View corresponding to the group at the specified position
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is never reused.
            View view = View.inflate(CitiesActivity.this.getBaseContext(),  R.layout.provinces, null);
            TextView myText = (TextView) view.findViewById(R.id.tvprovinces);
            myText.setText(GroupData.get(groupPosition));
            return view;
        }

        /**
         * Gets a View that displays the data for the given child within the
         * given group.
         *
         * @param groupPosition
         *            the position of the group that contains the child
         * @param childPosition
         *            the position of the child (for which the View is returned)
         *            within the group
         * @param isLastChild
         *            Whether the child is the last child within the group
         * @param convertView
         *            the old view to reuse (not used, a new view is always
         *            inflated)
         * @param parent
         *            the parent that this view will eventually be attached to
         * @return the View corresponding to the child at the specified position
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View view  = View.inflate(CitiesActivity.this.getBaseContext(), R.layout.cites, null);
            TextView myText = (TextView) view.findViewById(R.id.tvcity);
            // Since no row is reused, every row gets its background set here: green for the single
            // selected city, grey (rgb 203, 208, 212) otherwise.
            myText.setText(ChildrenData.get(groupPosition).get(childPosition));
            //判断城市是否被选中
            if(child_groupId == groupPosition && child_childId == childPosition){
                //设置被选中的颜色
                view.setBackgroundColor(Color.GREEN);
            }else{
                //设置未被选中的颜色
                view.setBackgroundColor(Color.rgb(203, 208, 212));
            }
            return view;
        }

        /**
         * Whether the child at the specified position is selectable.
         *
         * @param groupPosition
         *            the position of the group that contains the child
         * @param childPosition
         *            the position of the child within the group
         * @return whether the child is selectable.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must stay true, because ExpandableListView delivers child clicks to the listener
            // only for selectable children, and that listener records the selection.
            return true;
        }

    }

}
