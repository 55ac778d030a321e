/*
 * Shows the stored receiver addresses, or an empty state when there are none to list.
 */
package com.lordavo.rccsec.module.order.view;

import com.lordavo.rccsec.base.BaseView;
import com.lordavo.rccsec.bean.RccReceiverAddr;

import java.util.List;

public interface ReceiverAddrView extends BaseView{

    void showReceiverAddrs(List<RccReceiverAddr> data);

    void showAddressEmpty();
}
