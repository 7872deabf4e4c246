/*
 * Checks the buy-coins popup and coin purchases through the billing client's test hooks. Product
 * details and a pending purchase are injected with static setters on BillingClient, and the @After
 * method clears the details so each test starts with no known prices. Purchases are judged by the
 * coins saved and shown, not by calls into billing.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.lanrevex.nintendo.nes.classic.games.quiz.billing.BillingConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 13 and 14: the buy-coins popup and the coin packs bought through billing. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @After
    public void storeForgetsProducts() {
        // Called with no arguments it empties the stored product details; they are static and
        // would otherwise reach the next test.
        BillingClient.setSkuDetailsForTest();
    }

    @Test
    public void plusCoinBarAndCoinOpenBuyPopupWithoutPricesAndCloseClosesIt() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        // The plus button, the coin bar and the coin each open the same popup, and closing it each
        // time returns to solving.
        for (BaseActor opener : new BaseActor[] {g.addButton, g.coinBar, g.coin}) {
            play.tap(opener);
            assertEquals(GameScreen.puzzleBuyingState, g.state);
            assertEquals("50,000", g.buyCoinsLabel[5].getText().toString());
            // Without product details all six prices read N/A.
            for (int i = 0; i < 6; i++) assertEquals("N/A", g.buyPriceLabel[i].getText().toString());
            play.tap(g.buyPopupCloseButton);
            assertEquals(GameScreen.puzzleSolvingState, g.state);
            assertNull(g.buyPopup.getStage());
        }
    }

    @Test
    public void storedPricesShowInBuyPopup() throws Exception {
        BillingClient.setSkuDetailsForTest(new SkuDetails(BillingConstants.SKU_1, "$0.99"),
                new SkuDetails(BillingConstants.SKU_6, "$49.99"));
        Play.played().commit();
        Play play = new Play();
        // Prices are saved at launch, before any screen asks for them. Only the first and sixth
        // packs have details, so the second label stays N/A.
        assertEquals("$0.99", play.prefs().getString("price1"));
        GameScreen g = play.level(2);
        play.tap(g.addButton);
        assertEquals("$0.99", g.buyPriceLabel[0].getText().toString());
        assertEquals("N/A", g.buyPriceLabel[1].getText().toString());
        assertEquals("$49.99", g.buyPriceLabel[5].getText().toString());
    }

    @Test
    public void eachPackBoughtAddsItsCoinsAndIsConsumed() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        String[] skus = {BillingConstants.SKU_1, BillingConstants.SKU_2, BillingConstants.SKU_3,
                BillingConstants.SKU_4, BillingConstants.SKU_5, BillingConstants.SKU_6};
        int[] packs = {200, 800, 4000, 10000, 20000, 50000};
        int coins = 400;
        for (int i = 0; i < 6; i++) {
            // Primes the billing client to complete the next flow with this product.
            BillingClient.setPurchaseForTest(skus[i]);
            play.tap(g.coin);
            play.tap(g.buyButton[i]);
            // Running total: 400 + 200 + 800 + 4000 + 10000 + 20000 + 50000 = 85400 after the
            // sixth pack.
            coins += packs[i];
            final int expected = coins;
            // the player watches the count finish before the next purchase
            assertTrue("pack " + packs[i], play.until(() -> play.prefs().getInteger("coinAmount") == expected
                    && g.coinAmountLabel.getText().toString().equals(String.valueOf(expected))));
            assertEquals(GameScreen.puzzleSolvingState, g.state);
            assertNull(g.buyPopup.getStage());
        }

        // Asking for unconsumed purchases afterwards must add nothing, which holds only if each
        // pack was consumed when delivered.
        play.launcher.getBillingManager().queryPurchases();
        play.run(2500);
        assertEquals("consumed packs are not granted again", 85400, play.prefs().getInteger("coinAmount"));
    }

    @Test
    public void unpaidPurchaseAddsNothing() throws Exception {
        Play.played().commit();
        Play play = new Play();
        GameScreen g = play.level(2);
        play.tap(g.addButton);
        // No purchase was primed, so the flow ends without one; coins stay at 400 and the popup
        // stays open.
        play.tap(g.buyButton[0]);
        play.run(2500);
        assertEquals(400, play.prefs().getInteger("coinAmount"));
        assertEquals(GameScreen.puzzleBuyingState, g.state);
    }
}
