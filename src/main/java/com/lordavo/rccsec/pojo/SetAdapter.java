/*
 * Backs a ListView of SetInfo rows: each row shows the entry's name and right icon, and one row is
 * drawn as selected. The caller passes the list in once, then calls setSelectItem whenever the
 * selection changes, which redraws the rows.
 */
package com.lordavo.rccsec.pojo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lordavo.rccsec.R;

import java.util.ArrayList;

/**
 * Rows are indexed straight into setInfos, so list positions and item ids match the list order.
 */
public class SetAdapter extends BaseAdapter implements ListAdapter {
    private ArrayList<SetInfo> setInfos;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the first row is highlighted until setSelectItem is called.
     */
    private int selectItem;
    public SetAdapter(Context context, ArrayList<SetInfo> setInfos) {
        inflater=LayoutInflater.from(context);
        this.setInfos=setInfos;
    }

    @Override
    public int getCount() {
        // A null list is swapped for an empty one, so the count is 0 and the later get calls are
        // never reached for a null list.
        if(setInfos==null||setInfos.equals(null))
        {
            setInfos=new ArrayList<SetInfo>();
        }
        return setInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return setInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.i("Fence","getViewpos="+position);
        ViewHodler viewHodler=null;
        // Reused rows carry their ViewHodler in the tag, so findViewById runs only when a row is
        // first inflated.
        if(convertView==null)
        {
            viewHodler=new ViewHodler();
            convertView=inflater.inflate(R.layout.list_item,null);
            viewHodler.tvSetInfo_Name=(TextView)convertView.findViewById(R.id.item_text);
            viewHodler.ivRight_icon=(ImageView)convertView.findViewById(R.id.item_right);
            convertView.setTag(viewHodler);
        }
        else
        {
            viewHodler=(ViewHodler)convertView.getTag();
        }
        SetInfo setInfo=setInfos.get(position);
        viewHodler.tvSetInfo_Name.setText(setInfo.getTvSetInfo_Name());
        viewHodler.tvSetInfo_Name.setTextSize(20f);
        viewHodler.ivRight_icon.setImageDrawable(setInfo.getIvRight_icon());
        // Every row sets its background on both branches, so a recycled view that was selected
        // before does not keep the highlight.
        if(position==selectItem)
        {
            convertView.setBackgroundResource(R.color.lightblue);
        }else
        {
            convertView.setBackgroundResource(R.color.main_bg);
        }

        return convertView;
    }
    /**
     * notifyDataSetChanged makes the list call getView again, so the highlight moves at once.
     */
    public void setSelectItem(int selectItem){
        this.selectItem = selectItem;
        notifyDataSetChanged();
    }

    class ViewHodler{
        private TextView tvSetInfo_Name;
        private ImageView ivRight_icon;
    }
}
