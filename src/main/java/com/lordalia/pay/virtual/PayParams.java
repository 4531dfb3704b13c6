/*
 * Plain holder for one purchase: product id, name, price, description, order id and an extension
 * string. All of them are strings with public getters and setters and no checks, so any field is
 * null until it is set.
 */
package com.lordalia.pay.virtual;

/**
 * The product and order the game pays for.
 */
public class PayParams {
    private String productId;
    private String productName;
    /**
     * A string, not a number; no format or unit is enforced here.
     */
    private String price;
    private String productDesc;
    private String orderId;
    /**
     * Free-form extra data that travels with the order.
     */
    private String extension;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
