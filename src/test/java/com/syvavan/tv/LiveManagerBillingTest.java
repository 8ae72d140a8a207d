/*
 * Runs LiveManager against the backend fake kept by LiveManagerTestSupport. await runs one call
 * with an Answer and returns it; first() is read as the result code and second() as the payload.
 * The first test logs a user in by QR scan and checks every purchase call. It then marks the
 * product paid on the backend and repeats the checks.
 */
package com.syvavan.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.syvavan.tv.model.bean.ProductBean;
import com.syvavan.tv.model.bean.ProductsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Purchase: pay QR, paid checks, products, orders and recharge answer unpaid until the user pays. */
@RunWith(RobolectricTestRunner.class)
public class LiveManagerBillingTest extends LiveManagerTestSupport {

    @Test
    public void everythingIsUnpaidUntilTheUserPays() {
        await(a -> live.getWeChatImg(a.img()));
        backend.scanLogin("wx-bob", "Bob");
        // A scanned login must answer "ok" before the purchase calls are made as that user.
        assertEquals("ok", await(a -> live.getWeChatState(a.state())).first());

        Answer qr = await(a -> live.getWeChatProduct(a::set));
        assertEquals(0, qr.first());
        assertEquals(backend.getBaseUrl() + "files/pay-qr.png", qr.second());
        assertNotEquals(0, await(a -> live.getWeChatPay("201", "2011", a::set)).first());
        assertTrue(await(a -> live.getOrderProducts("201", a::set)).<ProductsInfo>second().getProducts().isEmpty());

        Answer product = await(a -> live.getProduct("p2", a.pay()));
        assertEquals(5, product.first());
        String orderNo = JSON.parseObject(product.<String>second()).getString("order_no");
        // Before payment, the pay result for the product's order is 1023; after markPaid, the same
        // order gives 6.
        assertEquals(1023, payResult(product, orderNo));

        await(a -> live.recharge("card-1", "secret", a::set));
        // A recharge with this card leaves the stored balance at "0.00".
        assertEquals("0.00", pref("balance"));

        backend.markPaid("wx-bob", "p2");
        assertEquals(0, await(a -> live.getWeChatPay("201", "2011", a::set)).first());
        assertEquals(6, payResult(product, orderNo));
        // After payment, the play URL answer has need_pay "0".
        assertEquals("0", JSON.parseObject(await(a -> live.getPlayUrl("201", "2011", a::set)).<String>second()).getString("need_pay"));

        Answer orders = await(a -> live.getOrderProducts(a::set));
        assertEquals(7, orders.first());
        ProductsInfo info = orders.second();
        ProductBean bought = info.getProducts().get(0);
        assertEquals("院线两日卡", bought.getP_name());
        // The bought card ends at most 72 hours, that is 259,200,000 ms, after the server's date.
        assertTrue(bought.getEnd_time() - info.getSysDate() <= 72 * 3600000L);
    }

    /** getPayResult answers to the listener kept from the last product call. */
    int payResult(Answer productListener, String orderNo) {
        // values is cleared so that waitFor returns only on the answer to this getPayResult call.
        productListener.values = null;
        live.getPayResult(orderNo);
        waitFor(() -> productListener.values != null);
        return (Integer) productListener.first();
    }

    @Test
    public void productsOfAChannelComeAsOneList() {
        Answer products = await(a -> live.getProducts("201", a.pay()));
        assertEquals(5, products.first());
        JSONArray list = JSON.parseArray(products.second());
        // Both products of channel 201 come back in one JSON array, the first priced 19.9.
        assertEquals(2, list.size());
        assertEquals("19.9", list.getJSONObject(0).getString("p_real_price"));
    }
}
