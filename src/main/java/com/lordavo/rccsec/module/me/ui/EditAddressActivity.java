/*
 * Shows a consignee form with name, phone, address and a default checkbox, filled in from the
 * serialized address extra when one is passed. The toolbar's right button sends the trimmed fields
 * to AddressEditPresenter. The presenter answers through showAddressInvalid, which keeps the form
 * open, or through showSaveResult, which closes it.
 */
package com.lordavo.rccsec.module.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BaseActivity;
import com.lordavo.rccsec.bean.RccReceiverAddr;
import com.lordavo.rccsec.module.order.view.AddressFormView;
import com.lordavo.rccsec.module.purchase.presenter.AddressEditPresenter;

/**
 * 新增/编辑收货地址。extra "address" 存在时编辑该地址，否则新增。
 * 保存有结果后以 resultCode 1 返回，调用方据此重新加载地址。
 */
@ActivityFragmentInject(
        contentViewId = R.layout.activity_edit_address,
        toolbarTitle = R.string.edit_address
)
public class EditAddressActivity extends BaseActivity<AddressFormView, AddressEditPresenter>
        implements AddressFormView {

    private EditText etName;
    private EditText etPhone;
    private EditText etAddress;
    private CheckBox cbDefault;
    /**
     * Null while adding; it also decides the id and the new-address flag that are sent on save.
     */
    private RccReceiverAddr address;

    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override
    protected void initView() {
        etName = (EditText) findViewById(R.id.consignee_name);
        etPhone = (EditText) findViewById(R.id.consignee_phone);
        etAddress = (EditText) findViewById(R.id.consignee_address);
        cbDefault = (CheckBox) findViewById(R.id.default_address_check);

        address = (RccReceiverAddr) getIntent().getSerializableExtra("address");
        if (address != null) {
            etName.setText(address.getName());
            etPhone.setText(address.getPhone());
            etAddress.setText(address.getAddress());
            // Only status 0 is shown as checked; any other status leaves the box unchecked.
            cbDefault.setChecked(address.getStatus() == 0);
        }

        // The toolbar's right button is made visible and relabeled here so that it works as the
        // save button.
        Button saveButton = (Button) findViewById(R.id.toolbar_right_button);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(getString(R.string.save_address));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new address is sent with id 0 and the last flag true, and an edit sends the
                // loaded id with false. Example: editing an address with id 7 sends 7 and false.
                presenter.saveAddress(etName.getText().toString().trim(),
                        etPhone.getText().toString().trim(),
                        etAddress.getText().toString().trim(),
                        address == null ? 0 : address.getId(),
                        cbDefault.isChecked(), address == null);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 表单校验未通过
     */
    @Override
    public void showAddressInvalid(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * 保存结果
     */
    @Override
    public void showSaveResult(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
        // The result is set before finish so the caller receives it when this activity closes.
        setResult(1);
        finish();
    }
}
