package com.TordeNor.DocScanner.interfaces;

/**
 * A tap on a card row: the card's id and its category id.
 */
public interface RecyclerItemClick {
    void onClick(String id, String card);
}
