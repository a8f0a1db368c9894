/*
 * Checks OrderConfirm, where a buyer adds spec rows to a custom order, sets quantities and an
 * address, and submits to OrderPay. Rows are added through the spec dialog by spec and addRow and
 * read back with row; each change goes to the server, whose reply sets the total shown. With the
 * price and coupon above, 2 pieces give 76 - 20 = 56 and 4 pieces give 152 - 20 = 132. Submitting
 * moves the order from status 2 to 3, and paying from the balance moves it to 4.
 */
package com.syvatix.aphone.baseapp.activity.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.common.Consignee_Select;
import com.syvatix.aphone.baseapp.customview.MyHorizontalScrollView;

/** Confirming an order waiting for confirmation (buyer 1001, order 30046 or 30047, seller 2001, 38 a piece, coupon 701: 20). */
public class OrderConfirmTest extends AppTest {

	private OrderConfirm open(String id) throws Exception {
		signIn("13800000001");
		Intent intent = new Intent().putExtra("customOrderId", id);
		OrderConfirm screen = Robolectric.buildActivity(OrderConfirm.class, intent).setup().get();
		settle();
		return screen;
	}

	private String text(Activity screen, int id) {
		// Looks up views from the decor view, so the same lookup works for activities and, through
		// the View overload, for dialogs.
		return text(screen.getWindow().getDecorView(), id);
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Opens the spec dialog and picks the first style. */
	private Dialog spec(OrderConfirm screen) {
		screen.findViewById(R.id.custom_order_confirm_btnadd).performClick();
		settle();
		// The add button opens the spec dialog, and tapping its product image opens a second
		// dialog whose submit chooses the style. The spec dialog is kept and returned so that
		// later lookups do not hit the newer dialog.
		Dialog spec = ShadowDialog.getLatestDialog();
		spec.findViewById(R.id.dia_productimg).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submit).performClick();
		return spec;
	}

