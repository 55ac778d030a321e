/*
 * Lists receiver addresses with name, phone, address and three actions: edit, delete and set
 * default. getView recycles rows through a tag-held ViewHolder. bindView fills the row and marks
 * it as the default when its status is 0, recording that position in defaultPosition. All three
 * actions go to an OnAddressActionListener, which must be set through setAddressActionListener
 * before any tap. The adapter never changes the address data itself.
 */
package com.lordavo.rccsec.adapter;

import app.util.Logger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.bean.RccReceiverAddr;

import java.util.List;

public class AddressManageAdapter extends BaseAdapter {

    private Context context;
    private List<RccReceiverAddr> addresses;
    /**
     * Set only through setAddressActionListener. Every action click throws RuntimeException while
     * it is still null.
     */
    private OnAddressActionListener listener;
    /**
     * -1 means no default row has been bound yet. It changes only while binding, so it holds the
     * position of the last default row drawn, or -1 once that row is drawn as non-default.
     */
    private int defaultPosition = -1;

    public AddressManageAdapter(Context context, List<RccReceiverAddr> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    public void setAddressActionListener(OnAddressActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public RccReceiverAddr getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_address_manage, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        bindView(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindView(final int position, final ViewHolder viewHolder) {
        final RccReceiverAddr address = getItem(position);
        viewHolder.buyerName.setText(address.getName());
        viewHolder.buyerPhone.setText(address.getPhone());
        viewHolder.buyerAddress.setText(address.getAddress());
        // Status 0 marks the default address. Its button is shown selected with the
        // default-address text. For example, if row 2 has status 0, defaultPosition becomes 2.
        if (address.getStatus() == 0) {
            viewHolder.setDefault.setSelected(true);
            viewHolder.setDefault.setText(context.getString(R.string.default_address));
            defaultPosition = position;
        } else {
            viewHolder.setDefault.setSelected(false);
            viewHolder.setDefault.setText(context.getString(R.string.set_default));
            // If the row recorded as default is redrawn with another status, the record is
            // dropped. Tapping set-default on that row is then no longer ignored.
            if (defaultPosition == position) {
                defaultPosition = -1;
            }
        }
        viewHolder.setDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    throw new RuntimeException("must set addEditListener for the listener first.");
                }
                // Tapping the row recorded as default does nothing. With defaultPosition 2, a tap
                // on row 1 calls onSetDefault(0, address of row 1). The status passed is always 0.
                if (position != defaultPosition) {
                    listener.onSetDefault(0, address);
                }
            }
        });
        viewHolder.editAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    throw new RuntimeException("must set addEditListener for the listener first.");
                }
                Logger.info("address", "editAddress... click");
                listener.onEditAddress(address);
            }
        });
        viewHolder.deleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    throw new RuntimeException("must set addEditListener for the listener first.");
                }
                Logger.info("address", "editAddress... click");
                // Only the address id is handed over for deletion, not the whole object.
                listener.onDeleteAddress(address.getId());
            }
        });
    }

    static class ViewHolder {
        @BindView(R.id.buyer_name)
        TextView buyerName;
        @BindView(R.id.buyer_phone)
        TextView buyerPhone;
        @BindView(R.id.buyer_address)
        TextView buyerAddress;
        @BindView(R.id.edit_address)
        TextView editAddress;
        @BindView(R.id.delete_address)
        TextView deleteAddress;
        @BindView(R.id.set_default)
        TextView setDefault;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnAddressActionListener {
        void onEditAddress(RccReceiverAddr address);

        void onDeleteAddress(int addressId);

        /**
         * status is the value the caller should store for the address. This adapter always passes
         * 0, the default marker.
         */
        void onSetDefault(int status, RccReceiverAddr address);
    }
}
