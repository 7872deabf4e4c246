/*
 * Contract for starting each of the six in-app purchases.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz;

public interface PurchaseServices {
    public void initiatePurchase1();
    public void initiatePurchase2();
    public void initiatePurchase3();
    public void initiatePurchase4();
    public void initiatePurchase5();
    public void initiatePurchase6();
}
