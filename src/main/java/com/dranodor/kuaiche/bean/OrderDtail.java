/*
 * Reads a reply whose data object holds one order's detail: id, order number, creation and payment
 * times as text, remarks, state, courier, delivery address and goods lines. Unlike OrderData, none
 * of these classes is Serializable.
 */
package com.dranodor.kuaiche.bean;

import java.util.List;

public class OrderDtail {
    private DataDTO data;
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private String order_no;
        private String createtime;
        /**
         * Text as sent; null when the JSON omits it.
         */
        private String paymenttime;
        private String remarks;
        private String state;
        private String express_name;
        private String express_no;
        /**
         * Null when the reply has no address object.
         */
        private AddressBean address;
        private List<GoodsDTO> goods;
        public int getId() {
            return id;
        }
        public String getOrder_no() {
            return order_no;
        }
        public String getCreatetime() {
            return createtime;
        }
        public String getPaymenttime() {
            return paymenttime;
        }
        public String getRemarks() {
            return remarks;
        }
        public String getState() {
            return state;
        }
        public String getExpress_name() {
            return express_name;
        }
        public String getExpress_no() {
            return express_no;
        }
        public AddressBean getAddress() {
            return address;
        }
        public List<GoodsDTO> getGoods() {
            return goods;
        }

        /**
         * Keeps address and address_name as two separate strings, as the server sends them.
         */
        public static class AddressBean {
            private String name;
            private String mobile;
            private String address;
            private String address_name;
            public String getName() {
                return name;
            }
            public String getMobile() {
                return mobile;
            }
            public String getAddress() {
                return address;
            }
            public String getAddress_name() {
                return address_name;
            }
        }

        /**
         * Has fewer fields than OrderData.GoodsDTO: no id and no difference.
         */
        public static class GoodsDTO {
            private String image;
            private String title;
            private String price;
            /**
             * Stays 0 when the JSON omits it.
             */
            private int number;
            public String getImage() {
                return image;
            }
            public String getTitle() {
                return title;
            }
            public String getPrice() {
                return price;
            }
            public int getNumber() {
                return number;
            }
        }
    }
}
