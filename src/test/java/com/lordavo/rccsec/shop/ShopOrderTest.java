/*
 * Exercises the mall, goods, order and address screens under Robolectric, against a local backend
 * started for each test whose answers are scripted by path with reply before the action that
 * requests them. Each test logs in and builds a screen directly. It waits for asynchronous loads
 * to fill its views, clicks, and follows navigation by building the next activity from the intent
 * nextStarted returns. Requests are then checked through backend.last for their parameters and
 * through backend.count to detect a reload. The receiver list scripted in setUp is shared by the
 * order test and the address test.
 */
package com.lordavo.rccsec.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.application.ui.MallCarBrandActivity;
import com.lordavo.rccsec.module.application.ui.MallHomeActivity;
import com.lordavo.rccsec.module.application.ui.MallLegendStarActivity;
import com.lordavo.rccsec.module.application.ui.MallTipGoodsActivity;
import com.lordavo.rccsec.module.me.ui.AddressManageActivity;
import com.lordavo.rccsec.module.me.ui.EditAddressActivity;
import com.lordavo.rccsec.module.me.ui.MyOrderActivity;
import com.lordavo.rccsec.module.me.ui.OrderDetailsActivity;
import com.lordavo.rccsec.module.steward.ui.GoodsDetailsActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.module.steward.ui.ShopInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import carservice.BackendServer;