	/** Adds a row through the spec dialog: style, the first material, size (when index ≥ 0), plus steps. */
	private void addRow(OrderConfirm screen, int size, int plus) {
		// Once the style is chosen, position 0 of gridview picks the first material.
		Dialog spec = spec(screen);
		((AdapterView<?>) spec.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		// A negative size skips the size grid, for products that have no sizes.
		if (size >= 0)
			((AdapterView<?>) spec.findViewById(R.id.gridview2)).performItemClick(null, size, size);
		// Each plus step adds two pieces, so plus = 1 gives 4 pieces and plus = 0 leaves 2.
		for (int i = 0; i < plus; i++)
			spec.findViewById(R.id.btn_plus).performClick();
		spec.findViewById(R.id.btn_ok).performClick();
		settle();
	}

	private View row(OrderConfirm screen, int position) {
		ListView list = (ListView) screen.findViewById(R.id.custom_order_confirm_listorder);
		// Builds the row with no recycled view, so it shows the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theFormShowsTheDesignAndTheSeller() throws Exception {
		OrderConfirm screen = open("30046");
		assertEquals("童心画室", text(screen, R.id.custom_order_confirm_txtsellername));
		assertEquals("彩虹鱼", text(screen, R.id.custom_order_confirm_txtproductdescribe));
		assertEquals("限童心画室定制订单使用", text(screen, R.id.txt_remark));
		screen.findViewById(R.id.custom_order_confirm_imgdesign).performClick();
		MyHorizontalScrollView designs = (MyHorizontalScrollView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.id_horizontalScrollView);
		assertEquals(2, ((android.view.ViewGroup) designs.getChildAt(0)).getChildCount());
	}

	@Test
	public void aSpecRowUpdatesTheAmountFromTheServer() throws Exception {
		OrderConfirm screen = open("30046");
		addRow(screen, 1, 1);
		// Size 1 costs the same per piece, so 4 pieces still total 132.
		assertEquals("款式:帆布包;尺寸:大号", text(row(screen, 0), R.id.txt_attar));
		assertEquals("4", text(row(screen, 0), R.id.txt_editquantity));
		assertEquals("132", text(screen, R.id.txt_totalamount));
	}

	@Test
	public void plusAndMinusStepByTwoAndRecompute() throws Exception {
		OrderConfirm screen = open("30046");
		addRow(screen, 0, 0);
		row(screen, 0).findViewById(R.id.img_plus).performClick();
		settle();
		assertEquals("4", text(row(screen, 0), R.id.txt_editquantity));
		assertEquals("132", text(screen, R.id.txt_totalamount));
		row(screen, 0).findViewById(R.id.img_minus).performClick();
		settle();
		assertEquals("2", text(row(screen, 0), R.id.txt_editquantity));
		assertEquals("56", text(screen, R.id.txt_totalamount));
		addRow(screen, 1, 0);
		row(screen, 0).findViewById(R.id.txt_editquantity).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		((TextView) count.findViewById(R.id.edt_count)).setText("6");
		// Sets 6 through the count dialog; with the 2-piece second row the total is (6 + 2) × 38 −
		// 20 = 284.
		count.findViewById(R.id.btn_submit).performClick();
		settle();
		assertEquals("6 284", text(row(screen, 0), R.id.txt_editquantity) + " " + text(screen, R.id.txt_totalamount));
	}

	@Test
	public void aCancelledRowDialogLeavesTheNextStepAlone() throws Exception {
		OrderConfirm screen = open("30046");
		addRow(screen, 0, 0);
		row(screen, 0).findViewById(R.id.txt_editquantity).performClick();
		// Cancelling the count dialog must not change the next plus, which still steps the
		// quantity from 2 to 4.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
		row(screen, 0).findViewById(R.id.img_plus).performClick();
		settle();
		assertEquals("4 132", text(row(screen, 0), R.id.txt_editquantity) + " " + text(screen, R.id.txt_totalamount));
	}

	@Test
	public void theSpecQuantityStepsFromTheShownQuantity() throws Exception {
		OrderConfirm screen = open("30046");
		addRow(screen, 0, 1);
		addRow(screen, 1, 0);
		Dialog spec = spec(screen);
		spec.findViewById(R.id.edt_count).performClick();
		Dialog count = ShadowDialog.getLatestDialog();
		// The count dialog's plus reaches 6; after submit, the spec dialog's own plus steps from
		// that 6 to 8, not from its earlier value.
		count.findViewById(R.id.btn_plus).performClick();
		assertEquals("6", text(count.getWindow().getDecorView(), R.id.edt_count));
		count.findViewById(R.id.btn_submit).performClick();
		spec.findViewById(R.id.btn_plus).performClick();
		assertEquals("8", text(spec.getWindow().getDecorView(), R.id.edt_count));
	}

	@Test
	public void aChosenAddressIsShown() throws Exception {
		// With deliveryMode 1 the order needs a delivery address, and the address starts empty.
		backend.find("orders", "id", "30047").put("deliveryMode", 1);
		OrderConfirm screen = open("30047");
		assertEquals("", text(screen, R.id.txt_receiptaddress));
		screen.findViewById(R.id.box_selectreceiptaddress).performClick();
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Consignee_Select.class.getName(), asked.getComponent().getClassName());
		Consignee_Select picker = Robolectric.buildActivity(Consignee_Select.class, asked).setup().get();
		settle();
		ListView list = (ListView) picker.findViewById(R.id.consignee_list);
		assertEquals(2, list.getCount());
		list.performItemClick(null, 1, 1);
		// The picker runs in its own controller, so its result code and intent are handed back to
		// the form by hand.
		shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("王建国  13811110001\n北京市海淀区学院路20号", text(screen, R.id.txt_receiptaddress));
	}

	@Test
	public void theNoteCountsItsCharacters() throws Exception {
		OrderConfirm screen = open("30046");
		((TextView) screen.findViewById(R.id.edt_buyer_note)).setText("请用红色");
		// The counter shows characters typed out of 60, so a four-character note gives 4.
		assertEquals("4/60", text(screen, R.id.txt_note_rule));
	}

	@Test
	public void submittingWithoutARowOrAnAddressIsRefused() throws Exception {
		OrderConfirm screen = open("30046");
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("请添加定制规格", ShadowToast.getTextOfLatestToast());
		backend.find("orders", "id", "30047").put("deliveryMode", 1);
		screen = open("30047");
		addRow(screen, 0, 0);
		screen.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// Neither refusal may submit the order, so order 30047 keeps status 2.
		assertEquals(2, backend.find("orders", "id", "30047").getIntValue("status"));
	}

