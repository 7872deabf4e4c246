package com.lanrevex.nintendo.nes.classic.games.quiz;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * Builds the buy popup with its buttons, labels and animations, and tears
 * them down again when it closes.
 */
public class GameScreen extends BaseScreen
{

    BaseActor whiteBackground, buyPopup, buyPopupCloseButton;

    Label[] dailyBonusLabel;

    BaseActor[] buyButton;
    Label[] buyCoinsLabel;
    Label[] buyPriceLabel;
    Label[] buyBuyLabel;
    Label buyPopupCloseLabel, buyPopupCoinsLabel, buyPopupPriceLabel, buyPopupBuyLabel;

    static int puzzleBuyingState = 7;
    int state, previousState;



    /**
     * Switches to the buying state and adds the overlay, popup, headers, six rows of coins, price
     * and buy button, and the footer text to mainStage. It allocates new textures on every call,
     * so each call must be paired with closeBuyPopup.
     */
    private void showBuyPopup()
    {

        System.out.println("entering buy popup");

        state = puzzleBuyingState;

        whiteBackground = new BaseActor();
        whiteBackground.setTexture( new Texture(Gdx.files.internal("misc/whitedot.png")) );
        whiteBackground.setSize(viewport.getWorldWidth(), viewport.getWorldHeight());
        whiteBackground.setColor(1,1,1,0);
        mainStage.addActor(whiteBackground);
        // The overlay is added before the popup, so it lies beneath it; it is disabled so it never
        // takes touches itself.
        whiteBackground.setTouchable(Touchable.disabled);
        // fadeOut(0) drops the alpha to zero at once, so the color action then fades in from clear
        // to 60% white over 0.4 seconds.
        whiteBackground.addAction(Actions.fadeOut(0));
        whiteBackground.addAction(Actions.color(new Color(1, 1, 1, 0.6f), 0.4f));




        buyPopup = new BaseActor();
        buyPopup.setTexture( new Texture(Gdx.files.internal("popups/buy_popup.png")) );
        // This centres the popup horizontally with its vertical centre at 60% of the world height.
        // For example, in an 800-high world with a 400-high popup, y = 480 - 200 = 280.
        buyPopup.setPosition(viewport.getWorldWidth()/2-buyPopup.getWidth()*0.5f, viewport.getWorldHeight()*0.6f-buyPopup.getHeight()/2);
        mainStage.addActor(buyPopup);

        buyPopupCloseButton = new BaseActor();
        buyPopupCloseButton.setTexture(new Texture(Gdx.files.internal("buttons/green_button_rect.png")));
        // The button's centre sits 0.6 of the popup's height below the popup's centre, which puts
        // it under the popup.
        buyPopupCloseButton.setPosition(viewport.getWorldWidth()/2 - buyPopupCloseButton.getWidth() * 0.5f, viewport.getWorldHeight() * 0.6f - buyPopupCloseButton.getHeight() / 2 - buyPopup.getHeight()*0.6f);
        mainStage.addActor(buyPopupCloseButton);

        buyPopupCloseLabel = new Label("CLOSE", buttonWhiteStyle);
        // The 0.54 factor shifts the text slightly left of true centre.
        buyPopupCloseLabel.setPosition(viewport.getWorldWidth()/2-buyPopupCloseLabel.getWidth()*0.54f, viewport.getWorldHeight()*0.6f - buyPopup.getHeight()*0.6f -buyPopupCloseLabel.getHeight()/2);
        buyPopupCloseLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupCloseLabel);

