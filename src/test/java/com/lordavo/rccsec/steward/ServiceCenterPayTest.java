/*
 * Tests the service centre purchase path and the pay-result screen for both pay ways. openCentre
 * loads the plan list and an order reply, and pay fills the phone number, chooses a pay way in the
 * dialog and confirms. The Alipay path creates an order, and the pay-result screen then reports
 * the status to the server and opens the order's details. The WeChat tests build
 * WXPayEntryActivity from a hand-made Intent that stands for WeChat's answer. The order id, pay
 * way and trade number are seeded in the "order_state" preferences, which the result screen reads
 * because that Intent carries no order.
 */
package com.lordavo.rccsec.steward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lordavo.rccsec.AppTestSupport;
import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.me.ui.OrderDetailsActivity;
import com.lordavo.rccsec.module.steward.ui.ServiceCenterActivity;
import com.lordavo.rccsec.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import static com.lordavo.rccsec.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The service centre: plans, SIM check, book and pay to the pay result; WeChat pay and cancelled payments. */
@RunWith(RobolectricTestRunner.class)
public class ServiceCenterPayTest {

    /**
     * Each test gets a new server, so a null backend.last() means the request was never sent in
     * this test.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Registers the plan list and the order reply, logs in and waits until both plans are shown as
     * radio buttons.
     */
    private ServiceCenterActivity openCentre() throws Exception {
        reply("/ws/v500/GetGoodsForCharge", "{\"status\":1,\"lists\":["
                + "{\"id\":31,\"title\":\"1年服务\",\"descrition\":\"一年平台服务\",\"price\":60,\"customerService\":\"4005556666\"},"
                + "{\"id\":32,\"title\":\"2年服务\",\"descrition\":\"两年平台服务\",\"price\":110,\"customerService\":\"4005556666\"}]}");
        // The order reply's id 501 and trade_number T501 are what the pay-result screen later
        // reports and opens.
        reply("/ws/v200/shopping/AddOrdering", "{\"status\":1,\"id\":501,\"prepay_id\":\"wx501\","
                + "\"trade_number\":\"T501\",\"notify_url\":\"http://127.0.0.1/notify\"}");
        AppTestSupport.login();
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class).setup().get();
        RadioGroup plans = centre.findViewById(R.id.goods_item);
        waitFor(() -> plans.getChildCount() == 2);
        return centre;
    }

    /**
     * A pay way is picked inside the confirm dialog, so the dialog is taken as the latest one
     * after the pay button runs.
     */
    private static void pay(Activity centre, int wayId) {
        ((EditText) centre.findViewById(R.id.phone_num)).setText("13900001111");
        centre.findViewById(R.id.pay_btn).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.pay_way)).check(wayId);
        dialog.findViewById(R.id.prompts_confirm_bt).performClick();
        idle();
    }

    @Test
    public void plansSimCheckAndAlipayToThePayResult() throws Exception {
        // The SIM check answers with phone info and an empty plan list.
        reply("/ws/v200/shopping/GetGoodsForCharge", "{\"status\":1,\"phoneInfo\":{\"phoneNumber\":\"14500002222\","
                + "\"operatorName\":\"示例移动\",\"operatorType\":1},\"lists\":[]}");
        ServiceCenterActivity centre = openCentre();
        RadioGroup plans = centre.findViewById(R.id.goods_item);
        // A plan button's text is the price as a decimal with 元, a newline, then the title: 110
        // becomes "110.0元\n2年服务".
        assertEquals("110.0元\n2年服务", ((TextView) plans.getChildAt(1)).getText().toString());
        // check(1) selects the second plan, as the description and later goodId 32 show, so each
        // plan button's id is its index in the list.
        plans.check(1);
        assertEquals("两年平台服务", ((TextView) centre.findViewById(R.id.goods_description)).getText().toString());

        ((EditText) centre.findViewById(R.id.device_sim)).setText("14500002222");
        // Typing the SIM number sends the check on its own; the test waits for the request, then
        // checks its phoneNumber.
        waitFor(() -> backend.last("/ws/v200/shopping/GetGoodsForCharge") != null);
        assertEquals("14500002222", backend.last("/ws/v200/shopping/GetGoodsForCharge").param("phoneNumber"));

        pay(centre, R.id.zhifubao);
        waitFor(() -> backend.last("/ws/v200/shopping/AddOrdering") != null);
        // goodId is the chosen plan's id (32), and payType 1 goes with the Alipay choice.
        assertEquals("32", backend.last("/ws/v200/shopping/AddOrdering").param("goodId"));
        assertEquals("1", backend.last("/ws/v200/shopping/AddOrdering").param("payType"));

        // Alipay answers unpaid here; the pay result screen reports that to the server.
        Intent result = nextStarted(centre);
        assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
        // pay_result 1 is the unpaid answer noted above; the result screen reports it as status 1.
        assertEquals(1, result.getIntExtra("pay_result", 0));
        Activity payResult = Robolectric.buildActivity(WXPayEntryActivity.class, result).setup().get();
        waitFor(() -> backend.last("/ws/v200/shopping/UpdatePaymentStatus") != null);
        BackendServer.Request report = backend.last("/ws/v200/shopping/UpdatePaymentStatus");
        assertEquals("501", report.param("orderingId"));
        assertEquals("T501", report.param("trade_number"));
        assertEquals("1", report.param("status"));
        // After reporting, the result screen opens the order's details with the same order id.
        Intent details = nextStarted(payResult);
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(501, details.getIntExtra("order_id", 0));
    }

    @Test
    public void weChatPayWithoutWeChatSendsNoOrder() throws Exception {
        // The Robolectric runtime has no WeChat app, so choosing WeChat shows the toast and no
        // order request is sent.
        ServiceCenterActivity centre = openCentre();
        pay(centre, R.id.weixin);
        waitFor(() -> "没有安装微信APP或版本不支持".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.last("/ws/v200/shopping/AddOrdering"));
    }

    @Test
    public void weChatPayResultIsReportedToTheServer() throws Exception {
        // order_id, pay_way 0 and trade_number must be saved before the activity is built, since
        // its report is built from them.
        AppTestSupport.login();
        RuntimeEnvironment.getApplication().getSharedPreferences("order_state", Context.MODE_PRIVATE).edit()
                .putInt("order_id", 77).putInt("pay_way", 0).putString("trade_number", "T77").apply();
        // The test's own call stands for WeChat's answer: paid.
        PayResp resp = new PayResp();
        // errCode 0 is the paid answer, reported below as status 0.
        resp.errCode = 0;
        resp.prepayId = "wx77";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Marked as WeChat marks its answers, so the opensdk's handleIntent passes it to onResp.
        String content = "weixin://pay";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        // Building the activity with this Intent lets the opensdk's handleIntent accept it and
        // call the activity's response callback.
        Activity payResult = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        waitFor(() -> backend.last("/ws/v200/shopping/UpdatePaymentStatus") != null);
        BackendServer.Request report = backend.last("/ws/v200/shopping/UpdatePaymentStatus");
        assertEquals("77", report.param("orderingId"));
        assertEquals("T77", report.param("trade_number"));
        // payType comes from the saved pay_way 0, not from the Intent.
        assertEquals("0", report.param("payType"));
        assertEquals("0", report.param("status"));
        Intent details = nextStarted(payResult);
        assertEquals(77, details.getIntExtra("order_id", 0));
    }

    /**
     * Neither cancellation sends UpdatePaymentStatus; both still open order 88's details.
     */
    @Test
    public void cancelledPaymentsOpenTheOrderWithoutAReport() throws Exception {
        AppTestSupport.login();
        Context app = RuntimeEnvironment.getApplication();
        // Alipay: the user left the payment (pay_result 2).
        app.getSharedPreferences("order_state", Context.MODE_PRIVATE).edit()
                .putInt("order_id", 88).putInt("pay_way", 1).putString("trade_number", "T88").apply();
        // pay_result 2 is the left-payment case; the result screen opens the order straight away.
        Intent alipay = new Intent(app, WXPayEntryActivity.class).putExtra("pay_result", 2);
        Activity alipayResult = Robolectric.buildActivity(WXPayEntryActivity.class, alipay).setup().get();
        assertEquals(88, nextStarted(alipayResult).getIntExtra("order_id", 0));

        // WeChat: the test's own call stands for WeChat's answer: cancelled by the user.
        app.getSharedPreferences("order_state", Context.MODE_PRIVATE).edit().putInt("pay_way", 0).apply();
        PayResp resp = new PayResp();
        // ERR_USER_CANCEL is the user-cancelled answer that the screen handles without a report.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://pay";
        Intent weChat = new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_PAY_BY_WX);
        Activity weChatResult = Robolectric.buildActivity(WXPayEntryActivity.class, weChat).setup().get();
        assertEquals(88, nextStarted(weChatResult).getIntExtra("order_id", 0));
        // The server got no report in either case, since last() returns null only when the path
        // was never requested.
        assertNull(backend.last("/ws/v200/shopping/UpdatePaymentStatus"));
    }
}
