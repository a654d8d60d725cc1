package com.TordeNor.DocScanner.models;

/**
 * One card: its row id, name, front and back image bytes (either may be null) and the id of its
 * category. Ids are held as strings, the way the screens pass them in extras.
 */
public class Cardgetset {
    String id;
    String name;
    byte[] image_front;
    byte[] image_back;
    String card;

    public Cardgetset(String id, String name, byte[] image_front, byte[] image_back, String card) {
        this.id = id;
        this.name = name;
        this.image_front = image_front;
        this.image_back = image_back;
        this.card = card;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public byte[] getImage_front() {
        return image_front;
    }

    public byte[] getImage_back() {
        return image_back;
    }

    public String getCard() {
        return card;
    }
}
