/*
 * Carries the answer listing service packages, adding a list of package entries to what
 * ApiResponse holds. Gson fills the fields by their names, so renaming a field such as descrition
 * changes which JSON key it reads.
 */
package com.lordavo.rccsec.bean;

import com.lordavo.rccsec.base.ApiResponse;
import java.util.List;

/**
 * Answer of v500/GetGoodsForCharge (Gson): the service packages on sale.
 */
public class GoodsForChargeRsp extends ApiResponse {
    /**
     * Stays null when the answer has no lists key, while an empty JSON array gives an empty list.
     */
    private List<ListsDTO> lists;

    public List<ListsDTO> getLists() {
        return lists;
    }

    public void setLists(List<ListsDTO> lists) {
        this.lists = lists;
    }

    /**
     * One package on sale: id, title, text, price and a customer-service string.
     */
    public static class ListsDTO {
        private int id;
        private String title;
        private String descrition;
        /**
         * Price as a float, so decimal amounts are held only to binary precision; 0.1, for
         * example, is not exact.
         */
        private float price;
        private String customerService;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescrition() {
            return descrition;
        }

        public void setDescrition(String descrition) {
            this.descrition = descrition;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getCustomerService() {
            return customerService;
        }

        public void setCustomerService(String customerService) {
            this.customerService = customerService;
        }
    }
}