import static com.lordavo.rccsec.AppTestSupport.idle;
import static com.lordavo.rccsec.AppTestSupport.nextStarted;
import static com.lordavo.rccsec.AppTestSupport.reply;
import static com.lordavo.rccsec.AppTestSupport.visibleTexts;
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mall home's buttons, goods detail, shop info, place an order, my orders (open, delete), order detail, addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderTest {

    /**
     * A new instance for every test, so request history and counts start empty.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
        // Two receivers for every test: id 7 with status 1 and id 8 with status 0. The order
        // screen ends up showing the second as buyer, and the address test edits id 7 and deletes
        // id 8.
        reply("/ws/v200/shopping/GetReceiverList", "{\"status\":1,\"lists\":["
                + "{\"id\":7,\"name\":\"张三\",\"phone\":\"13811112222\",\"address\":\"示例市一路1号\",\"postcode\":100000,\"status\":1},"
                + "{\"id\":8,\"name\":\"李四\",\"phone\":\"13833334444\",\"address\":\"示例市二路2号\",\"postcode\":100000,\"status\":0}]}");
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void goodsShopAndPlaceAnOrder() throws Exception {
        // goods_id 9 must come back as goodId "9", shop_id 5 must reach the shop info request, and
        // price_now 299 with delivery_price 10 feed the order total.
        reply("/ws/v200/shopping/GetGoodDetail", "{\"status\":1,\"title\":\"行车记录仪\",\"descrition\":\"高清夜视\","
                + "\"price_now\":299,\"price_original\":399,\"delivery_price\":10,\"sales_volume\":12,\"shop_id\":5,"
                + "\"city\":\"示例市\",\"province\":\"示例省\",\"phone\":\"4007778888\",\"image_list\":[{\"url\":\"\"}]}");
        reply("/ws/v200/shopping/GetShopInfo", "{\"status\":1,\"name\":\"示例车品店\",\"address\":\"示例市三路3号\","
                + "\"phone\":\"4007778888\",\"description\":\"专营车载电子\",\"lat\":0,\"lon\":0}");
        // One standard with two values; the buy-now popup shows them as radio buttons in
        // standard_value.
        reply("/ws/v200/shopping/GetGoodStandard", "{\"status\":1,\"lists\":[{\"name\":\"颜色\",\"prompt_words\":\"请选择颜色\","
                + "\"type\":0,\"values\":[\"黑色\",\"白色\"]}]}");
        // A successful order answer; only the request parameters are checked afterwards.
        reply("/ws/v200/shopping/AddOrdering", "{\"status\":1,\"id\":601,\"prepay_id\":\"\",\"trade_number\":\"T601\",\"notify_url\":\"\"}");
        AppTestSupport.login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", 9);
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, open).setup().get();
        TextView title = goods.findViewById(R.id.goods_title);
        // The title is set only after the detail answer arrives, so the test waits for it before
        // going on.
        waitFor(() -> "行车记录仪".equals(title.getText().toString()));
        assertEquals("9", backend.last("/ws/v200/shopping/GetGoodDetail").param("goodId"));

        // Shop info.
        goods.onClickShopInfo(null);
        Intent toShop = nextStarted(goods);
        Activity shop = Robolectric.buildActivity(ShopInfoActivity.class, toShop).setup().get();
        waitFor(() -> visibleTexts(shop.getWindow().getDecorView()).contains("示例车品店"));
        // The shop id comes from the detail answer, not from the intent that opened the goods
        // screen.
        assertEquals("5", backend.last("/ws/v200/shopping/GetShopInfo").param("shopId"));

        // Buy now: choose the standard, confirm, the order screen opens with the choice.
        goods.onClickBuyNow(null);
        // The popup appears asynchronously, so the test waits until the application shadow has
        // recorded one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RadioGroup colours = popup.findViewById(R.id.standard_value);
        // Checking id 1 leads to the second value being sent; the standard parameter asserted at
        // the end is "颜色:白色", name and value joined by a colon.
        colours.check(1);
        popup.findViewById(R.id.confirm_btn).performClick();
        idle();
        Intent toOrder = nextStarted(goods);
        assertEquals(OrderDetailsActivity.class.getName(), toOrder.getComponent().getClassName());
        Activity order = Robolectric.buildActivity(OrderDetailsActivity.class, toOrder).setup().get();
        TextView buyer = order.findViewById(R.id.buyer_name);
        // The buyer comes from the receiver list scripted in setUp; the second entry, status 0, is
        // the one shown.
        waitFor(() -> "李四".equals(buyer.getText().toString()));

        ((RadioGroup) order.findViewById(R.id.pay_way_choose)).check(R.id.ali_pay);
        order.findViewById(R.id.pay_now).performClick();
        idle();
        waitFor(() -> backend.last("/ws/v200/shopping/AddOrdering") != null);
        BackendServer.Request add = backend.last("/ws/v200/shopping/AddOrdering");
        assertEquals("9", add.param("goodId"));
        assertEquals("李四", add.param("name"));
        assertEquals("示例市二路2号", add.param("address"));
        // Quantity is left unchanged, so the request carries amount 1.
        assertEquals("1", add.param("amount"));
        assertEquals("1", add.param("payType"));
        assertEquals("颜色:白色", add.param("standard"));
    }

    @Test
    public void buyNowTotalIncludesTheDeliveryFee() throws Exception {
        // A minimal detail answer without standards, so confirm is clicked with nothing chosen.
        reply("/ws/v200/shopping/GetGoodDetail", "{\"status\":1,\"title\":\"行车记录仪\",\"price_now\":299,"
                + "\"delivery_price\":10,\"shop_id\":5,\"image_list\":[{\"url\":\"\"}]}");
        AppTestSupport.login();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_id", 9);
        GoodsDetailsActivity goods = Robolectric.buildActivity(GoodsDetailsActivity.class, open).setup().get();
        TextView title = goods.findViewById(R.id.goods_title);
        waitFor(() -> "行车记录仪".equals(title.getText().toString()));
        goods.onClickBuyNow(null);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_btn).performClick();
        idle();
        Activity order = Robolectric.buildActivity(OrderDetailsActivity.class, nextStarted(goods)).setup().get();
        // 299 x 1 plus 10 delivery, shown and kept as the amount handed to payment.
        assertEquals("￥309.0", ((TextView) order.findViewById(R.id.total_price)).getText().toString());
        // Reads the private totalPrice field through AppTestSupport.field. Zero tolerance shows
        // the delivery fee is added exactly once: 299 × 1 + 10 = 309.
        assertEquals(309f, (float) AppTestSupport.field(order, "totalPrice"), 0f);
    }

    @Test
    public void myOrdersOpenAndDelete() throws Exception {
        // Two orders, ids 41 and 42; the second has amount 2 at 49 each.
        reply("/ws/v200/shopping/GetOrderingList", "{\"status\":1,\"lists\":["
                + "{\"id\":41,\"amount\":1,\"total_price\":299,\"unit_price\":299,\"status\":1,\"good_name\":\"行车记录仪\",\"shop_name\":\"示例车品店\"},"
                + "{\"id\":42,\"amount\":2,\"total_price\":98,\"unit_price\":49,\"status\":1,\"good_name\":\"车载香薰\",\"shop_name\":\"示例车品店\"}]}");
        reply("/ws/v200/shopping/GetOrderingDetail", "{\"status\":1,\"good_title\":\"车载香薰\",\"good_description\":\"清新\","
                + "\"amount\":2,\"unit_price\":49,\"total_price\":98,\"delivery_price\":0,\"name\":\"张三\",\"phone\":\"13811112222\","
                + "\"address\":\"示例市一路1号\",\"shop_name\":\"示例车品店\",\"trade_number\":\"T42\",\"ordering_status\":1,\"pay_type\":1}");
        reply("/ws/v200/shopping/DeleteOrdering", "{\"status\":1,\"msg\":\"订单已删除\"}");
        AppTestSupport.login();
        Activity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Open the second order.
        list.performItemClick(null, 1, 1);
        Intent toDetail = nextStarted(orders);
        assertEquals(42, toDetail.getIntExtra("order_id", 0));
        Activity detail = Robolectric.buildActivity(OrderDetailsActivity.class, toDetail).setup().get();
        TextView goodsName = detail.findViewById(R.id.goods_name);
        waitFor(() -> "车载香薰".equals(goodsName.getText().toString()));
        assertEquals("42", backend.last("/ws/v200/shopping/GetOrderingDetail").param("orderingId"));

        // Delete the second order after confirming; the list is loaded again.
        int loads = backend.count("/ws/v200/shopping/GetOrderingList");
        // getView builds a fresh row for position 1 outside the laid-out list; its delete button
        // still targets order 42, so the handler is bound per position when the row is built.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.tv_delete_order).performClick();
        idle();
        // Deleting goes through a confirmation dialog; the request is sent only after its confirm
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.prompts_confirm_bt).performClick();
        idle();
        waitFor(() -> backend.last("/ws/v200/shopping/DeleteOrdering") != null);
        assertEquals("42", backend.last("/ws/v200/shopping/DeleteOrdering").param("orderingId"));
        waitFor(() -> backend.count("/ws/v200/shopping/GetOrderingList") > loads);
        // The toast shows the msg from the delete answer.
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void receivingAddressesListAddEditDelete() throws Exception {
        AppTestSupport.login();
        Activity manage = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        ListView list = manage.findViewById(R.id.address_list);
        // Both receivers from setUp must be in the adapter before any row is used.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(visibleTexts(list.getAdapter().getView(1, null, list)).contains("示例市二路2号"));

        // Add.
        manage.findViewById(R.id.toolbar_right_button).performClick();
        idle();
        Intent toAdd = nextStarted(manage);
        Activity add = Robolectric.buildActivity(EditAddressActivity.class, toAdd).setup().get();
        ((EditText) add.findViewById(R.id.consignee_name)).setText("王五");
        ((EditText) add.findViewById(R.id.consignee_phone)).setText("13855556666");
        ((EditText) add.findViewById(R.id.consignee_address)).setText("示例市四路4号");
        // The same toolbar button on the edit screen saves; for a new entry it sends
        // AddReceiverInfo.
        add.findViewById(R.id.toolbar_right_button).performClick();
        idle();
        waitFor(() -> backend.last("/ws/v200/shopping/AddReceiverInfo") != null);
        assertEquals("王五", backend.last("/ws/v200/shopping/AddReceiverInfo").param("name"));
        assertEquals("示例市四路4号", backend.last("/ws/v200/shopping/AddReceiverInfo").param("address"));

        // Edit the first.
        list.getAdapter().getView(0, null, list).findViewById(R.id.edit_address).performClick();
        idle();
        Intent toEdit = nextStarted(manage);
        Activity edit = Robolectric.buildActivity(EditAddressActivity.class, toEdit).setup().get();
        assertEquals("张三", ((EditText) edit.findViewById(R.id.consignee_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.consignee_address)).setText("示例市五路5号");
        edit.findViewById(R.id.toolbar_right_button).performClick();
        idle();
        waitFor(() -> backend.last("/ws/v200/shopping/UpdateReceiverInfo") != null);
        assertEquals("7", backend.last("/ws/v200/shopping/UpdateReceiverInfo").param("id"));
        assertEquals("示例市五路5号", backend.last("/ws/v200/shopping/UpdateReceiverInfo").param("address"));

        // Delete the second; the list is loaded again.
        int loads = backend.count("/ws/v200/shopping/GetReceiverList");
        // Unlike order delete, no confirmation dialog is clicked here; the click alone sends
        // DeleteReceiverInfo with id 8.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete_address).performClick();
        idle();
        waitFor(() -> backend.last("/ws/v200/shopping/DeleteReceiverInfo") != null);
        assertEquals("8", backend.last("/ws/v200/shopping/DeleteReceiverInfo").param("id"));
        waitFor(() -> backend.count("/ws/v200/shopping/GetReceiverList") > loads);
    }

    @Test
    public void mallHomeButtonsOpenTheirScreens() throws Exception {
        AppTestSupport.login();
        Activity mall = Robolectric.buildActivity(MallHomeActivity.class).setup().get();
        // The arrays run in parallel, index i pairing a button with the screen it should start;
        // car_type and goods_type both open MallCarBrandActivity.
        int[] buttons = {R.id.legend_star, R.id.rcc_service, R.id.car_type, R.id.goods_type, R.id.more_goods};
        Class<?>[] screens = {MallLegendStarActivity.class, ServiceCenterActivity.class, MallCarBrandActivity.class,
                MallCarBrandActivity.class, MallTipGoodsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            mall.findViewById(buttons[i]).performClick();
            // nextStarted removes each intent it returns, so each pass sees only the screen its
            // own click started.
            Intent next = nextStarted(mall);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
