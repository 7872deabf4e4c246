/*
 * Holds the six coin-pack in-app product IDs and exposes them as lists: a shared public list and a
 * per-call list built from the private array, both in the same order.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz.billing;

import java.util.Arrays;
import java.util.List;

public final class BillingConstants {

    // In-App SKUs
    public final static String SKU_1 = "com.lanrevex.nintendo.nes.classic.games.quiz.200coins";
    public final static String SKU_2 = "com.lanrevex.nintendo.nes.classic.games.quiz.800coins";
    public final static String SKU_3 = "com.lanrevex.nintendo.nes.classic.games.quiz.4000coins";
    public final static String SKU_4 = "com.lanrevex.nintendo.nes.classic.games.quiz.10000coins";
    public final static String SKU_5 = "com.lanrevex.nintendo.nes.classic.games.quiz.20000coins";
    public final static String SKU_6 = "com.lanrevex.nintendo.nes.classic.games.quiz.50000coins";

    private static final String IN_APP_SKUS[] = {SKU_1, SKU_2,SKU_3,SKU_4,SKU_5,SKU_6
    };

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException.
     */
    public static final List<String> sku_list = Arrays.asList(new String[]{SKU_1, SKU_2, SKU_3, SKU_4, SKU_5, SKU_6});

    /**
     * Returns the same six IDs whatever billingType is passed, as a fixed-size view backed by
     * IN_APP_SKUS.
     */
    public static final List<String> getSkuList(String billingType){
        return Arrays.asList(IN_APP_SKUS);
    }

    private BillingConstants() {
    }

}
