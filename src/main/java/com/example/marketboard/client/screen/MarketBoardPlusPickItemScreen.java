package com.example.marketboard.client.screen;

import net.minecraft.client.gui.screens.Screen;

/** Item picker of the Plus board: leads to the Plus sell screen, back to Plus manage. */
public class MarketBoardPlusPickItemScreen extends MarketBoardPickItemScreen {

    @Override
    protected Screen sellScreen(int slot) {
        return new MarketBoardPlusSellScreen(slot);
    }

    @Override
    protected Screen manageScreen() {
        return new MarketBoardPlusManageScreen();
    }
}
