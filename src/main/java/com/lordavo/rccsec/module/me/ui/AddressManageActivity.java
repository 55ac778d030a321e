/*
 * Lists the user's receiving addresses from a field list that the adapter shares, filled by the
 * presenter through showReceiverAddrs. Adding and editing open EditAddressActivity for a result,
 * and result code 1 reloads the list. Deleting and changing the default are handed to the
 * presenter.
 */
package com.lordavo.rccsec.module.me.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.AddressManageAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.module.order.view.ReceiverAddrView;
import com.lordavo.rccsec.module.purchase.presenter.AddressPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址管理。extra "activity_id" 为 1 时是选择模式：点击地址后以 resultCode 2 返回，
 * extra "address" 为所选地址。
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_address_manage,
        toolbarTitle = R.string.address_manage
)
public class AddressManageActivity extends BaseActivity<ReceiverAddrView, AddressPresenter>
        implements ReceiverAddrView, AddressManageAdapter.OnAddressActionListener {

    private static final int REQUEST_EDIT_ADDRESS = 1;

    /**
     * This list is final and shared with the adapter, so updates change it in place and then
     * notify the adapter.
     */
    private final List<RccReceiverAddr> addresses = new ArrayList<>();
    private AddressManageAdapter adapter;
    private TextView tvEmpty;

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter();
    }

    @Override
    protected void initView() {
        Button addButton = (Button) findViewById(R.id.toolbar_right_button);
        addButton.setVisibility(View.VISIBLE);
        addButton.setText(getString(R.string.add_address));
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AddressManageActivity.this, EditAddressActivity.class),
                        REQUEST_EDIT_ADDRESS);
            }
        });

        tvEmpty = (TextView) findViewById(R.id.address_empty);
        ListView listView = (ListView) findViewById(R.id.address_list);
        adapter = new AddressManageAdapter(this, addresses);
        adapter.setAddressActionListener(this);
        listView.setAdapter(adapter);
        // An item listener is set only in selection mode. Otherwise rows respond only through the
        // adapter's action callbacks.
        if (getIntent().getIntExtra("activity_id", 0) == 1) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent data = new Intent();
                    data.putExtra("address", addresses.get(position));
                    setResult(2, data);
                    finish();
                }
            });
        }
    }

    @Override
    protected void initData() {
        presenter.loadAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Adding and editing both use REQUEST_EDIT_ADDRESS, so either one returning result code 1
        // triggers a full reload. Other codes leave the list unchanged.
        if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == 1) {
            presenter.loadAddresses();
        }
    }

    @Override
    public void showReceiverAddrs(List<RccReceiverAddr> data) {
        // A null list is treated as empty: the list is cleared, the adapter refreshed and the
        // empty label shown.
        addresses.clear();
        if (data != null) {
            addresses.addAll(data);
        }
        adapter.notifyDataSetChanged();
        showAddressEmpty();
    }

    @Override
    public void showAddressEmpty() {
        // The label depends only on the current list size. For example, zero addresses show it and
        // one address hides it.
        tvEmpty.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEditAddress(RccReceiverAddr address) {
        Intent intent = new Intent(this, EditAddressActivity.class);
        intent.putExtra("address", address);
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
    }

    @Override
    public void onDeleteAddress(int addressId) {
        // The id is passed to selectAddress. Nothing here removes the row, so the list changes
        // only when showReceiverAddrs delivers new data.
        presenter.selectAddress(addressId);
    }

    @Override
    public void onSetDefault(int status, RccReceiverAddr address) {
        // The address's own id, name, phone and address text are sent again, with the new status
        // and a trailing 0.
        presenter.submitAddress(address.getId(), address.getName(), address.getPhone(),
                address.getAddress(), status, 0);
    }
}
