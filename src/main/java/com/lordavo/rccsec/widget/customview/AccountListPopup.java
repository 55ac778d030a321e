/*
 * Shows a list of accounts in a popup as wide as the anchor view and passes picks and deletions on
 * to an AccountActionListener. The adapter reports a delete tap back through onDelete. onDelete
 * forwards the position to the listener, refreshes the list on the main thread and closes the
 * popup once the adapter has no items left. Picking a row forwards its position and closes the
 * popup.
 */
package com.lordavo.rccsec.widget.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.AccountListAdapter;
import com.lordavo.rccsec.bean.RccAccount;

import java.util.List;

public class AccountListPopup extends PopupWindow implements
        AdapterView.OnItemClickListener,
        AccountListAdapter.OnDeleteListener {

    private Handler handler = new Handler(Looper.getMainLooper());

    private ListView listView;
    private AccountListAdapter adapter;

    private AccountActionListener listener;

    public AccountListPopup(Context context, List<RccAccount> accountList, View anchor,
                            AccountActionListener listener) {
        super(context);
        View view = View.inflate(context, R.layout.popupwindow_account_list, null);
        setContentView(view);
        // The anchor must already be laid out, because getWidth returns 0 before layout and the
        // popup would get zero width.
        setWidth(anchor.getWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获得焦点
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.listener = listener;
        // The popup passes itself as the adapter's delete listener, so delete taps inside a row
        // come back to onDelete.
        adapter = new AccountListAdapter(context, accountList, this);
        initListView(view);
        bindItemClick();
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(this);
    }

    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.account_list);
        listView.setAdapter(adapter);
    }

    /**
     * Adapter refreshes must run on the UI thread. On the main thread this runs the task at once;
     * from any other thread it posts the task to the main-looper handler.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    @Override
    public void onDelete(int position) {
        // The listener is told first, so any change it makes to the account data is in place
        // before the adapter redraws.
        listener.onAccountDeleted(position);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        // The count is read right after the refresh request, so deleting the last account closes
        // the popup.
        if (adapter.getCount() == 0) {
            // 列表为空，弹窗消失
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        listener.onItemClick(position);
        dismiss();
    }

    public interface AccountActionListener {

        void onItemClick(int position);

        void onAccountDeleted(int position);

    }
}