	@Test
	public void submittingOpensPaymentAndTheBalancePays() throws Exception {
		OrderConfirm screen = open("30046");
		addRow(screen, 0, 1);
		screen.findViewById(R.id.btn_submit).performClick();
		settle();
		Intent pay = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(OrderPay.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("from", 0));
		assertEquals(3, backend.find("orders", "id", "30046").getIntValue("status"));
		OrderPay payScreen = Robolectric.buildActivity(OrderPay.class, pay).setup().get();
		settle();
		assertEquals("应付金额：￥132", text(payScreen, R.id.pay_txtamount));
		payScreen.findViewById(R.id.pay_btnbalance).performClick();
		settle();
		assertEquals(4, backend.find("orders", "id", "30046").getIntValue("status"));
		// Paying 132 from the balance leaves 368 and moves the order to status 4, and the pay
		// screen returns RESULT_OK with status 1.
		assertEquals(368, backend.find("users", "id", 1001).getDoubleValue("balance"), 0.001);
		assertEquals(Activity.RESULT_OK, shadowOf(payScreen).getResultCode());
		assertEquals(1, shadowOf(payScreen).getResultIntent().getIntExtra("status", 0));
	}

	@Test
	public void anOutsideChannelLeavesTheOrderUnpaid() throws Exception {
		signIn("13800000001");
		OrderPay screen = Robolectric.buildActivity(OrderPay.class, new Intent().putExtra("customOrderId", "30040")).setup().get();
		settle();
		// A payment through Alipay that does not complete leaves order 30040 at status 3 and keeps
		// the pay screen open.
		screen.findViewById(R.id.pay_btnalipay).performClick();
		assertEquals("支付未完成，订单仍为待付款", latestTip());
		assertEquals(3, backend.find("orders", "id", "30040").getIntValue("status"));
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aProductWithOneSpecAddsARow() throws Exception {
		com.alibaba.fastjson.JSONObject standard = backend.find("standards", "sellerConfigId", "801");
		// Cuts spec 801 down to a style only, with no sizes and one quote, so addRow passes -1 to
		// skip the size grid; 2 pieces give 56.
		standard.put("standardInfoList", JSON.parseArray("[{\"type\":0,\"name\":\"款式\"}]"));
		standard.put("standardSizeList", JSON.parseArray("[]"));
		standard.put("standardQuoteList", JSON.parseArray("[{\"id\":\"8015\",\"psqColorId\":\"11\"}]"));
		OrderConfirm screen = open("30046");
		addRow(screen, -1, 0);
		assertEquals("款式:帆布包", text(row(screen, 0), R.id.txt_attar));
		assertEquals("56", text(screen, R.id.txt_totalamount));
	}

	@Test
	public void aProductWithNoSpecAddsARow() throws Exception {
		com.alibaba.fastjson.JSONObject standard = backend.find("standards", "sellerConfigId", "801");
		// With every spec list empty, the dialog is confirmed without picking anything: the row
		// has no attributes, and 2 pieces still cost 56.
		for (String list : new String[] { "standardInfoList", "standardMaterialList", "standardSizeList" })
			standard.put(list, JSON.parseArray("[]"));
		standard.put("standardQuoteList", JSON.parseArray("[{\"id\":\"8015\"}]"));
		OrderConfirm screen = open("30046");
		spec(screen).findViewById(R.id.btn_ok).performClick();
		settle();
		assertEquals("", text(row(screen, 0), R.id.txt_attar));
		assertEquals("56", text(screen, R.id.txt_totalamount));
	}

	@Test
	public void aPairWithNoQuoteTakesNoOtherRowsQuote() throws Exception {
		// Removing the second quote leaves one style and size pair without a price. The two rows
		// must stay separate rather than share a quote, and submit is refused with the order still
		// at status 2.
		backend.find("standards", "sellerConfigId", "801").getJSONArray("standardQuoteList").remove(1);
		OrderConfirm screen = open("30046");
		addRow(screen, 0, 0);
		addRow(screen, 1, 0);
		assertEquals(2, ((ListView) screen.findViewById(R.id.custom_order_confirm_listorder)).getAdapter().getCount());
		screen.findViewById(R.id.btn_submit).performClick();
		settle();
		assertEquals("规格已经失效", latestTip());
		assertEquals(2, backend.find("orders", "id", "30046").getIntValue("status"));
	}
}