        buyPopupCoinsLabel = new Label("COINS", levelOverSmallWhiteStyle);
        // The header x positions (0.235, 0.5, 0.77) mark the three column centres used by the rows
        // below.
        buyPopupCoinsLabel.setPosition(viewport.getWorldWidth()*0.235f-buyPopupCoinsLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.77f);
        buyPopupCoinsLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupCoinsLabel);

        buyPopupPriceLabel = new Label("PRICE", levelOverSmallWhiteStyle);
        buyPopupPriceLabel.setPosition(viewport.getWorldWidth()*0.5f-buyPopupPriceLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.77f);
        buyPopupPriceLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupPriceLabel);

        buyPopupBuyLabel = new Label("BUY", levelOverSmallWhiteStyle);
        buyPopupBuyLabel.setPosition(viewport.getWorldWidth()*0.77f-buyPopupBuyLabel.getWidth()*0.5f, viewport.getWorldHeight()*0.77f);
        buyPopupBuyLabel.setTouchable(Touchable.disabled);
        mainStage.addActor(buyPopupBuyLabel);




        // The arrays must already be allocated with at least six slots, or these writes throw.
        for (int i = 0; i < 6; i++) {
            buyButton[i] = new BaseActor();
        }

        buyCoinsLabel[0] = new Label("200", coinsStyle);
        buyCoinsLabel[0].setAlignment(Align.center);
        // Coin rows start at 71% of the height and step down by 7% each row, ending at 36%.
        buyCoinsLabel[0].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[0].getWidth()*0.5f, viewport.getWorldHeight()*0.71f);
        buyCoinsLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[0]);

        buyCoinsLabel[1] = new Label("800", coinsStyle);
        buyCoinsLabel[1].setAlignment(Align.center);
        buyCoinsLabel[1].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[1].getWidth()*0.5f, viewport.getWorldHeight()*0.64f);
        buyCoinsLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[1]);

        buyCoinsLabel[2] = new Label("4,000", coinsStyle);
        buyCoinsLabel[2].setAlignment(Align.center);
        buyCoinsLabel[2].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[2].getWidth()*0.5f, viewport.getWorldHeight()*0.57f);
        buyCoinsLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[2]);

        buyCoinsLabel[3] = new Label("10,000", coinsStyle);
        buyCoinsLabel[3].setAlignment(Align.center);
        buyCoinsLabel[3].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[3].getWidth()*0.5f, viewport.getWorldHeight()*0.5f);
        buyCoinsLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[3]);

        buyCoinsLabel[4] = new Label("20,000", coinsStyle);
        buyCoinsLabel[4].setAlignment(Align.center);
        buyCoinsLabel[4].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[4].getWidth()*0.5f, viewport.getWorldHeight()*0.43f);
        buyCoinsLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[4]);

        buyCoinsLabel[5] = new Label("50,000", coinsStyle);
        buyCoinsLabel[5].setAlignment(Align.center);
        buyCoinsLabel[5].setPosition(viewport.getWorldWidth()*0.235f-buyCoinsLabel[5].getWidth()*0.5f, viewport.getWorldHeight()*0.36f);
        buyCoinsLabel[5].setTouchable(Touchable.disabled);
        mainStage.addActor(buyCoinsLabel[5]);




        //price labels:
        buyPriceLabel[0] = new Label(prefs.getString("price1"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price1") == "") {
            buyPriceLabel[0].setText("N/A");
        }
        buyPriceLabel[0].setAlignment(Align.center);
        // Price rows use the same 7% step but sit 0.0065 of the height below the coin rows: 0.7035
        // against 0.71.
        buyPriceLabel[0].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[0].getWidth()/2
                , viewport.getWorldHeight()*0.7035f);
        buyPriceLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[0]);

        buyPriceLabel[1] = new Label(prefs.getString("price2"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price2") == "") {
            buyPriceLabel[1].setText("N/A");
        }
        buyPriceLabel[1].setAlignment(Align.center);
        buyPriceLabel[1].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[1].getWidth()/2
                , viewport.getWorldHeight()*0.6335f);
        buyPriceLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[1]);

        buyPriceLabel[2] = new Label(prefs.getString("price3"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price3") == "") {
            buyPriceLabel[2].setText("N/A");
        }
        buyPriceLabel[2].setAlignment(Align.center);
        buyPriceLabel[2].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[2].getWidth()/2
                , viewport.getWorldHeight()*0.5635f);
        buyPriceLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[2]);

        buyPriceLabel[3] = new Label(prefs.getString("price4"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price4") == "") {
            buyPriceLabel[3].setText("N/A");
        }
        buyPriceLabel[3].setAlignment(Align.center);
        buyPriceLabel[3].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[3].getWidth()/2
                , viewport.getWorldHeight()*0.4935f);
        buyPriceLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[3]);

        buyPriceLabel[4] = new Label(prefs.getString("price5"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price5") == "") {
            buyPriceLabel[4].setText("N/A");
        }
        buyPriceLabel[4].setAlignment(Align.center);
        buyPriceLabel[4].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[4].getWidth()/2
                , viewport.getWorldHeight()*0.4235f);
        buyPriceLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[4]);

        buyPriceLabel[5] = new Label(prefs.getString("price6"), priceStyle);
        //show N/A when no price is stored:
        if (prefs.getString("price6") == "") {
            buyPriceLabel[5].setText("N/A");
        }
        buyPriceLabel[5].setAlignment(Align.center);
        buyPriceLabel[5].setPosition(viewport.getWorldWidth()*0.5f-buyPriceLabel[5].getWidth()/2
                , viewport.getWorldHeight()*0.3535f);
        buyPriceLabel[5].setTouchable(Touchable.disabled);
        mainStage.addActor(buyPriceLabel[5]);






        buyButton[0] = new BaseActor();
        buyButton[0].setTexture( new Texture(Gdx.files.internal("buttons/buy_pink_button.png")) );
        // Buttons are placed by their lower-left corner at 67% of the width, not centred on the
        // 0.77 header.
        buyButton[0].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.697f);
        mainStage.addActor(buyButton[0]);
        // Every pulse cycle lasts 1.6 seconds (leading delay + 0.2 + 0.2 + trailing delay).
        // Leading delays step by 0.2 from row to row, so the dim wave runs down the six buttons in
        // turn and then repeats.
        buyButton[0].addAction( forever(sequence(delay(0), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1.2f))) );

        buyButton[1] = new BaseActor();
        buyButton[1].setTexture( new Texture(Gdx.files.internal("buttons/buy_orange_button.png")) );
        buyButton[1].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.627f);
        mainStage.addActor(buyButton[1]);
        buyButton[1].addAction( forever(sequence(delay(0.2f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1))) );

        buyButton[2] = new BaseActor();
        buyButton[2].setTexture( new Texture(Gdx.files.internal("buttons/buy_yellow_button.png")) );
        buyButton[2].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.557f);
        mainStage.addActor(buyButton[2]);
        buyButton[2].addAction( forever(sequence(delay(0.4f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.8f))) );

        buyButton[3] = new BaseActor();
        buyButton[3].setTexture( new Texture(Gdx.files.internal("buttons/buy_green_button.png")) );
        buyButton[3].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.487f);
        mainStage.addActor(buyButton[3]);
        buyButton[3].addAction( forever(sequence(delay(0.6f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.6f))) );

        buyButton[4] = new BaseActor();
        buyButton[4].setTexture( new Texture(Gdx.files.internal("buttons/buy_blue_button.png")) );
        buyButton[4].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.417f);
        mainStage.addActor(buyButton[4]);
        buyButton[4].addAction( forever(sequence(delay(0.8f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.4f))) );

        buyButton[5] = new BaseActor();
        buyButton[5].setTexture( new Texture(Gdx.files.internal("buttons/buy_darkpurple_button.png")) );
        buyButton[5].setPosition(viewport.getWorldWidth()*0.67f, viewport.getWorldHeight()*0.347f);
        mainStage.addActor(buyButton[5]);
        buyButton[5].addAction( forever(sequence(delay(1), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.2f))) );




        buyBuyLabel[0] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[0].setAlignment(Align.center);
        // This centres the label on its button, so the button's texture must already be set, since
        // that gives the button its size.
        buyBuyLabel[0].setPosition(buyButton[0].getX()+buyButton[0].getWidth()/2-buyBuyLabel[0].getWidth()/2
                , buyButton[0].getY()+buyButton[0].getHeight()/2-buyBuyLabel[0].getHeight()/2 );
        buyBuyLabel[0].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[0]);
        // The label's timing matches buyButton[0] exactly, so text and button dim together; change
        // both if either is changed.
        buyBuyLabel[0].addAction( forever(sequence(delay(0), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1.2f))) );

        buyBuyLabel[1] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[1].setAlignment(Align.center);
        buyBuyLabel[1].setPosition(buyButton[1].getX()+buyButton[1].getWidth()/2-buyBuyLabel[1].getWidth()/2
                , buyButton[1].getY()+buyButton[1].getHeight()/2-buyBuyLabel[1].getHeight()/2 );
        buyBuyLabel[1].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[1]);
        buyBuyLabel[1].addAction( forever(sequence(delay(0.2f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(1))) );

        buyBuyLabel[2] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[2].setAlignment(Align.center);
        buyBuyLabel[2].setPosition(buyButton[2].getX()+buyButton[2].getWidth()/2-buyBuyLabel[2].getWidth()/2
                , buyButton[2].getY()+buyButton[2].getHeight()/2-buyBuyLabel[2].getHeight()/2 );
        buyBuyLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[2]);
        buyBuyLabel[2].addAction( forever(sequence(delay(0.4f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.8f))) );

        buyBuyLabel[3] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[3].setAlignment(Align.center);
        buyBuyLabel[3].setPosition(buyButton[3].getX()+buyButton[3].getWidth()/2-buyBuyLabel[3].getWidth()/2
                , buyButton[3].getY()+buyButton[3].getHeight()/2-buyBuyLabel[3].getHeight()/2 );
        buyBuyLabel[3].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[3]);
        buyBuyLabel[3].addAction( forever(sequence(delay(0.6f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.6f))) );

        buyBuyLabel[4] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[4].setAlignment(Align.center);
        buyBuyLabel[4].setPosition(buyButton[4].getX()+buyButton[4].getWidth()/2-buyBuyLabel[4].getWidth()/2
                , buyButton[4].getY()+buyButton[4].getHeight()/2-buyBuyLabel[4].getHeight()/2 );
        buyBuyLabel[4].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[4]);
        buyBuyLabel[4].addAction( forever(sequence(delay(0.8f), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.4f))) );

        buyBuyLabel[5] = new Label("BUY", buttonWhiteStyle);
        buyBuyLabel[5].setAlignment(Align.center);
        buyBuyLabel[5].setPosition(buyButton[5].getX()+buyButton[5].getWidth()/2-buyBuyLabel[5].getWidth()/2
                , buyButton[5].getY()+buyButton[5].getHeight()/2-buyBuyLabel[5].getHeight()/2 );
        buyBuyLabel[5].setTouchable(Touchable.disabled);
        mainStage.addActor(buyBuyLabel[5]);
        buyBuyLabel[5].addAction( forever(sequence(delay(1), color(new Color(0.7f, 0.7f, 0.7f, 1), 0.2f), color(new Color(1, 1, 1, 1), 0.2f), delay(0.2f))) );




        // Slot 2 of dailyBonusLabel is reused for the footer line below the popup; closeBuyPopup
        // removes only this slot.
        dailyBonusLabel[2] = new Label("Thanks for playing!", messagePopupStyle);
        dailyBonusLabel[2].setPosition(viewport.getWorldWidth()/2-dailyBonusLabel[2].getWidth()*0.5f,
                viewport.getWorldHeight()*0.608f-buyPopup.getHeight()*0.415f-dailyBonusLabel[2].getHeight()/2);
        dailyBonusLabel[2].setTouchable(Touchable.disabled);
        mainStage.addActor(dailyBonusLabel[2]);


        // This runs last so every actor it refers to already exists.
        buyTouches();
    }

    /**
     * Removes every actor that showBuyPopup added and disposes the textures it created. The labels
     * hold no texture of their own, so they are only removed.
     */
    public void closeBuyPopup()
    {
        // This returns to whatever previousState holds; showBuyPopup does not set it.
        state = previousState;

        for (int i = 0; i < 6; i++) {
            buyButton[i].remove();
            // Each button's texture was created for this popup alone, so it is freed here; it must
            // not be used after this.
            buyButton[i].region.getTexture().dispose();
            buyCoinsLabel[i].remove();
            buyPriceLabel[i].remove();
            buyBuyLabel[i].remove();
        }

        dailyBonusLabel[2].remove();

        buyPopup.remove();
        buyPopup.region.getTexture().dispose();
        buyPopupCloseButton.remove();
        buyPopupCloseButton.region.getTexture().dispose();
        buyPopupCloseLabel.remove();
        buyPopupCoinsLabel.remove();
        buyPopupPriceLabel.remove();
        buyPopupBuyLabel.remove();


        whiteBackground.remove();
        // The overlay's texture is disposed last, after its actor has left the stage.
        whiteBackground.region.getTexture().dispose();

    }


    @Override
    public void update(float dt) {



    }


}
