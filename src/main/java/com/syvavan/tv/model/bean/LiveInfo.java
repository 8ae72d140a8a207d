/*
 * Models a live-channel catalogue as a tree: the outer object holds a list of DataBean groups,
 * each group holds SecondchildBean entries, and each SecondchildBean holds further SecondchildBean
 * entries in thirdchild, so one type repeats at every deeper level. Getters return the stored
 * lists themselves, so changes made through a returned list show in the bean. Any list may be null
 * when never set, so a walk over the tree should null-check each level before iterating.
 */
package com.syvavan.tv.model.bean;

import java.util.List;

/**
 * 直播列表实体（大）
 */
public class LiveInfo extends BaseData {


    /**
     * Top-level groups of the tree; null unless set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One top-level group: an integer al_id, a text, an integer al_type and its secondchild list;
     * both ints default to 0 when unset.
     */
    public static class DataBean {
        /**
         * al_id
         * text
         * al_type
         * secondchild
         */

        private int al_id;
        private String text;
        private int al_type;
        /**
         * Second level of the tree; each element may carry its own thirdchild list, which can go
         * on nesting.
         */
        private List<SecondchildBean> secondchild;

        public int getAl_id() {
            return al_id;
        }

        public void setAl_id(int al_id) {
            this.al_id = al_id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }


        public int getAl_type() {
            return al_type;
        }

        public void setAl_type(int al_type) {
            this.al_type = al_type;
        }

        public List<SecondchildBean> getSecondchild() {
            return secondchild;
        }

        public void setSecondchild(List<SecondchildBean> secondchild) {
            this.secondchild = secondchild;
        }

        /**
         * Node type for the second level and every level below it; besides id, text and type it
         * adds a tv_no string and an is_ad int, which default to null and 0.
         */
        public static class SecondchildBean {
            /**
             * al_id
             * text
             * tv_no
             * al_type
             * is_ad
             * thirdchild
             */

            private int al_id;
            private String text;
            private String tv_no;
            private int al_type;
            private int is_ad;
            /**
             * Typed as a list of SecondchildBean rather than ThirdchildBean, so one recursive
             * method can walk every level below DataBean, e.g. group, then secondchild[0], then
             * thirdchild[0], then its thirdchild, all of this class.
             */
            private List<SecondchildBean> thirdchild;

            public int getAl_id() {
                return al_id;
            }

            public void setAl_id(int al_id) {
                this.al_id = al_id;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getTv_no() {
                return tv_no;
            }

            public void setTv_no(String tv_no) {
                this.tv_no = tv_no;
            }

            public int getAl_type() {
                return al_type;
            }

            public void setAl_type(int al_type) {
                this.al_type = al_type;
            }

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public List<SecondchildBean> getThirdchild() {
                return thirdchild;
            }

            public void setThirdchild(List<SecondchildBean> thirdchild) {
                this.thirdchild = thirdchild;
            }

            /**
             * Has the same fields as SecondchildBean, but its own thirdchild is an untyped
             * List<?>, so elements come back as Object and the caller must cast them.
             */
            public static class ThirdchildBean {
                /**
                 * al_id
                 * text
                 * tv_no
                 * al_type
                 * is_ad
                 * thirdchild
                 */

                private int al_id;
                private String text;
                private String tv_no;
                private int al_type;
                private int is_ad;
                private List<?> thirdchild;

                public int getAl_id() {
                    return al_id;
                }

                public void setAl_id(int al_id) {
                    this.al_id = al_id;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getTv_no() {
                    return tv_no;
                }

                public void setTv_no(String tv_no) {
                    this.tv_no = tv_no;
                }

                public int getAl_type() {
                    return al_type;
                }

                public void setAl_type(int al_type) {
                    this.al_type = al_type;
                }

                public int getIs_ad() {
                    return is_ad;
                }

                public void setIs_ad(int is_ad) {
                    this.is_ad = is_ad;
                }

                public List<?> getThirdchild() {
                    return thirdchild;
                }

                public void setThirdchild(List<?> thirdchild) {
                    this.thirdchild = thirdchild;
                }
            }
        }
    }
}
