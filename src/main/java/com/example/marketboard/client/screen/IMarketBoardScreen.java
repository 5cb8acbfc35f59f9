package com.example.marketboard.client.screen;

/** Marker of the Market Board screens (hello/bye sounds). */
public interface IMarketBoardScreen {
}
