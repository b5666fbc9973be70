/*
 * Order data filled by JSON parsing: serial number, date text, payment code, total and a list of
 * line items. ReceiptPrinter.printOrder parses the order and prints one row per item, plus the
 * total it carries.
 */
package com.torvotec.quicktouch.myapplication.bean;

import java.util.List;

/**
 * 点餐页面传来的待打印订单
 */
public class Order {
    private long serialNumber;
    /** "/Date(毫秒)/" */
    private String addDate;
    /**
     * ReceiptPrinter names codes 7, 4 and 6 and gives every other value, including 0, one default
     * label.
     */
    private int payType;
    /**
     * Printed as given through formatAmount. It is not recomputed from the items.
     */
    private double total;
    private List<UnPrintOrderBean> unPrintOrder;

    public long getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public List<UnPrintOrderBean> getUnPrintOrder() {
        return unPrintOrder;
    }

    public void setUnPrintOrder(List<UnPrintOrderBean> unPrintOrder) {
        this.unPrintOrder = unPrintOrder;
    }

    /**
     * Static nested, so a JSON parser can create items without an enclosing Order.
     */
    public static class UnPrintOrderBean {
        private String detailName;
        /**
         * Multiplied by price to get each printed row amount, for example 2 × 12.5 prints from
         * "25.0".
         */
        private int amount;
        private double price;

        public String getDetailName() {
            return detailName;
        }

        public void setDetailName(String detailName) {
            this.detailName = detailName;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
