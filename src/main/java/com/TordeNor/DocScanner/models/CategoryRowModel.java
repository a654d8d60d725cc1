package com.TordeNor.DocScanner.models;

/**
 * One category: its row id, its image type (a key 1 to 13) and its name.
 */
public class CategoryRowModel {
    int id;
    int imageType;
    String name;

    public CategoryRowModel(int id, int imageType, String name) {
        this.id = id;
        this.imageType = imageType;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getImageType() {
        return imageType;
    }

    public String getName() {
        return name;
    }
}
