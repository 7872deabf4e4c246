/*
 * A single accessor lets a component hand out its BillingManager.
 */
package com.lanrevex.nintendo.nes.classic.games.quiz.billing;

public interface BillingProvider {
    BillingManager getBillingManager();
}
