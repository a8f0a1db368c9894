package com.syvatix.aphone.baseapp.dao.seller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;
import com.syvatix.aphone.baseapp.model.seller.msgEntity.SellerCheckBag;

public class SellerServiceTest extends AppTest {

	@Test
	public void aSellerIsOneAndABuyerIsNot() throws Exception {
		signIn("13900000001");
		assertTrue(((SellerCheckBag) new SellerService().check()).isSeller);
		signIn("13800000001");
		SellerCheckBag buyer = (SellerCheckBag) new SellerService().check();
		assertTrue(buyer.isOk);
		assertFalse(buyer.isSeller);
	}
}
