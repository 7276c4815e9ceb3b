package com.amazon.device.iap.model;

/** Stand-in for the Amazon Appstore SDK's product: what the store sells under a SKU. */
public final class Product {
    private final String sku;
    private final String productType;
    private final String title;
    private final String description;
    private final String price;

    public Product(String sku, String productType, String title, String description, String price) {
        this.sku = sku;
        this.productType = productType;
        this.title = title;
        this.description = description;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    /**
     * A plain string here, where the Amazon SDK returns its ProductType enum.
     */
    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }
}
