package com.dormevo.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.database.Cursor;

import com.android.vending.billing.BillingService;
import com.dormevo.storage.PurchaseStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InventoryLoaderTest {

    /**
     * Single product id used both as the queried SKU and as the productId inside the signed
     * purchase JSON.
     */
    private static final String SKU = "com.dormevo.pay.time.invoice";
    private static final List<String> SKUS = Collections.singletonList(SKU);

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the callbacks; query resets it to null so a stale value cannot satisfy the next
     * wait.
     */
    private BillingResult result;
    private Inventory inventory;
    private Purchase bought;

    @Test
    public void unpaidStoreOwnsAndSellsNothing() throws Exception {
        InventoryLoader loader = new InventoryLoader(app, publicKey(newKeyPair()));
        // result is asserted right after the call, so setup must report back before returning.
        loader.startSetup(r -> result = r);
        assertTrue(result.isSuccess());

        query(loader);
        assertTrue(result.isSuccess());
        assertNull(inventory.getPurchase(SKU));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        result = null;
        // launchPurchaseFlow takes an empty developer payload here. A failure result with a null
        // purchase shows nothing was bought.
        loader.launchPurchaseFlow(activity, SKU, (r, p) -> { result = r; bought = p; }, "");
        assertTrue(result.isFailure());
        assertNull(bought);
    }

    @Test
    public void signedPurchaseUnlocksAndIsRecordedBadSignatureDoesNot() throws Exception {
        KeyPair keys = newKeyPair();
        String json = "{\"orderId\":\"GPA.1234\",\"productId\":\"" + SKU
                + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0}";
        // Signs the exact JSON text; the signature covers these bytes, including key order and
        // spacing.
        BillingService.addPurchase(app, "inapp", json, sign(keys, json));

        // The app itself has no key: the check stays in force and nothing passes.
        query(new InventoryLoader(app, ""));
        assertTrue(result.isFailure());
        assertNull(inventory);

        InventoryLoader loader = new InventoryLoader(app, publicKey(keys));
        query(loader);
        assertTrue(result.isSuccess());
        Purchase purchase = inventory.getPurchase(SKU);
        assertNotNull(purchase);
        assertEquals(0, purchase.getPurchaseState());

        PurchaseStorage storage = new PurchaseStorage(app);
        storage.savePurchase(purchase);
        // Saving twice must still leave one row, because itemId is UNIQUE in the purchase table.
        storage.savePurchase(purchase);
        Cursor c = storage.queryByItemId(SKU);
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        // Column indexes follow the table order orderId, itemId, itemType, key, purchaseTime, so
        // 0, 2 and 4 are the order id, type and time.
        assertEquals("GPA.1234", c.getString(0));
        assertEquals("inapp", c.getString(2));
        assertEquals(1700000000000L, c.getLong(4));
        c.close();
        storage.close();

        // A purchase whose data no longer matches its signature fails the whole query.
        BillingService.addPurchase(app, "subs", json.replace("1234", "9999"), sign(keys, json));
        query(loader);
        assertTrue(result.isFailure());
        assertNull(inventory);
    }

    /**
     * Waits up to 500 rounds of 10 ms, about 5 s, idling the main looper each round so a callback
     * posted there can run. It fails if no result arrived.
     */
    private void query(InventoryLoader loader) throws InterruptedException {
        result = null;
        loader.queryInventoryAsync(SKUS, (r, inv) -> { result = r; inventory = inv; });
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(result);
    }

    /**
     * A 1024-bit RSA pair is enough for signing tests and is quick to generate.
     */
    public static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        return generator.generateKeyPair();
    }

    public static String publicKey(KeyPair keys) {
        // getEncoded gives the X.509 form of the public key, Base64 encoded as the loader's
        // constructor takes it.
        return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
    }

    public static String sign(KeyPair keys, String data) throws Exception {
        // SHA1withRSA over the string's default-charset bytes, returned in Base64 to sit beside
        // the JSON.
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(keys.getPrivate());
        s.update(data.getBytes());
        return Base64.getEncoder().encodeToString(s.sign());
    }
}
